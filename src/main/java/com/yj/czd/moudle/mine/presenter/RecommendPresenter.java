/*
 * Loads share info for a RecommendView. After the canLoadData check, getShareInfo is called with
 * the fixed key "shareFriendsWords" through ApiClient.execute, and the handle is registered with
 * addDisposable. No loading indicator is opened in this method, yet each callback calls
 * hideLoading. Success shows the bean while the view is attached, and errors show the message as a
 * toast.
 */
package com.yj.czd.moudle.mine.presenter;

import com.yj.czd.api.ApiClient;
import com.yj.czd.entity.response.RecomendInfoResponsBean;
import com.yj.czd.moudle.mine.view.RecommendView;
import com.mellerel.apilibrary.rx.BaseSubscriber;
import com.mellerel.commonslibrary.base.BasePresenter;

/**
 * Presenter for a RecommendView that fetches recommend info through loadRecommendInfo.
 */
public class RecommendPresenter extends BasePresenter<RecommendView> implements RecommendContract {

    public RecommendPresenter(RecommendView recommendView) {
        super(recommendView);
    }

    /**
     * Delegates to the BasePresenter detachView logic.
     */
    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void loadRecommendInfo() {
        if (!canLoadData()) return;
        // The key is a literal, so every call asks for the same entry.
        addDisposable(ApiClient.execute(ApiClient.getService().getShareInfo("shareFriendsWords"),
                new BaseSubscriber<RecomendInfoResponsBean>() {
                    @Override
                    public void onSuccess(RecomendInfoResponsBean recomendInfoResponsBean) {
                        view.hideLoading();
                        // Only attachment is checked, so a null bean still reaches
                        // showRecommendInfo.
                        if (isViewAttached()) {
                            view.showRecommendInfo(recomendInfoResponsBean);
                        }
                    }

                    @Override
                    public void onServerError(int code, String message) {
                        // The server code is ignored, so every error shows the message as a toast.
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
