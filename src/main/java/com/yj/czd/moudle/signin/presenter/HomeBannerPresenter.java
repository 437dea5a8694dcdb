/*
 * Declares the single action a presenter offers for loading the home banner.
 */
package com.yj.czd.moudle.signin.presenter;

import com.mellerel.commonslibrary.base.Presenter;

public interface HomeBannerPresenter extends Presenter {

    /**
     * 首页轮播图
     */
    void loadBanner();
}
