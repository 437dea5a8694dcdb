/*
 * Lists the user's delivery addresses and reloads them from a DeliveryAddressListContract
 * presenter whenever the screen resumes, is pulled to refresh, or an address is deleted. Results
 * arrive in showAddressList, which refills the one addressList the adapter was built on. Delete
 * requests go from the adapter straight to the presenter. The add button opens
 * AddUserAddressActivity, and because onResume reloads, the list shows the new address on return.
 */
package com.yj.czd.moudle.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.yj.czd.R;
import com.yj.czd.adapter.mine.DeliveryAddressListAdapter;
import com.yj.czd.base.CommonToolbarActivity;
import com.yj.czd.entity.response.DeliveryAddressResponseBean;
import com.yj.czd.listener.DebouncedClickListener;
import com.yj.czd.moudle.mine.presenter.DeliveryAddressListContract;
import com.yj.czd.moudle.mine.presenter.DeliveryAddressListPresenter;
import com.yj.czd.moudle.mine.view.AddressListView;
import com.mellerel.commonslibrary.base.Presenter;

import java.util.ArrayList;
import java.util.List;

public class DeliveryAddressActivity extends CommonToolbarActivity implements AddressListView {

    private static final String TAG = DeliveryAddressActivity.class.getName();

    private DeliveryAddressListAdapter adapter;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.btn_add_new_address)
    Button btn_add_new_address;

    @OnClick
    void clickNewAddress() {
        Intent intent = new Intent(this, AddUserAddressActivity.class);
        startActivity(intent);
    }

    /**
     * Shared with the adapter created in initRecyclerView; showAddressList clears and refills this
     * same list rather than replacing it.
     */
    private List<DeliveryAddressResponseBean> addressList = new ArrayList<>();
    private boolean isLoading = false;

    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }

    public DeliveryAddressListContract newPresenter() {
        return new DeliveryAddressListPresenter(this);
    }

    @Override
    public String getPageTitle() {
        return "收货地址";
    }


    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_address_list, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        // Loading in onResume rather than onCreate also refreshes the list after returning from
        // AddUserAddressActivity.
        super.onResume();
        ((DeliveryAddressListContract) getPresenter()).loadAddressList();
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
                if (isRapidClick()) {
                    return;
                }
                DeliveryAddressActivity.this.finish();
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((DeliveryAddressListContract) getPresenter()).loadAddressList();
            }
        });
    }

    private void initRecyclerView() {
        adapter = new DeliveryAddressListAdapter(addressList);
        // The presenter itself is handed to the adapter as its delete listener, so it must also
        // implement DeliveryAddressListContract.DeleteAdress or this cast throws
        // ClassCastException.
        adapter.setDeleteListener((DeliveryAddressListContract.DeleteAdress) getPresenter());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // The null check covers calls after unbind has cleared mSwipeRefreshLayout; otherwise this
        // stops the pull-to-refresh spinner along with the base loading state.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void showAddressList(List<DeliveryAddressResponseBean> responseBeanList) {
        // A null or empty result calls onRetry and empties the list; otherwise the contents are
        // replaced. Either way the adapter is reset to addressList, so 3 old entries and an empty
        // response leave 0 rows.
        if (responseBeanList == null || responseBeanList.size() == 0) {
            onRetry();
            addressList.clear();
        } else {
            addressList.clear();
            addressList.addAll(responseBeanList);
        }
        adapter.setNewData(addressList);


    }

    /**
     * A deletion triggers a full reload instead of removing the row locally.
     */
    @Override
    public void onAddressDeleted() {
        ((DeliveryAddressListContract) getPresenter()).loadAddressList();

    }
}
