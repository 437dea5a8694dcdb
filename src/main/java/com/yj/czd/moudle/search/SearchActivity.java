/*
 * Runs the search screen: an input box whose debounced text either shows hot keyword tags and
 * search history or, when it has content, runs a first-page search through the presenter and lists
 * the matches. The presenter reports back through the SearchView callbacks, mainly
 * showRecommendHotwords and showSearchResults, which fill lists that are shared with the adapters.
 * History is kept in SharedPreferences as one comma-joined string, newest first. saveHistory,
 * removeHistory and clearHistory rewrite that string and then redraw the list from it. Tapping a
 * result opens a detail screen chosen by its type, tapping a history entry opens the result list
 * screen, and tapping a hot tag opens the hot word result screen.
 */
package com.yj.czd.moudle.search;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.yj.czd.R;
import com.yj.czd.adapter.search.HistoryRecordAdapter;
import com.yj.czd.adapter.search.SearchIndexAdapter;
import com.yj.czd.base.TrackedPresenterActivity;
import com.yj.czd.helper.auth.UserManager;
import com.yj.czd.dialog.PromptDialog;
import com.yj.czd.entity.response.CommonSearchRespBean;
import com.yj.czd.entity.response.HotwordRecommendRespBean;
import com.yj.czd.entity.response.HotwordSearchRespBean;
import com.yj.czd.listener.DebouncedClickListener;
import com.yj.czd.moudle.column.ColumnMainActivity;
import com.yj.czd.moudle.course.CourseInfoActivity;
import com.yj.czd.moudle.course.ImageTextCourseInfoActivity;
import com.yj.czd.moudle.course.VoiceCourseInfoActivity;
import com.yj.czd.moudle.search.presenter.SearchResultPresenter;
import com.yj.czd.moudle.search.presenter.SearchResultPresenterImpl;
import com.yj.czd.moudle.search.view.SearchView;
import com.yj.czd.moudle.yiyuanting.YiyuantingMainActivity;
import com.yj.czd.share2.IntentLauncher;
import com.yj.czd.widget.flowlayout.BaseTagAdapter;
import com.yj.czd.widget.flowlayout.FlowLayout;
import com.yj.czd.widget.flowlayout.TagFlowLayout;
import com.mellerel.commonslibrary.base.Presenter;
import com.mellerel.commonslibrary.utils.LogUtils;
import com.mellerel.commonslibrary.utils.SharedPrefsUtil;
import com.mellerel.commonslibrary.utils.StringUtils;
import com.mellerel.commonslibrary.view.ClearEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchActivity extends TrackedPresenterActivity implements SearchView {

    private static String TAG = SearchActivity.class.getName();

    @BindView(R.id.toolbar)
    Toolbar     mToolbar;
    @BindView(R.id.iv_left_icon)
    ImageView   ivLeftBack;
    @BindView(R.id.tv_cancel)
    TextView    tvCancel;
    @BindView(R.id.et_key_words)
    ClearEditText etKeyWords;

    @BindView(R.id.layout_search_records)
    LinearLayout     layoutSearchRecords;
    @BindView(R.id.rv_search_records)
    RecyclerView     rvSearchRecords;
    @BindView(R.id.layout_hot_search_recommend)
    LinearLayout layoutHotSearch;

    @BindView(R.id.tags_layout)
    TagFlowLayout tagFlowLayout;

    @BindView(R.id.layout_history_records)
    LinearLayout     layoutHistoryRecords;
    @BindView(R.id.rv_history_records)
    RecyclerView     rvHistoryRecord;
    @BindView(R.id.iv_delete)
    ImageView        ivDeleteHistory;

    /**
     * Hot word beans shown as tags. The same list instance is handed to each new tag adapter, so
     * it is cleared and refilled in place rather than replaced.
     */
    List<HotwordRecommendRespBean.HotwordRecommendBean> hotWords = new ArrayList<>();
    private ImmersionBar    immersionBar;

    HistoryRecordAdapter historyAdapter;
    /**
     * Keywords shown in the history list. loadHistory and removeHistory replace this reference
     * with a new list, and the click listeners read the field when a click happens, so they index
     * whichever list is current.
     */
    private List<String>                 historyKeywords;
    private SearchIndexAdapter           searchIndexAdapter;
    /**
     * Search results shared by reference with searchIndexAdapter. The list is only cleared and
     * refilled in place, so the adapter and the item click listener always see the same data.
     */
    private List<CommonSearchRespBean.SearchResultItem> searchResults;

    /**
     * Both lists exist before initAdapters runs, so the adapters start with empty, non-null lists.
     */
    public SearchActivity() {
        historyKeywords = new ArrayList<>();
        searchResults = new ArrayList<>();
    }

    @Override
    public Presenter createPresenter() {
        // Later calls fetch this presenter with getPresenter and cast it to SearchResultPresenter,
        // so it must implement that interface.
        return createSearchPresenter();
    }

    @Override
    public void initIntent() {
        // The layout must be set before ButterKnife.bind, which looks up every @BindView id in the
        // inflated view tree.
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        // The reference is kept so onDestroy can release it.
        immersionBar = ImmersionBar.with(this);
        //指定mToolbar作为标题栏
        immersionBar.titleBar(mToolbar, false)
                .transparentStatusBar()
                .statusBarDarkFont(true, 0.2f)//状态栏字体为深色
                .init();
    }

    public SearchResultPresenter createSearchPresenter() {
        return new SearchResultPresenterImpl(this);
    }

    @Override
    protected void initViews() {
        // Adapters come first because loadHistory calls refreshHistoryView, which uses
        // historyAdapter. The hot word request is sent before the input subscription starts.
        initAdapters();
        loadHotWords();
        loadHistory();
        subscribeSearchInput();
    }

    private void initAdapters() {

        //历史记录列表
        historyAdapter = new HistoryRecordAdapter(historyKeywords, "");
        LinearLayoutManager historyLayoutManager = new LinearLayoutManager(this);
        rvHistoryRecord.setLayoutManager(historyLayoutManager);
        rvHistoryRecord.setAdapter(historyAdapter);

        //搜索结果列表
        searchIndexAdapter = new SearchIndexAdapter(searchResults, "");
        LinearLayoutManager searchLayoutManager = new LinearLayoutManager(this);
        rvSearchRecords.setLayoutManager(searchLayoutManager);
        rvSearchRecords.setAdapter(searchIndexAdapter);

    }

    private void subscribeSearchInput() {
        // A text change passes on only after 500 ms without further changes on the main thread, so
        // quickly typing "abc" yields one search for "abc" rather than three.
        addSubscription(RxTextView.textChanges(etKeyWords)
                .debounce(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<CharSequence>() {
                    @Override
                    public boolean test(CharSequence charSequence) throws Exception {
                        LogUtils.log(TAG, "输入关键字信息：" + charSequence.toString());
                        // An empty box switches back to history and hot words and stops the event.
                        // Any other text switches to the result panel, which also clears old
                        // results. Whitespace-only text such as two spaces is dropped here, which
                        // leaves an empty result panel with no request.
                        if (StringUtils.isEmpty(charSequence.toString())) {
                            //如果输入关键字为空，切换到历史记录
                            showHistoryPanel();
                            return false;
                        } else {//如果输入字符有内容，显示检索列表
                            showSearchPanel();
                            return charSequence.toString().trim().length() > 0;
                        }
                    }
                })
                .map(new Function<CharSequence, String>() {
                    @Override
                    public String apply(CharSequence charSequence) throws Exception {
                        return charSequence.toString();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    // The untrimmed text is sent as the keyword with page 1 and page size 50.
                    // Results come back through showSearchResults.
                    @Override
                    public void accept(@NonNull String charSequence) {
                        //根据输入的搜索关键字搜索结果，第一页，每页50个
                        ((SearchResultPresenter) getPresenter()).loadSearchResults(charSequence, 1, 50);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Errors are only logged. After onError the stream has ended, so later
                        // text changes trigger no more searches from this subscription.
                        throwable.printStackTrace();
                        LogUtils.log(TAG, "Error:" + throwable.getMessage());
                    }
                }));
    }

    @Override
    protected void initData() {

        //设置软键盘输入框焦点自动弹出软键盘
        focusAndShowKeyboard(this, etKeyWords);

        // Back and cancel both hide the keyboard before finishing, while the input view is still
        // attached and has a window token. isRapidClick drops repeated taps.
        ivLeftBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View view) {
                if (!isRapidClick()) {
                    // 先隐藏键盘，再finish
                    hideSoftKeyboard(etKeyWords);
                    finish();
                }
            }
        });

        tvCancel.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View view) {
                if (!isRapidClick()) {
                    // 先隐藏键盘，再finish
                    hideSoftKeyboard(etKeyWords);
                    finish();
                }
            }
        });

        // Clearing all history goes through a confirmation dialog rather than happening at once.
        ivDeleteHistory.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View view) {
                if (!isRapidClick()) {
                    confirmClearHistory();
                }
            }
        });

    }


    /**
     * 加载热门搜索推荐
     */
    private void loadHotWords() {
        ((SearchResultPresenter) getPresenter()).requestHotWords();
    }

    /**
     * 清空历史搜索记录
     */
    public void clearHistory() {
        //清空历史记录
        historyKeywords.clear();

        //清除SharedPreferences保存的历史记录
        SharedPrefsUtil.putString(this, "search_key_words", "");
        //重新加载历史记录
        loadHistory();
    }

    /**
     * 删除其中一条历史记录
     */
    public void removeHistory(String keywords) {
        // Entries are stored newest first, comma-joined with a trailing comma, for example
        // "def,abc,". split drops the trailing empty piece, giving [def, abc].
        String savedKeyword = SharedPrefsUtil.getString(this, "search_key_words", "");
        // When nothing is stored, the in-memory list is left as it is and only the view is
        // refreshed.
        if (!StringUtils.isEmpty(savedKeyword)) {
            String[]     split    = savedKeyword.split(",");
            List<String> saveData = new ArrayList<>();
            for (String key : split) {
                // Matching is exact per entry, so removing "ab" leaves "abc". A leading comma is
                // added so the first entry also has a comma on both sides. For "def,abc," and key
                // "def", ",def,abc," becomes ",abc,", and substring(1) stores "abc,".
                if (key.equals(keywords)) {//删除命中的keywords，不对该字段进行保存
                    // 只删除完整匹配的一项，不影响包含该文字的其它记录
                    savedKeyword = ("," + savedKeyword).replace("," + key + ",", ",").substring(1);
                    //将剩余的重新存入
                    SharedPrefsUtil.putString(this, "search_key_words", savedKeyword);
                } else {
                    // Entries that do not match become the new in-memory list, so the view updates
                    // from the same split that drove the storage rewrite.
                    saveData.add(key);//将之前的再存入
                }
            }
            //刷新剩下的搜索记录
            historyKeywords = saveData;
        }
        //刷新历史记录列表
        refreshHistoryView();
    }

    /**
     * 重新加载历史记录
     */
    public void loadHistory() {
        String savedKeyword = SharedPrefsUtil.getString(this, "search_key_words", "");
        // When nothing is stored, the current list is kept, which is why clearHistory empties
        // historyKeywords itself before calling this.
        if (!StringUtils.isEmpty(savedKeyword)) {
            List<String> saveData = new ArrayList<>();
            for (String key : savedKeyword.split(",")) {
                saveData.add(key);//将之前的再存入
            }
            //刷新剩下的搜索记录
            historyKeywords = saveData;
        }
        refreshHistoryView();
    }

    private void refreshHistoryView() {
        // Only the RecyclerView is hidden when there are no entries. The surrounding history
        // block, including the delete icon, stays under the control of showHistoryPanel.
        if (historyKeywords.size() > 0) {//有历史记录，则显示
            rvHistoryRecord.setVisibility(View.VISIBLE);
        } else {//没有搜索记录，则隐藏
            rvHistoryRecord.setVisibility(View.GONE);
        }

        // The adapter receives the current list reference, and both listeners are set again on
        // each refresh.
        historyAdapter.setNewData(historyKeywords);
        //设置历史列表点击和长按事件
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                //短按跳转到搜索详情列表
                openSearchResult(historyKeywords.get(i));
            }
        });
        // A long press asks for confirmation before deleting and passes the trimmed entry.
        // Returning true marks the long press as handled.
        historyAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                LogUtils.log(TAG, "长按该条记录：" + historyKeywords.get(i).toString());
                // 长按提示是否删除该条搜索历史
                confirmDeleteHistory(historyKeywords.get(i).toString().trim());
                return true;
            }
        });
    }

    @Override
    public void showRecommendHotwords(final List<HotwordRecommendRespBean.HotwordRecommendBean> beans) {
        // Emptied first so a repeated callback replaces the tags instead of appending to them.
        if (hotWords != null && hotWords.size() > 0) {
            hotWords.clear();
        }
        hotWords.addAll(beans);
        // A new tag adapter is built on every call. Each tag view inflates the hot-tag layout and
        // shows the bean name.
        tagFlowLayout.setAdapter(new BaseTagAdapter<HotwordRecommendRespBean.HotwordRecommendBean>
                (hotWords) {

            @Override
            public View createView(FlowLayout parent, int position, final HotwordRecommendRespBean
                    .HotwordRecommendBean bean) {
                TextView tv = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.layout_hot_search_tags_item,
                        parent, false);
                tv.setText(bean.getName());

                // 设置TAG点击事件
                tv.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isRapidClick()) {
                            Bundle extras = new Bundle();
                            // The whole bean is passed serialized to the hot word result screen,
                            // which must read it with this same key string.
                            extras.putSerializable("com.yj.czd.config.Key.hotword_bean", bean);
                            IntentLauncher.startActivityWithExtras(SearchActivity.this, HotwordSearchResultActivity.class,
                                    extras);
                        }
                    }
                });

                return tv;
            }
        });
    }


    @Override
    public void showSearchResults(final List<CommonSearchRespBean.SearchResultItem> searchResultItemList) {
        // An empty result list changes nothing here. Because showSearchPanel already cleared the
        // list for this input, the panel stays empty.
        if (searchResultItemList.size() > 0) {
            //重置搜索结果，显示第一页查询到的数据
            searchResults.clear();
            searchResults.addAll(searchResultItemList);
            // The adapter receives the trimmed input text along with the new data.
            searchIndexAdapter.setKeyword(etKeyWords.getText().toString().trim());
            searchIndexAdapter.setNewData(searchResults);
            //设置列表项点击事件
            searchIndexAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    CommonSearchRespBean.SearchResultItem clickedResult = searchResults.get(i);
                    // The result name is put into the box before saveHistory runs, because
                    // saveHistory reads the box, so the clicked name rather than the typed text is
                    // recorded. Setting the text also emits a text change, so another debounced
                    // search follows.
                    etKeyWords.setText(searchResults.get(i).getName());
                    etKeyWords.setSelection(searchResults.get(i).getName().length());//将光标移至文字末尾
                    // 根据类型确定跳转详情页
                    navigateToResult(clickedResult.getType(), clickedResult);
                    saveHistory();//跳转后保存该搜索记录
                }
            });
        }
    }

    @Override
    public void showHotwords(List<HotwordSearchRespBean.HotwordDetailBean> hotwordSearchResultList) {
        //此页面不处理
    }

    @Override
    public void showMoreSearchResults(List<CommonSearchRespBean.SearchResultItem> searchResultItemList) {

    }


    /**
     * 显示搜索结果
     */
    private void showSearchPanel() {
        LogUtils.log(TAG, "显示搜索结果rv");
        // Old results are dropped on each non-empty text that passes the debounce, so stale items
        // are not shown while the new request is pending.
        if (searchResults != null && searchResults.size() > 0) {
            searchResults.clear();
            if (searchIndexAdapter != null) {
                searchIndexAdapter.setNewData(searchResults);
            }
        }
        layoutSearchRecords.setVisibility(View.VISIBLE);
        layoutHotSearch.setVisibility(View.GONE);
        layoutHistoryRecords.setVisibility(View.GONE);
    }

    /**
     * 隐藏搜索结果，显示热门搜索和搜索历史
     */
    private void showHistoryPanel() {
        LogUtils.log(TAG, "隐藏搜索结果rv");
        layoutHotSearch.setVisibility(View.VISIBLE);
        layoutHistoryRecords.setVisibility(View.VISIBLE);
        layoutSearchRecords.setVisibility(View.GONE);
    }

    /**
     * 根据搜索结果的type，跳转至不同的页面
     *
     * @param type
     * @param searchResult
     */
    private void navigateToResult(String type, CommonSearchRespBean.SearchResultItem searchResult) {
        //跳转课程详情，需要判断是登录用户还是游客
        Bundle bundle = new Bundle();
        // The visitor flag is the inverse of login state and goes into each detail bundle. The "L"
        // branch opens its screen without this bundle.
        bundle.putBoolean("com.yj.czd.config.Key.is_visitor", !UserManager.isLoggedIn());

        // Type "C" passes the id as a column id. Type "M" passes it as a media id and picks the
        // course screen by media type "V", "A" or "T". Any other type or media type opens nothing.
        if ("C".equals(type)) {
            //跳转至专栏详情
            bundle.putString("com.yj.czd.config.Key.column_id", String.valueOf(searchResult.getId()));
            IntentLauncher.startActivityWithExtras(this, ColumnMainActivity.class, bundle);

        } else if ("M".equals(type)) {
            bundle.putString("com.yj.czd.config.Key.media_id", String.valueOf(searchResult.getId()));

            String mediaType = searchResult.getMediaType();
            //跳转至具体的课程详情
            if ("V".equals(mediaType)) {
                IntentLauncher.startActivityWithExtras(this, CourseInfoActivity.class, bundle);
            } else if ("A".equals(mediaType)) {
                IntentLauncher.startActivityWithExtras(this, VoiceCourseInfoActivity.class, bundle);
            } else if ("T".equals(mediaType)) {
                IntentLauncher.startActivityWithExtras(this, ImageTextCourseInfoActivity.class, bundle);
            }

        } else if ("L".equals(type)) {
            IntentLauncher.startActivity(this, YiyuantingMainActivity.class);
        }
    }

    /**
     * 跳转至搜索结果列表
     *
     * @param keyword
     */
    private void openSearchResult(String keyword) {
        //搜索条件保存至历史记录
        saveHistory();

        // saveHistory above stores the text currently in the input box, not the keyword argument.
        // The keyword itself reaches the result screen through this bundle.
        Bundle bundle = new Bundle();
        bundle.putString("com.yj.czd.config.Key.search_keyword", keyword);

        //跳转到搜索结果页面
        IntentLauncher.startActivityWithExtras(this, SearchResultActivity.class, bundle);
    }


    @Override
    public void onDestroy() {
        // ImmersionBar is released after the base teardown, and the field is set to null so a
        // second call skips it.
        super.onDestroy();
        //销毁Immersion
        if (immersionBar != null) {
            immersionBar.destroy();
            immersionBar = null;
        }
    }

    /**
     * 保存搜索记录
     */
    public void saveHistory() {
        // Example: saving "abc" over an empty store writes "abc,", and saving "def" next writes
        // "def,abc,". The duplicate check compares the trimmed text with each stored entry, so
        // saving "abc " again changes nothing, and an existing entry keeps its old position.
        String keywords = etKeyWords.getText().toString();
        // Empty text stores nothing, but the list is still reloaded below.
        if (StringUtils.isNotEmpty(keywords)) {//有内容才保存
            //获取当前已保存的关键字
            String savedKeyword = SharedPrefsUtil.getString(this, "search_key_words", "");
            if (!Arrays.asList(savedKeyword.split(",")).contains(keywords.trim())) {//历史记录不包含该关键字才追加进去，避免重复
                savedKeyword = keywords.trim() + "," + savedKeyword;
                //将搜索关键字保存在SharedPrefs中
                SharedPrefsUtil.putString(this, "search_key_words", savedKeyword);
            }
        }
        //重新加载历史记录
        loadHistory();
    }

    /**
     * 确定清空历史搜索弹窗
     */
    private void confirmClearHistory() {
        // The left button only dismisses the dialog. The right one clears all history first and
        // then dismisses. Colors from resources style the message and both buttons.
        final PromptDialog promptDialog = new PromptDialog(this);
        promptDialog.setupOperateConfirm(new DebouncedClickListener() {
            @Override
            public void onClick(View view) {
                if (!isRapidClick()) {
                    if (view.getId() == R.id.message_left) {//取消
                        promptDialog.dismiss();
                    } else if (view.getId() == R.id.message_right) {//确认
                        //清空搜索历史
                        clearHistory();
                        promptDialog.dismiss();
                    }
                }
            }
        }, "确定清空历史搜索吗？", getResources().getColor(R.color.tv_color_course_content_title), "取消",
                getResources().getColor(R.color.tv_color_course_content_title), "确定",
                getResources().getColor(R.color.red)).show();
    }

    /**
     * 确定删除历史搜索弹窗
     */
    private void confirmDeleteHistory(final String keywords) {
        // Uses the same dialog setup as clearing, but the right button removes only the keyword
        // captured when the long press happened.
        final PromptDialog promptDialog = new PromptDialog(this);
        promptDialog.setupOperateConfirm(new DebouncedClickListener() {
            @Override
            public void onClick(View view) {
                if (!isRapidClick()) {
                    if (view.getId() == R.id.message_left) {//取消
                        promptDialog.dismiss();
                    } else if (view.getId() == R.id.message_right) {//确认
                        //删除该条搜索历史
                        removeHistory(keywords);
                        promptDialog.dismiss();
                    }
                }
            }
        }, "确定要删除该条搜索历史？", getResources().getColor(R.color.tv_color_course_content_title), "取消",
                getResources().getColor(R.color.tv_color_course_content_title), "确定",
                getResources().getColor(R.color.red)).show();
    }


    /**
     * description: 隐藏软键盘
     *
     * @param editText 绑定软键盘的输入框
     */
    public static void hideSoftKeyboard(View editText) {
        // Uses the view's own context and window token. Flags 0 add no extra condition to hiding.
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     *  description: 弹出输入法并获取焦点
     * @param activity
     * @param editText 绑定软键盘的输入框
     */
    public static void focusAndShowKeyboard(Activity activity, EditText editText) {
        // The view is made focusable and focused, and the window's soft input mode is set to
        // always visible, so the keyboard appears when the window is shown rather than being
        // opened directly here.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }




}
