/*
 * Activity base that wraps a subclass's content in a shared toolbar layout. initIntent builds the
 * layout and places the optional content view in its container. initLayout looks up the toolbar
 * and title views. onCreate wires the toolbar as the action bar with a back arrow, sets the title
 * and shows the content fragment. onCreate therefore depends on initLayout having set toolbar and
 * titleView by the time super.onCreate returns.
 */
package com.mellerel.commonslibrary.base;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellerel.commonslibrary.R;
import com.mellerel.commonslibrary.utils.ActivityRouter;

/**
 * 描述：带toolbar基类
 */

public abstract class ToolbarActivity<P extends Presenter> extends BaseActivity<P> {
    protected Toolbar toolbar;
    protected TextView titleView;
    protected TextView rightMenuView;
    protected ImageView shareView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The arrow goes through onBackPressed, so a subclass override, such as stepping back
        // through web history, also handles the toolbar arrow.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp);
        // Clears the default action-bar title so only the centered title view shows text.
        setTitle("");
        // A title id of 0 means no title; a null fragment means the content comes only from
        // createContentView.
        if (getTitleResId() != 0) {
            setTitleResId(getTitleResId());
        }
        if (createContentFragment() != null) {
            showFragment(createContentFragment());
        }
    }

    @Override
    public void initIntent() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_base_toolbar, null);
        FrameLayout container = (FrameLayout) rootView.findViewById(R.id.container);
        // The content view fills the container; with no content view, the container stays empty
        // and can receive a fragment.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        View subView = createContentView();
        if (subView != null){
            container.addView(subView, params);
        }
        setContentView(rootView);
    }

    @Override
    public void initLayout() {
        titleView = findViewById(R.id.tv_center_title);
        rightMenuView = findViewById(R.id.tv_right_menu);
        shareView = findViewById(R.id.iv_share);
        toolbar = findViewById(R.id.toolbar);
    }

    //必须要实现
    public abstract int getTitleResId();

    public abstract BaseFragment createContentFragment();

    public void showFragment(BaseFragment fragment) {
        showFragmentWithStack(fragment, false);
    }

    public void showFragmentWithStack(BaseFragment fragment, boolean addBackStack) {
        // fragmentManager comes from the base activity, and fragments go into the same container
        // as the content view.
        ActivityRouter.showFragment(fragmentManager, fragment, R.id.container, addBackStack);
    }

    protected View createContentView(){
        return null;
    }

    public void setTitleText(String title){
        titleView.setText(title);
    }

    public void setTitleResId(int resId){
        titleView.setText(resId);
    }

    protected void setRightMenuText(String menuText){
        if (rightMenuView != null){
            rightMenuView.setVisibility(View.VISIBLE);
            rightMenuView.setText(menuText);
        }
    }
}
