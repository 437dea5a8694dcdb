/*
 * Declares the screen's callbacks: showPageList receives a loaded page of items, and showPlayAuth
 * receives a fetched video play auth.
 */
package com.yj.czd.moudle.yiyuanting.view;

import com.yj.czd.entity.response.AliyunPlayAuthBean;
import com.yj.czd.entity.response.YiyuantingBean;
import com.mellerel.commonslibrary.base.MvpView;

import java.util.List;

public interface YiyuantingView extends MvpView {

    void showPlayAuth(AliyunPlayAuthBean result);

    void showPageList(List<YiyuantingBean> result);

}
