/*
 * Declares the address edit calls: add and update both take an AddUserAddressRequest, and
 * loadAddress reads one address by the id in a DeleteAddressRequest.
 */
package com.yj.czd.moudle.mine.presenter;

import com.yj.czd.entity.request.AddUserAddressRequest;
import com.yj.czd.entity.request.DeleteAddressRequest;
import com.mellerel.commonslibrary.base.Presenter;

public interface DeliveryAddressEditContract extends Presenter {

    void addAddress(AddUserAddressRequest request);

    void updateAddress(AddUserAddressRequest request);

    void loadAddress(DeleteAddressRequest request);

}
