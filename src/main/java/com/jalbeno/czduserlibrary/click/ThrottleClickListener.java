/*
 * Base click listener with a 500 ms repeat check: isFastClick returns true when called within 500
 * ms of its previous call (calls at 1000 and 1300 ms give true), and false on the first call.
 */
package com.jalbeno.czduserlibrary.click;

import android.view.View;

public abstract class ThrottleClickListener implements View.OnClickListener {
    private long lastClickTime = 0;
    private final int minIntervalMillis = 500;

    public boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean isFirst = (currentTime - lastClickTime) <= minIntervalMillis;
        lastClickTime = currentTime;
        return isFirst;
    }
}
