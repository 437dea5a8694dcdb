/*
 * Request holder for a code-based login that carries the code, an equipid and a login type;
 * loginType starts at 2 and changes only through setLoginType, while code and equipid stay null
 * until set.
 */
package com.jalbeno.czduserlibrary.entity.request;

import com.mellerel.apilibrary.entity.http.BaseRequest;

public class AuthCodeLoginRequest extends BaseRequest {

    private String code;
    private String equipid;
    private int loginType = 2; //验证码登陆

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getEquipid() {
        return equipid;
    }

    public void setEquipid(String equipid) {
        this.equipid = equipid;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }
}
