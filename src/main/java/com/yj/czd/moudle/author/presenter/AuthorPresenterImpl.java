/*
 * Runs each author registration action as a network call through ApiClient and reports the outcome
 * to an AuthorInfoView. Every action first checks canLoadData() and returns silently if that
 * fails. Otherwise the call's subscription is registered with addDisposable. Each callback hides
 * the loading indicator and then calls a view method only while isViewAttached() holds. Error
 * handling differs per action: some treat a server error with code 0 as success, some toast the
 * message, and some report failure to the view.
 */
package com.yj.czd.moudle.author.presenter;

import com.yj.czd.api.ApiClient;
import com.yj.czd.entity.request.AuthorCheckPhoneCodeReqeust;
import com.yj.czd.entity.request.AuthorInfoAddReqeust;
import com.yj.czd.entity.request.AuthorSendPhoneCodeReqeust;
import com.yj.czd.entity.request.UploadImageReqeust;
import com.yj.czd.entity.response.AuthorImageResponseBean;
import com.yj.czd.entity.response.AuthorInfoResponsBean;
import com.yj.czd.moudle.author.view.AuthorInfoView;
import com.yj.czd.share2.BitmapUtils;
import com.jalbeno.czduserlibrary.entity.response.H5ConfigUrlBean;
import com.mellerel.apilibrary.entity.http.ResultInfo;
import com.mellerel.apilibrary.rx.BaseSubscriber;
import com.mellerel.commonslibrary.base.BasePresenter;

import java.io.File;

public class AuthorPresenterImpl extends BasePresenter<AuthorInfoView> implements AuthorPresenter {
    public AuthorPresenterImpl(AuthorInfoView view) {
        super(view);
    }

    /**
     * Overridden with an empty body, so detaching runs no code in this class.
     */
    @Override
    public void detachView() {

    }

    /**
     * Sends new author info with addCheckUser. Success, or a server error with code 0, calls
     * goToAuthorEnter. Any other server error is dropped with no toast and no callback. A
     * transport failure calls onAuthorInfoFailed without a toast.
     */
    @Override
    public void submitAuthorInfo(AuthorInfoAddReqeust request) {
        // When this guard fails, no request is sent and no callback runs, so hideLoading is not
        // called either.
        if (!canLoadData()) {
            return;
        }
        addDisposable(ApiClient.execute(ApiClient.getService().addCheckUser(request), new BaseSubscriber<ResultInfo>() {
            @Override
            public void onSuccess(ResultInfo resultInfo) {
                // hideLoading is called before the attachment check, so it runs even when the view
                // is no longer attached.
                view.hideLoading();
                if (isViewAttached())
                    view.goToAuthorEnter();
            }

            @Override
            public void onServerError(int code, String msg) {
                view.hideLoading();
                if (!isViewAttached())
                    return;
                // a server error with code 0 still counts as success
                if (code == 0) {
                    view.goToAuthorEnter();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                view.hideLoading();
                if (isViewAttached())
                    view.onAuthorInfoFailed();
            }
        }));
    }

    /**
     * Fetches the stored author info for fillAuthorInfo. Errors are only shown as a toast and give
     * no view callback.
     */
    @Override
    public void loadAuthorInfo() {
        if (!canLoadData()) {
            return;
        }
        addDisposable(ApiClient.execute(ApiClient.getService().getUserCheckInfo(), new BaseSubscriber<AuthorInfoResponsBean>() {
            @Override
            public void onSuccess(AuthorInfoResponsBean resultInfo) {
                view.hideLoading();
                if (isViewAttached())
                    view.fillAuthorInfo(resultInfo);
            }

            @Override
            public void onServerError(int code, String msg) {
                view.hideLoading();
                view.showToast(msg);
                if (!isViewAttached()) return;
            }

            @Override
            public void onFailure(String errorMsg) {
                view.hideLoading();
                view.showToast(errorMsg);
                if (!isViewAttached()) return;
            }
        }));
    }

    /**
     * Reads the picked file, encodes a thumbnail of it as Base64, and uploads that string. The
     * resulting AuthorImageResponseBean reaches the view through onImageUploaded.
     */
    @Override
    public void uploadImage(File headImgFile) {
        if (!canLoadData()) {
            return;
        }
        UploadImageReqeust request = new UploadImageReqeust();
        // headImgFile must be non-null, because getPath() is called before any request is made.
        request.setString(BitmapUtils.loadThumbnailBase64(headImgFile.getPath()));
        addDisposable(ApiClient.execute(ApiClient.getService().uploadImage(request),
                new BaseSubscriber<AuthorImageResponseBean>() {
                    @Override
                    public void onSuccess(AuthorImageResponseBean uploadImageUrl) {
                        view.hideLoading();
                        if (isViewAttached())
                            view.onImageUploaded(uploadImageUrl);
                    }

                    @Override
                    public void onServerError(int code, String msg) {
                        view.hideLoading();
                        view.showToast(msg);
                        if (!isViewAttached()) return;
                        // Only server errors reach onAuthorInfoFailed. A transport failure only
                        // shows a toast.
                        view.onAuthorInfoFailed();
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        view.hideLoading();
                        view.showToast(errorMsg);
                        if (!isViewAttached()) return;
                    }
                }));
    }

    /**
     * Follows the same flow as submitAuthorInfo but calls updateCheckUser. Here every server
     * error, code 0 included, counts as a failure: the message is toasted and onAuthorInfoFailed
     * is called. Transport failures are handled the same way.
     */
    @Override
    public void updateAuthorInfo(AuthorInfoAddReqeust request) {
        if (!canLoadData()) {
            return;
        }
        addDisposable(ApiClient.execute(ApiClient.getService().updateCheckUser(request), new BaseSubscriber<ResultInfo>() {
            @Override
            public void onSuccess(ResultInfo resultInfo) {
                view.hideLoading();
                if (isViewAttached())
                    view.goToAuthorEnter();
            }

            @Override
            public void onServerError(int code, String msg) {
                view.hideLoading();
                view.showToast(msg);
                if (isViewAttached())
                    view.onAuthorInfoFailed();
            }

            @Override
            public void onFailure(String errorMsg) {
                view.hideLoading();
                view.showToast(errorMsg);
                if (isViewAttached())
                    view.onAuthorInfoFailed();
            }
        }));
    }

    /**
     * Code 0 counts as a sent code. Transport failures are shown as a toast and reported through
     * onAuthorInfoFailed.
     */
    @Override
    public void sendPhoneCode(AuthorSendPhoneCodeReqeust request) {
        if (!canLoadData()) {
            return;
        }
        addDisposable(ApiClient.execute(ApiClient.getService().sendPhoneCode(request), new BaseSubscriber<ResultInfo>() {
            @Override
            public void onSuccess(ResultInfo resultInfo) {
                view.hideLoading();
                if (isViewAttached())
                    view.onCodeSent();
            }

            // A server error with a non-zero code is dropped here, with no toast and no view
            // callback.
            @Override
            public void onServerError(int code, String msg) {
                view.hideLoading();
                if (!isViewAttached()) return;
                // a server error with code 0 still counts as success
                if (code == 0) {
                    view.onCodeSent();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                view.hideLoading();
                view.showToast(errorMsg);
                if (isViewAttached())
                    view.onAuthorInfoFailed();
            }
        }));
    }

    /**
     * Verifies the phone code. Success, or a server error with code 0, calls
     * view.submitAddRequest(). Any other server error, and any transport failure, calls
     * onVerifyCodeFailed.
     */
    @Override
    public void checkPhoneCode(AuthorCheckPhoneCodeReqeust request) {
        if (!canLoadData()) {
            return;
        }
        addDisposable(ApiClient.execute(ApiClient.getService().checkPhoneCode(request),
                new BaseSubscriber<ResultInfo>() {
                    @Override
                    public void onSuccess(ResultInfo resultInfos) {
                        view.hideLoading();
                        if (isViewAttached())
                            view.submitAddRequest();

                    }

                    @Override
                    public void onServerError(int code, String msg) {
                        view.hideLoading();
                        // The message is toasted for every server error, even for code 0, where
                        // the flow still continues as a success.
                        view.showToast(msg);
                        if (isViewAttached()) {
                            if (code == 0) {
                                view.submitAddRequest();
                                // This return keeps onVerifyCodeFailed from also being called
                                // after a code 0 success.
                                return;
                            }
                            view.onVerifyCodeFailed();
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        view.hideLoading();
                        view.showToast(errorMsg);
                        if (isViewAttached())
                            view.onVerifyCodeFailed();
                    }
                }));
    }

    /**
     * Fetches the H5 config entry stored under the key "authorDeals" and passes it to
     * view.openWebPage. Server errors and transport failures only show a toast.
     */
    @Override
    public void loadAuthorDeals() {
        if (!canLoadData()) {
            return;
        }
        addDisposable(ApiClient.execute(ApiClient.getService().getH5ConfigUrl("authorDeals"),
                new BaseSubscriber<H5ConfigUrlBean>() {
                    @Override
                    public void onSuccess(H5ConfigUrlBean h5ConfigUrlBean) {
                        view.hideLoading();
                        if (isViewAttached())
                            view.openWebPage(h5ConfigUrlBean);
                    }

                    @Override
                    public void onServerError(int code, String msg) {
                        view.hideLoading();
                        view.showToast(msg);
                        if (isViewAttached()) return;
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        view.hideLoading();
                        view.showToast(errorMsg);
                        if (isViewAttached()) return;
                    }
                }));
    }
}
