package com.yj.czd.moudle.mine.presenter;

import com.mellerel.commonslibrary.base.Presenter;

/**
 * Single operation, disposeAll, which the shown presenter uses to fetch mine data.
 */
public interface MineDataContract extends Presenter {

    void disposeAll();

}
