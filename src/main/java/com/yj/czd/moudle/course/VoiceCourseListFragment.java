/*
 * Shows a paged list of course items filtered by a column id and/or a model id, inside the course
 * screen. lazyLoad and loadData request page pageNo through the presenter. showCourseItems appends
 * each reply to courseItemList, and the adapter footer asks for the next page after a 600 ms
 * delay, or for the same page again after showToast marked a failure. Tapping an item either does
 * nothing, posts a PairStringEvent for the open screen to switch media, or starts another course
 * screen chosen by the item's media type.
 */
package com.yj.czd.moudle.course;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.yj.czd.R;
import com.yj.czd.adapter.course.CourseItemPageAdapter;
import com.yj.czd.helper.auth.UserManager;
import com.yj.czd.base.LazyLoadFragment;
import com.yj.czd.course.CourseEvents;
import com.yj.czd.entity.request.CourseItemPageRequest;
import com.yj.czd.entity.response.AliyunPlayAuthBean;
import com.yj.czd.entity.response.CommentInfoBean;
import com.yj.czd.entity.response.CourseInfoBean;
import com.yj.czd.entity.response.CourseItemBean;
import com.yj.czd.moudle.course.contract.CourseView;
import com.yj.czd.moudle.course.presenter.CoursePresenterImpl;
import com.yj.czd.moudle.course.presenter.ICoursePresenter;
import com.yj.czd.share2.IntentLauncher;
import com.yj.czd.widget.rv.LoadMoreFooterView;
import com.jalbeno.czduserlibrary.entity.response.H5ConfigUrlBean;
import com.mellerel.apilibrary.rx.RxBus;
import com.mellerel.apilibrary.utils.ApiLogger;
import com.mellerel.commonslibrary.base.Presenter;
import com.mellerel.commonslibrary.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class VoiceCourseListFragment extends LazyLoadFragment implements BaseQuickAdapter.RequestLoadMoreListener, CourseView {

    private static final String logTag = VoiceCourseListFragment.class.getName();

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private Unbinder unbinder;
    private CourseItemPageAdapter courseItemAdapter;
    private List<CourseItemBean> courseItemList = new ArrayList<>();
    /**
     * One-based page for the next request; advanced only by a load-more that follows a successful
     * page.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private String columnId;
    private String modelId;
    /**
     * Set by showToast on a failed later page so the next trigger repeats the same pageNo.
     */
    private boolean loadMoreFailed = false;
    /**
     * showCourseItems handles a reply only while this is false.
     */
    private boolean listLoading = false;
    /**
     * Once true, the footer trigger calls loadMoreEnd instead of requesting.
     */
    private boolean noMoreItems = false;

    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }

    public static VoiceCourseListFragment newInstance(String columnId,String modelId) {

        Bundle args = new Bundle();

        // Empty ids are left out of the bundle, so onViewCreated reads null and requestCourseItems
        // sends no filter for them.
        if (StringUtils.isNotEmpty(columnId)) {
            args.putString("com.yj.czd.config.Key.column_id", columnId);
        }

        if (StringUtils.isNotEmpty(modelId)) {
            args.putString("com.yj.czd.config.Key.model_id", modelId);
        }

        VoiceCourseListFragment fragment = new VoiceCourseListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Read before super.onViewCreated so the ids are set before the base class can start
        // loading.
        if (getArguments() != null) {
            columnId = getArguments().getString("com.yj.czd.config.Key.column_id");
            modelId = getArguments().getString("com.yj.czd.config.Key.model_id");

            ApiLogger.logDebug(logTag, "音频课程item:---->mModelId:" + modelId + ",mColumnId:" + columnId);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_recycler;
    }

    @Override
    public void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
        initRecyclerView();
    }

    public ICoursePresenter newPresenter() {
        return new CoursePresenterImpl(this);
    }

    @Override
    protected void lazyLoad() {
        requestCourseItems();
    }

    private void initRecyclerView() {
        courseItemAdapter = new CourseItemPageAdapter(courseItemList);
        courseItemAdapter.setOnItemClickListener(new CourseItemPageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CourseItemBean item) {
                // The host must be a VoiceCourseInfoActivity whose media type and id are non-null,
                // since equals is called on them.
                String activityMediaType = ((VoiceCourseInfoActivity) getActivity()).getMediaType();
                String activityMediaId = ((VoiceCourseInfoActivity) getActivity()).getMediaId();
                String listItemMediaType = item.getMediaType();
                // Same type and same id: the tapped item is already open, so nothing happens.
                if (activityMediaType.equals(listItemMediaType)) {
                    if (activityMediaId.equals(item.getId())) {
                        ApiLogger.logDebug(logTag, "资源mediaId相同--->不切换");
                        return;
                    } else {
                        ((VoiceCourseInfoActivity) getActivity()).resumePlayer();
                        // Same type, other id: the player is resumed and the new id is posted on
                        // the RxBus with "A", keeping the current screen.
                        CourseEvents.PairStringEvent pairStringEvent = new CourseEvents.PairStringEvent(item.getId(), "A");
                        RxBus.getInstance().post(pairStringEvent);
                    }
                } else {
                    ((VoiceCourseInfoActivity) getActivity()).resumePlayer();
                    Bundle params = new Bundle();
                    params.putString("com.yj.czd.config.Key.media_id",item.getId());
                    // The visitor flag is true whenever no user is logged in.
                    params.putBoolean("com.yj.czd.config.Key.is_visitor",!UserManager.isLoggedIn());
                    if ("V".equals(listItemMediaType)){
                        IntentLauncher.startActivityWithExtras(activity,CourseInfoActivity.class,params);
                    }else if ("A".equals(listItemMediaType)){
                        IntentLauncher.startActivityWithExtras(activity,VoiceCourseInfoActivity.class,params);
                    }else if("T".equals(listItemMediaType)){
                        IntentLauncher.startActivityWithExtras(activity,ImageTextCourseInfoActivity.class,params);
                    }
                }
            }
        });

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(courseItemAdapter);
        courseItemAdapter.setLoadMoreView(new LoadMoreFooterView());
        // Attaching to mRecyclerView lets the footer call onLoadMoreRequested at the end of the
        // list.
        courseItemAdapter.setOnLoadMoreListener(this, mRecyclerView);
    }


    /**
     * Sends pageNo and pageSize as they are at call time. Each id filter is set only when
     * non-empty.
     */
    private void requestCourseItems() {

        CourseItemPageRequest request = new CourseItemPageRequest();

        if (StringUtils.isNotEmpty(columnId)) {
            request.setColumnId(columnId);
        }

        if (StringUtils.isNotEmpty(modelId)) {
            request.setModelId(modelId);
        }

        request.setPageNo(pageNo);
        request.setPageSize(pageSize);
        ((ICoursePresenter) getPresenter()).getCourseItemPageList(request);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void showCourseItems(List<CourseItemBean> list) {

        ApiLogger.logDebug(logTag, "接收专栏item列表--->" + new Gson().toJson(list));

        if (!listLoading) {

            if (list == null) list = new ArrayList<>();
            courseItemList.addAll(list);

            // An empty first page stops paging and shows the empty state through handleSuccess;
            // the adapter already holds courseItemList, so no setNewData is needed.
            if (pageNo == 1 && list.size() == 0) {
                noMoreItems = true;
                courseItemAdapter.loadMoreComplete();
                handleSuccess();
                return;
            }

            if (list == null || list.size() == 0) {
                courseItemAdapter.loadMoreComplete();
                noMoreItems = true;
                return;
            }

            // Example with pageSize 10: pages 1 and 2 full, page 3 gives 7, so 27 items show and
            // noMoreItems ends the next footer trigger.
            courseItemAdapter.setNewData(courseItemList);

            if (list.size() < pageSize) {
                courseItemAdapter.loadMoreComplete();
                noMoreItems = true;
            }
        }
    }

    @Override
    public void handleSuccess() {
        // Shows an empty-list image and text on the base class's errorView, if that view exists.
        if (errorView != null) {
            errorView.showError(R.drawable.ic_no_learn_record, "暂无课程~");
        }
    }

    @Override
    public void onLoadMoreRequested() {

        // The 600 ms delay holds back the request; only a trigger after a success advances pageNo.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (noMoreItems) {
                    courseItemAdapter.loadMoreEnd();
                    return;
                }

                if (!loadMoreFailed) {
                    pageNo += 1;
                    requestCourseItems();
                } else {
                    // A tap on the failed footer asks for the failed page again.
                    loadMoreFailed = false;
                    requestCourseItems();
                }
            }
        }, 600);
    }

    /**
     * The presenter reports a failed request with its message; a failed later page shows the
     * footer's retry.
     */
    @Override
    public void showToast(String message) {
        super.showToast(message);
        // Any message while pageNo is above 1 marks the page failed so the footer offers a retry;
        // a page-1 failure only shows the message.
        if (pageNo > 1) {
            loadMoreFailed = true;
            courseItemAdapter.loadMoreFail();
        }
    }

    @Override
    public void loadData() {
        // Requests the current pageNo again, not always page 1.
        requestCourseItems();
    }

    @Override
    public void refreshData() {

    }

    @Override
    public void showH5Config(H5ConfigUrlBean h5ConfigUrlBean) {

    }

    @Override
    public void showCourseInfo(CourseInfoBean courseInfoBean) {

    }

    @Override
    public void showPlayAuth(AliyunPlayAuthBean playAuth) {

    }

    @Override
    public void showCatalog(List<CourseItemBean> items) {

    }

    @Override
    public void showComments(List<CommentInfoBean> datas) {

    }

    @Override
    public void onCommentAdded() {

    }

}
