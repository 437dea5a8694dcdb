/*
 * Base activity that adds MobclickAgent page reporting, a CompositeDisposable for RxJava
 * subscriptions that is disposed in onDestroy, and initViews and initData hooks. onCreate calls
 * those hooks in that order, after the superclass's onCreate. errorView is not looked up here, so
 * showEmptyView does nothing unless a subclass assigns it.
 */
package com.yj.czd.base;

import android.os.Bundle;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.umeng.analytics.MobclickAgent;
import com.mellerel.commonslibrary.base.BaseActivity;
import com.mellerel.commonslibrary.base.Presenter;
import com.mellerel.commonslibrary.view.MSGView;

/**
 * this class for analytics the times Activity used.
 **/
public abstract class TrackedPresenterActivity<P extends Presenter> extends BaseActivity<P> {
    protected MSGView errorView;
    public CompositeDisposable disposables;

    //统计页面id
    private String pageName;

    public TrackedPresenterActivity(){
        // The page name is the runtime subclass's simple name.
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

    public void addSubscription(Disposable disposable) {
        // The container is created on first use; after clearSubscriptions the same disposed
        // container stays, and anything added later is disposed at once.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public void clearSubscriptions() {
        if (disposables != null) {
            disposables.dispose();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearSubscriptions();
    }

    public void showEmptyView() {
        if (errorView != null) {
            errorView.showDefaultError();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and resume are reported after super.onResume, and pause reporting mirrors
        // this in onPause.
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
