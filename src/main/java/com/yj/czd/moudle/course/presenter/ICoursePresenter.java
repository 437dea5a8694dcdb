package com.yj.czd.moudle.course.presenter;

import com.yj.czd.entity.request.AddCommentRequest;
import com.yj.czd.entity.request.AddLearnRecordRequest;
import com.yj.czd.entity.request.CommentPageRequest;
import com.yj.czd.entity.request.CourseItemPageRequest;
import com.mellerel.commonslibrary.base.Presenter;

/**
 * 课程presenter
 */

public interface ICoursePresenter extends Presenter {

    /**
     * 获取课程信息
     */
    void getCourseInfo(String mediaId,boolean isVisitor);


    /**
     * 获取分享配置信息
     */
    void loadShareConfig();





    /**
     * APP--课程-获取课程item列表
     * @param request
     */
    void getCourseItemPageList(CourseItemPageRequest request);

    /**
     * 获取播放凭证(视频AuthInfo)
     *
     * @param mediaId
     * @param vid
     */
    void getCoursePlayAuth(String mediaId, String vid);





    /**
     * 获取课程item列表更多
     * @param request
     */
    void getMoreCoursePageList(CourseItemPageRequest request);

    /**
     * 添加评论信息
     *
     * @param request
     */
    void addCommentInfo(AddCommentRequest request);

    /**
     * APP-评论列表
     *
     * @param request
     */
    void getCommentPageList(CommentPageRequest request);

    /**
     * APP-添加学习记录
     *
     * @param request
     */
    void addStudyRecord(AddLearnRecordRequest request);






}
