/*
 * Paged list of the columns that belong to one model, with pull-to-refresh and load-more.
 * initScreen reads the model id and name from the intent. refreshData resets paging and requests
 * page 1 through the column presenter. Each page comes back through showColumnItems, which appends
 * it to the list shared with the adapter and decides whether more pages remain. Reaching the
 * footer calls onLoadMoreRequested, which after 500 ms ends loading, asks for the next page or
 * repeats a failed one. A counter bumped by every refresh discards delayed requests that a refresh
 * has overtaken.
 */
package com.yj.czd.moudle.column;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yj.czd.R;
import com.yj.czd.adapter.home.SpecialColumnAdapter;
import com.yj.czd.base.CommonToolbarActivity;
import com.yj.czd.entity.request.ColumnItemPageRequest;
import com.yj.czd.entity.response.ColumnInfoBean;
import com.yj.czd.entity.response.ColumnItemBean;
import com.yj.czd.entity.response.CourseItemBean;
import com.yj.czd.listener.DebouncedClickListener;
import com.yj.czd.moudle.column.presenter.ColumnContract;
import com.yj.czd.moudle.column.presenter.ColumnPresenter;
import com.yj.czd.moudle.column.view.ColumnView;
import com.yj.czd.widget.rv.LoadMoreFooterView;
import com.jalbeno.czduserlibrary.entity.response.H5ConfigUrlBean;
import com.mellerel.commonslibrary.base.Presenter;

import java.util.ArrayList;
import java.util.List;

public class MoreColumnActivity extends CommonToolbarActivity implements BaseQuickAdapter.RequestLoadMoreListener, ColumnView {
    private static final String TAG = MoreColumnActivity.class.getName();

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private String modelId;
    private String modelName;
    /**
     * The same list instance is given to the adapter and passed again in setNewData, so clearing
     * or appending here changes what the adapter shows.
     */
    private List<ColumnItemBean> columnItems = new ArrayList<>();
    private SpecialColumnAdapter columnAdapter;
    /**
     * 1-based number of the page last requested; each page asks for pageSize items.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Set when a later page fails, so the next load-more repeats that page instead of advancing.
     */
    private boolean loadMoreFailed = false;
    private boolean isRefreshing = false;
    /**
     * Once set, the next load-more shows the end footer instead of requesting.
     */
    private boolean isLoadEnd = false;
    /**
     * Incremented by every refresh; delayed load-more tasks compare their captured value against
     * it.
     */
    private int refreshGeneration = 0;



    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    public String getPageTitle() {
        return "";
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.common_refresh_recycler_new,null);
    }

    public ColumnContract newPresenter() {
        return new ColumnPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refreshData();
    }

    @Override
    protected void initScreen() {
        Intent intent = getIntent();
        modelId = intent.getStringExtra("com.yj.czd.config.Key.model_id");
        modelName = intent.getStringExtra("com.yj.czd.config.Key.model_name");
        // If the extra is missing, the title reads "null专栏", because string concatenation prints
        // null.
        setCenterTitle(modelName+"专栏");
        initRecyclerView();
    }

    @Override
    protected void initListeners() {
        layoutLeft.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View v) {
                if (!isRapidClick()){
                    finish();
                }
            }
        });

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData();
            }
        });
    }

    private void initRecyclerView() {
        mSmartRefreshLayout.setEnableRefresh(true);
        columnAdapter = new SpecialColumnAdapter(columnItems);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(columnAdapter);

        columnAdapter.setLoadMoreView(new LoadMoreFooterView());
        // Registering with the RecyclerView lets the adapter call onLoadMoreRequested when the
        // list reaches its footer.
        columnAdapter.setOnLoadMoreListener(this, mRecyclerView);
    }


    private void refreshData() {
        // Clearing and notifying first keeps old items off screen while page 1 loads.
        if (columnItems != null && columnItems.size()>0){
            columnItems.clear();
            columnAdapter.notifyDataSetChanged();
        }
        // Bumping the generation invalidates any load-more task already posted.
        refreshGeneration++;
        pageNo = 1;
        loadMoreFailed = false;
        isLoadEnd = false;
        requestPage();
    }

    private void requestPage() {
        ColumnItemPageRequest pageRequest = new ColumnItemPageRequest();
        pageRequest.setModelId(modelId);
        pageRequest.setPageNo(pageNo);
        pageRequest.setPageSize(pageSize);
        ((ColumnContract) getPresenter()).loadColumnItems(pageRequest);
    }

    @Override
    public void showColumnItems(List<ColumnItemBean> columnItemBeen) {
        if (!isRefreshing) {
            if (columnItemBeen == null) columnItemBeen = new ArrayList<>();
            // Items are appended before the branches run, so an empty page leaves the list
            // unchanged.
            columnItems.addAll(columnItemBeen);
            // An empty first page marks the list ended and calls onRetry.
            if (pageNo == 1 && columnItemBeen.size() == 0) {//第一页没有数据
                isLoadEnd = true;
                columnAdapter.loadMoreComplete();
                onRetry();
            } else if (columnItemBeen == null || columnItemBeen.size() == 0) {
                columnAdapter.loadMoreComplete();
                isLoadEnd = true;
            } else {
                columnAdapter.setNewData(columnItems);
                // A short page ends paging. With pageSize 10, a page of 7 items sets isLoadEnd. A
                // page of exactly 10 leaves paging open, so the next request may return empty and
                // end paging there.
                if (columnItemBeen.size() < pageSize) {
                    columnAdapter.loadMoreComplete();
                    isLoadEnd = true;
                }
            }
        }
    }

    @Override
    public void showCourseItems(List<CourseItemBean> courseItems) {

    }

    @Override
    public void showH5Config(H5ConfigUrlBean h5ConfigUrlBean) {

    }

    @Override
    public void showColumnInfo(ColumnInfoBean columnInfoBean) {

    }

    @Override
    public void onLoadMoreRequested() {
        // For example, a task posted under generation 3 that runs after a refresh moved the
        // counter to 4 returns without touching pageNo.
        final int generation = refreshGeneration;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (generation != refreshGeneration) return;
                if (isLoadEnd) {
                    columnAdapter.loadMoreEnd();
                } else {
                    if (!loadMoreFailed) {
                        // Normal case: move to the next page before requesting.
                        pageNo++;
                        requestPage();
                    } else {
                        // A tap on the failed footer asks for the failed page again.
                        loadMoreFailed = false;
                        requestPage();
                    }
                }
            }
        }, 500L);
    }

    /**
     * The presenter reports a failed request with its message; a failed later page shows the
     * footer's retry.
     */
    @Override
    public void showToast(String message) {
        super.showToast(message);
        // Only later pages enter the retry state; a failed first page leaves loadMoreFailed unset.
        // If page 3 fails, pageNo stays 3, and the next load-more asks for page 3 again.
        if (pageNo > 1) {
            loadMoreFailed = true;
            columnAdapter.loadMoreFail();
        }
    }
    @Override
    public void hideLoading() {
        super.hideLoading();
        // When loading is hidden, any pull-to-refresh animation that is still running is stopped.
        if (mSmartRefreshLayout !=null && mSmartRefreshLayout.isRefreshing()){
            mSmartRefreshLayout.finishRefresh();
        }
    }
}
