/*
 * Declares the callbacks a presenter uses to show one delivery address and confirm that it was
 * added or updated.
 */
package com.yj.czd.moudle.mine.view;

import com.yj.czd.entity.response.DeliveryAddressResponseBean;
import com.mellerel.commonslibrary.base.MvpView;

public interface AddressView extends MvpView {

  void showAddress(DeliveryAddressResponseBean address);

  void onAddressUpdated();

  void onAddressAdded();
}
