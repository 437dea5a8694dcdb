/*
 * Declares loadMsgItems, the single call that requests a page of messages described by a
 * MsgItemPageRequest.
 */
package com.yj.czd.moudle.mine.presenter;

import com.yj.czd.entity.request.MsgItemPageRequest;
import com.mellerel.commonslibrary.base.Presenter;

public interface MsgCenterContract extends Presenter {

    void loadMsgItems(MsgItemPageRequest request);
}
