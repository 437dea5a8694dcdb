package com.yj.czd.moudle.mine.view;

import com.yj.czd.entity.response.MineDataBean;
import com.mellerel.commonslibrary.base.MvpView;

/**
 * The same showMineData as MineInfoView, plus an error callback.
 */
public interface MineDataView extends MvpView {

  void showMineData(MineDataBean mineData);
  void onProfileSaved();

}
