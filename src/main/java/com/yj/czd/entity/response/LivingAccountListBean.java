/*
 * Holds a response that adds a list of LivingAccountBean entries and an account amount to
 * ResultInfo; the accessors only store and return the fields.
 */
package com.yj.czd.entity.response;

import com.mellerel.apilibrary.entity.http.ResultInfo;

import java.util.List;

public class LivingAccountListBean extends ResultInfo {
    private List<LivingAccountBean> accountInfoRequestList;
    /**
     * Kept as text, so any arithmetic needs parsing by the caller.
     */
    private String accountMoney;

    public String getAccountMoney() {
        return accountMoney;
    }

    public List<LivingAccountBean> getAccountInfoRequestList() {
        return accountInfoRequestList;
    }

    public void setAccountInfoRequestList(List<LivingAccountBean> accountInfoRequestList) {
        this.accountInfoRequestList = accountInfoRequestList;
    }

    public void setAccountMoney(String accountMoney) {
        this.accountMoney = accountMoney;
    }
}
