/*
 * Callbacks SignInPresenterImpl uses to deliver the streak record, the day's wisdom words, the
 * points-mall product list with its link, and a failure signal.
 */
package com.yj.czd.moudle.signin.view;

import com.yj.czd.entity.response.JifenRecommendRespBean;
import com.yj.czd.entity.response.SignInContinuousDayBean;
import com.yj.czd.entity.response.WisdomWordBean;
import com.mellerel.commonslibrary.base.MvpView;

import java.util.List;

public interface SignInView extends MvpView {

    void showSignInContinuousDay(SignInContinuousDayBean bean);

    /**
     * 显示智慧箴言
     *
     * @param bean
     */
    void showEverydayWisdomWords(WisdomWordBean bean);

    void showJifenMallRecommend(List<JifenRecommendRespBean.JifenGoodsBean> listBeans, String linkUrl);

    /**
     * In the shown presenter this is called only when loading the continuous sign-in days fails.
     */
    void showError();
}
