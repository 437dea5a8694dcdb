/*
 * Shows three tabs of learning records, each a record list fragment created with its own product
 * type code, in a ViewPager tied to a TabLayout. The toolbar title is set in bold and no presenter
 * is used. Tapping the left toolbar area closes the screen unless isRapidClick flags the tap.
 */
package com.yj.czd.moudle.learnrecord;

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
import com.mellerel.commonslibrary.utils.DensityUtil;
import com.mellerel.commonslibrary.base.Presenter;

/**
 * Describe: 学习记录列表页面
 */
public class LearnRecordActivity extends CommonToolbarActivity {

    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.tabs)
    TabLayout mTabs;

    private FragmentAdapter pagerAdapter;

    @Override
    public String getPageTitle() {
        // The bold typeface is applied to the toolbar title as a side effect of supplying its
        // text.
        tvCenterTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        return "\u5b66\u4e60\u8bb0\u5f55";
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_common_tab, null);
    }

    @Override
    public Presenter createPresenter() {
        // The screen has no presenter of its own, since each fragment creates its own.
        return null;
    }

    @Override
    protected void initScreen() {
        pagerAdapter = new FragmentAdapter(getSupportFragmentManager());
        // Each code passed here becomes that fragment's productType and is sent with every one of
        // its record requests.
        pagerAdapter.addFragment(ColumnRecordFragment.newInstance("C"),"\u4e13\u680f");
        pagerAdapter.addFragment(CourseRecordFragment.newInstance("M"),"\u8bfe\u7a0b");
        pagerAdapter.addFragment(ListenRecordFragment.newInstance("L"),"\u4e00\u5143\u542c\u542c");
        mViewpager.setAdapter(pagerAdapter);
        // A limit of 3 reaches beyond the other two pages, so once created, no fragment is torn
        // down when its tab leaves the screen.
        mViewpager.setOffscreenPageLimit(3);
        mTabs.setupWithViewPager(mViewpager);

        // The TabLayout's first child is the strip holding the tab views. It gets vertical
        // dividers between tabs, inset by 15 dp converted to pixels.
        LinearLayout linearLayout = (LinearLayout) mTabs.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerPadding(DensityUtil.dp2px(this,15.0f));
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.layout_divider_vertical));

    }

    @Override
    protected void initListeners() {
        layoutLeft.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that isRapidClick flags is dropped, and any other tap finishes the
                // activity.
                if(isRapidClick()){
                    return;
                }else{
                    finish();
                }
            }
        });
    }


}
