/*
 * Message center with two tabs, messages and comments, each a fragment held by a FragmentAdapter
 * inside a ViewPager that the TabLayout follows. initScreen builds the pages and adds vertical
 * dividers between tabs; tapping the toolbar's left area goes back.
 */
package com.yj.czd.moudle.mine;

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

public class MsgCenterActivity extends CommonToolbarActivity {

    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.tabs)
    TabLayout mTabs;

    @Override
    public String getPageTitle() {
        return "消息中心";
    }

    private FragmentAdapter adapter;

    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_msg_center, null);
    }

    @Override
    protected void initScreen() {
        // The order of addFragment calls sets the tab order: position 0 is messages and position 1
        // is comments.
        adapter = new FragmentAdapter(getSupportFragmentManager());

        adapter.addFragment(MessageFragment.newInstance(), "消息");
        adapter.addFragment(CommentFragment.newInstance(), "评论");

        mViewpager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both fragments alive while the user switches
        // tabs.
        mViewpager.setOffscreenPageLimit(2);


        // Runs after setAdapter so the tabs take their titles from the adapter. The TabLayout's
        // first child is the strip that holds the tab views, which is why the cast to LinearLayout
        // below works for the divider settings.
        mTabs.setupWithViewPager(mViewpager);
        // 添加divider
        LinearLayout linearLayout = (LinearLayout) mTabs.getChildAt(0);
        //设置分割样式
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        //设置分割线的内边距
        linearLayout.setDividerPadding(DensityUtil.dp2px(this, 15.0F));
        //指定对应Drawable;
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.layout_divider_vertical));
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

    @Override
    public Presenter createPresenter() {
        // No presenter, because this screen does no loading of its own; its two fragments do.
        return null;
    }
}
