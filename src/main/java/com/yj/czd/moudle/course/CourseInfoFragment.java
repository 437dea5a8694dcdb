/*
 * Shows one course's details and a paged list of its newest comments inside a lazily loaded
 * fragment. The course arrives either through the arguments bundle, which lazyLoad renders, or
 * through a CourseInfoEvent on RxBus, whose subscription is registered with the hosting
 * CourseInfoActivity. Both routes end in showCourseInfo, which resets the paging state and, when
 * the column or media is free or owned, asks the presenter for page 1. The presenter answers
 * through showComments or, on failure, showToast. Later pages are driven by the adapter's
 * load-more callback, which compares refreshGeneration so a delayed load queued before a newer
 * course was shown is dropped.
 */
package com.yj.czd.moudle.course;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * 描述   课程详情
 */

public class CourseInfoFragment extends LazyLoadFragment implements BaseQuickAdapter.RequestLoadMoreListener,
                                                                 CourseView {

    private static final String TAG7 = CourseInfoFragment.class.getName();

    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.tv_course_watch_number)
    TextView tvWatchNumers;
    @BindView(R.id.tv_course_message_amount)
    TextView tvCommentAmounts;
    @BindView(R.id.tv_course_update_time)
    TextView tvCourseUpdateTime;
    @BindView(R.id.tv_short_desc_title)
    TextView tvShortDescTitle;
    @BindView(R.id.tv_course_desc)
    TextView tvCourseShortDesc;
    @BindView(R.id.layout_course_outline)
    LinearLayout layoutColumnOutline;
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
    // 课程详情数据
    private CourseInfoBean courseInfo;
    /**
     * Set only for column courses; it is read again at click time by the outline preview and by
     * onLoadMoreRequested for the column id.
     */
    private CourseInfoBean.BelongColumnInfo columnInfo;
    private CourseInfoBean.BelongMediaInfo mediaInfo;
    private Unbinder unbinder;
    private CourseCommentAdapter commentAdapter;
    /**
     * Page of the most recent comment request, starting at 1. showComments treats page 1 as a
     * fresh list, and showToast treats anything above 1 as a failed later page.
     */
    private int pageNo = 1;
    /**
     * Also the end test: a page with fewer items than this marks the comments as fully loaded.
     */
    private int pageSize = 10;
    /**
     * Set by showToast for a failed later page, so the next load-more retries that page instead of
     * moving on.
     */
    private boolean loadFailed = false;
    /**
     * While true, showComments still shows the comment frame but drops the returned list.
     */
    private boolean commentsHidden = false;
    /**
     * Set once an empty or short page arrives; the next load-more then only ends the footer.
     */
    private boolean loadComplete = false;
    /**
     * Incremented for each course shown; a pending delayed load-more that captured an older value
     * does nothing.
     */
    private int refreshGeneration = 0;
    /**
     * The same list instance is handed to the adapter, so it is cleared and appended in place
     * rather than replaced.
     */
    private List<CommentInfoBean> comments = new ArrayList<>();

    public static CourseInfoFragment newInstance(CourseInfoBean bean) {
        Bundle args = new Bundle();
        // Kept in the arguments so the course is still available when the fragment is recreated
        // from its saved state.
        args.putSerializable("com.yj.czd.config.Key.bean_course_info", bean);
        CourseInfoFragment fragment = new CourseInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        ApiLogger.debug(TAG7, "---------------------onViewCreated" + this.getClass().hashCode());
        if (getArguments() != null) {
            // Read before super.onViewCreated so the field is already set for whatever the base
            // class runs from there.
            courseInfo = (CourseInfoBean) getArguments().getSerializable("com.yj.czd.config.Key.bean_course_info");
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ApiLogger.debug(TAG7, "---------------------onCreateView------" + this.getClass().hashCode());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ApiLogger.debug(TAG7, "---------------------onCreate" + this.getClass().hashCode());
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            courseInfo = (CourseInfoBean) getArguments().getSerializable("com.yj.czd.config.Key.bean_course_info");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_info_detail;
    }

    @Override
    public void initView(View v) {
        // The unbinder is kept so onDestroy can release the bound views.
        unbinder = ButterKnife.bind(this, v);
        // 评论列表
        initCommentList();
        // RxBus订阅
        subscribeCourseDetail();
    }

    private void initCommentList() {
        commentAdapter = new CourseCommentAdapter(comments);
        mRvComment.setHasFixedSize(true);
        // Nested scrolling is off so the comment list scrolls with its parent instead of on its
        // own.
        mRvComment.setNestedScrollingEnabled(false);
        LinearLayoutManager llm = new LinearLayoutManager(activity);
        mRvComment.setLayoutManager(llm);
        mRvComment.setAdapter(commentAdapter);
        commentAdapter.setLoadMoreView(new LoadMoreFooterView());
        // The adapter calls onLoadMoreRequested on this fragment when the list nears its end.
        commentAdapter.setOnLoadMoreListener(this, mRvComment);
    }

    private void subscribeCourseDetail() {
        ApiLogger.info(TAG7, "课程info_fragment页面接收数据");
        ((CourseInfoActivity) getActivity()).addSubscription(RxBus.getInstance().subscribeEvent(CourseEvents.CourseInfoEvent.class, new Consumer<CourseEvents.CourseInfoEvent>() {
            @Override
            public void accept(CourseEvents.CourseInfoEvent courseInfoEvent) throws Exception {
                ApiLogger.info(TAG7, "数据信息：" + new Gson().toJson(courseInfoEvent.courseInfo));
                showCourseInfo(courseInfoEvent.courseInfo);
            }
        }));
    }

    @Override
    public void loadData() {

    }

    @Override
    public void refreshData() {

    }

    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }

    public ICoursePresenter newPresenter() {
        return new CoursePresenterImpl(this);
    }

    @Override
    protected void lazyLoad() {
        // Renders the argument course; if none was passed, nothing is shown until an event
        // arrives.
        showCourseInfo(courseInfo);
    }

    @Override
    public void showCourseInfo(CourseInfoBean course_info) {
        ApiLogger.info(TAG7, "接收课程详情--->" + new Gson().toJson(course_info));
        // A course that arrives while the fragment is not added, or a null course, is ignored and
        // the previous content stays.
        if (isAdded() && course_info != null) {
            // The comments below are the shown course's, again from the first page.
            courseInfo = course_info;
            // For example, if the generation goes from 3 to 4, a load-more that was posted at 3
            // returns without requesting anything.
            refreshGeneration++;
            pageNo = 1;
            loadFailed = false;
            loadComplete = false;
            tvCourseName.setText(course_info.getMediaName());
            tvWatchNumers.setText("" + course_info.getVisitCount());
            tvCommentAmounts.setText("" + course_info.getCollectCount());
            tvCourseUpdateTime.setText(course_info.getCreateTime());

            if (course_info.getIsBelongColumn()) {
                columnInfo = course_info.getColumnInfo();
                tvShortDescTitle.setText("专栏简介");
                layoutColumnOutline.setVisibility(View.VISIBLE);
                if (columnInfo != null) {
                    tvCourseShortDesc.setText(StringUtils.formatText(columnInfo.getColumnIntro()));
                    ivCourseOutline.setImageURI(columnInfo.getColumnContent());
                    // The listener reads the columnInfo field at tap time, so it previews the
                    // outline of the most recently shown column.
                    ivCourseOutline.setOnClickListener(new DebouncedClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isRapidClick()) {
                                return;
                            }
                            previewImage(columnInfo.getColumnContent());
                        }
                    });
                    tvCourseSuitCrowdDesc.setText(StringUtils.formatText(columnInfo.getCommendedUser()));
                    tvCourseSubscribeDesc.setText(StringUtils.formatText(columnInfo.getSubscribeInformation()));
                    // Comments are requested only for a free or subscribed column; otherwise the
                    // frame is hidden. When the column info is null, nothing is requested and the
                    // frame is left as it was.
                    if (!columnInfo.getColumnIsFree() && !columnInfo.getIsSubscribed()) {
                        flComment.setVisibility(View.GONE);
                    } else {
                        requestComments(true, columnInfo.getColumnId());
                    }
                }
            } else {// 单个课程媒体
                mediaInfo = course_info.getMediaInfo();
                tvShortDescTitle.setText("课程简介");
                layoutColumnOutline.setVisibility(View.GONE);
                // Clears the listener so the hidden outline image does not keep an earlier
                // column's preview.
                ivCourseOutline.setOnClickListener(null);
                if (mediaInfo != null) {
                    tvCourseShortDesc.setText(StringUtils.formatText(mediaInfo.getMediaIntro()));
                    tvCourseSuitCrowdDesc.setText(StringUtils.formatText(mediaInfo.getCommendedUser()));
                    tvCourseSubscribeDesc.setText(StringUtils.formatText(mediaInfo.getBuyInformation()));
                    // Same rule as for columns: comments are hidden unless the media is bought or
                    // free.
                    if (!mediaInfo.getIsBought() && !mediaInfo.getMediaIsFree()) {
                        flComment.setVisibility(View.GONE);
                    } else {
                        requestComments(false, null);
                    }
                }
            }
        }
    }

    private void previewImage(String path) {
        List<String> images = new ArrayList<>();
        images.add(path);
        // Opens the image pager with this single image, starting at index 0.
        BigImagePagerActivity.start(activity, images, 0, "1");
    }

    /**
     * The column id is sent only for column courses. The media id comes from the courseInfo field,
     * the course that showCourseInfo was last handed. Page number and size come from the paging
     * fields.
     */
    private void requestComments(boolean isColumn, String comId) {
        // The request must be built after courseInfo is set, because the media id is read from it.
        CommentPageRequest commentPageRequest = new CommentPageRequest();
        if (isColumn) {
            commentPageRequest.setColumnId(comId);
        }
        commentPageRequest.setMediaId(courseInfo.getId());
        commentPageRequest.setPageNo(pageNo);
        commentPageRequest.setPageSize(pageSize);
        commentPageRequest.setType("M");
        ((ICoursePresenter) getPresenter()).getCommentPageList(commentPageRequest);
    }

    @Override
    public void showCourseItems(List<CourseItemBean> list) {

    }

    @Override
    public void showPlayAuth(AliyunPlayAuthBean playAuthBean) {

    }

    @Override
    public void showCatalog(List<CourseItemBean> list) {

    }

    @Override
    public void showComments(List<CommentInfoBean> list) {
        // The frame is made visible on every response, including while commentsHidden is set.
        flComment.setVisibility(View.VISIBLE);
        ApiLogger.info(TAG7, "接收课程评论列表--->" + new Gson().toJson(list));
        if (!commentsHidden) {
            // A null list is handled as an empty page.
            if (list == null) list = new ArrayList<>();
            // A first page starts the list again: showCourseInfo can ask for it more than once.
            if (pageNo == 1) comments.clear();
            comments.addAll(list);
            // An empty first page means there are no comments at all: the adapter gets the empty
            // list and loading is marked complete.
            if (pageNo == 1 && list.size() == 0) {
                loadComplete = true;
                commentAdapter.setNewData(comments);
                commentAdapter.loadMoreComplete();
                handleSuccess();
            } else if (list == null || list.size() == 0) {
                commentAdapter.loadMoreComplete();
                loadComplete = true;
            } else {
                commentAdapter.setNewData(comments);
                // With pageSize 10, page 1 returns 10 items, so paging continues. Page 2 then
                // returns 4, giving 14 items and marking loading complete, so the next load-more
                // ends the footer.
                if (list.size() < pageSize) {
                    commentAdapter.loadMoreComplete();
                    loadComplete = true;
                }
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {

        // Captures the current generation so the delayed run can tell whether a newer course was
        // shown meanwhile.
        final int generation = refreshGeneration;
        // The request is sent after a 400 ms delay.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (generation != refreshGeneration) return;
                if (loadComplete) {
                    commentAdapter.loadMoreEnd();
                } else {
                    if (!loadFailed) {
                        // The page number is advanced before the request so that showComments and
                        // showToast judge the response by the page actually fetched.
                        pageNo++;
                        requestComments(courseInfo.getIsBelongColumn(), columnInfo == null ? null : columnInfo.getColumnId());
                        return;
                    }
                    // A tap on the failed footer asks for the failed page again.
                    loadFailed = false;
                    requestComments(courseInfo.getIsBelongColumn(), columnInfo == null ? null : columnInfo.getColumnId());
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
        // Any message shown while pageNo is above 1 marks the load as failed. A failure on page 1
        // only shows the message.
        if (pageNo > 1) {
            loadFailed = true;
            commentAdapter.loadMoreFail();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            // Releases the ButterKnife bindings, which sets the bound view fields to null.
            unbinder.unbind();
        }
    }

    @Override
    public void onCommentAdded() {
    }

    @Override
    public void showH5Config(H5ConfigUrlBean configUrl) {
    }

}
