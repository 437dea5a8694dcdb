/*
 * Requests the home screen's banner and its column-and-course listing through ApiClient and passes
 * each result to the HomeView. Both calls do nothing unless canLoadData() returns true, and each
 * subscription is registered with the base presenter through addDisposable. On success the payload
 * is serialized with Gson for the log and then shown. Server errors and transport failures are
 * only logged. Only the course call shows a loading indicator, and each of its three callbacks
 * hides it again.
 */
package com.yj.czd.moudle.home.presenter;

import com.google.gson.Gson;
import com.yj.czd.R;
import com.yj.czd.api.ApiClient;
import com.yj.czd.entity.request.ColumnAndCourseRequest;
import com.yj.czd.entity.response.ColumnAndCourseBean;
import com.yj.czd.entity.response.CommonBannerBean;
import com.yj.czd.moudle.home.view.HomeView;
import com.mellerel.apilibrary.rx.BaseSubscriber;
import com.mellerel.apilibrary.utils.ApiLogger;
import com.mellerel.commonslibrary.base.BasePresenter;

/**
 * Describe: 首页P层实现类
 */
public class HomePresenter extends BasePresenter<HomeView> implements HomePresenterContract {

    /**
     * The fully qualified class name, used as the tag for every ApiLogger line in this presenter.
     */
    private static final String logTag= HomePresenter.class.getName();

    public HomePresenter(HomeView view) {
        super(view);
    }

    @Override
    public void getHomeBanner(int bannerType, String location) {
        if (canLoadData()) {
            // bannerType and location go unchanged into the service's getBanner call, and the
            // returned subscription is handed to addDisposable so its lifetime stays tied to this
            // presenter.
            addDisposable(ApiClient.execute(ApiClient.getService().getBanner(bannerType, location), new BaseSubscriber<CommonBannerBean>() {

                @Override
                public void onSuccess(CommonBannerBean data) {
                    ApiLogger.logError(logTag,"getHomeBanner\u83b7\u53d6\u6570\u636e\u6210\u529fonSuccess:"+new Gson().toJson(data));
                    view.showHomeBanner(data);
                }

                @Override
                public void onServerError(int errorCode, String errorMsg) {
                    ApiLogger.logError(logTag,"getHomeBanner\u83b7\u53d6\u6570\u636eonError:"+errorCode+","+errorMsg);
                    //异常暂不处理
                }

                @Override
                public void onFailure(String message) {
                    ApiLogger.logError(logTag,"getHomeBanner\u83b7\u53d6\u6570\u636eonError:"+message);
                    //异常暂不处理
                }
            }));
        }
    }


    @Override
    public void getColumnAndCourse(ColumnAndCourseRequest request) {
        if (canLoadData()) {
            // The loading indicator goes up before the request is sent, so every outcome below has
            // to take it down.
            view.showLoading(R.string.loading);
            addDisposable(ApiClient.execute(ApiClient.getService().getHomeCollect(request), new BaseSubscriber<ColumnAndCourseBean>() {

                @Override
                public void onSuccess(ColumnAndCourseBean data) {
                    // hideLoading comes first in each callback, so the indicator is cleared
                    // whether the data is then shown or only logged.
                    view.hideLoading();
                    ApiLogger.logError(logTag,"getColumnAndCourse\u83b7\u53d6\u6570\u636e\u6210\u529fonSuccess:"+new Gson().toJson(data));
                    // The data is shown only while a view is still attached. The type and
                    // modelName are read from the same request object the callback captured and
                    // are passed along with the result.
                    if(isViewAttached()){
                        view.showColumnAndCourse(data,request.getType(),request.getModelName());
                    }

                }

                @Override
                public void onServerError(int errorCode, String errorMsg) {
                    view.hideLoading();
                    ApiLogger.logError(logTag,"getColumnAndCourse\u83b7\u53d6\u6570\u636e\u5931\u8d25onError\uff1a"+errorCode+","+errorMsg);
                    //异常暂不处理
                }

                @Override
                public void onFailure(String message) {
                    view.hideLoading();
                    ApiLogger.logError(logTag,"getColumnAndCourse\u83b7\u53d6\u6570\u636e\u5931\u8d25onError\uff1a"+message);
                    //异常暂不处理
                }
            }));
        }
    }

}
