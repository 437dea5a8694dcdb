/*
 * Loads the delivery address list and deletes single addresses for an AddressListView. Both calls
 * run in the same order: stop if canLoadData is false, show the loading indicator, start the
 * request with ApiClient.execute and register it through addDisposable. The class also implements
 * the nested DeleteAdress interface, so one deleteAddress body serves both contracts.
 */
package com.yj.czd.moudle.mine.presenter;

import com.yj.czd.R;
import com.yj.czd.api.ApiClient;
import com.yj.czd.entity.request.DeleteAddressRequest;
import com.yj.czd.entity.response.DeliveryAddressListResponseBean;
import com.yj.czd.moudle.mine.view.AddressListView;
import com.mellerel.apilibrary.rx.BaseSubscriber;
import com.mellerel.apilibrary.entity.http.ResultInfo;
import com.mellerel.commonslibrary.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class DeliveryAddressListPresenter extends BasePresenter<AddressListView> implements DeliveryAddressListContract, DeliveryAddressListContract.DeleteAdress {

    private static final String TAG = DeliveryAddressListPresenter.class.getName();

    public DeliveryAddressListPresenter(AddressListView addressListView) {
        super(addressListView);
    }

    /**
     * Delegates to the BasePresenter detachView logic.
     */
    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void loadAddressList() {
        if (!canLoadData()) return;
        view.showLoading(R.string.loading);
        addDisposable(ApiClient.execute(ApiClient.getService().getDeliveryAddressList(),
                new BaseSubscriber<DeliveryAddressListResponseBean>() {
                    @Override
                    public void onSuccess(DeliveryAddressListResponseBean addressListResponseBeen) {
                        view.hideLoading();
                        if (isViewAttached() && addressListResponseBeen != null) {
                            // Only the list taken from getAddressListDTO reaches the view. A null
                            // response bean skips showAddressList entirely.
                            view.showAddressList(addressListResponseBeen.getAddressListDTO());
                        }
                    }

                    @Override
                    public void onServerError(int code, String message) {
                        // Errors while loading show the server message whatever the code. The
                        // code-0 case gets special handling only in deleteAddress.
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
    public void deleteAddress(DeleteAddressRequest request) {
        if (!canLoadData()) return;
        view.showLoading(R.string.loading);
        // removeUserAddress takes a map with the single key "id", the same shape the edit
        // presenter's loadAddress sends.
        Map<String, String> map = new HashMap<>();
        map.put("id", request.getId());
        addDisposable(ApiClient.execute(ApiClient.getService().removeUserAddress(map),
                new BaseSubscriber<ResultInfo>() {
                    @Override
                    public void onSuccess(ResultInfo result) {
                        view.hideLoading();
                        // A null ResultInfo ends with only the indicator hidden, with no deletion
                        // notice.
                        if (isViewAttached() && result != null) {
                            view.onAddressDeleted();
                        }
                    }

                    @Override
                    public void onServerError(int code, String message) {
                        // The attachment check runs before any view call other than hideLoading. A
                        // detached view therefore gets neither the deletion notice nor the toast.
                        view.hideLoading();
                        if (!isViewAttached()) {
                            return;
                        }
                        // Server code 0 is shown through onAddressDeleted with the message dropped. Any
                        // other code shows the server message as a toast.
                        if (code == 0) {
                            view.onAddressDeleted();
                        } else {
                            view.showToast(message);
                        }

                    }

                    @Override
                    public void onFailure(String message) {
                        // Failures always show a toast, because they carry no code for the code-0
                        // rule to test.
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
