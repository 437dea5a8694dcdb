/*
 * Lets the user pick a coupon for one product and returns the choice to the calling screen.
 * initScreen() reads the product id and type from the intent extras and asks the presenter for
 * applicable coupons. The presenter answers through appendCoupons(), which fills the list or shows
 * the empty view. Tapping a coupon puts it into the incoming intent and finishes with result code
 * 2001.
 */
package com.yj.czd.moudle.coupon;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.yj.czd.R;
import com.yj.czd.adapter.coupon.ProductCouponAdapter;
import com.yj.czd.base.CommonToolbarActivity;
import com.yj.czd.entity.request.PrePayOrderRequest;
import com.yj.czd.entity.response.CouponInfoBean;
import com.yj.czd.listener.DebouncedClickListener;
import com.yj.czd.moudle.coupon.contract.CouponListView;
import com.yj.czd.moudle.coupon.presenter.PrePayCouponPresenter;
import com.yj.czd.moudle.coupon.presenter.ProductCouponPresenterImpl;
import com.mellerel.commonslibrary.base.Presenter;
import com.mellerel.commonslibrary.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductCouponActivity extends CommonToolbarActivity implements ProductCouponAdapter.OnCouponClickListener, CouponListView {

    private static final String TAG = ProductCouponActivity.class.getName();
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.ll_parent)
    LinearLayout ll_rv_parent;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.iv_empty_bg)
    ImageView ivEmptyBg;
    @BindView(R.id.tv_empty_desc)
    TextView tvEmptyDesc;

    private ProductCouponAdapter couponAdapter;
    /**
     * The adapter is built on this list, so clearing or appending here changes what the adapter
     * shows.
     */
    private List<CouponInfoBean> coupons = new ArrayList<>();
    private String productId;
    private String productType;

    @Override
    public Presenter createPresenter() {
        return createCouponPresenter();
    }

    @Override
    public String getPageTitle() {
        return "优惠券";
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_product_useful_coupon, null);
    }

    public PrePayCouponPresenter createCouponPresenter() {
        return new ProductCouponPresenterImpl(this);
    }

    @Override
    protected void initScreen() {
        // The adapter must exist before the request, because a response goes straight into
        // couponAdapter.
        initRecyclerView();
        Intent intent = getIntent();
        // Both extras are read before requestCoupons(), which puts them into the request; a
        // missing extra is sent as null.
        productId = intent.getStringExtra("com.yj.czd.config.Key.product_id");
        productType = intent.getStringExtra("com.yj.czd.config.Key.product_type");
        requestCoupons();
    }

    @Override
    protected void initListeners() {
        layoutLeft.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe refresh reruns the same request, which first clears the current rows.
                requestCoupons();
            }
        });
    }

    private void initRecyclerView() {
        couponAdapter = new ProductCouponAdapter(coupons);
        couponAdapter.setListener(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(couponAdapter);
    }

    private void requestCoupons() {
        // Clearing first means a refresh replaces the list instead of appending duplicates to it.
        if (coupons != null && coupons.size() > 0) {
            coupons.clear();
            couponAdapter.notifyDataSetChanged();
        }
        PrePayOrderRequest request = new PrePayOrderRequest();
        request.setProductId(productId);
        request.setProductType(productType);
        ((PrePayCouponPresenter) getPresenter()).fetchPrePayCoupons(request);
    }

    @Override
    public void showCoupons(List<CouponInfoBean> data) {
    }

    @Override
    public void appendCoupons(List<CouponInfoBean> data) {
        // A null or empty response switches to the empty view and leaves the current rows in
        // place.
        if (data == null || data.size() == 0) {
            ll_rv_parent.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.VISIBLE);
        } else {
            ll_rv_parent.setVisibility(View.VISIBLE);
            rlEmpty.setVisibility(View.GONE);
            // Rows are appended to the list that requestCoupons() just cleared, so after each
            // response it holds only that response's coupons.
            coupons.addAll(data);
            couponAdapter.setNewData(coupons);
        }
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void onCouponClick(CouponInfoBean itemBean) {
        LogUtils.log(TAG, "接收回传值");
        // The launching intent is reused, so the original product extras go back to the caller
        // along with the chosen coupon.
        Intent intent = getIntent();
        intent.putExtra("com.yj.czd.config.Key.product_coupon_info", itemBean);
        // The caller tells this result apart by code 2001 and reads the coupon from the
        // product_coupon_info extra.
        setResult(2001, intent);
        finish();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Ends the swipe spinner after every load, including the first, which was not started by a
        // swipe.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

}
