/*
 * Shows one column's courses as a paged list that loads more as you scroll. The column and model
 * ids travel in the fragment's arguments, are read in onViewCreated, and go into every
 * CourseItemPageRequest. Lazy loading and loadData both reset paging and ask the presenter for
 * page one. The adapter's load-more callback asks for the next page, or for the same page again
 * after a failure. The presenter answers through showCourseItems or showToast, which update the
 * shared course list, the end-of-data flag and the footer state.
 */
package com.yj.czd.moudle.column;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.yj.czd.R;
import com.yj.czd.adapter.course.ColumnMoreCoursePageAdapter;
import com.yj.czd.base.LazyLoadFragment;
import com.yj.czd.entity.request.CourseItemPageRequest;
import com.yj.czd.entity.response.ColumnInfoBean;
import com.yj.czd.entity.response.ColumnItemBean;
import com.yj.czd.entity.response.CourseItemBean;
import com.yj.czd.moudle.column.presenter.ColumnContract;
import com.yj.czd.moudle.column.presenter.ColumnPresenter;
import com.yj.czd.moudle.column.view.ColumnView;
import com.yj.czd.widget.rv.LoadMoreFooterView;
import com.jalbeno.czduserlibrary.entity.response.H5ConfigUrlBean;
import com.mellerel.apilibrary.utils.ApiLogger;
import com.mellerel.commonslibrary.base.Presenter;
import com.mellerel.commonslibrary.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ColumnCourseFragment extends LazyLoadFragment
        implements BaseQuickAdapter.RequestLoadMoreListener, ColumnView {

    private static final String TAG3=ColumnCourseFragment.class.getName();

    /**
     * Backing list handed to the adapter at setup; each page is appended to it, and it is cleared
     * on every reset.
     */
    private List<CourseItemBean> courses = new ArrayList<>();
    private ColumnMoreCoursePageAdapter adapter;
    private RecyclerView recyclerView;

    private String columnId;
    private String modelId;


    /**
     * Page to request next: it starts at 1, goes up by one for each normal load-more, and stays
     * the same when a failed page is retried.
     */
    private Integer pageNo = 1;
    private Integer pageSize = 10;
    /**
     * Set when a later page fails, so the next load-more asks for the same page again instead of
     * moving on.
     */
    private boolean loadMoreFailed = false;
    private boolean stopped = false;
    /**
     * Set once an empty or short page arrives; after that, load-more requests only close the
     * footer and send nothing.
     */
    private boolean noMoreData = false;
    /**
     * Raised on every reset; a delayed load-more that captured an older value drops itself.
     */
    private int refreshGeneration = 0;

    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }

    /**
     * Only non-empty ids are stored, so an empty or null id is read back as null and left out of
     * the request.
     */
    public static ColumnCourseFragment newInstance(String columnId,String modelId) {

        Bundle bundle = new Bundle();
        if (StringUtils.isNotEmpty(columnId)) {
            bundle.putString("com.yj.czd.config.Key.column_id", columnId);
        }
        if (StringUtils.isNotEmpty(modelId)) {
            bundle.putString("com.yj.czd.config.Key.model_id", modelId);
        }
        ColumnCourseFragment gridFragment = new ColumnCourseFragment();
        gridFragment.setArguments(bundle);
        return gridFragment;
    }


    public ColumnContract newPresenter() {
        return new ColumnPresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Without arguments both ids stay null, and requests are sent without column or model id.
        if (getArguments() != null) {
            columnId = getArguments().getString("com.yj.czd.config.Key.column_id");
            modelId = getArguments().getString("com.yj.czd.config.Key.model_id");
            ApiLogger.logDebug(TAG3, "专栏课程列表详情:---->mColumnId" + columnId+",mModelId:"+modelId);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void lazyLoad() {
        resetAndLoad();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_column_course;
    }

    @Override
    public void initView(View view) {

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_column_course);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        adapter = new ColumnMoreCoursePageAdapter(courses);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        final LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setAdapter(adapter);
        // The footer and listener are set here so that the adapter's load-more callback reaches
        // onLoadMoreRequested.
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(this, recyclerView);
    }


    /**
     * The list is cleared and the adapter notified before paging restarts, so old rows do not stay
     * above the new page one. Raising refreshGeneration here cancels any load-more still waiting
     * in its delay.
     */
    private void resetAndLoad() {
        if (this.courses != null && this.courses.size() > 0) {
            this.courses.clear();
            adapter.notifyDataSetChanged();
        }

        refreshGeneration++;
        pageNo = 1;
        loadMoreFailed = false;
        pageSize = 10;
        noMoreData = false;
        requestCourses();
    }

    /**
     * Builds the request from the current pageNo and pageSize; the presenter delivers the page to
     * showCourseItems or the error to showToast.
     */
    private void requestCourses() {
        CourseItemPageRequest request = new CourseItemPageRequest();
        if (StringUtils.isNotEmpty(columnId)){
            request.setColumnId(columnId);
        }
        if (StringUtils.isNotEmpty(modelId)){
            request.setModelId(modelId);
        }
        request.setPageNo(pageNo);
        request.setPageSize(pageSize);
        ((ColumnContract) getPresenter()).loadCourseItems(request);
    }

    @Override
    public void showColumnInfo(ColumnInfoBean columnInfoBean) {

    }

    @Override
    public void showColumnItems(List<ColumnItemBean> columnItemBeans) {

    }

    @Override
    public void showCourseItems(List<CourseItemBean> pageCourseItemList) {
        ApiLogger.logDebug(TAG3, "接收专栏:"+columnId+"下的的课程item列表--->" + new Gson().toJson(pageCourseItemList));
        if (!stopped) {
            // A null page is treated like an empty one.
            if (pageCourseItemList == null) pageCourseItemList = new ArrayList<>();
            this.courses.addAll(pageCourseItemList);
            // An empty first page means the column has no courses: the footer is closed and the
            // empty view is shown.
            if (pageNo == 1 && pageCourseItemList.size() == 0) {
                noMoreData = true;
                adapter.loadMoreComplete();
                handleSuccess();
            } else if (pageCourseItemList != null && pageCourseItemList.size() != 0) {


                // Passes the whole accumulated list, not just the new page.
                adapter.setNewData(courses);

                // A short page means this was the last one
                if (pageCourseItemList.size() < pageSize) {
                    // With pageSize 10, a page of 7 rows ends paging. A full page of exactly 10
                    // leaves paging open, and the next request may come back empty.
                    adapter.loadMoreComplete();
                    noMoreData = true;
                }

            } else {
                // An empty page after the first one also ends paging and leaves the rows already
                // shown as they are.
                adapter.loadMoreComplete();
                noMoreData = true;
            }
        }
    }

    @Override
    public void showH5Config(H5ConfigUrlBean urlBean) {

    }

    @Override
    public void loadData() {
        resetAndLoad();
    }

    @Override
    public void handleSuccess() {
        // Shows the no-courses image and message in the inherited error view, when there is one.
        if (errorView != null) {
            errorView.showError(R.drawable.ic_no_learn_record, "暂无课程~");
        }
    }

    @Override
    public void refreshData() {

    }

    @Override
    public void onLoadMoreRequested() {
        // The generation is captured now and compared after the 600 ms delay, so a reset in
        // between discards this request.
        final int generation = refreshGeneration;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (generation != refreshGeneration) return;
                if (noMoreData) {
                    // No more pages: the footer switches to its end state and no request is sent.
                    adapter.loadMoreEnd();
                } else {
                    if (loadMoreFailed) {
                        // A tap on the failed footer asks for the failed page again.
                        loadMoreFailed = false;
                        requestCourses();
                    } else {
                        // Normal case: move one page on, for example from 2 to 3, then request it.
                        pageNo++;
                        requestCourses();
                    }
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
        // A failure on page one only shows the message; above page one, the failed page is marked
        // for retry and the footer shows its failed state.
        if (pageNo > 1) {
            loadMoreFailed = true;
            adapter.loadMoreFail();
        }
    }
}
