/*
 * Declares the discovery screen's data requests: recommendations, points goods, video play
 * authorization, daily sign-in, and the sign-in streak.
 */
package com.yj.czd.moudle.discover.presenter;

import com.mellerel.commonslibrary.base.Presenter;

public interface DiscoverPresenter extends Presenter {

    /** 获取亿元听上的推荐 */
    void loadYiyuantingRecommend(boolean isRefresh);

    /** 积分商城 */
    void loadJifenGoods();

    /** 获取视频播放授权信息 */
    void loadPlayAuth(String videoId, String ossFileName);

    /**获取每日签到 */
    void submitEverydaySignIn();

    /**获取签到连续日期 */
    void loadSignInContinuousDay();
}
