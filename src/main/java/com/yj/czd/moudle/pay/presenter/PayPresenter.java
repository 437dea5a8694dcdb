/*
 * Declares the three network requests a pay screen can start, each reporting its result back
 * through the PayView given to the implementation.
 */
package com.yj.czd.moudle.pay.presenter;

import com.yj.czd.entity.request.OrderPayInfoRequest;
import com.yj.czd.entity.request.PrePayOrderRequest;
import com.mellerel.commonslibrary.base.Presenter;

public interface PayPresenter extends Presenter {

    /**
     * 获取订单支付信息
     */
    void requestPayInfo(OrderPayInfoRequest request);

    /**
     * 获取预支付订单信息
     */
    void requestPrePayInfo(PrePayOrderRequest request);

    /**
     * 请求订单支付成功后信息
     */
    void requestPaySuccessInfo(String paySuccessOrderNumber);
}
