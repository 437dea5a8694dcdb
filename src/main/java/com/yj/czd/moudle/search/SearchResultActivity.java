/*
 * Shows paged search results for a keyword that arrives in the launching intent, and exchanges
 * calls with a SearchResultPresenter in both directions. A new search starts the list again from
 * page 1. This happens on start and on pull-to-refresh. Scrolling to the footer asks for the next
 * page after a short delay. The presenter answers through showMoreSearchResults, showToast and
 * hideLoading. These update the page, noMoreData and loadMoreFailed state that the next load-more
 * request reads. Tapping the back icon or the keyword field closes the screen.
 */
package com.yj.czd.moudle.search;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yj.czd.R;
import com.yj.czd.adapter.search.SearchResultAdapter;
import com.yj.czd.base.TrackedPresenterActivity;
import com.yj.czd.entity.response.CommonSearchRespBean;
import com.yj.czd.entity.response.HotwordRecommendRespBean;
import com.yj.czd.entity.response.HotwordSearchRespBean;
import com.yj.czd.listener.DebouncedClickListener;
import com.yj.czd.moudle.search.presenter.SearchResultPresenter;
import com.yj.czd.moudle.search.presenter.SearchResultPresenterImpl;
import com.yj.czd.moudle.search.view.SearchView;
import com.yj.czd.widget.rv.LoadMoreFooterView;
import com.mellerel.commonslibrary.base.Presenter;
import com.mellerel.commonslibrary.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends TrackedPresenterActivity implements BaseQuickAdapter.RequestLoadMoreListener,SearchView{
    private static String TAG = SearchResultActivity.class.getName();

    private ImmersionBar immersionBar;

    private String keyword;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.iv_left_icon)
    ImageView ivLeftBack;

    @BindView(R.id.et_key_words_show)
    EditText etKeywords;

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.ll_parent)
    LinearLayout layoutContent;

    @BindView(R.id.rl_empty)
    RelativeLayout layoutEmpty;

    @BindView(R.id.iv_empty_bg)
    ImageView ivEmptyBg;

    @BindView(R.id.tv_empty_desc)
    TextView tvEmptyDesc;

    SearchResultAdapter adapter;

    private List<CommonSearchRespBean.SearchResultItem> results = new ArrayList<>();

    /**
     * One-based page number sent to the presenter; every new search resets it to 1. A page holding
     * fewer than pageSize items is taken as the last one.
     */
    private int page = 1;

    private int pageSize = 20;

    /**
     * loadMoreFailed makes the next footer request repeat the same page. noMoreData makes it end
     * the footer instead of asking. While isStopped is true, arriving results are ignored.
     */
    private boolean loadMoreFailed = false, isStopped = false, noMoreData = false;
    /**
     * Raised by every new search. A delayed load-more task that captured an older value does
     * nothing, so it cannot fetch a later page of a search that was just restarted.
     */
    private int refreshGeneration = 0;


    @Override
    public Presenter createPresenter() {
        return createSearchPresenter();
    }

    @Override
    public void initIntent() {
        setContentView(R.layout.activity_search_result);
        // Fills the @BindView fields from the layout just set, so it must run after setContentView
        // and before any of those fields is read.
        ButterKnife.bind(this);
        immersionBar = ImmersionBar.with(this);
        immersionBar.titleBar(mToolbar, false).transparentStatusBar().statusBarDarkFont(true, 0.2f).init();
    }

    public SearchResultPresenter createSearchPresenter() {
        return new SearchResultPresenterImpl(this);
    }

    @Override
    protected void initViews() {
        setupList();
        readIntentAndSearch();
    }

    private void setupList() {
        ivEmptyBg.setImageResource(R.drawable.ic_no_learn_record);
        tvEmptyDesc.setText("抱歉，没有搜到相应的课程~");
        // The adapter is built on the results list itself, so rows added to or cleared from that
        // list are what it shows.
        adapter = new SearchResultAdapter(results);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                resetAndSearch();
            }
        });
    }

    private void readIntentAndSearch() {
        Intent intent = getIntent();
        // If the extra is absent, keyword is null and is sent to the presenter as it is.
        keyword = intent.getStringExtra("com.yj.czd.config.Key.search_keyword");
        etKeywords.setText(keyword);
        resetAndSearch();
    }

    @Override
    protected void initData() {
        ivLeftBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View view) {
                if(!isRapidClick()){
                    finish();//返回上个页面
                }
            }
        });

        etKeywords.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View view) {
                if(!isRapidClick()){
                    LogUtils.log(TAG,"点击搜搜----->回退到上一个页面");
                    finish();//返回上个页面
                }
            }
        });
    }

    private void resetAndSearch() {
        // Old rows are removed and the adapter is told at once, so no stale results stay visible
        // while page 1 loads.
        if (results != null && results.size() > 0) {
            results.clear();
            adapter.notifyDataSetChanged();
        }
        // Bumped before the request goes out, so any load-more task already posted sees a changed
        // generation and drops out.
        refreshGeneration++;
        page = 1;
        loadMoreFailed = false;
        noMoreData = false;
        requestSearch();
    }

    /**
     * The cast holds because createPresenter returns a SearchResultPresenterImpl. Each request
     * uses the current keyword, page and pageSize fields.
     */
    private void requestSearch() {
        ((SearchResultPresenter) getPresenter()).loadAccurateResults(keyword,page,pageSize);
    }

    @Override
    public void showMoreSearchResults(List<CommonSearchRespBean.SearchResultItem> list) {
        if (isStopped) return;

        // Each page is appended to the accumulated list rather than replacing it.
        results.addAll(list);

        // Example: a search whose first page comes back with 0 items sets noMoreData and swaps the
        // list for the empty layout.
        if (page == 1 && list.size() == 0) {
            noMoreData = true;
            adapter.loadMoreComplete();
            showEmpty();
        } else {
            showContent();
            if (list == null || list.size() == 0) {
                adapter.loadMoreComplete();
                noMoreData = true;
            } else {
                adapter.setNewData(results);
                // Example: with pageSize 20, a page of 7 items marks the end, so the next footer
                // request calls loadMoreEnd instead of asking for another page.
                if (list.size() < pageSize) {
                    adapter.loadMoreComplete();
                    noMoreData = true;
                }
            }
        }
    }

    public void showEmpty() {
        layoutContent.setVisibility(View.GONE);
        layoutEmpty.setVisibility(View.VISIBLE);
    }

    private void showContent() {
        layoutContent.setVisibility(View.VISIBLE);
        layoutEmpty.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMoreRequested() {
        // Captured now and compared when the task runs 400 ms later.
        final int generation = refreshGeneration;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (generation != refreshGeneration) return;
                if (noMoreData) {
                    adapter.loadMoreEnd();
                } else {
                    if (!loadMoreFailed) {
                        // The page number goes up only on this path, so after a failure the retry
                        // below asks again for the same page.
                        page++;
                        requestSearch();
                    } else {
                        // A tap on the failed footer asks for the failed page again.
                        loadMoreFailed = false;
                        requestSearch();
                    }
                }
            }
        }, 400);
    }

    /**
     * The presenter reports a failed request with its message; a failed later page shows the
     * footer's retry.
     */
    @Override
    public void showToast(String message) {
        super.showToast(message);
        // A failure on page 1 only shows the message; the footer retry state is set only for later
        // pages.
        if (page > 1) {
            loadMoreFailed = true;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // The refresh spinner is stopped only when a pull-to-refresh started it. The null check
        // covers calls that arrive after the view fields were cleared.
        if(mSmartRefreshLayout != null && mSmartRefreshLayout.isRefreshing()){
            mSmartRefreshLayout.finishRefresh();
        }
    }

    /**
     * Results reach this screen only through showMoreSearchResults. This callback and the two hot
     * word callbacks below satisfy SearchView and do nothing here.
     */
    @Override
    public void showSearchResults(List<CommonSearchRespBean.SearchResultItem> results){

    }

    @Override
    public void showHotwords(List<HotwordSearchRespBean.HotwordDetailBean> hotwords) {

    }

    @Override
    public void showRecommendHotwords(List<HotwordRecommendRespBean.HotwordRecommendBean> recommendBeanList) {

    }
}
