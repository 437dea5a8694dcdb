package com.yj.czd.entity.request;

import com.mellerel.apilibrary.entity.http.BaseRequest;

/**
 * Body of learn/record/add: where the player stands in a course ("M") or a one-yuan audio ("L").
 */
public class AddLearnRecordRequest extends BaseRequest {

    private String id;
    private String timePoint;
    private String type;

    public void setId(String id) {
        this.id = id;
    }

    public void setTimePoint(String timePoint) {
        this.timePoint = timePoint;
    }

    public void setType(String type) {
        this.type = type;
    }
}
