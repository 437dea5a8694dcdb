/*
 * Shows one course's details on the course screen and, when the viewer may read them, its comments
 * in pages. lazyLoad renders the course from the fragment arguments, and every CourseInfoEvent on
 * the RxBus renders the event's course through the same showCourseInfo. showCourseInfo fills the
 * texts from the column info or the media info, resets the paging state and asks the presenter for
 * comment page 1. The presenter answers through showComments or, on failure, showToast. Later
 * pages come from the adapter footer through onLoadMoreRequested. pageNo, loadMoreFailed,
 * noMoreComments and refreshGeneration are shared by these calls.
 */
package com.yj.czd.moudle.course;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.functions.Consumer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.yj.czd.R;
import com.yj.czd.adapter.comment.CourseCommentAdapter;
import com.yj.czd.base.LazyLoadFragment;
import com.yj.czd.course.CourseEvents;
import com.yj.czd.entity.request.CommentPageRequest;
import com.yj.czd.entity.response.AliyunPlayAuthBean;
import com.yj.czd.entity.response.CommentInfoBean;
import com.yj.czd.entity.response.CourseInfoBean;
import com.yj.czd.entity.response.CourseItemBean;
import com.yj.czd.listener.DebouncedClickListener;
import com.yj.czd.moudle.common.BigImagePagerActivity;
import com.yj.czd.moudle.course.contract.CourseView;
import com.yj.czd.moudle.course.presenter.CoursePresenterImpl;
import com.yj.czd.moudle.course.presenter.ICoursePresenter;
import com.yj.czd.widget.rv.LoadMoreFooterView;
import com.jalbeno.czduserlibrary.entity.response.H5ConfigUrlBean;
import com.mellerel.apilibrary.rx.RxBus;
import com.mellerel.apilibrary.utils.ApiLogger;
import com.mellerel.commonslibrary.base.Presenter;
import com.mellerel.commonslibrary.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class VoiceCourseInfoFragment extends LazyLoadFragment implements BaseQuickAdapter.RequestLoadMoreListener, CourseView {

    private static final String logTag = VoiceCourseListFragment.class.getName();

    @BindView(R.id.iv_course_outline)
    SimpleDraweeView ivCourseOutline;
    @BindView(R.id.tv_course_suit_crowd_desc)
    TextView tvCourseSuitCrowdDesc;
    @BindView(R.id.tv_course_subscribe_desc)
    TextView tvCourseSubscribeDesc;
    @BindView(R.id.fl_newest_commnets)
    FrameLayout flComment;
    @BindView(R.id.rv_newest_comment)
    RecyclerView mRvComment;
    @BindView(R.id.layout_course_outline)
    LinearLayout layoutColumnOutline;
    @BindView(R.id.tv_course_desc)
    TextView tvCourseShortDesc;
    @BindView(R.id.tv_short_desc_title)
    TextView tvShortDescTitle;

    /**
     * Built once in initCommentList over commentList itself, so adding to or clearing that list
     * changes what the adapter holds.
     */
    private CourseCommentAdapter commentAdapter;
    private Unbinder unbinder;
    private CourseInfoBean courseInfo;
    private CourseInfoBean.BelongColumnInfo belongColumnInfo;
    private CourseInfoBean.BelongMediaInfo belongMediaInfo;
    private List<CommentInfoBean> commentList = new ArrayList<>();
    /**
     * One-based page that loadComments asks for; onLoadMoreRequested advances it and
     * showCourseInfo resets it to 1.
     */
    private int pageNo = 1;
    /**
     * Page size sent with each request; a reply shorter than this is taken as the last page.
     */
    private int pageSize = 10;
    /**
     * Set by showToast when a page after the first fails; the next load-more then resends the same
     * pageNo instead of advancing.
     */
    private boolean loadMoreFailed = false;
    /**
     * showComments handles a reply only while this is false.
     */
    private boolean commentsLoading = false;
    /**
     * Once true, the next load-more trigger ends the footer with loadMoreEnd instead of sending a
     * request.
     */
    private boolean noMoreComments = false;
    /**
     * Counts showCourseInfo calls so a delayed load-more can tell the course changed. Example: a
     * load-more is posted at value 3, an event arrives within the 400 ms, the value becomes 4, and
     * the runnable returns without requesting.
     */
    private int refreshGeneration = 0;

    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }

    /**
     * The course is stored as Serializable under the key that onViewCreated reads back.
     */
    public static VoiceCourseInfoFragment newInstance(CourseInfoBean courseInfo) {

        Bundle args = new Bundle();
        args.putSerializable("com.yj.czd.config.Key.bean_course_info", courseInfo);
        VoiceCourseInfoFragment fragment = new VoiceCourseInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Read before super.onViewCreated, so courseInfo is already set for anything the base
        // class starts from there. Without arguments it stays null and lazyLoad shows nothing.
        if (getArguments() != null) {
            courseInfo = (CourseInfoBean) getArguments().getSerializable("com.yj.czd.config.Key.bean_course_info");
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_voice_course_info;
    }

    @Override
    public void initView(View view) {
        // Views must be bound before initCommentList touches mRvComment; the event subscription
        // comes last, once the views exist.
        unbinder = ButterKnife.bind(this, view);
        initCommentList();
        observeCourseInfo();
    }

    public ICoursePresenter newPresenter() {
        return new CoursePresenterImpl(this);
    }

    @Override
    protected void lazyLoad() {
        // If the arguments held no course, courseInfo is null here and showCourseInfo returns at
        // once.
        showCourseInfo(courseInfo);
    }

    private void initCommentList() {
        commentAdapter = new CourseCommentAdapter(commentList);
        mRvComment.setHasFixedSize(true);
        // With nested scrolling off, the comment list does not take its own scroll gestures, so it
        // scrolls with the layout around it.
        mRvComment.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mRvComment.setLayoutManager(layoutManager);
        mRvComment.setAdapter(commentAdapter);
        commentAdapter.setLoadMoreView(new LoadMoreFooterView());
        // Registering with mRvComment lets the footer call onLoadMoreRequested when the list is
        // scrolled to its end.
        commentAdapter.setOnLoadMoreListener(VoiceCourseInfoFragment.this, mRvComment);
    }

    /**
     * The host activity must be a VoiceCourseInfoActivity, or the cast throws; the subscription is
     * handed to that activity's addSubscription.
     */
    private void observeCourseInfo() {
        ApiLogger.logDebug(logTag, "课程info_fragment页面接收数据");
        ((VoiceCourseInfoActivity) (this.getActivity()))
                .addSubscription(RxBus.getInstance().subscribeEvent(CourseEvents.CourseInfoEvent.class, new Consumer<CourseEvents.CourseInfoEvent>() {
                    @Override
                    public void accept(CourseEvents.CourseInfoEvent courseInfoEvent) throws Exception {
                        ApiLogger.logDebug(logTag, "数据信息：" + new Gson().toJson(courseInfoEvent.courseInfo));
                        showCourseInfo(courseInfoEvent.courseInfo);
                    }
                }));
    }

    /**
     * Builds a request for whatever pageNo holds when called, so callers set pageNo first.
     * columnId is sent only for a column course, and courseInfo must be non-null because its id is
     * always read.
     */
    private void loadComments(boolean isColumn, String columnId) {

        CommentPageRequest request = new CommentPageRequest();

        if (isColumn) {
            request.setColumnId(columnId);
        }

        // The media id comes from the courseInfo field, the course being shown.
        request.setMediaId(courseInfo.getId());
        request.setPageNo(pageNo);
        request.setPageSize(pageSize);
        request.setType("M");
        ((ICoursePresenter) getPresenter()).getCommentPageList(request);
    }

    @Override
    public void showCourseInfo(CourseInfoBean courseInfoBean) {

        ApiLogger.logDebug(logTag, "接收课程详情--->" + new Gson().toJson(courseInfoBean));

        // A detached fragment or a null course is ignored, and the course already on screen stays
        // as it was.
        if (!isAdded() || courseInfoBean == null) {
            return;
        }
        // The comments below are the shown course's, again from the first page.
        courseInfo = courseInfoBean;
        // A load-more runnable still waiting its delay sees the new value and drops out.
        refreshGeneration++;
        pageNo = 1;
        loadMoreFailed = false;
        noMoreComments = false;

        // Column course: the outline block is shown. A null column info leaves the earlier texts
        // in place and requests no comments.
        if (courseInfoBean.getIsBelongColumn()) {
            belongColumnInfo = courseInfoBean.getColumnInfo();
            tvShortDescTitle.setText("专栏简介");
            layoutColumnOutline.setVisibility(View.VISIBLE);

            if (belongColumnInfo != null) {

                tvCourseShortDesc.setText(StringUtils.toDisplayText(belongColumnInfo.getColumnIntro()));

                ivCourseOutline.setImageURI(belongColumnInfo.getColumnContent());
                // isRapidClick keeps repeated taps from opening several previews.
                ivCourseOutline.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isRapidClick()) {
                            openImagePreview(belongColumnInfo.getColumnContent());
                        }
                    }
                });

                tvCourseSuitCrowdDesc.setText(StringUtils.toDisplayText(belongColumnInfo.getCommendedUser()));
                tvCourseSubscribeDesc.setText(StringUtils.toDisplayText(belongColumnInfo.getSubscribeInformation()));

                //相关评论
                if (!belongColumnInfo.getColumnIsFree() && !belongColumnInfo.getIsSubscribed()) {
                    flComment.setVisibility(View.GONE);
                } else {
                    loadComments(true, belongColumnInfo.getColumnId());
                }
            }
        } else {
            belongMediaInfo = courseInfoBean.getMediaInfo();
            tvShortDescTitle.setText("课程简介");
            layoutColumnOutline.setVisibility(View.GONE);
            // The outline block is hidden for a single item, and the column preview listener is
            // dropped with it.
            ivCourseOutline.setOnClickListener(null);

            if (belongMediaInfo != null) {
                tvCourseShortDesc.setText(StringUtils.toDisplayText(belongMediaInfo.getMediaIntro()));
                tvCourseSuitCrowdDesc.setText(StringUtils.toDisplayText(belongMediaInfo.getCommendedUser()));
                tvCourseSubscribeDesc.setText(StringUtils.toDisplayText(belongMediaInfo.getBuyInformation()));

                //相关评论
                if (!belongMediaInfo.getIsBought()
                        && !belongMediaInfo.getMediaIsFree()) {
                    // Hidden only when the item is neither bought nor free; otherwise page 1 is
                    // requested without a column id.
                    flComment.setVisibility(View.GONE);
                } else {
                    loadComments(false, null);
                }
            }
        }
    }

    @Override
    public void showComments(List<CommentInfoBean> list) {

        // Any reply makes the comment block visible, even after showCourseInfo hid it.
        flComment.setVisibility(View.VISIBLE);

        ApiLogger.logDebug(logTag, "接收课程评论列表--->" + new Gson().toJson(list));

        if (!commentsLoading) {

            if (list == null) list = new ArrayList<>();
            // A first page starts the list again: showCourseInfo can ask for it more than once.
            if (pageNo == 1) commentList.clear();
            commentList.addAll(list);

            // An empty first page ends paging at once, shows the now-empty list and calls
            // handleSuccess.
            if (pageNo == 1 && list.size() == 0) {
                //刚开始请求没有任何评论数据
                noMoreComments = true;
                commentAdapter.setNewData(commentList);
                commentAdapter.loadMoreComplete();
                handleSuccess();
                return;
            }

            if (list == null || list.size() == 0) {
                //没有更多
                commentAdapter.loadMoreComplete();
                noMoreComments = true;
                return;
            }

            // Example with pageSize 10: page 1 gives 10 items, paging continues; page 2 gives 4,
            // so 14 are shown and the next footer trigger ends with loadMoreEnd.
            commentAdapter.setNewData(commentList);

            if (list.size() < pageSize) {
                commentAdapter.loadMoreComplete();
                noMoreComments = true;
            }
        }
    }

    @Override
    public void showH5Config(H5ConfigUrlBean h5ConfigUrlBean) {

    }

    /**
     * Waits 400 ms on the base handler before deciding; the generation captured now lets the
     * runnable skip its work if showCourseInfo ran in between.
     */
    @Override
    public void onLoadMoreRequested() {

        final int generation = refreshGeneration;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (generation != refreshGeneration) return;

                if (noMoreComments) {
                    commentAdapter.loadMoreEnd();
                    return;
                }

                if (!loadMoreFailed) {
                    pageNo += 1;
                    // The column id is passed as null when there is no column info; loadComments
                    // uses it only for a column course.
                    loadComments(courseInfo.getIsBelongColumn(), belongColumnInfo == null ? null : belongColumnInfo.getColumnId());
                } else {
                    // A tap on the failed footer asks for the failed page again.
                    loadMoreFailed = false;
                    loadComments(courseInfo.getIsBelongColumn(), belongColumnInfo == null ? null : belongColumnInfo.getColumnId());
                }
            }
        }, 400);
    }

    /**
     * The presenter reports a failed request with its message; a failed later page shows the
     * footer's retry.
     */
    @Override
    public void showToast(String message) {
        super.showToast(message);
        // Any message while pageNo is above 1 marks the footer failed, so the next trigger retries
        // that page. A failure on page 1 only shows the message.
        if (pageNo > 1) {
            loadMoreFailed = true;
            commentAdapter.loadMoreFail();
        }
    }

    @Override
    public void loadData() {
    }

    @Override
    public void refreshData() {
    }

    @Override
    public void showCatalog(List<CourseItemBean> items) {

    }

    /**
     * 跳转到大图预览页面
     */
    private void openImagePreview(String imgUrl) {
        // The single URL becomes a one-item list opened at index 0.
        List<String> imgUrlList = new ArrayList<>();
        imgUrlList.add(imgUrl);
        BigImagePagerActivity.start(activity, imgUrlList, 0, "1");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields; the null check covers a fragment whose initView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void showCourseItems(List<CourseItemBean> items) {

    }

    @Override
    public void showPlayAuth(AliyunPlayAuthBean playAuth) {

    }

    @Override
    public void onCommentAdded() {

    }
}
