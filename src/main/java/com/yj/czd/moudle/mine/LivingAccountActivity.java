/*
 * Shows the living-account balance and a paged list of its entries, with pull-to-refresh and
 * load-more at the list end. A presenter answers through the LivingAccountView callbacks.
 * refreshData resets the paging state and requests page 1. The adapter's load-more callback either
 * advances pageNo or asks for the same page again after a delay. showLivingAccounts appends each
 * page and decides when paging ends, while showToast marks a failed later page for retry.
 * refreshGeneration lets a refresh cancel load-more runnables that are still waiting to run.
 */
package com.yj.czd.moudle.mine;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yj.czd.R;
import com.yj.czd.adapter.mine.LivingAccountPageAdapter;
import com.yj.czd.base.CommonToolbarActivity;
import com.yj.czd.entity.request.LivingAccountPageRequest;
import com.yj.czd.entity.response.LivingAccountBean;
import com.yj.czd.entity.response.LivingAccountListBean;
import com.yj.czd.listener.DebouncedClickListener;
import com.yj.czd.moudle.mine.presenter.LivingAccountContract;
import com.yj.czd.moudle.mine.presenter.LivingAccountPresenter;
import com.yj.czd.moudle.mine.view.LivingAccountView;
import com.yj.czd.widget.rv.LoadMoreFooterView;
import com.mellerel.commonslibrary.base.Presenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 生活账户明细页
 */
public class LivingAccountActivity extends CommonToolbarActivity
        implements BaseQuickAdapter.RequestLoadMoreListener, LivingAccountView{

    private static final String TAG = LivingAccountActivity.class.getName();

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_account_money)
    TextView tv_account_money;

    @BindView(R.id.mine_top_money_value_style)
    TextView mine_top_money_value_style;

    private LivingAccountPageAdapter adapter;
    // 已加载的明细
    private List<LivingAccountBean> accountList = new ArrayList<>();
    // 页码
    private int pageNo = 1;
    // 每页数量
    private int pageSize = 10;
    // 是否加载失败
    private boolean loadMoreFailed = false;
    // 禁止滚动加载
    private boolean isLoadingBlocked = false;
    // 是否没有更多数据
    private boolean noMoreData = false;
    /**
     * Incremented by every refreshData call; delayed load-more runnables capture it and do nothing
     * if it has changed by the time they run.
     */
    private int refreshGeneration = 0;

    @Override
    public Presenter createPresenter() {
        // Delegates to newPresenter; loadPage later casts getPresenter() to LivingAccountContract,
        // so the presenter built here must implement that contract.
        return newPresenter();
    }

    @Override
    public String getPageTitle() {
        return "生活账户";
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_living_account, null);
    }

    public LivingAccountContract newPresenter(){
        return new LivingAccountPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On this first call the list is still empty, so refreshData only resets the paging state
        // and requests page 1.
        refreshData();
    }

    @Override
    protected void initScreen() {
        initRecyclerView();
    }

    @Override
    protected void initListeners() {
        layoutLeft.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View view) {
                if(!isRapidClick()){
                    finish();
                }
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
    }

    private void initRecyclerView(){
        // Posted rather than called directly so the spinner is set after the layout is attached;
        // hideLoading switches it off when the request finishes.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });

        // The adapter is given the same accountList instance that showLivingAccounts appends to,
        // and refreshData clears it.
        adapter = new LivingAccountPageAdapter(accountList);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // Makes the adapter call onLoadMoreRequested when the footer scrolls into view.
        adapter.setOnLoadMoreListener(this, mRecyclerView);

        // 只有第一个完全可见才能下拉刷新
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Pull-to-refresh stays enabled only while item 0 is fully visible. For example,
                // once the list is scrolled so that item 3 is the first fully visible one, the
                // swipe gesture is disabled and scrolling back up is not mistaken for a refresh.
                mSwipeRefreshLayout.setEnabled(layoutManager.findFirstCompletelyVisibleItemPosition() == 0);
            }
        });
    }

    /**
     * 刷新
     */
    private void refreshData(){
        // Old entries are removed and the adapter is notified before page 1 is requested, so stale
        // rows are not mixed with the new first page.
        if(accountList != null && accountList.size() > 0){
            accountList.clear();
            adapter.notifyDataSetChanged();
        }
        // Invalidates any load-more runnable posted before this refresh, so it cannot request a
        // later page on top of the new page 1.
        refreshGeneration++;
        // Resetting to 1 makes showLivingAccounts treat the next response as the first page, and
        // paging starts again.
        pageNo = 1;
        noMoreData = false;
        loadMoreFailed = false;
        loadPage();
    }

    private void loadPage(){
        // Sends the current pageNo and pageSize. The result arrives through showLivingAccounts on
        // success or showToast on failure, and hideLoading stops the spinner.
        LivingAccountPageRequest livingAccountPageRequest = new LivingAccountPageRequest();
        livingAccountPageRequest.setPageNo(pageNo);
        livingAccountPageRequest.setPageSize(pageSize);
        ((LivingAccountContract) getPresenter()).loadLivingAccounts(livingAccountPageRequest);
    }

    @Override
    public void onLoadMoreRequested() {
        // Captures the generation at request time so the check inside the delayed runnable can
        // detect a refresh in between.
        final int generation = refreshGeneration;
        // The load is delayed by 600 ms. Each run either ends paging, advances to the next page,
        // or retries the failed one.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (generation != refreshGeneration) return;
                if (noMoreData) {
                    adapter.loadMoreEnd();
                } else {
                    if (!loadMoreFailed) {
                        // After page 1 has been shown, for example, pageNo becomes 2, and the next
                        // request asks for entries 11–20 with pageSize 10.
                        pageNo ++ ;
                        loadPage();
                    } else {
                        // A tap on the failed footer asks for the failed page again.
                        loadMoreFailed = false;
                        loadPage();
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
        // A failed first page only shows the message. For later pages pageNo is left on the failed
        // page, for example 3, so the retry branch in onLoadMoreRequested asks for page 3 again
        // without incrementing.
        if (pageNo > 1) {
            loadMoreFailed = true;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Guarded because the bound view may already have been cleared when a late response
        // arrives.
        if(mSwipeRefreshLayout != null){
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showLivingAccounts(LivingAccountListBean livingAccountListBean) {
        // The balance is refreshed from every response, whatever its page number.
        String accountMoney = livingAccountListBean.getAccountMoney();
        if (tv_account_money != null) {
            tv_account_money.setText(accountMoney);
        }
        if (!isLoadingBlocked) {
            List<LivingAccountBean> infoRequestList = livingAccountListBean.getAccountInfoRequestList();
            // A missing entry list is treated like an empty page.
            if (infoRequestList == null) {
                infoRequestList = new ArrayList<>();
            }
            accountList.addAll(infoRequestList);
            // An empty first page ends paging and shows the empty view instead of the list.
            if (pageNo == 1 && infoRequestList.size() == 0) {
                noMoreData = true;
                adapter.loadMoreComplete();
                showEmptyView();
                return;
            }else if(infoRequestList == null || infoRequestList.size() == 0){
                adapter.loadMoreComplete();
                noMoreData = true;
                return;
            }
            // Update the list visually.
            adapter.setNewData(accountList);
            // A short page is taken as the last one. With pageSize 10, a page of 7 ends paging; a
            // full page of 10 keeps it going, and an empty following page then ends it.
            if (infoRequestList.size() < pageSize) {
                adapter.loadMoreComplete();
                noMoreData = true;
            }
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
