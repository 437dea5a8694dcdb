/*
 * Shows one product type's order records as a paged, pull-to-refresh list, with an empty-state
 * view when the first page has no records. Every refresh, whether from the lazy first load or a
 * pull, clears the list, resets pageIndex to 1 and the paging flags, and asks the OrderPresenter
 * for pageSize records. showBuyRecords appends each returned page to the records list that the
 * adapter shares, and it ends paging once a page comes back shorter than pageSize. Load-more runs
 * 300 ms after it is requested and is dropped if a refresh happened in the meantime;
 * refreshGeneration tracks this. A message that arrives while pageIndex is above 1 marks that page
 * as failed, so the next load-more asks for it again.
 */
package com.yj.czd.moudle.order;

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
import com.yj.czd.adapter.record.BuyOrderRecordsAdapter;
import com.yj.czd.base.LazyLoadFragment;
import com.yj.czd.entity.response.OrderDetailBean;
import com.yj.czd.entity.response.OrderRecordBean;
import com.yj.czd.moudle.order.presenter.OrderPresenter;
import com.yj.czd.moudle.order.presenter.OrderPresenterImpl;
import com.yj.czd.moudle.order.view.OrderView;
import com.yj.czd.widget.rv.LoadMoreFooterView;
import com.mellerel.apilibrary.utils.ApiLogger;
import com.mellerel.commonslibrary.base.Presenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 购买记录
 */
public class OrderRecordFragment extends LazyLoadFragment implements BaseQuickAdapter.RequestLoadMoreListener, OrderView {

    private static final String TAG=OrderRecordFragment.class.getName();

    //购买过的商品
    private List<OrderRecordBean> records=new ArrayList<>();
    //购买记录adapter
    private BuyOrderRecordsAdapter adapter;

    /**
     * pageSize is both the page length that is requested and the end test, since a page with fewer
     * than 15 records means there are no more pages. pageIndex is the 1-based page that was last
     * requested.
     */
    private int pageIndex =1, pageSize=15;
    //是否加载更多失败
    private boolean loadMoreFailed=false;
    //是否加载更多中
    private boolean loading=false;
    //是否没有更多数据
    private boolean noMoreData=false;
    /**
     * Each refresh increments this counter; a delayed load-more compares the value it captured
     * against it.
     */
    private int refreshGeneration=0;


    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout contentLayout;
    private RelativeLayout emptyLayout;
    private ImageView emptyImage;
    private TextView emptyText;
    /**
     * Read from the arguments in onCreate and sent unchanged with every page request; it stays
     * null when no arguments were set.
     */
    private String productType;

    @Override
    public Presenter createPresenter() {
        return this.newPresenter();
    }

    /**
     * requestRecords casts getPresenter() to OrderPresenter, so an override must still return that
     * type.
     */
    public OrderPresenter newPresenter(){
        return new OrderPresenterImpl(this);
    }


    /**
     * productType travels in the arguments Bundle so it is kept with the fragment; the key must
     * match the one onCreate reads.
     */
    public static OrderRecordFragment newInstance(String productType) {
        Bundle bundle = new Bundle();
        OrderRecordFragment fragment = new OrderRecordFragment();
        bundle.putString("com.yj.czd.config.Key.product_type",productType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            productType = getArguments().getString("com.yj.czd.config.Key.product_type");
            ApiLogger.logDebug(TAG,"内容类型productType:"+productType);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_refresh_recycler_new;
    }

    @Override
    public void initView(View view) {
        refreshLayout =  view.findViewById(R.id.smart_refresh_layout);
        recyclerView = view.findViewById(R.id.recycler_view);
        contentLayout = view.findViewById(R.id.ll_parent);

        // The empty-state image and text are set once here; handleSuccess and showContent then
        // only switch visibility between ll_parent and rl_empty.
        emptyLayout = view.findViewById(R.id.rl_empty);
        emptyImage=view.findViewById(R.id.iv_empty_bg);
        emptyImage.setImageResource(R.drawable.ic_no_learn_record);
        emptyText=view.findViewById(R.id.tv_empty_desc);
        emptyText.setText("暂无记录");

        initRecycler();

        initRefresh();
    }

    private void initRecycler() {
        // The adapter wraps this same records list, so clear and addAll on records change what it
        // shows once it is notified.
        adapter=new BuyOrderRecordsAdapter(records);

        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);//不用添加默认方向，定义为线性的就是纵向。
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        // The adapter calls onLoadMoreRequested on this fragment; the footer shows the states set
        // by loadMoreComplete, loadMoreFail and loadMoreEnd.
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(this,recyclerView);
    }

    private void initRefresh() {
        refreshLayout.setEnableRefresh(true);
        // A pull restarts from page 1 through the same path as the first lazy load.
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                refreshRecords();
            }
        });
    }

    @Override
    protected void lazyLoad() {
        refreshRecords();
    }

    /**
     * 刷新数据
     */
    private void refreshRecords() {
        //清理原来的数据
        if(records!=null && records.size()>0){
            records.clear();
            // The adapter is notified right after the list is cleared, so it never reads a list
            // whose size changed without notice.
            adapter.notifyDataSetChanged();
        }

        refreshGeneration++;
        //页数重置为1
        pageIndex=1;
        noMoreData=false;
        loadMoreFailed=false;
        // Refresh and load-more both go through requestRecords, which sends the current pageIndex,
        // so pageIndex must be set before the call.
        requestRecords();
    }

    private void requestRecords() {
        ((OrderPresenter) getPresenter()).loadBuyRecords(productType, pageIndex, pageSize);
    }


    @Override
    public void hideLoading() {
        super.hideLoading();
        // The refresh animation is ended only when one is running, so a reply to a load-more
        // leaves the header alone; refreshLayout is null before initView.
        if(refreshLayout !=null && refreshLayout.isRefreshing()){
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void showBuyRecords(List<OrderRecordBean> orderRecords) {
        if(loading==true){
            //当其正在加载更多中，不进行数据刷新
            return;
        }

        //添加新数据到原来数据集合中
        records.addAll(orderRecords);

        // An empty first page leaves records empty as well, because the refresh cleared it, so the
        // empty view (暂无记录) replaces the list.
        if(pageIndex ==1 && orderRecords.size()==0){
            //第一页就没有数据的处理
            noMoreData=true;
            adapter.loadMoreComplete();

            //无数据时显示空图片
            handleSuccess();
        }else{
            showContent();

            // An empty later page keeps the earlier records on screen and ends paging.
            if (orderRecords == null || orderRecords.size() == 0){
                //已加载完毕，没有更多数据
                adapter.loadMoreComplete();
                noMoreData=true;
            }else{
                //刷新数据
                adapter.setNewData(records);

                // A short page ends paging. With pageSize 15, a page of 9 sets noMoreData, and the
                // next load-more only calls loadMoreEnd.
                if(orderRecords.size()<pageSize){
                    //已加载完毕，没有更多数据
                    adapter.loadMoreComplete();
                    noMoreData=true;
                }
            }
        }
    }

    @Override
    public void showOrderDetail(OrderDetailBean orderDetail) {

    }

    @Override
    public void handleSuccess() {
        // Hides the list container and shows the empty-state layout; showBuyRecords calls it for
        // an empty first page.
        contentLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    private void showContent(){
        contentLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMoreRequested() {
        //加载更多
        final int generation = refreshGeneration;
        // The task runs 300 ms later on the inherited handler, and the refresh may have happened
        // by then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If a refresh ran in between, the counters differ and the task quits, so a stale
                // load-more cannot move the new list from page 1 to page 2.
                if(generation!=refreshGeneration) return;
                if(noMoreData==true){
                    //无更多数据时调用
                    adapter.loadMoreEnd();
                }else{
                    //有更多数据时的处理
                    if(loadMoreFailed==false){
                        // Normal case: move to the next page, for example from 1 to 2, before
                        // requesting it.
                        pageIndex +=1;
                        requestRecords();
                    }else{
                        // A tap on the failed footer asks for the failed page again.
                        loadMoreFailed=false;
                        // pageIndex is left as it is, because it was already advanced before the
                        // request that failed.
                        requestRecords();
                    }
                }
            }
        },300);
    }

    /**
     * The presenter reports a failed request with its message; a failed later page shows the
     * footer's retry.
     */
    @Override
    public void showToast(String message) {
        super.showToast(message);
        // Any message while pageIndex is above 1 marks the current page as failed; on page 1 only
        // the toast is shown. Example: page 3 fails, so loadMoreFailed becomes true, the footer
        // shows the failure, and the next load-more asks for page 3 again.
        if (pageIndex > 1) {
            loadMoreFailed = true;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void refreshData() {

    }

}
