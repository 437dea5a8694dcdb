/*
 * View contract for order screens: receives one order's details, or a list of purchase records,
 * from the presenter.
 */
package com.yj.czd.moudle.order.view;

import com.yj.czd.entity.response.OrderDetailBean;
import com.yj.czd.entity.response.OrderRecordBean;
import com.mellerel.commonslibrary.base.MvpView;

import java.util.List;

public interface OrderView extends MvpView {


    void showOrderDetail(OrderDetailBean data);

    void showBuyRecords(List<OrderRecordBean> data);
}
