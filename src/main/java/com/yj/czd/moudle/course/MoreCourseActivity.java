/*
 * Shows a paged list of courses for one model id, loaded through the course presenter into a
 * RecyclerView inside a pull-to-refresh layout. A pull or the first onCreate runs refreshData,
 * which empties the list, resets paging and asks for page 1. The adapter's load-more callback
 * waits 500 ms, then ends paging, asks for the next page or asks again for a failed page. Results
 * come back through showCatalog, which appends items and decides whether more pages exist.
 * Failures come back through showToast, and hideLoading stops the refresh spinner.
 */
package com.yj.czd.moudle.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yj.czd.R;
import com.yj.czd.adapter.home.SpecialCourseAdapter;
import com.yj.czd.base.CommonToolbarActivity;
import com.yj.czd.entity.request.CourseItemPageRequest;
import com.yj.czd.entity.response.AliyunPlayAuthBean;
import com.yj.czd.entity.response.CommentInfoBean;
import com.yj.czd.entity.response.CourseInfoBean;
import com.yj.czd.entity.response.CourseItemBean;
import com.yj.czd.listener.DebouncedClickListener;
import com.yj.czd.moudle.course.contract.CourseView;
import com.yj.czd.moudle.course.presenter.CoursePresenterImpl;
import com.yj.czd.moudle.course.presenter.ICoursePresenter;
import com.yj.czd.widget.rv.LoadMoreFooterView;
import com.jalbeno.czduserlibrary.entity.response.H5ConfigUrlBean;
import com.mellerel.commonslibrary.base.Presenter;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 课程列表-更多
 * 采用mvp模式
 */
public class MoreCourseActivity extends CommonToolbarActivity implements BaseQuickAdapter.RequestLoadMoreListener, CourseView {

    // 课程目录列表承接
    private List<CourseItemBean> courseList = new ArrayList<>();
    // 刷新布局和recyclerView
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    // adapter
    private SpecialCourseAdapter adapter;
    // modelId和modelName
    private String modelId;
    private String modelName;
    // 当前页码
    private int pageNo = 1;
    // 每页数量
    private int pageSize = 10;
    // 加载更多失败
    private boolean loadMoreFailed = false;
    // 为true时忽略返回的数据
    private boolean detached = false;
    // 无更多数据或者空数据，默认为false
    private boolean noMoreData = false;
    /**
     * Counts refreshes. A delayed load-more remembers the count it started with and gives up if a
     * refresh happened meanwhile, so an old next-page request never follows a reset to page 1.
     */
    private int refreshGeneration = 0;

    @Override
    public Presenter createPresenter() {
        return newCoursePresenter();
    }

    @Override
    public String getPageTitle() {
        return "";
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.common_refresh_recycler_new,null);
    }

    /**
     * 创建P层
     */
    public ICoursePresenter newCoursePresenter() {

        return new CoursePresenterImpl(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        refreshData();
    }

    @Override
    protected void initScreen() {
        Intent intent = getIntent();
        // Both values come from intent extras; if the name extra is missing, string concatenation
        // turns the title into "null课程".
        modelId = intent.getStringExtra("com.yj.czd.config.Key.model_id");
        modelName = intent.getStringExtra("com.yj.czd.config.Key.model_name");

        setCenterTitle(modelName + "课程");

        initRecyclerView();
    }

    @Override
    protected void initListeners() {
        // 头部返回按钮
        layoutLeft.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View view) {
                // finish runs only when isRapidClick reports false, so a burst of taps on the back
                // button is handled once.
                if (!isRapidClick()) {
                    finish();
                }
            }
        });
        // SmartRefreshLayout下拉事件
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                refreshData();
            }
        });
    }

    private void initRecyclerView() {
        mSmartRefreshLayout.setEnableRefresh(true);
        adapter = new SpecialCourseAdapter(courseList);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        // 加载更多
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // The adapter calls onLoadMoreRequested on this activity when the list nears its end,
        // showing LoadMoreFooterView as its footer.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    /**
    * 刷新数据，尤其是对数据的处理
    */
    private void refreshData() {
        // Old rows are cleared and redrawn before page 1 is requested, so stale courses are not
        // shown while the reload is pending.
        if (courseList != null && courseList.size() > 0) {
            courseList.clear();
            adapter.notifyDataSetChanged();
        }

        // The count is raised before the request, so any load-more already waiting in the handler
        // sees a new value and stops.
        refreshGeneration++;
        pageNo = 1;
        loadMoreFailed = false;
        noMoreData = false;
        requestCourseList();
    }

    private void requestCourseList() {
        // The page asked for is whatever pageNo holds now; after two successful load-mores pageNo
        // is 3, so with pageSize 10 this asks for the third page of ten.
        CourseItemPageRequest request = new CourseItemPageRequest();
        request.setModelId(modelId);
        request.setPageNo(pageNo);
        request.setPageSize(pageSize);
        ((ICoursePresenter)getPresenter()).getMoreCoursePageList(request);
    }

    @Override
    public void onLoadMoreRequested() {
        final int generation = refreshGeneration;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A refresh between scheduling and running makes the captured count stale, and the
                // callback then does nothing.
                if (generation != refreshGeneration) return;
                if (noMoreData) {
                    adapter.loadMoreEnd();
                } else {
                    // A normal load-more moves to the next page; after a failure pageNo is left as
                    // it was, so a failed page 3 is asked for again as page 3.
                    if (!loadMoreFailed) {
                        pageNo++;
                        requestCourseList();
                    } else {
                        // A tap on the failed footer asks for the failed page again.
                        loadMoreFailed = false;
                        requestCourseList();
                    }
                }
            }
        }, 500);
    }

    /**
     * The presenter reports a failed request with its message; a failed later page shows the
     * footer's retry.
     */
    @Override
    public void showToast(String message) {
        super.showToast(message);
        // A failed first page only shows the message; from page 2 on, the flag and the adapter's
        // fail state let the footer retry the same page.
        if (pageNo > 1) {
            loadMoreFailed = true;
            adapter.loadMoreFail();
        }
    }


    @Override
    public void showH5Config(H5ConfigUrlBean h5ConfigUrl) {

    }

    @Override
    public void showCourseInfo(CourseInfoBean courseInfo) {

    }

    @Override
    public void showCourseItems(List<CourseItemBean> courseItemBeanList) {

    }

    @Override
    public void showPlayAuth(AliyunPlayAuthBean aliyunPlayAuthBean) {

    }

    @Override
    public void showComments(List<CommentInfoBean> commentInfoBeanList) {

    }

    @Override
    public void showCatalog(List<CourseItemBean> courseItemBeanList) {

        // A null result is treated as an empty page, and the items are appended before the
        // branches below read the page size.
        if (!detached) {
            if (courseItemBeanList == null) courseItemBeanList = new ArrayList<>();
            courseList.addAll(courseItemBeanList);
            // An empty first page means there is nothing at all, so paging stops and the empty
            // view is shown.
            if (pageNo == 1 && courseItemBeanList.size() == 0) {
                noMoreData = true;
                adapter.loadMoreComplete();
                showEmptyView();
            } else if (courseItemBeanList == null || courseItemBeanList.size() == 0) {
                adapter.loadMoreComplete();
                noMoreData = true;
            } else {
                // The adapter gets the whole accumulated list; a short page, such as 7 items when
                // pageSize is 10, is taken as the last one and stops paging.
                adapter.setNewData(courseList);
                if (courseItemBeanList.size() < pageSize) {
                    adapter.loadMoreComplete();
                    noMoreData = true;
                }
            }
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // The view is checked for null because the view binding's unbind sets it to null, and the
        // spinner is stopped only if a pull is actually in progress.
        if (mSmartRefreshLayout != null && mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onCommentAdded() {

    }

    private static final String TAG = MoreCourseActivity.class.getName();
}
