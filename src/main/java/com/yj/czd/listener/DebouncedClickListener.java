/*
 * Abstract click listener whose isRapidClick reports whether a call came within 500 ms of the
 * previous one.
 */
package com.yj.czd.listener;

import android.view.View;

/**
 * 定义一个防抖动的OnClickListener
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    private final int intervalMillis = 500;
    private long lastClickTime = 0;

    /**
     * 判断是否是重复点击
     */
    public boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        boolean isRapidClick = (currentTime - lastClickTime <= intervalMillis);
        // Updated on every call, rapid or not, so taps every 300 ms all stay rapid after the
        // first.
        lastClickTime = currentTime;
        return isRapidClick;
    }


}
