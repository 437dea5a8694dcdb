package com.yj.czd.moudle.mine.presenter;

import com.mellerel.commonslibrary.base.Presenter;

/**
 * Single operation, loadMineData, which the shown presenter uses to fetch mine data.
 */
public interface MineDataContract extends Presenter {

    void loadMineData();

}
