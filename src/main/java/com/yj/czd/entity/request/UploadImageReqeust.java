package com.yj.czd.entity.request;

import com.mellerel.apilibrary.entity.http.BaseRequest;

/**
 * Body of singleUpload: the image as Base64 text.
 */
public class UploadImageReqeust extends BaseRequest {

    private String string;

    public void setString(String string) {
        this.string = string;
    }
}
