/*
 * Content of the recommend-to-friends page: the user's nickname, a day count, the recommended
 * text, and its author and image.
 */
package com.yj.czd.entity.response;

import com.mellerel.apilibrary.entity.http.ResultInfo;

/**
 * What the recommend-to-friends page shows.
 */
public class RecomendInfoResponsBean extends ResultInfo {

    private String nickName;
    /**
     * A plain int, so it reads 0 when the response has no value.
     */
    private int days;
    private String content;
    private String authorName;
    private String imgUrl;

    public String getNickName() {
        return nickName;
    }

    public int getDays() {
        return days;
    }

    public String getContent() {
        return content;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
