/*
 * A data holder for a message result: the request and response message ids, a numeric message
 * type, the text, and image and link values. It extends the empty serializable ResultInfo, so it
 * can be passed where a ResultInfo is expected.
 */
package com.mellerel.packet.ailibrary.entity;

public class MessageResult extends ResultInfo {
    private String requst_msgId;
    private String response_msgId;
    private int msgType;
    private String msgText;
    /**
     * Typed Object rather than String, so any value kind can be stored here and callers must check
     * its type before use.
     */
    private Object img_url;
    private Object link_url;

    public String getRequst_msgId() {
        return requst_msgId;
    }

    public void setRequst_msgId(String requst_msgId) {
        this.requst_msgId = requst_msgId;
    }

    public String getResponse_msgId() {
        return response_msgId;
    }

    public void setResponse_msgId(String response_msgId) {
        this.response_msgId = response_msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getMsgText() {
        return msgText;
    }

    public void setMsgText(String msgText) {
        this.msgText = msgText;
    }

    public Object getImg_url() {
        return img_url;
    }

    public void setImg_url(Object img_url) {
        this.img_url = img_url;
    }

    public Object getLink_url() {
        return link_url;
    }

    public void setLink_url(Object link_url) {
        this.link_url = link_url;
    }
}
