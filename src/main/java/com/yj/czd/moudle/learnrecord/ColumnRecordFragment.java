/*
 * Shows the learning records of one product type as a paged list with pull-to-refresh and a
 * load-more footer. newInstance stores the type in the arguments Bundle and onCreate reads it
 * back. Both lazyLoad and pull-to-refresh go through reloadRecords, which empties the list, bumps
 * refreshGeneration, resets paging and asks LearnRecordPresenter for page 1. Answers come back
 * through three methods. showLearnRecords appends rows and switches between the list and the empty
 * page. hideLoading ends the refresh animation. showToast turns a failed later page into a retry
 * footer.
 */
package com.yj.czd.moudle.learnrecord;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yj.czd.R;
import com.yj.czd.adapter.record.LearnRecordAdapter;
import com.yj.czd.base.LazyLoadFragment;
import com.yj.czd.entity.response.LearnRecordBean;
import com.yj.czd.moudle.learnrecord.presenter.LearnRecordPresenter;
import com.yj.czd.moudle.learnrecord.presenter.LearnRecordPresenterImpl;
import com.yj.czd.moudle.learnrecord.view.LearnRecordView;
import com.yj.czd.widget.rv.LoadMoreFooterView;
import com.mellerel.apilibrary.utils.ApiLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:课程下面专栏记录（专栏）
 */
public class ColumnRecordFragment  extends LazyLoadFragment implements BaseQuickAdapter.RequestLoadMoreListener,LearnRecordView {

    private static final String logTag=ColumnRecordFragment.class.getName();

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private LinearLayout parentLayout;
    private RelativeLayout emptyLayout;
    private ImageView emptyImage;
    private TextView emptyDesc;

    /**
     * Built over the records list itself, so clearing or appending to records changes what the
     * adapter shows.
     */
    private LearnRecordAdapter adapter;

    //主要用到的参数
    private String productType;//内容类型
    private List<LearnRecordBean> records = new ArrayList<>();
    /**
     * Pages are 1-based. reloadRecords() sets this to 1, and each sent load-more request adds 1.
     */
    private int pageIndex = 1;
    private int pageSize=15;
    /**
     * Set when a page after the first fails. The next load-more then resends the same pageIndex
     * instead of advancing.
     */
    private boolean loadFailed = false;
    /**
     * While true, showLearnRecords drops incoming pages without touching the list or the views.
     */
    private boolean ignoreData = false;
    /**
     * Set once a page comes back empty or shorter than pageSize. After that, load-more only ends
     * the footer.
     */
    private boolean noMoreData = false;
    /**
     * Raised by every reload. A load-more runnable scheduled under an older value is discarded
     * when it runs.
     */
    private int refreshGeneration = 0;

    @Override
    public int getLayoutId() {
        return R.layout.common_refresh_recycler_new;
    }

    @Override
    public void loadData() {
    }

    @Override
    public LearnRecordPresenter createPresenter() {
        return new LearnRecordPresenterImpl(this);
    }

    public static ColumnRecordFragment newInstance(String productType) {
        Bundle args = new Bundle();
        ColumnRecordFragment fragment = new ColumnRecordFragment();
        // This key must match the one read in onCreate, or productType stays null.
        args.putString("com.yj.czd.config.Key.product_type", productType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, productType stays null and is sent as null with every request.
        if(getArguments()!=null){
            //获取内容类型
            productType=getArguments().getString("com.yj.czd.config.Key.product_type");
            ApiLogger.logDebug(logTag,"\u5185\u5bb9\u7c7b\u578bproductType:"+productType);
        }
    }

    @Override
    public void initView(View view) {
        refreshLayout = view.findViewById(R.id.smart_refresh_layout);
        recyclerView = view.findViewById(R.id.recycler_view);
        parentLayout = view.findViewById(R.id.ll_parent);
        emptyLayout = view.findViewById(R.id.rl_empty);
        emptyImage = view.findViewById(R.id.iv_empty_bg);
        emptyImage.setImageResource(R.drawable.ic_no_learn_record);
        emptyDesc = view.findViewById(R.id.tv_empty_desc);
        emptyDesc.setText("\u6682\u65e0\u8bb0\u5f55");

        initRecyclerView();
        initRefreshLayout();

    }

    private void initRecyclerView(){
        adapter = new LearnRecordAdapter(records);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager=new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new LoadMoreFooterView());//添加自定义样式
        // Registers this fragment as the listener the adapter calls when the list reaches its
        // footer.
        adapter.setOnLoadMoreListener(this, recyclerView);
    }

    private void initRefreshLayout(){
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                reloadRecords();
            }
        });
    }

    @Override
    protected void lazyLoad() {
        reloadRecords();
    }

    // The base calls refreshData when offline, so a reload here would call it again without end.
    @Override
    public void refreshData() {
    }

    private void reloadRecords() {
        // Old rows are removed and the adapter is told at once, so they vanish before page 1
        // arrives.
        if (records != null && records.size() > 0) {
            records.clear();
            adapter.notifyDataSetChanged();
        }
        // Bumping the generation invalidates any load-more runnable still waiting in the handler.
        // Without it, that runnable would push pageIndex past the freshly reset page 1.
        refreshGeneration++;
        pageIndex = 1;
        loadFailed = false;
        noMoreData = false;
        requestData();
    }

    private void requestData() {
        ((LearnRecordPresenter) getPresenter()).loadLearnRecordPageList(productType, pageIndex,pageSize);
    }

    //加载关闭刷新状态
    @Override
    public void hideLoading() {
        super.hideLoading();
        // finishRefresh runs only while the pull animation is active, so a hideLoading after a
        // load-more leaves the layout alone.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }
    //播放记录列表展示
    @Override
    public void showLearnRecords(List<LearnRecordBean> list) {
        if (!ignoreData) {
            records.addAll(list);
            // An empty first page means the type has no records at all, so the empty page replaces
            // the list.
            if (pageIndex == 1 && list.size() == 0) {
                noMoreData = true;
                adapter.loadMoreComplete();
                handleSuccess();
            } else {
                hideEmpty();
                if (list != null && list.size() != 0) {
                    // setNewData receives the whole accumulated list, for example 15 rows after
                    // page 1 and 22 after a second page of 7.
                    adapter.setNewData(records);
                    // With pageSize 15, a full page of 15 keeps load-more open, while a page of 7
                    // is taken as the last one.
                    if (list.size() < pageSize) {
                        adapter.loadMoreComplete();
                        noMoreData = true;
                    }
                } else {
                    //加载完毕
                    adapter.loadMoreComplete();
                    noMoreData = true;
                }
            }
        }
    }
    //无数据时显示空页面
    @Override
    public void handleSuccess() {
        parentLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }
    //有数据时隐藏空页面
    private void hideEmpty() {
        parentLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }
    //加载更多监听
    @Override
    public void onLoadMoreRequested() {
        // The generation is captured now and compared when the runnable runs. If it was captured
        // as 2 and a pull-to-refresh raised it to 3 meanwhile, the runnable returns without
        // touching pageIndex.
        final int generation = refreshGeneration;
        // The work runs 400 ms after the footer asks, posted through the base class's handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (generation != refreshGeneration) return;
                if (noMoreData) {
                    adapter.loadMoreEnd();
                } else {
                    if (!loadFailed) {
                        // pageIndex advances only when a request is actually sent, so it always
                        // equals the page last asked for.
                        pageIndex++;
                        requestData();
                    } else {
                        // A tap on the failed footer asks for the failed page again.
                        loadFailed = false;
                        requestData();
                    }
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
        // A failed first page leaves the footer as it is. Only pages from 2 on switch it to the
        // retry state.
        if (pageIndex > 1) {
            loadFailed = true;
            adapter.loadMoreFail();
        }
    }

    public void handleFailure() {
    }
}
