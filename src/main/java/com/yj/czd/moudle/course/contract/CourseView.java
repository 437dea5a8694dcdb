/*
 * Declares the view callbacks a course screen implements: the play authorization, course details,
 * H5 configuration, course items, catalog and comments each arrive through their own show method,
 * and onCommentAdded signals that a comment was posted.
 */
package com.yj.czd.moudle.course.contract;

import com.yj.czd.entity.response.AliyunPlayAuthBean;
import com.yj.czd.entity.response.CommentInfoBean;
import com.yj.czd.entity.response.CourseInfoBean;
import com.yj.czd.entity.response.CourseItemBean;
import com.jalbeno.czduserlibrary.entity.response.H5ConfigUrlBean;
import com.mellerel.commonslibrary.base.MvpView;

import java.util.List;

public interface CourseView extends MvpView {

    void showPlayAuth(AliyunPlayAuthBean result);

    void showCourseInfo(CourseInfoBean bean);

    void showH5Config(H5ConfigUrlBean bean);

    void showCourseItems(List<CourseItemBean> data);

    void showCatalog(List<CourseItemBean> data);

    void showComments(List<CommentInfoBean> data);

    void onCommentAdded();
}
