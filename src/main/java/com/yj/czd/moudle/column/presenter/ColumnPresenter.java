/*
 * Runs ApiClient service requests for the column screens and routes each result to the ColumnView
 * given at construction. Every method does nothing unless canLoadData allows it, and registers its
 * subscription with addDisposable. Each request reports through the three BaseSubscriber callbacks
 * for success, server error and failure. The view's display methods and showToast are called only
 * while isViewAttached holds. Only loadColumnInfo shows a loading indicator, while both it and
 * loadColumnItems call hideLoading in every callback.
 */
package com.yj.czd.moudle.column.presenter;

import com.google.gson.Gson;
import com.yj.czd.R;
import com.yj.czd.api.ApiClient;
import com.yj.czd.entity.request.ColumnItemPageRequest;
import com.yj.czd.entity.request.CourseItemPageRequest;
import com.yj.czd.entity.response.ColumnInfoBean;
import com.yj.czd.entity.response.ColumnItemBean;
import com.yj.czd.entity.response.CourseItemBean;
import com.yj.czd.moudle.column.view.ColumnView;
import com.jalbeno.czduserlibrary.entity.response.H5ConfigUrlBean;
import com.mellerel.apilibrary.rx.BaseSubscriber;
import com.mellerel.apilibrary.utils.ApiLogger;
import com.mellerel.commonslibrary.base.BasePresenter;

import java.util.List;

public class ColumnPresenter extends BasePresenter<ColumnView> implements ColumnContract {
    private static final String TAG=ColumnPresenter.class.getName();

    /**
     * The view is handed to BasePresenter, and the callbacks below use the inherited view field.
     */
    public ColumnPresenter(ColumnView view) {
        super(view);
    }

    @Override
    public void loadColumnInfo(String columnId,boolean isIsView) {
        if (canLoadData()) {
            view.showLoading(R.string.loading);
            // The id and isIsView flag are passed unchanged to getColumnInfo.
            addDisposable(ApiClient.execute(ApiClient.getService().getColumnInfo(columnId,isIsView),
                    new BaseSubscriber<ColumnInfoBean>() {
                        @Override
                        public void onSuccess(ColumnInfoBean columnInfoBean) {
                            view.hideLoading();
                            ApiLogger.logError(TAG,"getColumnInfo获取数据成功onSuccess:"+new Gson().toJson(columnInfoBean));
                            if (isViewAttached()) {
                                    view.showColumnInfo(columnInfoBean);
                            }
                        }


                        @Override
                        public void onServerError(int errorCode, String errorMsg) {
                            view.hideLoading();
                            ApiLogger.logError(TAG,"getColumnInfo获取数据失败onError："+errorCode+","+errorMsg);
                            if (!isViewAttached()) {
                            }
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            view.hideLoading();
                            ApiLogger.logError(TAG,"getColumnInfo获取数据失败onError："+errorMsg);
                            if (!isViewAttached()) {
                            }
                        }
                    }));
        }
    }

    @Override
    public void loadColumnItems(ColumnItemPageRequest request) {
        if (canLoadData()) {
            addDisposable(ApiClient.execute(ApiClient.getService().listColumns(request),
                    new BaseSubscriber<List<ColumnItemBean>>() {
                        @Override
                        public void onSuccess(List<ColumnItemBean> pageItemList) {
                            ApiLogger.logError(TAG,"getColumnItemPageList获取数据成功onSuccess:"+new Gson().toJson(pageItemList));
                            view.hideLoading();
                            if (isViewAttached()) {
                                view.showColumnItems(pageItemList);
                            }
                        }

                        @Override
                        public void onServerError(int errorCode, String errorMsg) {
                            view.hideLoading();
                            ApiLogger.logError(TAG,"getColumnItemPageList获取数据失败onError："+errorCode+","+errorMsg);
                            if (isViewAttached()) {
                                view.showToast(errorMsg);
                            }
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            view.hideLoading();
                            ApiLogger.logError(TAG,"getColumnItemPageList获取数据失败onError："+errorMsg);
                            if (isViewAttached()) {
                                view.showToast(errorMsg);
                            }
                        }
                    }));
        }
    }

    @Override
    public void loadCourseItems(CourseItemPageRequest request) {
        // No loading indicator is used here. On a server error or failure the view gets the
        // message through showToast.
        if (canLoadData()) {
            addDisposable(ApiClient.execute(ApiClient.getService().listMediaList(request),
                    new BaseSubscriber<List<CourseItemBean>>() {
                        @Override
                        public void onSuccess(List<CourseItemBean> pageCourseItemList) {
                            ApiLogger.logError(TAG,"getColumnCoursePageList获取数据成功onSuccess:"+new Gson().toJson(pageCourseItemList));
                            if (isViewAttached()) {
                                view.showCourseItems(pageCourseItemList);
                            }
                        }

                        @Override
                        public void onServerError(int errorCode, String errorMsg) {
                            ApiLogger.logError(TAG,"getColumnCoursePageList获取数据失败onError："+errorCode+","+errorMsg);
                            if (isViewAttached()) {
                                view.showToast(errorMsg);
                            }
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            ApiLogger.logError(TAG,"getColumnCoursePageList获取数据失败onError："+errorMsg);
                            if (isViewAttached()) {
                                view.showToast(errorMsg);
                            }
                        }
                    }));
        }
    }

    /**
     * Fetches the "share" H5 config and passes it to showH5Config. Errors
     * are only logged, and the view is not told about them.
     */
    @Override
    public void loadShareConfig() {
        if (canLoadData()) {
            // The fixed key share selects which H5 config getH5ConfigUrl returns.
            addDisposable(ApiClient.execute(ApiClient.getService().getH5ConfigUrl("share"),
                    new BaseSubscriber<H5ConfigUrlBean>() {
                        @Override
                        public void onSuccess(H5ConfigUrlBean urlBean) {
                            ApiLogger.logError(TAG,"getShareInfo数据成功onSuccess:"+new Gson().toJson(urlBean));
                            if (isViewAttached()) {
                                // The config reaches the view only when the view is still
                                // attached; otherwise the result is only logged.
                                view.showH5Config(urlBean);
                            }
                        }

                        @Override
                        public void onServerError(int errorCode, String errorMsg) {
                            ApiLogger.logError(TAG,"getShareInfo获取数据onError:"+errorCode+","+errorMsg);
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            ApiLogger.logError(TAG,"getShareInfo获取数据onError:"+errorMsg);
                        }
                    }));
        }
    }
}
