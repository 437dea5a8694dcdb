/*
 * Shows a swipe-refreshable, paged list of message items requested with type 1. reload resets
 * state and asks for the first page. After a 600 ms delay, the adapter's load-more callback
 * requests the next page, retries a failed one or ends the list. The presenter answers through
 * showMessages, showToast and hideLoading, and these callbacks share the paging fields,
 * refreshGeneration and the adapter's backing msgList. A scroll listener allows the refresh
 * gesture only while the first item is fully visible.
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
 * A paged message list fetched with type 1. Unlike CommentFragment, it allows pull-to-refresh
 * only when the list is at its top.
 */
public class MessageFragment extends LazyLoadFragment implements
        BaseQuickAdapter.RequestLoadMoreListener, MsgCenterView {

    /**
     * 当前类的tag,查看log使用
     */
    private static final String TAG = MessageFragment.class.getName();
    /**
     * 刷新
     */
    private SwipeRefreshLayout refreshLayout;
    /**
     * 展示消息列表
     */
    private RecyclerView recyclerView;

    private MsgCenterAdapter adapter;
    private List<MsgCenterBean> msgList = new ArrayList<>();//リスト
    /**
     * First page number, since pages are one-based; reload, the empty-first-page check and the
     * failure check all compare pageNo against it.
     */
    private int defaultPage = 1;
    private int pageNo = defaultPage;
    private int pageSize = 15;
    /**
     * True after a later page has failed; the next load-more clears it and resends pageNo
     * unchanged.
     */
    private boolean loadMoreFailed = false;
    private boolean stopLoading = false;
    private boolean noMoreData = false;
    /**
     * Each reload increments this, so a delayed load-more task that captured an older value does
     * nothing when it fires.
     */
    private int refreshGeneration = 0;

    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }

    public static MessageFragment newInstance() {
        Bundle bundle = new Bundle();
        MessageFragment fragment = new MessageFragment();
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
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Checked on every scroll: when item 0 is fully visible the gesture is enabled,
                // and otherwise a downward swipe scrolls the list instead of starting a refresh.
                refreshLayout.setEnabled(layoutManager.findFirstCompletelyVisibleItemPosition() == 0);
            }
        });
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
        if (msgList != null && msgList.size() > 0) {
            msgList.clear();
            adapter.notifyDataSetChanged();
        }
        // If a load-more task is still inside its 600 ms delay, for example one that captured 5,
        // this makes the counter 6, so the task returns without touching the fresh pageNo.
        refreshGeneration++;
        pageNo = defaultPage;
        noMoreData = false;
        loadMoreFailed = false;
        requestMessages();
    }

    /**
     * 注意页码不是从0开始
     */
    private void requestMessages() {
        MsgItemPageRequest request = new MsgItemPageRequest();
        request.setType(1);
        request.setPageNo(pageNo);
        request.setPageSize(pageSize);
        ((MsgCenterContract)getPresenter()).loadMsgItems(request);
    }

    @Override
    public void showMessages(List<MsgCenterBean> messages) {
        if (!stopLoading) {
            msgList.addAll(messages);
            // An empty first page means there are no messages, so load-more is marked finished
            // straight away.
            if (pageNo == defaultPage && messages.size() == 0) {
                noMoreData = true;
                adapter.loadMoreComplete();
                //没有消息数据的情况
                handleSuccess();//完成加载
            } else if (messages != null && messages.size() != 0) {
                // msgList already holds the new page, so the adapter gets the whole list, for
                // example 15 + 15 = 30 rows after page 2.
                adapter.setNewData(msgList);
            } else {
                // An empty later page means the previous page was the last; the next load-more
                // calls loadMoreEnd instead of sending a request.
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
        // Only later pages get the retry footer; a failed first page just shows the message and
        // leaves the list as it is.
        if (pageNo > defaultPage) {
            loadMoreFailed = true;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Assigned only in initView; ending refreshing here stops a pull-to-refresh spinner.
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
