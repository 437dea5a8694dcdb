/*
 * Presents a paged list of learning records for one product type, with pull-to-refresh and a
 * load-more footer. newInstance puts the type into the arguments Bundle and onCreate copies it to
 * productType. Both lazyLoad and a pull go through reloadRecords: it empties records, raises
 * refreshGeneration, resets the paging flags and asks LearnRecordPresenter for page 1. Replies
 * reach showLearnRecords, which appends rows and picks the list or the empty page. hideLoading
 * ends the pull animation. showToast marks a failed later page for a footer retry.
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
 * Describe:一元听听播放记录
 */
public class ListenRecordFragment extends LazyLoadFragment implements BaseQuickAdapter.RequestLoadMoreListener,LearnRecordView {

    private static final String logTag=ColumnRecordFragment.class.getName();

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private LinearLayout parentLayout;
    private RelativeLayout emptyLayout;
    private ImageView emptyImage;
    private TextView emptyDesc;

    /**
     * Holds the records list itself rather than a copy of it, so appending to or clearing records
     * is what the adapter renders.
     */
    private LearnRecordAdapter adapter;


    //主要用到的参数
    private String productType;
    private List<LearnRecordBean> records = new ArrayList<>();
    /**
     * Pages are 1-based. reloadRecords() resets this to 1, and each sent load-more request adds 1.
     */
    private int pageIndex = 1;
    private int pageSize=15;
    /**
     * Set by a failure on page 2 or later. The next load-more re-requests that same page.
     */
    private boolean loadFailed = false;
    /**
     * If true, showLearnRecords discards each page it receives.
     */
    private boolean ignoreData = false;
    /**
     * Set when a page returns empty or holds fewer than pageSize rows. Later load-more calls then
     * only end the footer.
     */
    private boolean noMoreData = false;
    /**
     * Counts reloads so that a delayed load-more can detect it was scheduled for an older list.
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

    public static ListenRecordFragment newInstance(String productType) {
        Bundle args = new Bundle();
        ListenRecordFragment fragment = new ListenRecordFragment();
        // onCreate reads this exact key. Any other key would leave productType null.
        args.putString("com.yj.czd.config.Key.product_type", productType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If no arguments were set, productType stays null and every request carries null.
        if(getArguments()!=null){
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
        // Makes this fragment receive onLoadMoreRequested when the adapter reaches its footer.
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
        // The previous rows are dropped and the adapter is notified at once, before page 1 is
        // requested.
        if (records != null && records.size() > 0) {
            records.clear();
            adapter.notifyDataSetChanged();
        }
        // Raising the generation first stops a pending load-more runnable from incrementing
        // pageIndex right after it is reset to 1.
        refreshGeneration++;
        pageIndex = 1;
        loadFailed = false;
        noMoreData = false;
        requestData();
    }

    private void requestData() {
        ((LearnRecordPresenter) getPresenter()).loadLearnRecordPageList(productType, pageIndex,pageSize);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // The pull animation is finished only if it is active, so hideLoading after a footer
        // request does nothing here.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void showLearnRecords(List<LearnRecordBean> list) {
        if (!ignoreData) {
            records.addAll(list);
            // Page 1 with no rows means there are no records, so the empty page takes the list's
            // place.
            if (pageIndex == 1 && list.size() == 0) {
                noMoreData = true;
                adapter.loadMoreComplete();
                handleSuccess();
            } else {
                hideEmpty();
                if (list != null && list.size() != 0) {
                    // The whole accumulated list is handed over, for example 15 rows, then 27 once
                    // a second page brings 12.
                    adapter.setNewData(records);
                    // With pageSize 15, a page of 12 rows is short, so it is treated as the last
                    // one.
                    if (list.size() < pageSize) {
                        adapter.loadMoreComplete();
                        noMoreData = true;
                    }
                } else {
                    // An empty later page ends paging as well, and the rows loaded so far stay on
                    // screen.
                    adapter.loadMoreComplete();
                    noMoreData = true;
                }
            }
        }
    }

    @Override
    public void handleSuccess() {
        parentLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    private void hideEmpty() {
        parentLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMoreRequested() {
        // The generation at request time is kept. If a reload changes it before the runnable
        // fires, the runnable exits early.
        final int generation = refreshGeneration;
        // The request is posted on the base class's handler and runs 300 ms after the footer's
        // call.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (generation != refreshGeneration) return;
                if (noMoreData) {
                    adapter.loadMoreEnd();
                } else {
                    if (!loadFailed) {
                        // pageIndex grows only when a request actually goes out, so it always
                        // names the page last requested.
                        pageIndex++;
                        requestData();
                    } else {
                        // A tap on the failed footer asks for the failed page again.
                        loadFailed = false;
                        requestData();
                    }
                }
            }
        }, 300);
    }

    /**
     * The presenter reports a failed request with its message; a failed later page shows the
     * footer's retry.
     */
    @Override
    public void showToast(String message) {
        super.showToast(message);
        // Failures on page 1 leave the footer as it is. Only later pages switch it to retry.
        if (pageIndex > 1) {
            loadFailed = true;
            adapter.loadMoreFail();
        }
    }

    public void handleFailure() {
    }

}
