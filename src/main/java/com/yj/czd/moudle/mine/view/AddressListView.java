/*
 * Declares the callbacks a presenter uses to hand a screen its delivery address list and confirm a
 * deletion.
 */
package com.yj.czd.moudle.mine.view;

import com.yj.czd.entity.response.DeliveryAddressResponseBean;
import com.mellerel.commonslibrary.base.MvpView;

import java.util.List;

public interface AddressListView extends MvpView {
    void showAddressList(List<DeliveryAddressResponseBean> addressList);

    void onAddressDeleted();

}
