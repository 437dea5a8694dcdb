package com.yj.czd.moudle.mine.presenter;

import com.yj.czd.entity.request.DeleteAddressRequest;
import com.mellerel.commonslibrary.base.Presenter;

/**
 * Presenter for the address list: loadAddressList fetches it, and deleteAddress removes one entry by
 * id.
 */
public interface DeliveryAddressListContract extends Presenter {

    void loadAddressList();

    void deleteAddress(DeleteAddressRequest request);

    /**
     * What the address list's delete buttons call.
     */
    interface DeleteAdress {
        void deleteAddress(DeleteAddressRequest request);
    }
}
