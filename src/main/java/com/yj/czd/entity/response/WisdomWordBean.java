package com.yj.czd.entity.response;

import com.mellerel.apilibrary.entity.http.ResultInfo;

/**
 * The saying of the day and where it is from.
 */
public class WisdomWordBean extends ResultInfo {

    private String content;
    private String stemFrom;

    public String getContent() {
        return content;
    }

    public String getStemFrom() {
        return stemFrom;
    }
}
