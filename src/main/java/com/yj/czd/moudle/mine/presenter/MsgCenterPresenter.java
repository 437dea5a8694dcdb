/*
 * Requests a page of message-center items for a MsgCenterView. loadMsgItems stops when canLoadData
 * is false. Otherwise it turns page number, page size and type into string query values, starts
 * listMessages through ApiClient.execute and registers the handle with addDisposable. No loading
 * indicator is shown in this method, yet every callback calls hideLoading. The result arrives as a
 * list of MsgCenterBean.
 */
package com.yj.czd.moudle.mine.presenter;

import com.yj.czd.api.ApiClient;
import com.yj.czd.entity.request.MsgItemPageRequest;
import com.yj.czd.entity.response.MsgCenterBean;
import com.yj.czd.moudle.mine.view.MsgCenterView;
import com.mellerel.apilibrary.rx.BaseSubscriber;
import com.mellerel.commonslibrary.base.BasePresenter;

import java.util.HashMap;
import java.util.List;

public class MsgCenterPresenter extends BasePresenter<MsgCenterView> implements MsgCenterContract {

    public MsgCenterPresenter(MsgCenterView msgCenterView) {
        super(msgCenterView);
    }


    @Override
    public void loadMsgItems(MsgItemPageRequest request) {
        if (!canLoadData()) {
            return;
        }
        // All three values go through String.valueOf, so page number 1, size 10 and type 2 are
        // sent as "1", "10" and "2".
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNo", String.valueOf(request.getPageNo()));
        map.put("pageSize", String.valueOf(request.getPageSize()));
        map.put("type", String.valueOf(request.getType()));
        addDisposable(ApiClient.execute(ApiClient.getService().listMessages(map),
                new BaseSubscriber<List<MsgCenterBean>>() {
                    @Override
                    public void onSuccess(List<MsgCenterBean> msgCenterBeen) {
                        view.hideLoading();
                        if (!isViewAttached()) {
                            // the messages are passed on either way
                        }
                        // The list is not checked for null, so a null list is passed to
                        // showMessages too.
                        view.showMessages(msgCenterBeen);
                    }

                    @Override
                    public void onServerError(int code, String message) {
                        // Server errors and failures hide the loader and hand the message on.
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
