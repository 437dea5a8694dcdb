package com.yj.czd.moudle.mine.view;

import com.yj.czd.entity.response.MineDataBean;
import com.mellerel.commonslibrary.base.MvpView;

/**
 * A data callback only; no error is reported through this interface.
 */
public interface MineInfoView extends MvpView {


	void showMineData(MineDataBean mineData);

}
