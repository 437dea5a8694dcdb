/*
 * A ViewPager with only the two standard constructors and no behaviour of its own, so paging and
 * swiping work as in ViewPager.
 */
package com.yj.czd.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 首页底部导航的ViewPager，页面可点击或滑动切换
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
