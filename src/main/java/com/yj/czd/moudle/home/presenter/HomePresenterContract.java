package com.yj.czd.moudle.home.presenter;

import com.yj.czd.entity.request.ColumnAndCourseRequest;
import com.mellerel.commonslibrary.base.Presenter;

/**
 * Describe: 静态契约类，声名此类所需方法，所有的操作都是与P相关；
 */
public interface HomePresenterContract extends Presenter {

    //获取广告banner轮播图接口
    void getHomeBanner(int bannerType,String location);

    /**
     * 获取专栏课程分页列表
     */
    void getColumnAndCourse(ColumnAndCourseRequest request);
}
