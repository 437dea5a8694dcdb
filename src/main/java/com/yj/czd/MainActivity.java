/*
 * Hosts three pages in a swipeable pager with a three-button bottom bar kept in step with it.
 * onCreate binds the views, builds the fragment list, attaches an adapter that serves pages from
 * that list, and then wires up taps and page changes. A tap moves the pager and selects its
 * button. A swipe reaches onPageSelected, which selects the matching button through selectTab.
 * Page indexes 0, 1 and 2 pair with the home, category and mine buttons and with the order in
 * which fragments are added, so those three orders must stay aligned.
 */
package com.yj.czd;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.yj.czd.moudle.discover.DiscoveryFragment;
import com.yj.czd.moudle.home.HomeFragment;
import com.yj.czd.listener.Marker;
import com.yj.czd.moudle.mine.MineNewFragment;
import com.yj.czd.widget.CustomViewPager;
import com.mellerel.commonslibrary.base.BaseActivity;
import com.mellerel.commonslibrary.base.Presenter;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, Marker {
    protected ImmersionBar immersionBar;
    @BindView(R.id.viewPager)
    CustomViewPager viewPager;
    @BindView(R.id.ll_home)
    LinearLayout ll_home;
    @BindView(R.id.ll_category)
    LinearLayout ll_category;
    @BindView(R.id.ll_mine)
    LinearLayout ll_mine;
    /**
     * Shared with TabPagerAdapter; its index order is the page order and the tab order.
     */
    private ArrayList<Fragment> fragments;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the activity's views, so the layout must already be set
        // before this call, and every later init step uses these fields.
        ButterKnife.bind(this);
        // Must run before initViewPager, because the adapter reads the fragments list for its
        // count and pages.
        initFragments();
        initViewPager();
        initListeners();
    }

    @Override
    public void initIntent() {
        setContentView(R.layout.activity_main_new);

        // 状态栏透明和间距处理
        immersionBar = ImmersionBar.with(this);
        immersionBar.init();
    }

    @Override
    public void initLayout() {

    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    /**
     * 初始化fragment，模版
     */
    protected void initFragments() {
        fragments = new ArrayList<>();
        HomeFragment homeFragment = HomeFragment.newInstance(1);
        DiscoveryFragment discoveryFragment = DiscoveryFragment.newInstance("1");
        MineNewFragment mineFragment = MineNewFragment.newInstance("1", "1");
        fragments.add(homeFragment);
        fragments.add(discoveryFragment);
        fragments.add(mineFragment);
    }

    /**
     * With three pages, at most two are ever off-screen, so the limit of 3 keeps every fragment
     * alive. Home is selected by hand because the pager starts on page 0 and the page listener is
     * only added later.
     */
    protected void initViewPager() {
        // 添加fragment适配器
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        // 设置viewpage缓存数量为3，这样切换页面的时候就不会重复刷新
        viewPager.setOffscreenPageLimit(3);
        ll_home.setSelected(true);
    }

    protected void initListeners() {
        ll_home.setOnClickListener(this);
        ll_category.setOnClickListener(this);
        ll_mine.setOnClickListener(this);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        // Selection is set here as well, so the bar updates even when the tapped page is already
        // current and no page change fires.
        switch (v.getId()) {
            case R.id.ll_home:
                viewPager.setCurrentItem(0);
                selectTab(ll_home);
                break;
            case R.id.ll_category:
                viewPager.setCurrentItem(1);
                selectTab(ll_category);
                break;
            case R.id.ll_mine:
                viewPager.setCurrentItem(2);
                selectTab(ll_mine);
                break;
            default:
                break;
        }
    }

    /**
     * 当viewpager页面滑动的时候回调
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * 当viewpager页面选中的时候回调
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0://第一屏
                selectTab(ll_home);
                break;
            case 1://第二屏
                selectTab(ll_category);
                break;
            case 2://第三屏
                selectTab(ll_mine);
                break;
            default:
                break;
        }
    }

    /**
     * 当viewpager页面状态发生变化的时候回调
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Reads the activity's fragments field on every call, so that list must exist before the pager
     * asks for its count.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Clears all three buttons first, so exactly one stays selected afterwards.
     */
    private void selectTab(LinearLayout linearLayout) {
        ll_home.setSelected(false);
        ll_category.setSelected(false);
        ll_mine.setSelected(false);
        linearLayout.setSelected(true);
    }
}
