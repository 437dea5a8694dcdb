/*
 * Declares the presenter's two requests: fetch a page of list items, and fetch a video's play
 * auth.
 */
package com.yj.czd.moudle.yiyuanting.presenter;

import com.yj.czd.entity.request.CommonPageRequest;
import com.mellerel.commonslibrary.base.Presenter;

public interface YiyuantingPresenter extends Presenter {

    void requestPageList(CommonPageRequest yiyuantingRequest);

    void requestPlayAuth(String userId, String videoId);
}
