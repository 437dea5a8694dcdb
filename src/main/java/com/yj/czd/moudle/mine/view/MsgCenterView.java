package com.yj.czd.moudle.mine.view;

import com.yj.czd.entity.response.MsgCenterBean;
import com.mellerel.commonslibrary.base.MvpView;

import java.util.List;

/**
 * Receives the whole message list in one call, not item by item.
 */
public interface MsgCenterView extends MvpView {

	void showMessages(List<MsgCenterBean> data);

}
