/*
 * Defines the callbacks a column screen's view receives. Each callback hands over one piece of
 * loaded data: H5 configuration, the column's info, its column items, and its course items.
 */
package com.yj.czd.moudle.column.view;

import com.yj.czd.entity.response.ColumnInfoBean;
import com.yj.czd.entity.response.ColumnItemBean;
import com.yj.czd.entity.response.CourseItemBean;
import com.jalbeno.czduserlibrary.entity.response.H5ConfigUrlBean;
import com.mellerel.commonslibrary.base.MvpView;

import java.util.List;

public interface ColumnView extends MvpView {
    void showH5Config(H5ConfigUrlBean configUrlBean);

    void showColumnInfo(ColumnInfoBean item);

    void showColumnItems(List<ColumnItemBean> items);

    void showCourseItems(List<CourseItemBean> items);
}
