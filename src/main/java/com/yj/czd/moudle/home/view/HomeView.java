package com.yj.czd.moudle.home.view;

import com.yj.czd.entity.response.ColumnAndCourseBean;
import com.yj.czd.entity.response.CommonBannerBean;
import com.mellerel.commonslibrary.base.MvpView;

/**
 * Describe: 首页View，只与V（activity、Fragment）交互；
 */
public interface HomeView extends MvpView {

    //获取广告banner轮播图
    void showHomeBanner(CommonBannerBean commonBannerBean);

    //专栏课程页面展示
    void showColumnAndCourse(ColumnAndCourseBean data, String productType,String modelName);
}
