/*
 * Requests one page of living account entries for a LivingAccountView. The page number and size
 * become string query values. Then the loading indicator is shown, and getAccountDetails runs
 * through ApiClient.execute with its handle kept through addDisposable. Success passes the bean to
 * showLivingAccounts only while the view is attached. Errors hide the indicator and show the
 * message as a toast.
 */
package com.yj.czd.moudle.mine.presenter;

import com.yj.czd.R;
import com.yj.czd.api.ApiClient;
import com.yj.czd.entity.request.LivingAccountPageRequest;
import com.yj.czd.entity.response.LivingAccountListBean;
import com.yj.czd.moudle.mine.view.LivingAccountView;
import com.mellerel.apilibrary.rx.BaseSubscriber;
import com.mellerel.commonslibrary.base.BasePresenter;

import java.util.HashMap;

public class LivingAccountPresenter extends BasePresenter<LivingAccountView> implements
        LivingAccountContract {

    private static final String TAG = LivingAccountPresenter.class.getName();

    public LivingAccountPresenter(LivingAccountView livingAccountView) {
        super(livingAccountView);
    }

    /**
     * Delegates to the BasePresenter detachView logic.
     */
    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void loadLivingAccounts(LivingAccountPageRequest request) {
        if (!canLoadData()) return;
        // String.valueOf on a null Integer gives the text "null", so a missing value is sent as
        // that literal rather than throwing. pageNo 2 and pageSize 20 are sent as "2" and "20".
        Integer pageNo = request.getPageNo();
        Integer pageSize = request.getPageSize();
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        // The map is built before the indicator is shown, so a null request throws before
        // showLoading runs.
        view.showLoading(R.string.loading);
        addDisposable(ApiClient.execute(ApiClient.getService().getAccountDetails(map),
                new BaseSubscriber<LivingAccountListBean>() {
                    @Override
                    public void onSuccess(LivingAccountListBean livingAccountListBean) {
                        view.hideLoading();
                        // Unlike the address presenters, this one does not check the bean for
                        // null, so a null bean still reaches showLivingAccounts while the view is
                        // attached.
                        if (!isViewAttached()) {
                            return;
                        }
                        view.showLivingAccounts(livingAccountListBean);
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
