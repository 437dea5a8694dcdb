/*
 * Sends a ManagerCenterRequest through updateUser and tells the NickNameView when the change is
 * accepted. The call is skipped when canLoadData is false. Otherwise the loading indicator is
 * shown and the request runs through ApiClient.execute, registered with addDisposable.
 */
package com.yj.czd.moudle.mine.presenter;

import com.yj.czd.R;
import com.yj.czd.api.ApiClient;
import com.yj.czd.entity.request.ManagerCenterRequest;
import com.yj.czd.moudle.mine.view.NickNameView;
import com.mellerel.apilibrary.rx.BaseSubscriber;
import com.mellerel.apilibrary.entity.http.ResultInfo;
import com.mellerel.commonslibrary.base.BasePresenter;

/**
 * Presenter for a NickNameView that submits a ManagerCenterRequest.
 */
public class ManagerCenterPresenter extends BasePresenter<NickNameView> implements ManagerCenterContract {

    public ManagerCenterPresenter(NickNameView managerCenterView) {
        super(managerCenterView);
    }

    @Override
    public void requestManagerCenter(ManagerCenterRequest request) {
        if (!canLoadData()) return;
        view.showLoading(R.string.loading);
        addDisposable(ApiClient.execute(ApiClient.getService().updateUser(request),
                new BaseSubscriber<ResultInfo>() {
                    @Override
                    public void onSuccess(ResultInfo resultInfo) {
                        view.hideLoading();
                        // Success does not read the result, so even a null ResultInfo counts as a
                        // completed change.
                        if (isViewAttached()) {
                            view.onModifySuccess();
                        }
                    }

                    @Override
                    public void onServerError(int code, String message) {
                        view.hideLoading();
                        if (!isViewAttached()) {
                            return;
                        }
                        // A server error with code 0 is reported as success. Any other code ends
                        // with only the indicator hidden and no message shown.
                        if (code == 0) {
                            view.onModifySuccess();
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        // Unlike server errors, failures show their message as a toast.
                        view.hideLoading();
                        view.showToast(message);
                        if (!isViewAttached()) {
                            return;
                        }
                    }
                }));
    }
}
