/*
 * Shows the splash ad with a countdown, then opens MainActivity or the login screen. The
 * SplashPresenterImpl made in createPresenter drives the countdown: initViews calls disposeAll and
 * then startCountdown, and the presenter reports each tick through showCountdown. Reaching 0, or
 * tapping the countdown area, calls navigateToNext, which starts the next screen and finishes this
 * one.
 */
package com.yj.czd.moudle.splash;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.functions.Consumer;

import com.jakewharton.rxbinding2.view.RxView;
import com.yj.czd.MainActivity;
import com.yj.czd.R;
import com.yj.czd.helper.auth.UserManager;
import com.yj.czd.base.TrackedPresenterActivity;
import com.yj.czd.moudle.splash.contract.SplashPresenter;
import com.yj.czd.moudle.splash.presenter.SplashPresenterImpl;
import com.yj.czd.moudle.splash.view.SplashView;
import com.jalbeno.czduserlibrary.module.login.CzdLoginMainActivity;
import com.mellerel.commonslibrary.base.Presenter;

import java.util.concurrent.TimeUnit;

/**
 * 启动广告页
 */

public class SplashAdActivity extends TrackedPresenterActivity implements SplashView {

    @BindView(R.id.iv_splash)
    ImageView mIvSplash;
    @BindView(R.id.tv_count_down)
    TextView mTvCountDown;
    @BindView(R.id.ll_count_down)
    LinearLayout mLlCountDown;

    @Override
    public Presenter createPresenter() {
        // newPresenter here just creates the SplashPresenterImpl bound to this view.
        return newPresenter();
    }

    @Override
    public void initIntent() {
        setContentView(R.layout.activity_splash_ad);
        // bind must follow setContentView, since it looks up iv_splash, tv_count_down and
        // ll_count_down in the layout just set.
        ButterKnife.bind(this);
    }

    public SplashPresenter newPresenter() {
        return new SplashPresenterImpl(this);
    }

    /**
     * disposeAll is called on the presenter before startCountdown; ticks then arrive through
     * showCountdown.
     */
    @Override
    protected void initViews() {
        ((SplashPresenter) getPresenter()).disposeAll();
        ((SplashPresenter) getPresenter()).startCountdown();
    }

    @Override
    protected void initData() {
        // Taps on the countdown area are throttled to the first one per 2 seconds, so a double tap
        // calls navigateToNext once. bindToLifecycle ties the subscription to the activity's
        // lifecycle.
        RxView.clicks(mLlCountDown)
                .throttleFirst(2, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        navigateToNext();
                    }
                });
    }

    @Override
    public void showCountdown(int countdown) {
        mTvCountDown.setText(countdown + "");
        // At 0 the screen moves on by itself; an earlier tap leaves sooner, and both paths go
        // through navigateToNext.
        if (countdown == 0) {
            navigateToNext();
        }
    }

    private void navigateToNext() {
        // Login state is read when navigation happens, not when the ad screen opened.
        if (UserManager.isLoggedIn()) {
            startActivity(new Intent(SplashAdActivity.this, MainActivity.class));
            finish();
        } else {
            startActivity(new Intent(SplashAdActivity.this, CzdLoginMainActivity.class));
            finish();
        }
    }
}
