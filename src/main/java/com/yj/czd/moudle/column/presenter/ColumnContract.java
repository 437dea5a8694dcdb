/*
 * Declares the column presenter's calls: paged column items, paged course items, column info by
 * id, and the share config.
 */
package com.yj.czd.moudle.column.presenter;

import com.yj.czd.entity.request.ColumnItemPageRequest;
import com.yj.czd.entity.request.CourseItemPageRequest;
import com.mellerel.commonslibrary.base.Presenter;

public interface ColumnContract extends Presenter {
    void loadColumnItems(ColumnItemPageRequest pageRequest);
    void loadCourseItems(CourseItemPageRequest pageRequest);
    void loadColumnInfo(String columnId,boolean isIsView);
    void loadShareConfig();
}
