/*
 * Shows the user's coupons in three tabs. The tabs are the UsefulCouponFragment,
 * CouponListFragment and ExpiredCouponFragment pages, backed by one FragmentAdapter. initScreen()
 * wires the pager to the TabLayout and then draws vertical dividers between the tab headers. The
 * toolbar's left button goes back.
 */
package com.yj.czd.moudle.coupon;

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

public class CouponActivity extends CommonToolbarActivity {

    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.page_parent)
    public LinearLayout parentView;
    private FragmentAdapter adapter;

    @Override
    public Presenter createPresenter() {
        // No presenter here; each tab fragment loads its own coupons.
        return null;
    }

    @Override
    public String getPageTitle() {
        return "我的优惠券";
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_my_coupon, null);
    }

    @Override
    protected void initScreen() {

        // Tab order follows the addFragment order, and the second argument is the tab's title.
        adapter = new FragmentAdapter(getSupportFragmentManager());
        adapter.addFragment(UsefulCouponFragment.newInstance(), "可使用");
        adapter.addFragment(CouponListFragment.newInstance(), "已使用");
        adapter.addFragment(ExpiredCouponFragment.newInstance(), "已过期");
        mViewpager.setAdapter(adapter);
        // A limit of 3 exceeds the two neighbours any tab can have, so none of the three pages is
        // torn down while the user switches tabs.
        mViewpager.setOffscreenPageLimit(3);
        mTabs.setupWithViewPager(mViewpager);
        // The TabLayout's first child is taken as the LinearLayout that holds the tab headers. The
        // dividers are set on that layout so they appear between headers.
        LinearLayout linearLayout = (LinearLayout) mTabs.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // The 15 dp padding, converted to pixels, shortens each divider at its top and bottom
        // ends.
        linearLayout.setDividerPadding(DensityUtil.dp2px(this,15));
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this,R.drawable.layout_divider_vertical));
    }

    @Override
    protected void initListeners() {
        layoutLeft.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
