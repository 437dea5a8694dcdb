/*
 * One line of the user's account history: product name, time, direction and amount.
 */
package com.yj.czd.entity.response;

import com.mellerel.apilibrary.entity.http.ResultInfo;

/**
 * One account entry; type 0 income, 1 expense; createTime in epoch milliseconds.
 */
public class LivingAccountBean extends ResultInfo {

    private String productName;
    private long createTime;
    private int type;
    /**
     * Amount kept as a string; type tells income from expense.
     */
    private String money;

    public String getProductName() {
        return productName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getType() {
        return type;
    }

    public String getMoney() {
        return money;
    }
}
