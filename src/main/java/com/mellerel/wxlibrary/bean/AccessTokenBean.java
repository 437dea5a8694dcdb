/*
 * Holds the fields Gson reads from the WeChat access_token and refresh_token replies; each
 * SerializedName maps a snake_case JSON key to a camelCase field, and only getters are offered.
 */
package com.mellerel.wxlibrary.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 微信 access_token / refresh_token 接口的结果
 */
public class AccessTokenBean {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("refresh_token")
    private String refreshToken;
    @SerializedName("openid")
    private String openId;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getOpenId() {
        return openId;
    }
}
