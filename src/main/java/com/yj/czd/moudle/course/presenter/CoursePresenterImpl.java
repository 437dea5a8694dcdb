/*
 * Course network calls: each method runs one ApiClient service request through a BaseSubscriber
 * and registers it with addDisposable. Each method does this only when canLoadData() allows it;
 * otherwise nothing is sent and the view gets no callback. Successful results are forwarded to the
 * matching CourseView method, usually after an isViewAttached check. Some methods also pass error
 * messages to showToast, while others only log them. Methods that take a loading indicator call
 * hideLoading on every outcome, success or error.
 */
package com.yj.czd.moudle.course.presenter;

import com.google.gson.Gson;
import com.yj.czd.R;
import com.yj.czd.api.ApiClient;
import com.yj.czd.entity.request.AddCommentRequest;
import com.yj.czd.entity.request.AddLearnRecordRequest;
import com.yj.czd.entity.request.CommentPageRequest;
import com.yj.czd.entity.request.CourseItemPageRequest;
import com.yj.czd.entity.response.AliyunPlayAuthBean;
import com.yj.czd.entity.response.CommentInfoBean;
import com.yj.czd.entity.response.CourseInfoBean;
import com.yj.czd.entity.response.CourseItemBean;
import com.yj.czd.moudle.course.contract.CourseView;
import com.jalbeno.czduserlibrary.entity.response.H5ConfigUrlBean;
import com.mellerel.apilibrary.utils.ApiLogger;
import com.mellerel.apilibrary.rx.BaseSubscriber;
import com.mellerel.commonslibrary.base.BasePresenter;

import java.util.List;

/**
 * The view field comes from BasePresenter and is the CourseView given to the constructor.
 */
public class CoursePresenterImpl extends BasePresenter<CourseView> implements ICoursePresenter {

    private final static String TAG = CoursePresenterImpl.class.getName();

    public CoursePresenterImpl(CourseView view) {
        super(view);
    }

    @Override
    public void getCourseInfo(String mediaId,boolean isVisitor) {
        // The loading indicator is hidden on success, server error and failure alike. Errors are
        // only logged, and the view gets no message.
        if (canLoadData()) {
            view.showLoading(R.string.loading);
            // isVisitor is passed straight to getMediaInfo alongside the media id.
            addDisposable(ApiClient.execute(ApiClient.getService().getMediaInfo(mediaId, isVisitor), new BaseSubscriber<CourseInfoBean>() {
                @Override
                public void onSuccess(CourseInfoBean courseInfoBean) {
                    // hideLoading runs before the attachment check, which guards only
                    // showCourseInfo.
                    view.hideLoading();
                    ApiLogger.info(TAG, "getCourseInfo获取数据成功onSuccess:" + new Gson().toJson(courseInfoBean));
                    if (isViewAttached()) {
                        view.showCourseInfo(courseInfoBean);
                    }
                }

                @Override
                public void onServerError(int code, String msg) {
                    view.hideLoading();
                    ApiLogger.info(TAG, "getCourseInfo获取数据失败onError：" + code + "," + msg);
                }

                @Override
                public void onFailure(String msg) {
                    view.hideLoading();
                    ApiLogger.info(TAG, "getCourseInfo获取数据失败onError：" + msg);
                }
            }));
        }
    }

    @Override
    public void getCourseItemPageList(CourseItemPageRequest request) {
        if (canLoadData()) {
            // No loading indicator here. On server error or failure the view gets the message
            // through showToast.
            addDisposable(ApiClient.execute(ApiClient.getService().listMediaList(request), new BaseSubscriber<List<CourseItemBean>>() {
                @Override
                public void onSuccess(List<CourseItemBean> courseItemPageBeans) {

                    ApiLogger.info(TAG, "getCourseItemPageList获取数据成功onSuccess:" + new Gson().toJson(courseItemPageBeans));
                    if (isViewAttached()) {
                        // The list goes to the view unchanged; MoreCourseFragment treats a null
                        // list as empty.
                        view.showCourseItems(courseItemPageBeans);
                    }
                }

                @Override
                public void onServerError(int code, String msg) {
                    ApiLogger.info(TAG, "getCourseItemPageList获取数据失败onError：" + code + "," + msg);
                    if (isViewAttached()) {
                        // In MoreCourseFragment this message also puts a later page into the retry
                        // state.
                        view.showToast(msg);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    ApiLogger.info(TAG, "getCourseItemPageList获取数据失败onError：" + msg);
                    if (isViewAttached()) {
                        view.showToast(msg);
                    }
                }
            }));
        }
    }

    @Override
    public void getCoursePlayAuth(String mediaId,String preference) {
        // No loading indicator is shown. Success goes to showPlayAuth, and on either error the
        // view is not called.
        if (canLoadData()) {
            addDisposable(ApiClient.execute(ApiClient.getService().getVideoPlayAuth(mediaId,preference), new BaseSubscriber<AliyunPlayAuthBean>() {
                @Override
                public void onSuccess(AliyunPlayAuthBean playAuth) {

                    // Unlike the other success logs, this one leaves out the response body.
                    ApiLogger.info(TAG, "getCoursePlayAuth获取数据成功onSuccess");
                    if (isViewAttached()) {
                        view.showPlayAuth(playAuth);
                    }
                }

                @Override
                public void onServerError(int code, String msg) {
                    ApiLogger.info(TAG, "getCoursePlayAuth获取数据失败onError：" + code + "," + msg);
                    if (!isViewAttached()) {
                    }
                }

                @Override
                public void onFailure(String msg) {
                    ApiLogger.info(TAG, "getCoursePlayAuth获取数据失败onError：" + msg);
                    if (!isViewAttached()) {
                    }
                }
            }));
        }
    }

    @Override
    public void getMoreCoursePageList(CourseItemPageRequest request) {
        // Queries listMedia and delivers results to showCatalog rather than showCourseItems.
        // hideLoading is called on every outcome, and errors also reach showToast.
        if (canLoadData()) {
            addDisposable(ApiClient.execute(ApiClient.getService().listMedia(request), new BaseSubscriber<List<CourseItemBean>>() {
                @Override
                public void onSuccess(List<CourseItemBean> courseItemPageBeans) {
                    // hideLoading is called before the attachment check, which guards only
                    // showCatalog.
                    view.hideLoading();
                    ApiLogger.info(TAG, "getMoreCoursePageList获取数据成功onSuccess:" + new Gson().toJson(courseItemPageBeans));
                    if (isViewAttached()) {
                        view.showCatalog(courseItemPageBeans);
                    }
                }

                @Override
                public void onServerError(int code, String msg) {
                    view.hideLoading();
                    ApiLogger.info(TAG, "getMoreCoursePageList获取数据失败onError：" + code + "," + msg);
                    if (isViewAttached()) {
                        view.showToast(msg);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    view.hideLoading();
                    ApiLogger.info(TAG, "getMoreCoursePageList获取数据失败onError：" + msg);
                    if (isViewAttached()) {
                        view.showToast(msg);
                    }
                }
            }));
        }
    }

    @Override
    public void addCommentInfo(AddCommentRequest request) {
        if (canLoadData()) {
            // Shows a processing indicator. Success also calls onCommentAdded, which
            // MoreCourseFragment implements as a no-op.
            view.showLoading(R.string.text_processing);
            addDisposable(ApiClient.execute(ApiClient.getService().addComment(request), new BaseSubscriber<Object>() {
                @Override
                public void onSuccess(Object object) {
                    // The indicator shown by showLoading is cleared on each outcome.
                    view.hideLoading();
                    ApiLogger.info(TAG, "addCommentInfo数据成功onSuccess:" + new Gson().toJson(object));
                    // onCommentAdded fires only on success. Errors are logged after the indicator
                    // is hidden.
                    view.onCommentAdded();
                }

                @Override
                public void onServerError(int code, String msg) {
                    view.hideLoading();
                    ApiLogger.info(TAG, "addCommentInfo数据失败onError：" + code + "," + msg);
                }

                @Override
                public void onFailure(String msg) {
                    view.hideLoading();
                    ApiLogger.info(TAG, "addCommentInfo数据失败onError：" + msg);
                }
            }));
        }

    }

    @Override
    public void getCommentPageList(CommentPageRequest request) {
        if (canLoadData()) {
            // On an error the view keeps the comments it shows and gets the message through
            // showToast.
            addDisposable(ApiClient.execute(ApiClient.getService().listComments(request), new BaseSubscriber<List<CommentInfoBean>>() {
                @Override
                public void onSuccess(List<CommentInfoBean> commentPageBeans) {
                    ApiLogger.info(TAG, "getCommentPageList数据成功onSuccess:" + new Gson().toJson(commentPageBeans));
                    if (isViewAttached()) {
                        // A null list is forwarded as is.
                        view.showComments(commentPageBeans);
                    }
                }

                @Override
                public void onServerError(int code, String msg) {
                    ApiLogger.info(TAG, "getCommentPageList数据失败onError：" + code + "," + msg);
                    if (isViewAttached()) {
                        view.showToast(msg);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    ApiLogger.info(TAG, "getCommentPageList数据失败onError：" + msg);
                    if (isViewAttached()) {
                        view.showToast(msg);
                    }
                }
            }));
        }
    }

    @Override
    public void addStudyRecord(AddLearnRecordRequest request) {
        // Records learning progress and reports nothing to the view on any outcome; results and
        // errors are only logged.
        if (canLoadData()) {
            addDisposable(ApiClient.execute(ApiClient.getService().addLearnRecord(request), new BaseSubscriber<Object>() {
                @Override
                public void onSuccess(Object object) {
                    ApiLogger.info(TAG, "addStudyRecord数据成功onSuccess:" + new Gson().toJson(object));
                }

                @Override
                public void onServerError(int code, String msg) {
                    ApiLogger.info(TAG, "addStudyRecord数据失败onError：" + code + "," + msg);
                }

                @Override
                public void onFailure(String msg) {
                    ApiLogger.info(TAG, "addStudyRecord数据失败onError：" + msg);
                }
            }));
        }
    }

    @Override
    public void loadShareConfig() {
        if (canLoadData()) {
            // Requests the H5 configuration under the key "share". Success goes to showH5Config,
            // and errors are only logged.
            addDisposable(ApiClient.execute(ApiClient.getService().getH5ConfigUrl("share"), new BaseSubscriber<H5ConfigUrlBean>() {
                @Override
                public void onSuccess(H5ConfigUrlBean h5ConfigUrlBean) {
                    ApiLogger.info(TAG, "getShareInfo数据成功onSuccess:" + new Gson().toJson(h5ConfigUrlBean));
                    if (isViewAttached()) {
                        view.showH5Config(h5ConfigUrlBean);
                    }

                }
                @Override
                public void onServerError(int code, String msg) {
                    ApiLogger.info(TAG, "getShareInfo获取数据onError:" + code + "," + msg);
                }

                @Override
                public void onFailure(String msg) {
                    ApiLogger.info(TAG, "getShareInfo获取数据onError:" + msg);
                }

            }));
        }

    }
}
