/*
 * Lists the user's coupons fetched with status -1 in pages of 15, with pull-to-refresh and a
 * load-more footer. The first lazy load or a pull calls reloadCoupons, which resets paging and
 * asks the CouponPresenter for page 1. The presenter answers through showCoupons on success or
 * showToast on failure, and calls hideLoading either way, which ends the refresh spinner.
 * Scrolling to the footer calls onLoadMoreRequested, which after a 600 ms delay asks for the next
 * page, resends a failed one or marks the end. The fields pageNo, noMoreData, loadMoreFailed and
 * refreshGeneration carry the paging state between these callbacks.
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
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

public class ExpiredCouponFragment extends LazyLoadFragment implements BaseQuickAdapter.RequestLoadMoreListener, CouponView {

    private final static String TAG6= ExpiredCouponFragment.class.getName();

    private LinearLayout parentLayout;
    private RelativeLayout emptyLayout;
    private ImageView emptyImage;
    private TextView emptyText;

    private SmartRefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    private CouponAdapter adapter;
    /**
     * Backing list given to the adapter; each page is appended here, and only reloadCoupons clears
     * it.
     */
    private List<CouponInfoBean> coupons = new ArrayList<>();
    /**
     * Status value sent with every request this list makes.
     */
    private int couponStatus = -1;
    private int pageNo = 1;
    private int pageSize = 15;
    /**
     * Set when a later page fails, so the next load-more resends the same pageNo instead of
     * advancing it.
     */
    private boolean loadMoreFailed = false;
    private boolean released = false;
    /**
     * Set once a page comes back empty or shorter than pageSize; after that, load-more only closes
     * the footer.
     */
    private boolean noMoreData = false;
    /**
     * Bumped by each reload so that a delayed load-more posted earlier can tell it is stale.
     */
    private int refreshGeneration = 0;

    @Override
    public Presenter createPresenter() {
        return buildPresenter();
    }

    public static ExpiredCouponFragment newInstance() {
        Bundle bundle = new Bundle();
        ExpiredCouponFragment fragment = new ExpiredCouponFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public CouponPresenter buildPresenter() {
        return new CouponPresenterImpl(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_refresh_recycler_new;
    }

    @Override
    public void initView(View view) {
        parentLayout = (LinearLayout) view.findViewById(R.id.ll_parent);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.rl_empty);
        emptyImage = (ImageView) view.findViewById(R.id.iv_empty_bg);
        emptyImage.setImageResource(R.drawable.ic_no_coupon);
        emptyText = (TextView) view.findViewById(R.id.tv_empty_desc);
        emptyText.setText("暂无优惠券~");
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        initRecyclerView();
        initRefresh();
    }

    private void initRecyclerView() {
        adapter = new CouponAdapter(coupons);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        // The footer triggers onLoadMoreRequested when the list is scrolled to its end.
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(this, recyclerView);
    }

    private void initRefresh() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reloadCoupons();
            }
        });

    }

    @Override
    protected void lazyLoad(){
        reloadCoupons();
    }

    @Override
    public void refreshData(){

    }

    /**
     * Clearing and notifying first keeps old rows off screen while page 1 loads. Bumping
     * refreshGeneration makes any load-more still waiting in the handler drop out, so it cannot
     * request page 2 of the old list on top of the new page 1.
     */
    private void reloadCoupons(){
        if(coupons!=null&&coupons.size()>0){
            coupons.clear();
            adapter.notifyDataSetChanged();
        }
        refreshGeneration++;
        pageNo = 1;
        loadMoreFailed = false;
        noMoreData = false;
        requestCoupons();
    }

    @Override
    public void loadData(){

    }

    /**
     * Sends whatever page pageNo holds; callers set pageNo beforehand, so a retry calls this again
     * without changing it.
     */
    private void requestCoupons(){
        CouponItemPageRequest request = new CouponItemPageRequest();
        request.setCouponStatus(couponStatus);
        request.setPageNo(pageNo);
        request.setPageSize(pageSize);

        ((CouponPresenter)getPresenter()).fetchCoupons(request);
    }

    @Override
    public void showCoupons(List<CouponInfoBean> couponItemBeans) {
        if(released) return;
        coupons.addAll(couponItemBeans);
        // An empty first page means there are no coupons at all, so the empty layout replaces the
        // list and paging stops.
        if(pageNo==1&&couponItemBeans.size()==0){
            noMoreData = true;
            adapter.loadMoreComplete();
            handleSuccess();
        }else {
            hideEmptyView();
            // An empty later page, for example page 3 after two full pages, stops paging and
            // leaves the rows already shown.
            if(couponItemBeans==null||couponItemBeans.size()==0){
                adapter.loadMoreComplete();
                noMoreData = true;
            }else {
                // Hands the whole accumulated list to the adapter so that the appended page is
                // displayed.
                adapter.setNewData(coupons);
                // With pageSize 15, a page of 9 sets noMoreData, while a full page of 15 leaves it
                // false, so the next scroll asks for page 2.
                if(couponItemBeans.size()<pageSize){
                    adapter.loadMoreComplete();
                    noMoreData = true;
                }
            }
        }
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void handleSuccess() {
        // Swaps the list area for the empty view; here it runs for an empty first page.
        parentLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView(){
        parentLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMoreRequested() {
        // Captures the generation now so the delayed run can compare it afterwards.
        final int generation = refreshGeneration;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A reload happened during the 600 ms wait, so this request belongs to the old
                // list and is dropped.
                if(generation!=refreshGeneration) return;
                if(noMoreData){
                    adapter.loadMoreEnd();
                }else {
                    if(!loadMoreFailed){
                        // Example: after a full page 1, pageNo becomes 2 and page 2 is requested.
                        pageNo++;
                        requestCoupons();
                    }else {
                        // A tap on the failed footer asks for the failed page again.
                        loadMoreFailed = false;
                        requestCoupons();
                    }
                }
            }
        },600);
    }

    /**
     * The presenter reports a failed request with its message; a failed later page shows the
     * footer's retry.
     */
    @Override
    public void showToast(String message) {
        super.showToast(message);
        // Only a failure while pageNo is above 1 comes from load-more; a failed page 1 just shows
        // the message. Example: page 2 fails, pageNo stays 2 and the next load-more resends page
        // 2.
        if (pageNo > 1) {
            loadMoreFailed = true;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // The presenter calls this after every list response, so this is where a pull-to-refresh
        // spinner stops; the null check covers a call that arrives while refreshLayout is unset.
        if(refreshLayout!=null&&refreshLayout.isRefreshing()){
            refreshLayout.finishRefresh();
        }
    }

}
