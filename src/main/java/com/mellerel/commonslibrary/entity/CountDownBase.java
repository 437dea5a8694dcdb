/*
 * Base type holding a start-time difference as text, defaulting to "0", that subclasses reach
 * through the protected field.
 */
package com.mellerel.commonslibrary.entity;

public class CountDownBase {

    protected String diffStartTime = "0";   //判断开始时间与服务器时间的差值

    public String getDiffStartTime() {
        return diffStartTime;
    }

    public void setDiffStartTime(String diffStartTime) {
        this.diffStartTime = diffStartTime;
    }
}
