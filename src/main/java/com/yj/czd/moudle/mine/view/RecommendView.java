package com.yj.czd.moudle.mine.view;

import com.yj.czd.entity.response.RecomendInfoResponsBean;
import com.mellerel.commonslibrary.base.MvpView;

/**
 * Delivers one recommendation bean per call, not a list.
 */
public interface RecommendView extends MvpView {

	void showRecommendInfo(RecomendInfoResponsBean data);

}
