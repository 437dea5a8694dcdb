/*
 * Base activity that reports each resume and pause to MobclickAgent under the subclass's simple
 * class name. onPageStart and onResume are paired with onPageEnd and onPause, and onLoginSuccess
 * and initLayout get empty defaults.
 */
package com.yj.czd.base;

import com.umeng.analytics.MobclickAgent;
import com.mellerel.commonslibrary.base.BaseActivity;
import com.mellerel.commonslibrary.base.Presenter;

/**
 * this class for analytics the times Activity used.
 **/
public abstract class TrackedActivity<P extends Presenter> extends BaseActivity<P> {
    //统计页面id
    private String pageName;

    public TrackedActivity(){
        // getClass() gives the runtime subclass, so each screen is counted under its own name.
        pageName = this.getClass().getSimpleName();
    }

    @Override
    protected void onLoginSuccess() {

    }

    @Override
    public void initLayout(){}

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
