/*
 * Declares the callbacks through which a presenter hands results to the discover screen: sign-in
 * status, the count of consecutive sign-in days, limited-time points-exchange goods with a
 * message, claimed courses, a playback credential and an error state, on top of the MvpView base
 * contract.
 */
package com.yj.czd.moudle.discover.view;

import com.yj.czd.entity.response.AliyunPlayAuthBean;
import com.yj.czd.entity.response.JifenRecommendRespBean;
import com.yj.czd.entity.response.SignInContinuousDayBean;
import com.yj.czd.entity.response.SignInRespBean;
import com.yj.czd.entity.response.YiyuantingBean;
import com.mellerel.commonslibrary.base.MvpView;

import java.util.List;

/**
 * A presenter that holds only this type can update the screen without depending on the concrete
 * fragment or activity that implements it.
 */
public interface DiscoverView extends MvpView{
    //显示签到信息
    void showSignIn(SignInRespBean signInRespBean);
    //显示限时兑换课程
    void showJifenGoods(List<JifenRecommendRespBean.JifenGoodsBean> resp, String messageInfo);
    //显示连续签到天数
    void showSignInContinuous(SignInContinuousDayBean signInContinueRespBean);
    //显示已领取的课
    void showYiyuantingList(List<YiyuantingBean> yiyuantingList);

    //显示播放凭证
    void showPlayAuth(AliyunPlayAuthBean aliyunPlayAuthBean);
    //显示错误
    void showError();


}
