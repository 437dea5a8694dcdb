/*
 * Lists the user's coupons fetched with status 0 in pages of 15, and lets the user redeem a code
 * through a dialog. Paging runs as a chain: reloadCoupons resets state and asks the
 * CouponPresenter for page 1, showCoupons appends the results and decides whether paging has
 * ended, and onLoadMoreRequested advances or retries after a 600 ms delay. Redemption goes through
 * the same presenter: convertCoupon reports success by calling showEmpty, which closes the dialog
 * and reloads from page 1, and it reports failure through showToast. Because showToast receives
 * both kinds of failure, it checks whether the dialog is open before treating a message as a
 * failed page.
 */
package com.yj.czd.moudle.coupon;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yj.czd.R;
import com.yj.czd.adapter.coupon.CouponAdapter;
import com.yj.czd.base.LazyLoadFragment;
import com.yj.czd.dialog.PromptDialog;
import com.yj.czd.entity.request.CouponItemPageRequest;
import com.yj.czd.entity.response.CouponInfoBean;
import com.yj.czd.listener.DebouncedClickListener;
import com.yj.czd.moudle.coupon.contract.CouponView;
import com.yj.czd.moudle.coupon.presenter.CouponPresenter;
import com.yj.czd.moudle.coupon.presenter.CouponPresenterImpl;
import com.yj.czd.widget.rv.LoadMoreFooterView;
import com.mellerel.commonslibrary.base.Presenter;
import com.mellerel.commonslibrary.utils.StringUtils;
import com.mellerel.commonslibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class UsefulCouponFragment extends LazyLoadFragment implements BaseQuickAdapter.RequestLoadMoreListener, CouponView {

    private final static String TAG5 = UsefulCouponFragment.class.getName();

    private LinearLayout parentLayout;
    private RelativeLayout emptyLayout;

    private SmartRefreshLayout refreshLayout;

    private RecyclerView recyclerView;
    /**
     * Tapping this row opens the redemption dialog.
     */
    private LinearLayout convertLayout;

    private CouponAdapter adapter;
    /**
     * Backing list given to the adapter; pages are appended here, and only reloadCoupons clears
     * it.
     */
    private List<CouponInfoBean> coupons = new ArrayList<>();
    /**
     * Status value sent with every request this list makes.
     */
    private int couponStatus = 0;
    private int pageNo = 1;
    private int pageSize = 15;
    /**
     * Set when a later page fails, so the next load-more resends the same pageNo.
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
    public CouponPresenter buildPresenter() {
        return new CouponPresenterImpl(this);
    }

    public static UsefulCouponFragment newInstance() {
        Bundle bundle = new Bundle();
        UsefulCouponFragment fragment = new UsefulCouponFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_useful_coupon;
    }

    @Override
    public void initView(View rootView) {
        parentLayout = (LinearLayout) rootView.findViewById(R.id.ll_parent);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.rl_empty);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.smart_refresh_layout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        convertLayout = (LinearLayout) rootView.findViewById(R.id.layout_convert_coupon);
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
        convertLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens only when isRapidClick returns false.
                if(!isRapidClick()){
                    showConvertDialog();
                }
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
     * Clearing first keeps old rows off screen. Bumping refreshGeneration makes a load-more still
     * waiting in the handler drop out, so it cannot fetch page 2 of the old list after the new
     * page 1. After a redemption this runs too, so the new coupon shows up from page 1.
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
     * Sends whatever page pageNo holds; a retry calls this again with pageNo unchanged.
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
        // An empty first page means there are no coupons, so the empty layout replaces the list
        // and paging stops.
        if(pageNo==1&&couponItemBeans.size()==0){
            noMoreData = true;
            adapter.loadMoreComplete();
            handleSuccess();
        }else {
            hideEmptyView();
            // An empty later page stops paging and keeps the rows already shown.
            if(couponItemBeans==null||couponItemBeans.size()==0){
                adapter.loadMoreComplete();
                noMoreData = true;
            }else {
                adapter.setNewData(coupons);
                // With pageSize 15, a page of 9 ends paging, while a full page of 15 lets the next
                // scroll request page 2.
                if(couponItemBeans.size()<pageSize){
                    adapter.loadMoreComplete();
                    noMoreData = true;
                }
            }
        }
    }

    @Override
    public void handleSuccess() {
        // Swaps the list area for the empty view when the first page has no coupons.
        parentLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView(){
        parentLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMoreRequested() {
        // Captures the generation so the delayed run can detect a reload that happened in between.
        final int generation = refreshGeneration;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A reload happened during the 600 ms wait, so this request is dropped.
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
     * footer's retry. A failed redemption also reports here, while its dialog stays open.
     */
    @Override
    public void showToast(String message) {
        super.showToast(message);
        // A message that arrives while the redemption dialog is showing belongs to the redemption,
        // so the footer is not put into its failed state. Example: the list is on page 2 and a
        // code is rejected; the dialog is showing, so loadMoreFailed stays false and the footer
        // keeps its state.
        if (pageNo > 1 && (convertDialog == null || !convertDialog.isShowing())) {
            loadMoreFailed = true;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        if(refreshLayout!=null&&refreshLayout.isRefreshing()){
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Replaced each time the dialog opens; showToast and showEmpty read it to tell a redemption
     * reply from a list reply.
     */
    PromptDialog convertDialog;
    /**
     * Builds a new dialog on each open and wires its close and redeem buttons through one listener
     * that switches on the view id.
     */
    private void showConvertDialog(){
        convertDialog = new PromptDialog(activity);
        convertDialog.setupCouponConvert(new DebouncedClickListener() {
            @Override
            public void onClick(View view) {
                if(!isRapidClick()){
                    switch (view.getId()){
                        case R.id.iv_close:
                            convertDialog.dismiss();
                            break;
                        case R.id.btn_convert:
                            // Reads the code from the dialog's input field at the moment of the
                            // tap.
                            String code = ((EditText)convertDialog.findViewById(R.id.et_coupon_number)).getText().toString();
                            // An empty code stops here with a centered prompt, and no request is
                            // sent.
                            if(StringUtils.isEmpty(code)){
                                ToastUtils.showCenteredText(activity,"请输入兑换码");
                                return;
                            }
                            // The dialog stays open while the request runs; it is dismissed in
                            // showEmpty once the redemption succeeds.
                            convertCoupon(code);
                            break;
                    }
                }
            }
        }).show();
    }

    private void convertCoupon(String code){
        ((CouponPresenter)getPresenter()).convertCoupon(code);
    }

    @Override
    public void showEmpty() {
        convertDialog.dismiss();
        reloadCoupons();
    }

}
