package com.yj.czd.base;

import android.os.Bundle;

import c.a.b.a_2;
import c.a.b.b_2;

import com.umeng.analytics.MobclickAgent;
import com.mellerel.commonslibrary.base.BaseActivity;
import com.mellerel.commonslibrary.base.Presenter;
import com.mellerel.commonslibrary.view.MSGView;

/**
 * this class for analytics the times Activity used.
 **/
public abstract class TrackedPresenterActivity<P extends Presenter> extends BaseActivity<P> {
    protected MSGView errorView;
    public a_2 disposables;

    //统计页面id
    private String pageName;

    public TrackedPresenterActivity(){
        pageName = this.getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        initData();
    }

    @Override
    public void initLayout(){}

    protected void initViews() {
    }

    protected void initData() {
    }

    public void addSubscription(b_2 disposable) {
        if (disposables == null) {
            disposables = new a_2();
        }
        disposables.a(disposable);
    }

    public void registerReceivers() {
        if (disposables != null) {
            disposables.b();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        registerReceivers();
    }

    public void unregisterNetworkReceiver() {
        if (errorView != null) {
            errorView.showDefaultError();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }
}
