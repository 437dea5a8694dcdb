/*
 * Shows paged course results for one recommended hotword handed over in the intent, with
 * pull-to-refresh and load-more. The layout and view bindings are set up first; then the list is
 * built and the hotword is read, which starts a refresh. A refresh clears the shared result list,
 * resets paging and asks the presenter for page 1. The presenter answers through showHotwords,
 * which appends the page and chooses between content, empty view and end of list. Later pages are
 * requested from a delayed load-more task that checks refreshGeneration. A failed later page is
 * reported through showToast and turns the footer into a retry.
 */
package com.yj.czd.moudle.search;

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
import com.yj.czd.adapter.search.HotwordSearchResultAdapter;
import com.yj.czd.base.TrackedPresenterActivity;
import com.yj.czd.entity.response.CommonSearchRespBean;
import com.yj.czd.entity.response.HotwordRecommendRespBean;
import com.yj.czd.entity.response.HotwordSearchRespBean;
import com.yj.czd.listener.DebouncedClickListener;
import com.yj.czd.moudle.search.presenter.SearchResultPresenter;
import com.yj.czd.moudle.search.presenter.SearchResultPresenterImpl;
import com.yj.czd.moudle.search.view.SearchView;
import com.yj.czd.widget.rv.LoadMoreFooterView;
import com.mellerel.commonslibrary.utils.LogUtils;
import com.mellerel.commonslibrary.base.Presenter;

import java.util.ArrayList;
import java.util.List;

public class HotwordSearchResultActivity extends TrackedPresenterActivity implements BaseQuickAdapter
        .RequestLoadMoreListener, SearchView {
    /**
     * Tag passed to LogUtils for this screen's log lines.
     */
    private static String TAG = HotwordSearchResultActivity.class.getName();


    private ImmersionBar immersionBar;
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
    HotwordSearchResultAdapter adapter;
    HotwordRecommendRespBean.HotwordRecommendBean hotwordBean;
    /**
     * The same list object is given to the adapter's constructor and to setNewData, so clearing it
     * in refreshData also empties what is shown.
     */
    private List<HotwordSearchRespBean.HotwordDetailBean> searchResults = new ArrayList<>();
    /**
     * 1-based number of the page last asked for; reset to 1 by refreshData and raised only in the
     * load-more task.
     */
    private int pageIndex = 1;
    /**
     * A returned page with fewer items than this is taken as the last one.
     */
    private int pageSize = 20;
    /**
     * Set when a later page fails, so the next load-more request asks for the same pageIndex again
     * instead of advancing.
     */
    private boolean loadMoreFailed = false;
    /**
     * While true, showHotwords drops incoming pages.
     */
    private boolean paused = false;
    /**
     * Set once a page comes back empty or short; load-more then ends the footer instead of
     * requesting.
     */
    private boolean noMoreData = false;
    /**
     * Raised on every refresh so a load-more task that captured an older value does nothing when
     * it runs.
     */
    private int refreshGeneration = 0;


    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void initIntent() {
        setContentView(R.layout.activity_search_result);
        // ButterKnife fills the @BindView fields from the layout just set, so it has to come after
        // setContentView.
        ButterKnife.bind(this);

        immersionBar = ImmersionBar.with(this);
        // Makes the status bar transparent with dark icons and fits the toolbar beneath it.
        immersionBar.titleBar(mToolbar, false).transparentStatusBar().statusBarDarkFont(true, 0.2f).init();
    }

    public SearchResultPresenter newPresenter() {
        return new SearchResultPresenterImpl(this);
    }

    @Override
    protected void initViews() {
        setupRecyclerView();
        loadIntentData();
    }

    private void setupRecyclerView() {
        ivEmptyBg.setImageResource(R.drawable.ic_no_learn_record);
        tvEmptyDesc.setText("抱歉，没有搜到相应的课程~");
        //设置adapter
        adapter = new HotwordSearchResultAdapter(searchResults);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // This activity is the adapter's load-more listener, so onLoadMoreRequested runs as the
        // list nears its end.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });
    }

    private void loadIntentData() {
        // Hotword picked on the previous screen; its name fills the keyword box and its id goes
        // with every page request.
        hotwordBean = (HotwordRecommendRespBean.HotwordRecommendBean) getIntent().getSerializableExtra("com.yj.czd.config.Key.hotword_bean");
        etKeywords.setText(hotwordBean.getName());
        refreshData();
    }

    @Override
    protected void initData() {
        ivLeftBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that DebouncedClickListener counts as too quick are ignored.
                if (isRapidClick()) {
                    return;
                }
                HotwordSearchResultActivity.this.finish();
            }
        });

        // The keyword box is not edited here; tapping it closes this screen like the back icon
        // does.
        etKeywords.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View view) {
                if (isRapidClick()) {
                    return;
                }
                LogUtils.log(TAG, "点击搜搜----->回退到上一个页面");
                HotwordSearchResultActivity.this.finish();
            }
        });
    }

    private void refreshData() {
        // The adapter only redraws when there was something to clear.
        if (searchResults != null && searchResults.size() > 0) {
            searchResults.clear();
            adapter.notifyDataSetChanged();
        }
        refreshGeneration++;
        pageIndex = 1;
        loadMoreFailed = false;
        noMoreData = false;
        requestSearchPage();
    }

    /**
     * Asks the presenter for page pageIndex of this hotword's results, 20 per page; the page
     * arrives in showHotwords.
     */
    private void requestSearchPage() {
        ((SearchResultPresenter) getPresenter()).loadHotwordRecords(hotwordBean.getId(), pageIndex, 20);
    }


    /**
     * Example: page 1 with 0 items shows the empty view; page 1 with 20 items shows content and
     * keeps load-more open; page 3 with 7 items shows content and sets noMoreData.
     */
    @Override
    public void showHotwords(List<HotwordSearchRespBean.HotwordDetailBean> list) {
        if (paused) {
            return;
        }
        searchResults.addAll(list);
        // An empty first page means there are no results at all.
        if (pageIndex == 1 && list.size() == 0) {
            noMoreData = true;
            adapter.loadMoreComplete();
            showEmptyView();
        } else {
            showContentView();
            if (list != null && list.size() != 0) {
                adapter.setNewData(searchResults);
                // A short page ends paging, so the next load-more request calls loadMoreEnd
                // instead of asking for another page.
                if (list.size() < pageSize) {
                    adapter.loadMoreComplete();
                    noMoreData = true;
                }
            } else {
                adapter.loadMoreComplete();
                noMoreData = true;
            }
        }
    }

    @Override
    public void showRecommendHotwords(List<HotwordRecommendRespBean.HotwordRecommendBean> list) {

    }

    @Override
    public void showSearchResults(List<CommonSearchRespBean.SearchResultItem> list) {

    }

    @Override
    public void showMoreSearchResults(List<CommonSearchRespBean.SearchResultItem> list) {

    }

    @Override
    public void showEmptyView() {
        layoutContent.setVisibility(View.GONE);
        layoutEmpty.setVisibility(View.VISIBLE);
    }

    private void showContentView() {
        layoutContent.setVisibility(View.VISIBLE);
        layoutEmpty.setVisibility(View.GONE);
    }

    /**
     * The decision waits 400 ms on handler; a refresh in that gap changes refreshGeneration and
     * the stale task returns without requesting.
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
                    // Advances only after a successful page, so pageIndex always names the page
                    // being asked for.
                    pageIndex++;
                    requestSearchPage();
                } else {
                    // A tap on the failed footer asks for the failed page again.
                    loadMoreFailed = false;
                    requestSearchPage();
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
        // A failed first page leaves loadMoreFailed false and the footer unchanged.
        if (pageIndex > 1) {
            loadMoreFailed = true;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void hideLoading() {
        // Also ends the pull-to-refresh animation if one is running; the null check covers a call
        // when the layout is not bound.
        super.hideLoading();
        if (mSmartRefreshLayout != null) {
            if (mSmartRefreshLayout.isRefreshing()) {
                mSmartRefreshLayout.finishRefresh();
            }
        }
    }

}
