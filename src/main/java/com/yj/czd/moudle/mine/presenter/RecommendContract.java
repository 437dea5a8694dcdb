package com.yj.czd.moudle.mine.presenter;

import com.mellerel.commonslibrary.base.Presenter;

/**
 * Single operation, loadRecommendInfo, which the shown presenter uses to fetch recommend info.
 */
public interface RecommendContract extends Presenter {

    void loadRecommendInfo();
}
