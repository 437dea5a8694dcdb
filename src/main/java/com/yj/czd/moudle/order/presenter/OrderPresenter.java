/*
 * Contract for a presenter that loads one order's details and a paged list of purchase records.
 */
package com.yj.czd.moudle.order.presenter;

import com.mellerel.commonslibrary.base.Presenter;

public interface OrderPresenter extends Presenter {
    void loadOrderDetail(String orderId);
    void loadBuyRecords(String userId,Integer index,Integer size);
}
