/*
 * Plain getter and setter request bean for the registration validation-code request; it checks
 * nothing and passes every value through exactly as it was set.
 */
package com.jalbeno.czduserlibrary.entity.request;

import com.mellerel.apilibrary.entity.http.BaseRequest;

/**
 * @Description: 注册获取验证码的请求
 */

public class ValidateCodeRequest extends BaseRequest {

    private String code;
    private String equipid;
    private String parameter;
    private String phone;
    /**
     * recommender and regType are primitives, so they stay 0 when never set, while the String
     * fields stay null.
     */
    private int recommender;
    private int regType;
    private String source;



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

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Stored as given, with no trimming or format check, unlike the password login screen, which
     * rejects numbers not starting with "1".
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getRecommender() {
        return recommender;
    }

    public void setRecommender(int recommender) {
        this.recommender = recommender;
    }

    public int getRegType() {
        return regType;
    }

    public void setRegType(int regType) {
        this.regType = regType;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
