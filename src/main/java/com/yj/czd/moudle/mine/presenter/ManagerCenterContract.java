/*
 * Declares requestManagerCenter, the single call that submits a ManagerCenterRequest.
 */
package com.yj.czd.moudle.mine.presenter;

import com.yj.czd.entity.request.ManagerCenterRequest;
import com.mellerel.commonslibrary.base.Presenter;

public interface ManagerCenterContract extends Presenter {
    void requestManagerCenter(ManagerCenterRequest request);
}
