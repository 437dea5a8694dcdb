/*
 * Loads order data from the API and hands it to an OrderView. Each load method runs only when
 * canLoadData() allows it. It wraps a service call in ApiClient.execute with a BaseSubscriber and
 * registers the returned handle with addDisposable from BasePresenter. Every callback hides the
 * loading indicator and logs. Success delivers data to the view only while isViewAttached() holds,
 * and server or network failures pass their message to showToast. Only loadOrderDetail shows a
 * loading indicator before its call.
 */
package com.yj.czd.moudle.order.presenter;

import com.google.gson.Gson;
import com.yj.czd.R;
import com.yj.czd.api.ApiClient;
import com.yj.czd.entity.response.OrderDetailBean;
import com.yj.czd.entity.response.OrderRecordResponseBean;
import com.yj.czd.moudle.order.view.OrderView;
import com.mellerel.apilibrary.rx.BaseSubscriber;
import com.mellerel.apilibrary.utils.ApiLogger;
import com.mellerel.commonslibrary.base.BasePresenter;

import java.util.ArrayList;

public class OrderPresenterImpl extends BasePresenter<OrderView> implements OrderPresenter {

    private static final String TAG = OrderPresenterImpl.class.getName();

    public OrderPresenterImpl(OrderView view) {
        super(view);
    }

    @Override
    public void loadBuyRecords(String userId, Integer pageNum, Integer pageSize) {
        // The interface's index and size arrive here as pageNum and pageSize and are passed
        // unchanged to getBuyRecords; when canLoadData() is false nothing is requested and the
        // view gets no callback.
        if (canLoadData()) {
            addDisposable(ApiClient.execute(
                    ApiClient.getService().getBuyRecords(userId,pageNum,pageSize),
                    new BaseSubscriber<OrderRecordResponseBean>() {
                        @Override
                        public void onSuccess(OrderRecordResponseBean data) {
                            view.hideLoading();
                            ApiLogger.logError(TAG,"getBuyRecordPageList获取数据成功onSuccess:"+ new Gson().toJson(data));
                            if (isViewAttached()) {
                                // A null list from the server is replaced by a new empty
                                // ArrayList, so showBuyRecords receives an empty list instead of
                                // null.
                                view.showBuyRecords(data.getBuyInfoDTOList() == null ? new ArrayList<>() : data.getBuyInfoDTOList());
                            }
                        }
                        @Override
                        public void onServerError(int code, String s) {
                            view.hideLoading();
                            ApiLogger.logError(TAG,"getBuyRecordPageList获取数据失败onError："+code+","+s);
                            view.showToast(s);
                        }
                        @Override
                        public void onFailure(String s) {
                            view.hideLoading();
                            ApiLogger.logError(TAG,"getBuyRecordPageList获取数据失败onError："+s);
                            view.showToast(s);
                        }
                    }
            ));
        }

    }

    @Override
    public void loadOrderDetail(String orderId) {
        if (canLoadData()) {
            // Shown before the request; each of the three callbacks below hides it again, so
            // success and both failure paths clear the indicator.
            view.showLoading(R.string.loading);
            addDisposable(ApiClient.execute(
                    ApiClient.getService().getOrderDetail(orderId),
                    new BaseSubscriber<OrderDetailBean>() {
                        @Override
                        public void onSuccess(OrderDetailBean data) {
                            view.hideLoading();
                            ApiLogger.logError(TAG,"getOrderDetailInfo获取数据成功onSuccess:"+ new Gson().toJson(data));
                            if (isViewAttached()) {
                                view.showOrderDetail(data);
                            }
                        }
                        @Override
                        public void onServerError(int code, String s) {
                            view.hideLoading();
                            ApiLogger.logError(TAG,"getOrderDetailInfo获取数据失败onError："+code+","+s);
                            view.showToast(s);
                        }
                        @Override
                        public void onFailure(String s) {
                            view.hideLoading();
                            ApiLogger.logError(TAG,"getOrderDetailInfo获取数据失败onError："+s);
                            view.showToast(s);
                        }
                    }
            ));
        }
    }
}
