package com.yj.czd.entity.response;

import com.mellerel.apilibrary.entity.http.ResultInfo;

/**
 * The user's page: balance (buyPrice, shown as sent), profile, unread flag, author status 0-3.
 */
public class MineDataBean extends ResultInfo {

    private String buyPrice;
    private MineDetailBean userRequest;
    private boolean haveNewMsg;
    private Integer checkStatus;

    public String getBuyPrice() {
        return buyPrice;
    }

    public MineDetailBean getUserRequest() {
        return userRequest;
    }

    public boolean isHaveNewMsg() {
        return haveNewMsg;
    }

    public Integer getCheckStatus() {
        return checkStatus;
    }
}
