/*
 * A ViewPager whose touch interception swallows IllegalArgumentException instead of letting it
 * escape.
 */
package com.yj.czd.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 大图浏览的ViewPager：图片缩放的多点触控会让ViewPager抛出IllegalArgumentException，这里忽略它
 */
public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            // Returning false leaves that event with the child, so the zooming image keeps the
            // gesture instead of the pager failing.
            return false;
        }
    }
}
