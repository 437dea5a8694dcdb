/*
 * Runs the home tab. On view creation it binds the views, makes the status bar transparent, builds
 * one vertical list backed by dataList, and asks the presenter for banner data and for the
 * category, column and course data. The presenter answers through showHomeBanner and
 * showColumnAndCourse. A type "0" answer appends the list rows, and a type "1" answer, requested
 * after a bus event changes the selected model, only swaps the inner column and course adapters of
 * rows already on screen. Scrolling fades in the status bar and shows a pinned copy of the
 * category strip.
 */
package com.yj.czd.moudle.home;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.yj.czd.R;
import com.yj.czd.adapter.home.HomeAdapter;
import com.yj.czd.adapter.home.SpecialColumnAdapter;
import com.yj.czd.adapter.home.SpecialCourseAdapter;
import com.yj.czd.adapter.home.TypeAdapter;
import com.yj.czd.base.ErrorViewFragment;
import com.yj.czd.helper.auth.UserManager;
import com.yj.czd.course.CourseEvents;
import com.yj.czd.entity.request.ColumnAndCourseRequest;
import com.yj.czd.entity.response.ColumnAndCourseBean;
import com.yj.czd.entity.response.ColumnItemBean;
import com.yj.czd.entity.response.CommonBannerBean;
import com.yj.czd.entity.response.CourseItemBean;
import com.yj.czd.listener.DebouncedClickListener;
import com.yj.czd.moudle.column.ColumnMainActivity;
import com.yj.czd.moudle.column.MoreColumnActivity;
import com.yj.czd.moudle.course.CourseInfoActivity;
import com.yj.czd.moudle.course.MoreCourseActivity;
import com.yj.czd.moudle.course.VoiceCourseInfoActivity;
import com.yj.czd.moudle.home.presenter.HomePresenter;
import com.yj.czd.moudle.home.presenter.HomePresenterContract;
import com.yj.czd.moudle.home.view.HomeView;
import com.yj.czd.moudle.search.SearchActivity;
import com.yj.czd.share2.IntentLauncher;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.mellerel.apilibrary.rx.RxBus;
import com.mellerel.commonslibrary.base.Presenter;
import com.mellerel.commonslibrary.utils.DialogUtils;
import com.mellerel.commonslibrary.utils.StringUtils;
import com.mellerel.apilibrary.utils.ApiLogger;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the HomeView that HomePresenter calls back. The activity, handler, addSubscription and
 * getPresenter members come from the superclass chain.
 */
public class HomeFragment extends ErrorViewFragment implements HomeView {

    private static final String TAG10 = HomeFragment.class.getName();

    @BindView(R.id.scrollView)
    NestedScrollView mNestedScrollView;
    //recyclerview
    @BindView(R.id.rv_home)
    RecyclerView mRecycler1;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.banner)
    Banner mBanner;
    //搜索栏简单布局
    @BindView(R.id.layout_search)
    LinearLayout layoutSearch;
    //类别
    @BindView(R.id.rv_course_type)
    RecyclerView rvCourseType;

    private ImmersionBar immersionBar;
    /**
     * Both offsets are screen Y positions minus the status bar height, taken once during the first
     * scroll event. The ready flags below are only ever set to true, so the values are not
     * measured again.
     */
    private int recyclerOffset = 0, typeListOffset = 0;//首次测得的距状态栏的距离
    private boolean recyclerOffsetReady = false, typeListOffsetReady = false;
    /**
     * Set once the pinned strip gets its TypeAdapter. clearData does not reset it, so later full
     * reloads keep the strip's first category list.
     */
    private boolean typeAdapterSet = false;

    private HomeAdapter adapter;
    /**依次为类别、专栏、课程和末尾的隐藏项*/
    private List<ColumnAndCourseBean> dataList = new ArrayList<>();

    //banner请求的页面参数
    private int modelPage = 1;
    //栏目推荐类型
    private String modelType = "D";
    //模型id和名称，默认为推荐
    private String modelId = "1";
    private String modelName = "推荐";
    /**
     * Nothing in this class changes these, so every request asks for the first page of 10 items.
     */
    private int pageNo=1,pageSize=10;

    private boolean dataLoaded = false;

    @Override
    public Presenter createPresenter() {
        // Returns the contract type, so the load methods can cast getPresenter() to
        // HomePresenterContract.
        return newPresenter();
    }

    /**
     * Creates the fragment with an empty argument bundle. All setup happens later in
     * onViewCreated.
     */
    public static HomeFragment newInstance(int pos) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Comes from ButterKnife.bind in onViewCreated and is released in onDestroy.
     */
    private Unbinder unbinder;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initStatusBar();//设置状态栏
        initRecycler();//recyclerview的初始化
        loadColumnAndCourse();//加载数据，第一次进来，dataList是空
        registerRefreshEvent();
        setListeners();
    }


    /**
     * Wires the outer adapter. The "more" callback's type matches the row item type (3 for
     * columns, 4 for courses), and both branches pass the currently selected modelId and
     * modelName, so the list page opens on the same model.
     */
    private void initRecycler() {
        adapter = new HomeAdapter(dataList);
        adapter.setOnMoreClickListener(new HomeAdapter.OnMoreClickListener() {
            @Override
            public void onMoreClick(int type) {
                Bundle bundle = new Bundle();
                if (3 == type) {//更多专栏
                    bundle.putString("com.yj.czd.config.Key.model_id", modelId);
                    bundle.putString("com.yj.czd.config.Key.model_name", modelName);
                    IntentLauncher.startActivityWithExtras(activity, MoreColumnActivity.class, bundle);
                } else if (4 == type) {//更多课程
                    bundle.putString("com.yj.czd.config.Key.model_id", modelId);
                    bundle.putString("com.yj.czd.config.Key.model_name", modelName);
                    IntentLauncher.startActivityWithExtras(activity, MoreCourseActivity.class, bundle);
                }
            }
        });
        // With a fixed size and no nested scrolling, the list lays out inside the NestedScrollView
        // and lets the outer view do the scrolling.
        mRecycler1.setHasFixedSize(true);//设置固定大小.
        mRecycler1.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        mRecycler1.setLayoutManager(manager);
        mRecycler1.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_main;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Unbinding nulls the bound view fields. The loading dialog is dismissed and dropped so it
        // does not outlive the fragment's window.
        if (unbinder != null) unbinder.unbind();//解绑
        if (immersionBar != null) immersionBar.destroy();
        if (loadingDialog2 != null) {
            loadingDialog2.dismiss();
            loadingDialog2 = null;
        }
    }

    @Override
    public void initView(View root) {

    }

    public HomePresenterContract newPresenter() {
        return new HomePresenter(this);
    }

    /**
     * 加载类别、专栏、课程的列表数据以及banner
     */
    private void loadColumnAndCourse() {
        ColumnAndCourseRequest param = new ColumnAndCourseRequest();
        param.setModelId(modelId);
        param.setModelName(modelName);
        param.setPageNo(pageNo);
        param.setPageSize(pageSize);
        //type传0
        param.setType("0");
        ((HomePresenterContract) getPresenter()).getColumnAndCourse(param);
        //获取banner数据
        ((HomePresenterContract) getPresenter()).getHomeBanner(modelPage, modelType);
    }

    /**
     * 加载专栏、课程的数据
     */
    private void loadSpecialData() {
        // Partial load. Type "1" replies only replace the contents of rows 1 and 2, so those rows
        // from an earlier type "0" load must already be laid out.
        ColumnAndCourseRequest param = new ColumnAndCourseRequest();
        param.setModelId(modelId);
        param.setModelName(modelName);
        param.setPageNo(pageNo);
        param.setPageSize(pageSize);
        //type传1,只取专栏和课程
        param.setType("1");
        ((HomePresenterContract) getPresenter()).getColumnAndCourse(param);
    }

    /**
     * Set the {@link Banner}
     */
    private void setupBanner(List<CommonBannerBean.BannerDetail> banners) {
        // Image URLs keep the order of banners, so the click index i maps back to banners.get(i).
        ArrayList<String> images = new ArrayList<>();
        for (int i = 0; i < banners.size(); i++) {
            images.add(banners.get(i).getImgUrl());//设置图片url
        }
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int i) {
                // When productType is non-empty and productId is non-null, "C" opens the column
                // page, and "M" opens CourseInfoActivity for media type V or T and
                // VoiceCourseInfoActivity for A. Other values do nothing. An empty productType
                // opens the banner URL in a web page instead.
                CommonBannerBean.BannerDetail bannerDetail = banners.get(i);
                if (StringUtils.isNotEmpty(bannerDetail.getProductType())) {
                    String productType = bannerDetail.getProductType();//商品类别(C 专辑 M 单课)
                    if (bannerDetail.getProductId() != null) {

                        Bundle bundle = new Bundle();

                        if ("C".equals(productType)) {
                            bundle.putString("com.yj.czd.config.Key.column_id", bannerDetail.getProductId());
                            // The visitor flag is true when no user is logged in.
                            bundle.putBoolean("com.yj.czd.config.Key.is_visitor", !UserManager.isLoggedIn());
                            IntentLauncher.startActivityWithExtras(activity, ColumnMainActivity.class, bundle);
                        } else if ("M".equals(productType)) {
                            bundle.putString("com.yj.czd.config.Key.media_id", bannerDetail.getProductId());
                            bundle.putBoolean("com.yj.czd.config.Key.is_visitor", !UserManager.isLoggedIn());
                            String mediaType = bannerDetail.getMediaType();//媒体类型(A 音频 V 视频 T 图文)
                            if ("V".equals(mediaType)) {
                                IntentLauncher.startActivityWithExtras(activity, CourseInfoActivity.class, bundle);
                            } else if ("A".equals(mediaType)) {
                                IntentLauncher.startActivityWithExtras(activity, VoiceCourseInfoActivity.class, bundle);
                            } else if ("T".equals(mediaType)) {//图文
                                IntentLauncher.startActivityWithExtras(activity, CourseInfoActivity.class, bundle);
                            }
                        }
                    }
                } else {
                    String url = banners.get(i).getUrl();
                    // Concatenating with "" turns a null title into the text "null".
                    IntentLauncher.openBaseWebPage(activity, url, banners.get(i).getTitle()+"");
                }

            }
        });
        // Each call replaces the images and the click listener, and the listener reads the banners
        // list captured here. Slides change every 2500 ms.
        mBanner.setIndicatorGravity(6)
                .setImages(images)
                .setDelayTime(2500)
                .setImageLoader(new BannerImageLoader())
                .start();

    }//setupBanner end

    /**
     * Refreshes only the column and course rows. The category row and the banner are left as they
     * are.
     */
    private void reloadData() {
        //刷新专栏和课程
        loadSpecialData();
    }

    /**
     * Created on first use in showLoading and reused. onDestroy dismisses it and sets it to null.
     */
    MaterialDialog loadingDialog2;

    @Override
    public void showLoading(int type) {
        // Showing only when the dialog is not already visible keeps repeated calls from stacking
        // dialogs.
        dataLoaded = true;
        if (loadingDialog2 == null) {
            loadingDialog2 = DialogUtils.createLoadingDialog(activity, R.string.loading);
        }
        if (!loadingDialog2.isShowing()) {
            loadingDialog2.show();
        }
    }

    private void registerRefreshEvent() {
        // Each NamedPairEvent carries the model id in first and the name in second. It switches
        // the current model and reloads only columns and courses. Adding it through
        // addSubscription ties its lifetime to the base fragment's subscription handling.
        addSubscription(RxBus.getInstance().subscribeEvent(CourseEvents.NamedPairEvent.class, new Consumer<CourseEvents.NamedPairEvent>() {
            @Override
            public void accept(CourseEvents.NamedPairEvent event) throws Exception {
                ApiLogger.info(TAG10, event.second + "refresh");
                modelId = event.first;
                modelName = event.second;
                reloadData();

            }
        }));
    }
    @Override
    public void hideLoading() {
        // Also ends the pull-to-refresh spinner, so a swipe refresh stops spinning when the
        // presenter finishes loading.
        dataLoaded = true;
        if (loadingDialog2 != null && loadingDialog2.isShowing()) {
            loadingDialog2.dismiss();
        }
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void reloadPage() {
        // Clears before loading because the type "0" reply appends rows rather than replacing
        // them.
        clearData();
        loadColumnAndCourse();
    }

    @Override
    public void unregisterNetworkReceiver() {

    }

    /**
     * init listeners for views
     */
     private void setListeners() {
        // Tapping the search bar opens SearchActivity.
        layoutSearch.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View v) {
                ApiLogger.info(TAG10,"点击search");
                IntentLauncher.startActivity(activity, SearchActivity.class);
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing first makes the type "0" reply rebuild the four rows from an empty
                // list.
                clearData();
                loadColumnAndCourse();
            }
        });
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // On the first event with scrollY >= 0, this measures the embedded category list
                // found in the first list child, and separately the top of the outer list. The
                // category measurement waits until that first child exists.
                if (scrollY >= 0) {//顶部距离不为负数
                    if (mRecycler1.getChildAt(0) != null && !typeListOffsetReady) {
                        View typeListViewHolder = mRecycler1.getChildAt(0).findViewById(R.id.rv_home_type_recycler);//获取recyclerview的第一个item的view，查找到里面的类别列表
                        typeListOffset = initErrorView(typeListViewHolder);//首次获取的距状态栏的距离
                        typeListOffsetReady = true;
                    }
                    if (!recyclerOffsetReady) {
                        recyclerOffset = initErrorView(mRecycler1);//recyclerview距状态栏的距离
                        recyclerOffsetReady = true;
                    }
                }
                // Registered again on every scroll event, so the toolbar follows the status bar
                // color changes below.
                immersionBar.addViewSupportTransformColor(mToolbar, R.color.black);
                // Above the list's top, alpha rises in proportion to scrollY. For example, with
                // recyclerOffset 600 and scrollY 150 the alpha is 0.25. The pinned strip stays
                // hidden here.
                if (scrollY < recyclerOffset) {//滚动距离小于起始offset
                    if (rvCourseType != null && rvCourseType.getVisibility() == View.VISIBLE)
                    hideTypeList();
                    //设置透明度
                    float scale = (float) scrollY / (recyclerOffset);
                    immersionBar.statusBarAlpha(scale).init();
                } else {
                    // From the list's top onward the bar is opaque. Once typeListOffset is known,
                    // the strip shows at or past it. For example, with an offset of 640 a scrollY
                    // of 700 shows it and 620 hides it.
                    immersionBar.statusBarAlpha(1f).init();
                    //显示上面的菜单
                    if (typeListOffsetReady) {
                        if (scrollY >= typeListOffset) {//滚动距离 大于 typeList的offset
                            showTypeList();
                        } else {
                            hideTypeList();
                        }
                    }
                }
            }
        });

    }

    /**
     * Does nothing on an empty list. Otherwise it empties the shared list and tells the adapter,
     * so the next type "0" reply starts from position 0.
     */
    protected void clearData() {
        if (dataList != null && dataList.size() > 0) {
            dataList.clear();
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs on every qualifying scroll event. setupTypeList returns early once the adapter has been
     * set, so only the visibility changes after that.
     */
    private void showTypeList() {
        rvCourseType.setVisibility(View.VISIBLE);
        //提取出类型列表
        setupTypeList();
    }

    private void hideTypeList() {
        rvCourseType.setVisibility(View.GONE);
    }

    /**
     * init StatusBar
     */
    private void initStatusBar() {

        // Starts with light text and alpha 0, a fully transparent bar over the banner. The scroll
        // listener raises the alpha from here.
        immersionBar = ImmersionBar.with(this);
        immersionBar
                .statusBarDarkFont(false)
                .statusBarAlpha(0f)
                .init();
    }

    /**
     * view顶部在屏幕上减去状态栏高度后的距离
     */
    private synchronized int initErrorView(View view) {
        int[] loc = new int[2] ;
        view.getLocationOnScreen(loc);
        ApiLogger.debug(TAG10, "getLocationInWindow:"+loc[0]+","+loc[1]);
        return loc[1]-getStatusBarHeight(activity);
    }

    @Override
    public void showHomeBanner(CommonBannerBean bean) {
        ApiLogger.debug(TAG10, "获取banner成功onSuccess:"+new Gson().toJson(bean));
        setupBanner(bean.getCommonBannerDTOList());
    }

    @Override
    public void showColumnAndCourse(ColumnAndCourseBean bean, String type, String modelName) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        if (bean != null) {
            // Appends the category, column, course and hidden rows in that fixed order, so adapter
            // positions 0 to 3 match the item types 2, 3, 4 and 33 that setupTypeList and the type
            // "1" branch rely on.
            if ("0".equals(type)) {
                //类别
                List<ColumnAndCourseBean.ModelsBean> typeList = bean.getModels();
                ColumnAndCourseBean typeModel = new ColumnAndCourseBean();
                typeModel.setItemType(2);
                typeModel.setModels(typeList);
                dataList.add(typeModel);

                /**专栏区**/
                List<ColumnItemBean> data2 = bean.getColumns();

                ColumnAndCourseBean columnModel = new ColumnAndCourseBean();
                columnModel.setItemType(3);

                columnModel.setColumns(data2);
                dataList.add(columnModel);
                /**课程列表**/
                List<CourseItemBean> course = bean.getMedias();
                ColumnAndCourseBean courseModel = new ColumnAndCourseBean();
                courseModel.setMedias(course);
                courseModel.setItemType(4);

                dataList.add(courseModel);
                //末端隐性增加一条数据单独展示
                ColumnAndCourseBean hiddenModel = new ColumnAndCourseBean();
                hiddenModel.setItemType(33);
                dataList.add(hiddenModel);
                adapter.setNewData(dataList);
                // Titles are set 300 ms later so the list has time to create its child views. If
                // children 1 or 2 are not attached yet, the exception is caught and the titles
                // keep their layout text. For example, the model name 推荐 gives 推荐专栏 and 推荐课程.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            //专栏
                            TextView inner = mRecycler1.getChildAt(1).findViewById(R.id.tv_group_title);
                            inner.setText(modelName+"专栏");
                            //课程
                            TextView inner2 = mRecycler1.getChildAt(2).findViewById(R.id.tv_group_title);
                            inner2.setText(modelName+"课程");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 300);


            } else if ("1".equals(type)) {
                //专栏
                List<ColumnItemBean> col = bean.getColumns();
                //课程
                List<CourseItemBean> course = bean.getMedias();

                // Reads child views 1 and 2 directly and casts their inner adapters, so this
                // branch requires the type "0" rows to be attached. Nothing here catches a
                // failure.
                RecyclerView innerRecycler1 = mRecycler1.getChildAt(1).findViewById(R.id.rv_home_special_column);
                //课程
                RecyclerView innerRecycler2 = mRecycler1.getChildAt(2).findViewById(R.id.rv_home_special_course);

                //专栏标题
                TextView inner = mRecycler1.getChildAt(1).findViewById(R.id.tv_group_title);
                inner.setText(modelName+"专栏");
                //课程标题
                TextView inner2 = mRecycler1.getChildAt(2).findViewById(R.id.tv_group_title);
                inner2.setText(modelName+"课程");
                SpecialColumnAdapter columnAdapter = (SpecialColumnAdapter) innerRecycler1.getAdapter();
                SpecialCourseAdapter courseAdapter = (SpecialCourseAdapter) innerRecycler2.getAdapter();
                ApiLogger.info(TAG10,"接收到数据刷新信号,更新专栏和课程数据");
                columnAdapter.setNewData(col);
                courseAdapter.setNewData(course);
            }
        }
    }

    /**
     * Returns without change when the list is empty, the first row is null or the adapter is
     * already set. It assigns the adapter only when row 0 is the type 2 category row, which gives
     * that row's models to the pinned strip.
     */
    private void setupTypeList() {
        if (dataList == null || dataList.size() <= 0) return;
        if (dataList.get(0) == null) return;
        if (typeAdapterSet) return;
        rvCourseType.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        rvCourseType.setLayoutManager(manager);
        if (2 ==  dataList.get(0).getItemType()) {
            rvCourseType.setAdapter(new TypeAdapter(dataList.get(0).getModels()));
            typeAdapterSet = true;
        }
    }
    /**
     * 手机状态栏的高度
     */
    private int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Static, so it holds no reference to the fragment. Glide caches the images on disk with the
     * ALL strategy and loads them without a transition animation.
     */
    private static class BannerImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, View imageView) {
            loadImage(context, path, (ImageView) imageView);
        }
        public void loadImage(Context context, Object path, ImageView imgview) {
            Glide.with(context).load(path).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(imgview);

        }
    }
}
