/*
 * Shows the purchase records screen as three tabs, one per product category. Each tab is a
 * fragment built with a category code: "C", "M" or "L". The fragments sit in a ViewPager linked to
 * a TabLayout, with vertical dividers between the tabs. No presenter is created. The toolbar's
 * left button closes the screen with debounced taps.
 */
package com.yj.czd.moudle.order;

import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.yj.czd.R;
import com.yj.czd.adapter.FragmentAdapter;
import com.yj.czd.base.CommonToolbarActivity;
import com.yj.czd.listener.DebouncedClickListener;
import com.mellerel.commonslibrary.base.Presenter;
import com.mellerel.commonslibrary.utils.DensityUtil;

public class OrderRecordActivity extends CommonToolbarActivity {
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.tabs)
    TabLayout mTabs;

    private FragmentAdapter pagerAdapter;

    @Override
    public String getPageTitle() {
        // Besides returning the title, this bolds the center title view, so that view must already
        // be bound when the base class calls this.
        tvCenterTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        return "购买记录";
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_order_record, null);
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    protected void initScreen() {
        pagerAdapter = new FragmentAdapter(getSupportFragmentManager());
        // Tab order follows the order of the addFragment calls; each fragment type receives its
        // own category code.
        pagerAdapter.addFragment(OrderRecordFragment.newInstance("C"), "专栏");
        pagerAdapter.addFragment(OrderRecordRefreshFragment.newInstance("M"), "课程");
        pagerAdapter.addFragment(OrderRecordPagedFragment.newInstance("L"), "一元听听");
        mViewpager.setAdapter(pagerAdapter);
        // With three pages, a limit of 3 keeps every page alive once created, so switching tabs
        // does not rebuild them.
        mViewpager.setOffscreenPageLimit(3);
        mTabs.setupWithViewPager(mViewpager);
        // 设置Tab之间的分割线
        LinearLayout linearLayout = (LinearLayout) mTabs.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerPadding(DensityUtil.dpToPx(this, 15.0F));
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.layout_divider_vertical));
    }

    @Override
    protected void initListeners() {
        layoutLeft.setOnClickListener(new DebouncedClickListener() {
            //防抖动
            @Override
            public void onClick(View v) {
                if (!isRapidClick()) {
                    finish();
                }
            }
        });
    }

}
