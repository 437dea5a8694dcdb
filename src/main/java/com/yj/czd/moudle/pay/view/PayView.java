/*
 * Declares the callbacks a payment screen implements to receive order pay info, a pay success
 * result and pre-pay order info from its presenter.
 */
package com.yj.czd.moudle.pay.view;

import com.yj.czd.entity.response.OrderPayInfoBean;
import com.yj.czd.entity.response.OrderPaySuccessBean;
import com.yj.czd.entity.response.PrePayOrderInfoBean;
import com.mellerel.commonslibrary.base.MvpView;

public interface PayView extends MvpView {
    void showOrderPayInfo(OrderPayInfoBean orderPaySignBean);

    void showOrderPaySuccess(OrderPaySuccessBean paySuccessBean);

    void showPrePayOrderInfo(PrePayOrderInfoBean prePayOrderInfoBean);
}
