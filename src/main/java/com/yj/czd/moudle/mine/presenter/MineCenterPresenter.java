/*
 * Backs a MineDataView with two independent calls: requestManagerCenter saves profile changes
 * through updateUser, and requestMineData fetches the mine data bean. The save path runs in the
 * usual order: canLoadData check, loading indicator, ApiClient.execute, then addDisposable. The
 * fetch path builds its own chain instead. It applies RxUtils.handleResponse and
 * RxUtils.schedulersTransformer with compose and subscribes with subscribeWith, which returns the
 * subscriber so it can be handed to addDisposable.
 */
package com.yj.czd.moudle.mine.presenter;

import com.yj.czd.R;
import com.yj.czd.api.ApiClient;
import com.yj.czd.entity.request.ManagerCenterRequest;
import com.yj.czd.entity.response.MineDataBean;
import com.yj.czd.moudle.mine.view.MineDataView;
import com.mellerel.apilibrary.rx.BaseSubscriber;
import com.mellerel.apilibrary.rx.RxUtils;
import com.mellerel.apilibrary.entity.http.ResultInfo;
import com.mellerel.commonslibrary.base.BasePresenter;

public class MineCenterPresenter extends BasePresenter<MineDataView> implements MineCenterContract {


    public MineCenterPresenter(MineDataView mineCenterView) {
        super(mineCenterView);
    }

    /**
     * Sends the same request through the same service call as ManagerCenterPresenter, but reports
     * success through onProfileSaved.
     */
    @Override
    public void requestManagerCenter(ManagerCenterRequest request) {
        if (!canLoadData()) return;
        view.showLoading(R.string.loading);
        addDisposable(ApiClient.execute(ApiClient.getService().updateUser(request),
                new BaseSubscriber<ResultInfo>() {
                    @Override
                    public void onSuccess(ResultInfo resultInfo) {
                        // Only attachment is checked, so a null resultInfo still counts as saved.
                        view.hideLoading();
                        if (isViewAttached()) {
                            view.onProfileSaved();
                        }
                    }

                    @Override
                    public void onServerError(int code, String message) {
                        view.hideLoading();
                        // Server code 0 is shown through onProfileSaved with the message dropped. Other
                        // codes show the server message as a toast.
                        if (code == 0) {
                            view.onProfileSaved();
                        } else {
                            view.showToast(message);
                        }
                        // Both branches above run whether or not the view is attached, because
                        // this check comes last.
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
                }));
    }

    @Override
    public void requestMineData() {
        // No canLoadData check and no showLoading come before this request, so the hideLoading
        // calls below have no matching showLoading in this method.
        addDisposable(ApiClient.getService().getMineData()
                .compose(RxUtils.handleResponse())
                .compose(RxUtils.schedulersTransformer())
                .subscribeWith(new BaseSubscriber<MineDataBean>() {
                    @Override
                    public void onSuccess(MineDataBean mineDataBean) {
                        // The bean goes to showMineData with no attachment or null check.
                        view.showMineData(mineDataBean);
                    }

                    @Override
                    public void onServerError(int code, String message) {
                        // Errors only hide the indicator, and only while the view is attached.
                        // Neither the code nor the message reaches the view.
                        if (isViewAttached()) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        if (isViewAttached()) {
                            view.hideLoading();
                        }
                    }
                }));
    }
}
