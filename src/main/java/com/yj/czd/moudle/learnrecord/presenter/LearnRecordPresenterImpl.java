/*
 * Fetches one page of learn records from the API and hands the list to the attached
 * LearnRecordView. The request is registered with the base presenter through addDisposable. Its
 * subscriber reports back on one of three paths: success passes the record list, while server
 * error and failure show the message as a toast. Every path hides the loading indicator first.
 */
package com.yj.czd.moudle.learnrecord.presenter;

import com.google.gson.Gson;
import com.yj.czd.entity.response.LearnRecordResponseBean;
import com.yj.czd.moudle.learnrecord.view.LearnRecordView;
import com.yj.czd.api.ApiClient;
import com.mellerel.apilibrary.rx.BaseSubscriber;
import com.mellerel.apilibrary.utils.ApiLogger;
import com.mellerel.commonslibrary.base.BasePresenter;

import java.util.ArrayList;

public class LearnRecordPresenterImpl extends BasePresenter<LearnRecordView>
        implements LearnRecordPresenter {
    private static final String TAG = LearnRecordPresenterImpl.class.getName();
    public LearnRecordPresenterImpl(LearnRecordView view) {
        super(view);
    }

    @Override
    public void loadLearnRecordPageList(String name, Integer pageNo, Integer pageSize) {
        if (!canLoadData()){
            return;
        }

        addDisposable(ApiClient.execute(ApiClient.getService().getLearnRecords(name, pageNo.intValue(), pageSize.intValue()),new BaseSubscriber<LearnRecordResponseBean>() {
            @Override
            public void onSuccess(LearnRecordResponseBean responseBean) {
                view.hideLoading();
                ApiLogger.logError(TAG, "getLearnRecordPageList获取数据成功onSuccess:" + new Gson().toJson(responseBean));
                if (isViewAttached()) {
                    // A null record list from the response is replaced by a new empty ArrayList,
                    // so showLearnRecords never receives null from this path.
                    view.showLearnRecords(responseBean.getLearnRecordDTOList()==null?new ArrayList<>():responseBean.getLearnRecordDTOList());
                }
            }

            @Override
            public void onServerError(int code, String message) {
                view.hideLoading();
                ApiLogger.logError(TAG, "getLearnRecordPageList获取数据失败onError：" + code + "," + message);
                view.showToast(message);
                if (isViewAttached()) {
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                view.hideLoading();
                ApiLogger.logError(TAG, "getLearnRecordPageList获取数据失败onError：" + errorMsg);
                view.showToast(errorMsg);
                if (isViewAttached()) {
                }
            }
        }));
    }
}
