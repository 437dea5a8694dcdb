/*
 * Plain holder for one esId string with its getter and setter.
 */
package com.yj.czd.entity;

public class MsgStatusBean {

    private String esId;

    public String getEsId() {
        return esId;
    }

    public void setEsId(String esId) {
        this.esId = esId;
    }
}
