/*
 * Sends address add, update and single-address fetch calls for an AddressView and reports the
 * results back to it. Each method returns at once when canLoadData is false. Otherwise it shows
 * the loading indicator, starts the call through ApiClient.execute and hands the returned handle
 * to addDisposable. Every callback hides the indicator. Success reaches the view only while it is
 * attached and the result is non-null. Server errors and failures show their message as a toast.
 */
package com.yj.czd.moudle.mine.presenter;

import com.yj.czd.R;
import com.yj.czd.api.ApiClient;
import com.yj.czd.entity.request.AddUserAddressRequest;
import com.yj.czd.entity.request.DeleteAddressRequest;
import com.yj.czd.entity.response.DeliveryAddressResponseBean;
import com.yj.czd.moudle.mine.view.AddressView;
import com.mellerel.apilibrary.rx.BaseSubscriber;
import com.mellerel.apilibrary.entity.http.ResultInfo;
import com.mellerel.commonslibrary.base.BasePresenter;

import java.util.HashMap;

public class DeliveryAddressEditPresenter extends BasePresenter<AddressView> implements DeliveryAddressEditContract {

    private static final String TAG = DeliveryAddressEditPresenter.class.getName();

    public DeliveryAddressEditPresenter(AddressView addressView) {
        super(addressView);
    }

    /**
     * Delegates to the BasePresenter detachView logic.
     */
    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void addAddress(AddUserAddressRequest request) {
        // Returning here also skips showLoading, so no indicator is opened that no callback would
        // close.
        if (!canLoadData()) return;
        view.showLoading(R.string.loading);
        addDisposable(ApiClient.execute(ApiClient.getService().saveUserAddress(request),
                new BaseSubscriber<ResultInfo>() {
                    @Override
                    public void onSuccess(ResultInfo result) {
                        // The indicator is hidden on every success, but the onAddressAdded notice
                        // also needs an attached view and a non-null result. A null result
                        // therefore ends with nothing shown.
                        view.hideLoading();
                        if (isViewAttached() && result != null) {
                            view.onAddressAdded();
                        }
                    }

                    @Override
                    public void onServerError(int code, String message) {
                        // The server code is ignored, so every error code gives the same toast
                        // with the server message.
                        view.hideLoading();
                        view.showToast(message);
                        if (!isViewAttached()) {
                            return;
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        // Failures carry only a message and end like server errors: the indicator
                        // is hidden and the message is shown as a toast.
                        view.hideLoading();
                        view.showToast(message);
                        if (!isViewAttached()) {
                            return;
                        }
                    }
                }
        ));
    }

    /**
     * Mirrors addAddress step for step, but calls updateUserAddress and reports success through
     * onAddressUpdated.
     */
    @Override
    public void updateAddress(AddUserAddressRequest request) {
        if (!canLoadData()) return;
        view.showLoading(R.string.loading);
        addDisposable(ApiClient.execute(ApiClient.getService().updateUserAddress(request),
                new BaseSubscriber<ResultInfo>() {
                    @Override
                    public void onSuccess(ResultInfo result) {
                        view.hideLoading();
                        if (isViewAttached() && result != null) {
                            view.onAddressUpdated();
                        }
                    }

                    @Override
                    public void onServerError(int code, String message) {
                        view.hideLoading();
                        view.showToast(message);
                        if (!isViewAttached()) {
                            return;
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        view.hideLoading();
                        view.showToast(message);
                        if (!isViewAttached()) {
                            return;
                        }
                    }
                }
        ));
    }

    @Override
    public void loadAddress(DeleteAddressRequest request) {
        if (!canLoadData()) return;
        view.showLoading(R.string.loading);
        // The service takes a string map instead of the request object, so only the id is copied
        // across. An id of "42" becomes the one-entry map {id=42}. A null request throws here,
        // after showLoading has already run.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", request.getId());
        addDisposable(ApiClient.execute(ApiClient.getService().getAddressInfo(map),
                new BaseSubscriber<DeliveryAddressResponseBean>() {
                    @Override
                    public void onSuccess(DeliveryAddressResponseBean addressListResponseBeen) {
                        // Unlike the other two calls, success hands the whole response bean to
                        // showAddress.
                        view.hideLoading();
                        if (isViewAttached() && addressListResponseBeen != null) {
                            view.showAddress(addressListResponseBeen);
                        }
                    }

                    @Override
                    public void onServerError(int code, String message) {
                        view.hideLoading();
                        view.showToast(message);
                        if (!isViewAttached()) {
                            return;
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        view.hideLoading();
                        view.showToast(message);
                        if (!isViewAttached()) {
                            return;
                        }
                    }
                }
        ));
    }
}
