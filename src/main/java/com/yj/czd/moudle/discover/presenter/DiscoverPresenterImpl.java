/*
 * Fetches the discovery screen's data from the remote API and hands the results to a DiscoverView.
 * Each public method runs only when canLoadData() allows it and builds a BaseSubscriber. Its
 * onSuccess logs the response as JSON and, if isViewAttached(), passes it to the view;
 * onServerError and onFailure log the code or the message. The service call then runs through
 * ApiClient.execute, and the result is registered with addDisposable. The methods share only the
 * inherited view and the registered disposables, and none of them needs another to have run first.
 */
package com.yj.czd.moudle.discover.presenter;

import com.google.gson.Gson;
import com.yj.czd.api.ApiClient;
import com.yj.czd.entity.response.AliyunPlayAuthBean;
import com.yj.czd.entity.response.JifenRecommendRespBean;
import com.yj.czd.entity.response.SignInContinuousDayBean;
import com.yj.czd.entity.response.SignInRespBean;
import com.yj.czd.entity.response.YiyuantingBean;
import com.yj.czd.moudle.discover.view.DiscoverView;
import com.mellerel.apilibrary.rx.BaseSubscriber;
import com.mellerel.apilibrary.utils.ApiLogger;
import com.mellerel.commonslibrary.base.BasePresenter;

import java.util.List;

public class DiscoverPresenterImpl extends BasePresenter<DiscoverView> implements DiscoverPresenter {

    /**
     * The fully qualified class name serves as the tag for every ApiLogger call in this class.
     */
    private static final String TAG = DiscoverPresenterImpl.class.getName();

    /**
     * The view goes to BasePresenter's constructor; the callbacks below reach it through the
     * inherited view field.
     */
    public DiscoverPresenterImpl(DiscoverView view) {
        super(view);
    }

    /** 获取亿元听上的推荐 */
    @Override
    public void loadYiyuantingRecommend(boolean isRefresh) {
        // When canLoadData() is false, no request is sent and the view gets no callback at all,
        // not even hideLoading().
        if (canLoadData()) {
            BaseSubscriber<List<YiyuantingBean>> subscriber = new BaseSubscriber<List<YiyuantingBean>>() {
                @Override
                public void onSuccess(List<YiyuantingBean> data) {
                    // hideLoading() runs on every outcome of this request: success, server error
                    // and failure.
                    view.hideLoading();
                    ApiLogger.logError(TAG, "getYiyuantingRecommend获取数据成功onSuccess:" + new Gson().toJson(data));
                    if (isViewAttached()) {
                        view.showYiyuantingList(data);
                    }
                }

                @Override
                public void onServerError(int code, String errorMessage) {
                    view.hideLoading();
                    ApiLogger.logError(TAG, "getYiyuantingRecommend获取数据失败onError：" + code + "," + errorMessage);
                }

                @Override
                public void onFailure(String errorMessage) {
                    view.hideLoading();
                    ApiLogger.logError(TAG, "getYiyuantingRecommend获取数据失败onError：" + errorMessage);
                }
            };
            // isRefresh is passed unchanged to listListenRecommend. The list reaches
            // showYiyuantingList exactly as received, so an empty list is for the view to handle.
            addDisposable(ApiClient.execute(ApiClient.getService().listListenRecommend(isRefresh), subscriber));
        }

    }

    /** 积分商城 */
    @Override
    public void loadJifenGoods() {
        // This issues the getPointShoppingList request and shows its result; it disposes nothing
        // itself.
        if (canLoadData()) {
            BaseSubscriber<JifenRecommendRespBean> subscriber = new BaseSubscriber<JifenRecommendRespBean>() {
                @Override
                public void onSuccess(JifenRecommendRespBean data) {
                    ApiLogger.logError(TAG, "getJifenMallRecommend获取数据成功onSuccess:" + new Gson().toJson(data));
                    if (isViewAttached()) {
                        // The response is split in two: its product list and its link URL become
                        // separate arguments of showJifenGoods.
                        view.showJifenGoods(data.getProductDTOList(), data.getPointShoppingLinkUrl());
                    }
                }

                @Override
                public void onServerError(int code, String errorMessage) {
                    ApiLogger.logError(TAG, "getJifenMallRecommend获取数据失败onError：" + code + "," + errorMessage);
                }

                @Override
                public void onFailure(String errorMessage) {
                    ApiLogger.logError(TAG, "getJifenMallRecommend获取数据失败onError：" + errorMessage);
                }
            };
            // This request takes no parameters; repeated calls send repeated requests, and each
            // one is registered separately.
            addDisposable(ApiClient.execute(ApiClient.getService().getPointShoppingList(), subscriber));
        }

    }

    /** 获取视频播放授权信息 */
    @Override
    public void loadPlayAuth(String videoId, String ossFileName) {
        if (canLoadData()) {
            BaseSubscriber<AliyunPlayAuthBean> subscriber = new BaseSubscriber<AliyunPlayAuthBean>() {
                @Override
                public void onSuccess(AliyunPlayAuthBean data) {
                    ApiLogger.logError(TAG, "getPlayAuth获取数据成功onSuccess:" + new Gson().toJson(data));
                    if (isViewAttached()) {
                        view.showPlayAuth(data);
                    }
                }

                @Override
                public void onServerError(int code, String errorMessage) {
                    ApiLogger.logError(TAG, "getPlayAuth获取数据失败onError：" + code + "," + errorMessage);
                }

                @Override
                public void onFailure(String errorMessage) {
                    ApiLogger.logError(TAG, "getPlayAuth获取数据失败onError：" + errorMessage);
                }
            };
            // videoId and ossFileName are forwarded unchanged to getVideoPlayAuth, and the whole
            // AliyunPlayAuthBean goes to showPlayAuth.
            addDisposable(ApiClient.execute(ApiClient.getService().getVideoPlayAuth(videoId, ossFileName), subscriber));
        }
    }

    /** 每日签到 */
    @Override
    public void submitEverydaySignIn() {
        if (canLoadData()) {
            BaseSubscriber<SignInRespBean> subscriber = new BaseSubscriber<SignInRespBean>() {
                @Override
                public void onSuccess(SignInRespBean data) {
                    ApiLogger.logError(TAG, "submitEverydaySignIn获取数据成功onSuccess:" + new Gson().toJson(data));
                    if (isViewAttached()) {
                        view.showSignIn(data);
                    }
                }

                // Sign-in is the only request here that shows its error text to the user. Both
                // server errors and failures pass the received message to showToast when the view
                // is attached.
                @Override
                public void onServerError(int code, String errorMessage) {
                    ApiLogger.logError(TAG, "submitEverydaySignIn获取数据失败onError：" + code + "," + errorMessage);
                    if (isViewAttached()) {
                        view.showToast(errorMessage);
                    }
                }

                @Override
                public void onFailure(String errorMessage) {
                    ApiLogger.logError(TAG, "submitEverydaySignIn获取数据失败onError：" + errorMessage);
                    if (isViewAttached()) {
                        view.showToast(errorMessage);
                    }
                }
            };
            // signIn() takes no arguments. Every call of this method sends a new request; nothing
            // here prevents a second sign-in while the first is in flight.
            addDisposable(ApiClient.execute(ApiClient.getService().signIn(), subscriber));
        }

    }

    /** 获取签到连续日期 */
    @Override
    public void loadSignInContinuousDay() {
        if (canLoadData()) {
            BaseSubscriber<SignInContinuousDayBean> subscriber = new BaseSubscriber<SignInContinuousDayBean>() {
                @Override
                public void onSuccess(SignInContinuousDayBean data) {
                    ApiLogger.logError(TAG, "getSignInContinuousDay获取数据成功onSuccess:" + new Gson().toJson(data));
                    if (isViewAttached()) {
                        // The whole SignInContinuousDayBean goes to the view; reading the streak
                        // out of it is left to showSignInContinuous.
                        view.showSignInContinuous(data);
                    }
                }

                @Override
                public void onServerError(int code, String errorMessage) {
                    ApiLogger.logError(TAG, "getSignInContinuousDay获取数据失败onError：" + code + "," + errorMessage);
                    // Both error paths end in view.showError(), which receives neither the code
                    // nor the message; those appear only in the log line.
                    view.showError();
                }

                @Override
                public void onFailure(String errorMessage) {
                    ApiLogger.logError(TAG, "getSignInContinuousDay获取数据失败onError：" + errorMessage);
                    view.showError();
                }
            };
            addDisposable(ApiClient.execute(ApiClient.getService().getSignContinuousDays(), subscriber));
        }
    }

}
