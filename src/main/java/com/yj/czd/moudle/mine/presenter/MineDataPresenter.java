/*
 * Fetches the mine data bean for a MineInfoView. loadMineData builds the request chain itself: it
 * composes RxUtils.handleResponse and RxUtils.schedulersTransformer onto getMineData, subscribes
 * with subscribeWith and registers the returned subscriber through addDisposable. The method has
 * no canLoadData check and makes no showLoading call. The callbacks hide the indicator, and on
 * success while the view is attached they pass the bean on.
 */
package com.yj.czd.moudle.mine.presenter;

import com.yj.czd.api.ApiClient;
import com.yj.czd.entity.response.MineDataBean;
import com.yj.czd.moudle.mine.view.MineInfoView;
import com.mellerel.apilibrary.rx.BaseSubscriber;
import com.mellerel.apilibrary.rx.RxUtils;
import com.mellerel.commonslibrary.base.BasePresenter;

/**
 * Presenter for a MineInfoView that fetches mine data through loadMineData.
 */
public class MineDataPresenter extends BasePresenter<MineInfoView> implements MineDataContract {

    private static final String TAG = MineDataPresenter.class.getName();

    public MineDataPresenter(MineInfoView mineDataView) {
        super(mineDataView);
    }

    @Override
    public void loadMineData() {
        // Builds the same chain as requestMineData in MineCenterPresenter, but success also hides
        // the indicator and checks attachment before calling showMineData.
        addDisposable(
                ApiClient.getService().getMineData()
                        .compose(RxUtils.handleResponse())
                        .compose(RxUtils.schedulersTransformer())
                        .subscribeWith(new BaseSubscriber<MineDataBean>() {
                            @Override
                            public void onSuccess(MineDataBean mineDataBean) {
                                view.hideLoading();
                                if (isViewAttached()) {
                                    view.showMineData(mineDataBean);
                                }
                            }

                            @Override
                            public void onServerError(int code, String message) {
                                // Server errors and failures are handled alike: the indicator is
                                // hidden while the view is attached, and the message is dropped,
                                // so the view gets no error text.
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
