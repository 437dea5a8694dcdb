/*
 * Shows a paged list of course items for one column and model, loads the first page lazily, and
 * appends later pages when the adapter's load-more footer asks for them. newInstance stores the
 * ids in the arguments, and onViewCreated reads them back. lazyLoad and the footer both reach
 * requestCourseItems, which asks the presenter for the current page. The answer comes back in
 * showCourseItems, or in showToast on failure. Those callbacks share pageNo, isLastPage and
 * isLoadFailed with onLoadMoreRequested, and those three fields decide what the next footer
 * request does. Tapping an item either switches media in the host activity or opens a detail
 * screen.
 */
package com.yj.czd.moudle.course;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.yj.czd.R;
import com.yj.czd.adapter.course.CourseItemPageAdapter;
import com.yj.czd.base.LazyLoadFragment;
import com.yj.czd.course.CourseEvents;
import com.yj.czd.helper.auth.UserManager;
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
import com.mellerel.apilibrary.utils.ApiLogger;
import com.mellerel.apilibrary.rx.RxBus;
import com.mellerel.commonslibrary.base.Presenter;
import com.mellerel.commonslibrary.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程item列表界面
 */
public class MoreCourseFragment extends LazyLoadFragment implements BaseQuickAdapter.RequestLoadMoreListener,CourseView {
    private final static String TAG8 = MoreCourseFragment.class.getName();

    private RecyclerView recyclerView;
    /**
     * Backing list shared with the adapter: every received page is appended here, and the whole
     * list is then handed to setNewData.
     */
    private List<CourseItemBean> courseItems = new ArrayList<>();
    private CourseItemPageAdapter adapter;

    private String columnId;
    private String modelId;
    /**
     * Starts at 1. onLoadMoreRequested raises it before each next-page request, and showToast uses
     * pageNo > 1 to tell a later-page failure from a first-page one.
     */
    private int pageNo = 1;//当前页
    /**
     * Sent with every request and also used as the threshold: a page with fewer items than this
     * marks the last page.
     */
    private int pageSize = 10;//每页多少条
    /**
     * Set by showToast when a later page fails, so the next load-more request retries the same
     * pageNo instead of advancing.
     */
    private boolean isLoadFailed = false;
    /**
     * showCourseItems only takes results while this is false.
     */
    private boolean isLoading = false;
    /**
     * Once true, every further load-more request ends the footer with loadMoreEnd and sends
     * nothing.
     */
    private boolean isLastPage = false;


    @Override
    public Presenter createPresenter() {
        // Delegates to newCoursePresenter, so requestCourseItems can cast getPresenter() to
        // ICoursePresenter.
        return newCoursePresenter();
    }

    /**
     * Empty ids are left out of the bundle, so onViewCreated reads null for them and
     * requestCourseItems leaves them unset on the request.
     */
    public static MoreCourseFragment newInstance(String columnId, String modelId) {
        // 将数据保存在Bundle中
        Bundle bundle = new Bundle();
        if (StringUtils.isNotEmpty(columnId)) {
            bundle.putString("com.yj.czd.config.Key.column_id", columnId);
        }
        if (StringUtils.isNotEmpty(modelId)) {
            bundle.putString("com.yj.czd.config.Key.model_id", modelId);
        }
        MoreCourseFragment fragment = new MoreCourseFragment();
        fragment.setArguments(bundle);
        return fragment;

    }

    public ICoursePresenter newCoursePresenter() {
        return new CoursePresenterImpl(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The ids are read before super.onViewCreated is called, so they are in place before the
        // base class continues its view setup.
        if (getArguments() != null) {
            columnId = getArguments().getString("com.yj.czd.config.Key.column_id");
            modelId = getArguments().getString("com.yj.czd.config.Key.model_id");
            ApiLogger.debug(TAG8,"课程item:---->mModelId:" + modelId  + ",mColumnId:" + columnId);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void lazyLoad() {
        // On the first lazy load pageNo is still 1, so this fetches the first page.
        requestCourseItems();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_more_course;
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.rv_more_course);
        initRecyclerView();
    }

    private void initRecyclerView() {
        // The adapter wraps the same courseItems list that showCourseItems fills.
        adapter = new CourseItemPageAdapter(courseItems);
        adapter.setOnItemClickListener(new CourseItemPageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CourseItemBean bean) {
                // The host activity is cast to CourseInfoActivity for its current play type and
                // media id. Example: the host plays type "V" with id X. Tapping a "V" item with id
                // Y posts PairStringEvent(Y,"V"), tapping X only logs, and tapping an "A" item
                // opens VoiceCourseInfoActivity.
                String type = ((CourseInfoActivity) getActivity()).getPlayType();
                String deviceId = ((CourseInfoActivity) getActivity()).getMediaId();
                String mediaType = bean.getMediaType();
                boolean eventDeviceId = type.equals(mediaType);
                if (eventDeviceId){//类型相同--->在当前页面切换资源
                    if (deviceId.equals(bean.getId())){
                        ApiLogger.debug(TAG8,"资源mediaId相同--->不切换");
                    }else {
                        CourseEvents.PairStringEvent pairStringEvent = new CourseEvents.PairStringEvent(bean.getId(),"V");
                        RxBus.getInstance().post(pairStringEvent);
                    }
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putString("com.yj.czd.config.Key.media_id", bean.getId());
                    // The new screen is told it runs in visitor mode whenever no user is logged
                    // in.
                    bundle.putBoolean("com.yj.czd.config.Key.is_visitor", !UserManager.isLoggedIn());

                    // A media type other than "V", "A" or "T" opens nothing.
                    if ("V".equals(mediaType)) {//视频
                        IntentLauncher.startActivityWithExtras(activity, CourseInfoActivity.class, bundle);
                    } else if ("A".equals(mediaType)) {//音频
                        IntentLauncher.startActivityWithExtras(activity, VoiceCourseInfoActivity.class, bundle);

                    } else if ("T".equals(mediaType)) {//图文
                        IntentLauncher.startActivityWithExtras(activity, ImageTextCourseInfoActivity.class, bundle);
                    }
                }


            }
        });

        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // This fragment is the load-more listener, so the footer drives onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recyclerView);

    }

    /**
     * Builds the request from the stored ids and the current pageNo and pageSize. The result
     * arrives later in showCourseItems or showToast.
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
    public void loadData() {
        // Same request as lazyLoad, for the current pageNo.
        requestCourseItems();
    }

    @Override
    public void refreshData() {

    }

    @Override
    public void showCourseItems(List<CourseItemBean> list) {
        ApiLogger.debug(TAG8,"接收专栏item列表--->" + new Gson().toJson(list));
        // A null list counts as empty and is appended before branching. An empty first page sets
        // isLastPage and shows the empty view. An empty later page only sets isLastPage. A
        // non-empty page redraws the whole list and sets isLastPage when it is short. Example:
        // with pageSize 10, a second page of 4 shows 14 items, and the next load-more calls
        // loadMoreEnd.
        if (!isLoading) {
            if (list == null) list = new ArrayList<>();
            courseItems.addAll(list);
            if (pageNo == 1 && list.size() == 0) {
                isLastPage = true;
                adapter.loadMoreComplete();
                handleSuccess();
            } else if (list == null || list.size() == 0) {
                adapter.loadMoreComplete();
                isLastPage = true;
            } else {
                adapter.setNewData(courseItems);
                if (list.size() < pageSize) {
                    adapter.loadMoreComplete();
                    isLastPage = true;
                }
            }

        }
    }

    @Override
    public void handleSuccess() {
        // Shows the empty-list placeholder when errorView exists. It is reached only from an empty
        // first page.
        if (errorView != null) {
            errorView.showError(R.drawable.ic_no_learn_record, "暂无课程~");
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The choice is made 200 ms later: end the footer on the last page, advance to the next
        // page, or retry the failed one.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isLastPage) {//当前是最后一页
                    adapter.loadMoreEnd();
                } else if (!isLoadFailed) {
                    pageNo++;
                    requestCourseItems();
                } else {
                    // A tap on the failed footer asks for the failed page again.
                    isLoadFailed = false;
                    requestCourseItems();
                }
            }
        }, 200);
    }

    /**
     * The presenter reports a failed request with its message; a failed later page shows the
     * footer's retry.
     */
    @Override
    public void showToast(String message) {
        super.showToast(message);
        // A first-page failure only shows the message. pageNo is not rolled back after a
        // later-page failure, so the retry asks for the same page number.
        if (pageNo > 1) {
            isLoadFailed = true;
            adapter.loadMoreFail();
        }
    }



    /**
     * -------------------------------------------------------------------------------------------------
     * 以下方法不需要实现
     * -------------------------------------------------------------------------------------------------
     */
    @Override
    public void showCourseInfo(CourseInfoBean courseInfo) {}
    /**
     * The presenter can call these for its other requests, and this fragment ignores them.
     */
    @Override
    public void showPlayAuth(AliyunPlayAuthBean playAuth) {}
    @Override
    public void showCatalog(List<CourseItemBean> list) {}
    @Override
    public void onCommentAdded() {}
    @Override
    public void showComments(List<CommentInfoBean> list) {}
    @Override
    public void showH5Config(H5ConfigUrlBean url) {}
}
