package com.yj.czd.entity.response;

import com.mellerel.apilibrary.entity.http.ResultInfo;

/**
 * Play credentials of a course or one-yuan audio for the Aliyun player.
 */
public class AliyunPlayAuthBean extends ResultInfo {

    private String aliMediaId;
    private String accessKeyId;
    private String accessKeySecret;
    private String playAuth;

    public String getAliMediaId() {
        return aliMediaId;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getPlayAuth() {
        return playAuth;
    }
}
