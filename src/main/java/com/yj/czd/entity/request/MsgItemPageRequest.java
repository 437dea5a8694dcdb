package com.yj.czd.entity.request;

/**
 * One page of messages; type 1 messages, 2 notices.
 */
public class MsgItemPageRequest extends CommonPageRequest {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
