package com.yj.czd.moudle.mine.presenter;

import com.yj.czd.entity.request.ManagerCenterRequest;
import com.mellerel.commonslibrary.base.Presenter;

/**
 * Fetches mine data through requestMineData and submits a ManagerCenterRequest.
 */
public interface MineCenterContract extends Presenter {

    void requestMineData();

    void requestManagerCenter(ManagerCenterRequest request);
}
