/*
 * Shows three full-screen guide pages in a ViewPager and moves to the login screen when the image
 * on the last page is tapped. initIntent sets the layout, turns on full-screen mode with
 * ImmersionBar and then builds the pages. The ImmersionBar is kept in a field so onDestroy can
 * release it. No presenter is created.
 */
package com.yj.czd.moudle.splash;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.gyf.barlibrary.ImmersionBar;
import com.yj.czd.R;
import com.yj.czd.adapter.ViewPagerAdapter;
import com.yj.czd.base.TrackedPresenterActivity;
import com.yj.czd.listener.DebouncedClickListener;
import com.jalbeno.czduserlibrary.module.login.CzdLoginMainActivity;
import com.mellerel.commonslibrary.base.Presenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class GuideActivity extends TrackedPresenterActivity {

    private ViewPager viewPager;
    private ImageView startButton;
    private ImmersionBar immersionBar;

    private List<View> pageViews = new ArrayList<>();

    @Override
    public void initIntent() {
        setContentView(R.layout.activity_welcom_guide);
        //沉浸式状态栏适配
        immersionBar = ImmersionBar.with(this);
        immersionBar.fullScreen(true).init();
        // Builds the guide pages. It must run after setContentView so findViewById can find the
        // pager.
        initGuidePages();
    }

    @Override
    public Presenter createPresenter() {
        // No presenter is created for this screen; it has no data to load.
        return null;
    }

    @Override
    protected void initViews() {

    }

    private void initGuidePages() {
        viewPager = findViewById(R.id.welcome_pager);
        LayoutInflater mInflater = LayoutInflater.from(this);
        View page1 = mInflater.inflate(R.layout.layout_guide1, null);
        View page2 = mInflater.inflate(R.layout.layout_guide2, null);
        View page3 = mInflater.inflate(R.layout.layout_guide3, null);
        // Only the third page's iv_background3 image acts as the start button; the first two pages
        // get no click handler.
        startButton = page3.findViewById(R.id.iv_background3);
        pageViews.add(page1);
        pageViews.add(page2);
        pageViews.add(page3);
        //为ViewPager设置适配器
        viewPager.setAdapter(new ViewPagerAdapter(pageViews));
        startButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View v) {
                // A tap for which isRapidClick returns true is ignored, so quick repeated taps do
                // not open several login screens.
                if (!isRapidClick()) {
                    startActivity(new Intent(GuideActivity.this, CzdLoginMainActivity.class));
                    // finish removes the guide from the back stack, so Back from the login screen
                    // does not return here.
                    finish();
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // immersionBar is set in initIntent; the null check covers a destroy that happens before
        // it ran.
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }
}
