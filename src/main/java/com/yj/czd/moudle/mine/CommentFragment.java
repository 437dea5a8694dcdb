/*
 * Shows a swipe-refreshable, paged list of message items that are requested with type 2 through
 * the presenter. reload resets the paging state and asks for page 1. The adapter's load-more
 * callback waits 600 ms, then asks for the next page, repeats a failed page or ends the list. The
 * presenter answers through showMessages, showToast and hideLoading, which all read and change
 * pageNo, noMoreData and loadMoreFailed, while msgList is the list the adapter shows.
 */
package com.yj.czd.moudle.mine;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yj.czd.R;
import com.yj.czd.adapter.mine.MsgCenterAdapter;
import com.yj.czd.base.LazyLoadFragment;
import com.yj.czd.entity.request.MsgItemPageRequest;
import com.yj.czd.entity.response.MsgCenterBean;
import com.yj.czd.moudle.mine.presenter.MsgCenterContract;
import com.yj.czd.moudle.mine.presenter.MsgCenterPresenter;
import com.yj.czd.moudle.mine.view.MsgCenterView;
import com.mellerel.commonslibrary.base.Presenter;
import com.yj.czd.widget.rv.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments tab: a paged message list fetched with type 2. It uses the same load and
 * load-more flow as MessageFragment.
 */
public class CommentFragment extends LazyLoadFragment implements
        BaseQuickAdapter.RequestLoadMoreListener, MsgCenterView {

    /**
     * 查看log使用的tag
     */
    private static final String TAG = CommentFragment.class.getName();
    /**
     * 刷新
     */
    private SwipeRefreshLayout refreshLayout;
    /**
     * 展示消息列表
     */
    private RecyclerView recyclerView;

    private MsgCenterAdapter adapter;
    /**
     * The adapter's backing list: each page is appended to it, and only reload clears it.
     */
    private List<MsgCenterBean> msgList = new ArrayList<>();//リスト
    /**
     * One-based number of the latest requested page: reload sets it back to 1, and each load-more
     * step that is not a retry adds one before sending.
     */
    private int pageNo = 1;
    private int pageSize = 15;
    /**
     * Set by showToast when a later page fails, so the next load-more sends the same pageNo again
     * instead of advancing.
     */
    private boolean loadMoreFailed = false;
    private boolean stopLoading = false;
    private boolean noMoreData = false;
    /**
     * Incremented by each reload; a delayed load-more task compares it with the value it captured.
     */
    private int refreshGeneration = 0;

    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }

    public static CommentFragment newInstance() {
        Bundle bundle = new Bundle();
        CommentFragment fragment = new CommentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public MsgCenterContract newPresenter() {
        return new MsgCenterPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_refresh_recycler;
    }

    @Override
    public void initView(View view) {
        refreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        recyclerView = view.findViewById(R.id.recycler_view);
        setupRecyclerView();
        setupRefreshListener();
    }

    private void setupRecyclerView() {
        adapter = new MsgCenterAdapter(msgList);
        adapter.setActivity(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(this, recyclerView);
    }

    private void setupRefreshListener() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
    }

    @Override
    protected void lazyLoad() {
        reload();
    }

    private void reload() {
        // Dropping the old rows before the request means page 1 is not appended after the pages
        // already shown.
        if (msgList != null && msgList.size() > 0) {
            msgList.clear();
            adapter.notifyDataSetChanged();
        }
        // Cancels any load-more still waiting out its 600 ms: a task that captured 3 sees 4 and
        // returns, so it cannot push the freshly reset pageNo to 2.
        refreshGeneration++;
        pageNo = 1;
        noMoreData = false;
        loadMoreFailed = false;
        requestMessages();
    }

    /**
     * 注意页码不是从0开始
     */
    private void requestMessages() {
        MsgItemPageRequest request = new MsgItemPageRequest();
        request.setType(2);
        request.setPageNo(pageNo);
        request.setPageSize(pageSize);
        ((MsgCenterContract)getPresenter()).loadMsgItems(request);
    }

    @Override
    public void showMessages(List<MsgCenterBean> messages) {
        if (!stopLoading) {
            msgList.addAll(messages);
            // An empty page 1 means there are no messages at all. A non-empty page hands the whole
            // accumulated list to the adapter. An empty later page means the pages have run out.
            if (pageNo == 1 && messages.size() == 0) {
                noMoreData = true;
                adapter.loadMoreComplete();
                //没有消息数据的情况
                handleSuccess();//完成加载
            } else if (messages != null && messages.size() != 0) {
                adapter.setNewData(msgList);
            } else {
                // Only records the end; the footer's end state comes from loadMoreEnd on the next
                // load-more request.
                adapter.loadMoreComplete();
                noMoreData = true;
            }
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        final int generation = refreshGeneration;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (generation != refreshGeneration) return;
                // Example: pages 1 and 2 are full and page 3 comes back empty, so noMoreData is
                // true and a fourth page is never requested.
                if (noMoreData) {
                    adapter.loadMoreEnd();
                } else if (!loadMoreFailed) {
                    pageNo++;
                    requestMessages();
                } else {
                    // A tap on the failed footer asks for the failed page again.
                    loadMoreFailed = false;
                    requestMessages();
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
        // A failed page 1 only shows the message; if page 3 fails, pageNo stays 3 and the footer's
        // retry asks for page 3 again.
        if (pageNo > 1) {
            loadMoreFailed = true;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // refreshLayout is assigned only in initView, hence the check; clearing refreshing stops
        // the pull-to-refresh spinner.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void refreshData() {

    }
}
