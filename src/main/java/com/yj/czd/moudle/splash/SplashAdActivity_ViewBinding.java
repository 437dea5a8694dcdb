/*
 * Binds SplashAdActivity's three view fields to their views by id and clears them again. The
 * constructor looks up iv_splash, tv_count_down and ll_count_down in source, and
 * findRequiredViewAsType checks each view's type. unbind nulls the three fields and the stored
 * target.
 */
package com.yj.czd.moudle.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yj.czd.R;

public class SplashAdActivity_ViewBinding<T extends SplashAdActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SplashAdActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mIvSplash = Utils.findRequiredViewAsType(source, R.id.iv_splash, "field 'mIvSplash'", ImageView.class);
        target.mTvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'mTvCountDown'", TextView.class);
        target.mLlCountDown = Utils.findRequiredViewAsType(source, R.id.ll_count_down, "field 'mLlCountDown'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so a second unbind throws IllegalStateException
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvSplash = null;
        target.mTvCountDown = null;
        target.mLlCountDown = null;

        this.target = null;
    }
}
