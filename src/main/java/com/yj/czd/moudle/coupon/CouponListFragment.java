/*
 * Lists coupons page by page for one status, with pull-to-refresh and load-more. Loading is lazy:
 * the first lazyLoad() and every refresh call reloadCoupons(), which resets paging and asks the
 * presenter for page 1. The presenter answers through showCoupons(), which appends rows and
 * decides whether more pages exist, or through showToast() on failure. Load-more requests pass
 * through a delayed runnable tagged with refreshGeneration, so a refresh invalidates any that are
 * still pending.
 */
package com.yj.czd.moudle.coupon;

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
import com.yj.czd.adapter.coupon.CouponAdapter;
import com.yj.czd.base.LazyLoadFragment;
import com.yj.czd.entity.request.CouponItemPageRequest;
import com.yj.czd.entity.response.CouponInfoBean;
import com.yj.czd.moudle.coupon.contract.CouponView;
import com.yj.czd.moudle.coupon.presenter.CouponPresenter;
import com.yj.czd.moudle.coupon.presenter.CouponPresenterImpl;
import com.yj.czd.widget.rv.LoadMoreFooterView;
import com.mellerel.commonslibrary.base.Presenter;

import java.util.ArrayList;
import java.util.List;

public class CouponListFragment extends LazyLoadFragment implements BaseQuickAdapter.RequestLoadMoreListener, CouponView {

    private static final String TAG = CouponListFragment.class.getName();

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout llParent;
    private RelativeLayout rlEmpty;
    private ImageView ivEmptyBg;
    private TextView tvEmptyDesc;

    private CouponAdapter adapter;
    /**
     * The same list instance is given to the adapter and later passed to setNewData, so appending
     * here is what fills the screen.
     */
    private List<CouponInfoBean> coupons = new ArrayList<>();
    /**
     * Sent unchanged with every request, so this fragment always asks for the same coupon status.
     */
    private int couponStatus = 1;
    private int pageNo = 1;
    /**
     * Also serves as the end test: a page shorter than 15 rows is taken as the last one.
     */
    private int pageSize = 15;
    /**
     * Set when a later page fails, so the next load-more retries the same pageNo instead of
     * advancing.
     */
    private boolean loadMoreFailed = false;
    private boolean ignoreResults = false;
    private boolean noMoreData = false;
    /**
     * Bumped on every reload. A queued load-more compares its captured value with this one and
     * drops itself if they differ.
     */
    private int refreshGeneration = 0;

    @Override
    public Presenter createPresenter() {
        return createCouponPresenter();
    }

    public static CouponListFragment newInstance() {
        Bundle args = new Bundle();
        CouponListFragment fragment = new CouponListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public CouponPresenter createCouponPresenter() {
        return new CouponPresenterImpl(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_refresh_recycler_new;
    }

    @Override
    public void initView(View rootView) {
        llParent = (LinearLayout) rootView.findViewById(R.id.ll_parent);
        rlEmpty = (RelativeLayout) rootView.findViewById(R.id.rl_empty);
        ivEmptyBg = (ImageView) rootView.findViewById(R.id.iv_empty_bg);
        ivEmptyBg.setImageResource(R.drawable.ic_no_coupon);
        tvEmptyDesc = (TextView) rootView.findViewById(R.id.tv_empty_desc);
        tvEmptyDesc.setText("暂无优惠券~");
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.smart_refresh_layout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        initAdapter();
        initRefresh();
    }

    private void initAdapter() {
        adapter = new CouponAdapter(coupons);
        // set layout manager
        recyclerView.setHasFixedSize(true);
        // The list sits inside the refresh layout, which does the scrolling gestures.
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // The adapter calls onLoadMoreRequested when the list is scrolled to its footer.
        adapter.setOnLoadMoreListener(this, recyclerView);
    }

    private void initRefresh() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {

            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout layout) {
                reloadCoupons();
            }
        });
    }

    @Override
    protected void lazyLoad() {
        reloadCoupons();
    }

    private void reloadCoupons() {
        // Old rows are removed immediately, so a refresh does not show stale coupons while page 1
        // is loading.
        if (coupons != null && coupons.size() > 0) {
            coupons.clear();
            adapter.notifyDataSetChanged();
        }
        refreshGeneration++;
        pageNo = 1;
        loadMoreFailed = false;
        noMoreData = false;
        // Sends the current couponStatus, pageNo and pageSize to the presenter.
        requestPage();
    }

    private void requestPage() {
        CouponItemPageRequest request = new CouponItemPageRequest();
        request.setCouponStatus(couponStatus);
        request.setPageNo(pageNo);
        request.setPageSize(pageSize);
        ((CouponPresenter) getPresenter()).fetchCoupons(request);
    }

    @Override
    public void showCoupons(List<CouponInfoBean> data) {
        if (!ignoreResults) {
            coupons.addAll(data);
            // Only an empty first page shows the "no coupons" view; an empty later page keeps the
            // list visible.
            if (pageNo == 1 && data.size() == 0) {//无优惠券，显示页面为空
                noMoreData = true;
                adapter.loadMoreComplete();
                handleSuccess();
            } else {//显示页面为列表
                showList();
                if (data == null || data.size() == 0) {
                    adapter.loadMoreComplete();
                    noMoreData = true;
                } else {
                    adapter.setNewData(coupons);
                    // For example, a page of 9 rows with pageSize 15 sets noMoreData, so the next
                    // load-more calls loadMoreEnd() instead of requesting page 2.
                    if (data.size() < pageSize) {
                        adapter.loadMoreComplete();
                        noMoreData = true;
                    }
                }
            }
        }
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void handleSuccess() {
        // Despite its name, this callback is used here to switch to the empty view.
        llParent.setVisibility(View.GONE);
        rlEmpty.setVisibility(View.VISIBLE);
    }

    private void showList() {
        llParent.setVisibility(View.VISIBLE);
        rlEmpty.setVisibility(View.GONE);
    }

    @Override
    public void refreshData() {

    }

    @Override
    public void onLoadMoreRequested() {
        // Captured now so the check 450 ms later can tell whether a refresh happened in between.
        final int generation = refreshGeneration;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (generation != refreshGeneration) return;
                if (noMoreData) {
                    adapter.loadMoreEnd();
                } else {
                    if (!loadMoreFailed) {
                        // The page number only advances when the last request succeeded.
                        pageNo++;
                        requestPage();
                    } else {
                        // A tap on the failed footer asks for the failed page again.
                        loadMoreFailed = false;
                        requestPage();
                    }
                }
            }
        }, 450);
    }

    /**
     * The presenter reports a failed request with its message; a failed later page shows the
     * footer's retry.
     */
    @Override
    public void showToast(String message) {
        super.showToast(message);
        // A failure on page 1 only shows the message. Later pages also flag loadMoreFailed and
        // turn the footer into its retry state.
        if (pageNo > 1) {
            loadMoreFailed = true;
            adapter.loadMoreFail();
        }
    }


    @Override
    public void hideLoading() {
        super.hideLoading();
        // Stops the pull-to-refresh spinner once loading ends, whether or not the request
        // succeeded.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void loadData() {

    }
}
