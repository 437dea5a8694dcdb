/*
 * Declares the three loads the sign-in screen presenter offers: streak days, daily wisdom words
 * and points-mall recommendations.
 */
package com.yj.czd.moudle.signin.presenter;

import com.mellerel.commonslibrary.base.Presenter;

public interface SignInPresenter extends Presenter {

    /**
     * 连续签到天数
     */
    void loadSignInDays();

    /**
     * 每日智慧箴言
     */
    void getEverydayWisdomWords();

    /**
     * 积分商城商品推荐
     */
    void getJifenMallRecommend();
}
