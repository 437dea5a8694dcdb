/*
 * Column detail screen. It reads a column id and a visitor flag from the launching intent and asks
 * the column presenter for that column. When a ColumnInfoBean comes back through showColumnInfo,
 * it fills the header image, builds an info tab and a course tab, and shows either a
 * paid-subscribe bar or a join bar. Tapping the share label asks the presenter for share
 * configuration, and showH5Config turns the reply into a share popup. A payment-event subscription
 * made in initIntent reloads the column when a payment reports success, so showColumnInfo can run
 * more than once and the tab and listener setup is written to be repeated.
 */
package com.yj.czd.moudle.column;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.functions.Consumer;

import com.gyf.barlibrary.ImmersionBar;
import com.yj.czd.R;
import com.yj.czd.adapter.FragmentAdapter;
import com.yj.czd.base.TrackedPresenterActivity;
import com.yj.czd.course.CourseEvents;
import com.yj.czd.entity.response.ColumnInfoBean;
import com.yj.czd.entity.response.ColumnItemBean;
import com.yj.czd.entity.response.CourseItemBean;
import com.yj.czd.listener.DebouncedClickListener;
import com.yj.czd.moudle.column.presenter.ColumnContract;
import com.yj.czd.moudle.column.presenter.ColumnPresenter;
import com.yj.czd.moudle.column.view.ColumnView;
import com.yj.czd.moudle.pay.PayActivity;
import com.yj.czd.share2.ImageLoader2;
import com.yj.czd.view.popup.SharePopupWindow;
import com.jalbeno.czduserlibrary.entity.response.H5ConfigUrlBean;
import com.mellerel.apilibrary.rx.RxBus;
import com.mellerel.apilibrary.utils.ApiLogger;
import com.mellerel.commonslibrary.utils.DensityUtil;
import com.mellerel.commonslibrary.base.Presenter;
import com.mellerel.commonslibrary.entity.WebInfoBean;

import java.util.List;

public class ColumnMainActivity extends TrackedPresenterActivity implements ColumnView {
    private static final String TAG = ColumnMainActivity.class.getName();
    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbar;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.layout_left_icon)
    LinearLayout layoutLeftBack;
    @BindView(R.id.iv_left_icon)
    ImageView ivLeftIcon;
    @BindView(R.id.tv_center_title)
    TextView mCenterTitle;
    @BindView(R.id.tv_right_title)
    TextView mTvRightTitle;
    @BindView(R.id.iv_column_intro)
    ImageView ivColumnIntro;
    @BindView(R.id.layout_content)
    RelativeLayout mLayoutContent;
    @BindView(R.id.layout_subscribe)
    RelativeLayout mLayoutSubscribe;
    @BindView(R.id.tv_subscribe_money_and_period)
    TextView tvSubscribeMoneyAndPeriod;
    @BindView(R.id.tv_original_money)
    TextView tvOriginalMoney;
    @BindView(R.id.layout_join_course)
    LinearLayout mLayoutJoinCourse;

    /**
     * Both come from the launching intent's extras; with no extras they keep null and false, and
     * the column request is still sent with those values.
     */
    private String columnId;
    private boolean isVisitor;

    /**
     * The adapter and both fragments are created on the first showColumnInfo only; later reloads
     * reuse them.
     */
    private FragmentAdapter pagerAdapter;
    private ColumnInfoFragment columnInfoFragment;
    private ColumnCourseFragment columnCourseFragment;

    /**
     * Null until the presenter's first showColumnInfo; the share and subscribe handlers read it.
     */
    private ColumnInfoBean columnInfo;

    private ImmersionBar immersionBar;

    /**
     * Kept so setupTabs can remove the previous collapse listener before it adds a new one.
     */
    private AppBarLayout.OnOffsetChangedListener mOffsetListener;


    @Override
    public Presenter createPresenter() {
        return createColumnPresenter();
    }

    /**
     * getPresenter() is cast to ColumnContract throughout this class; those casts hold as long as
     * createPresenter returns what this method builds.
     */
    public ColumnContract createColumnPresenter() {
        return new ColumnPresenter(this);
    }

    private void loadColumnData() {
        ((ColumnContract) getPresenter()).loadColumnInfo(columnId, isVisitor);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate has returned, so the column request goes out once the base
        // activity's creation work is done.
        parseIntent();
    }

    @Override
    public void initIntent() {
        setContentView(R.layout.activity_column_main_page);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind because it is handed the bound mToolbar.
        immersionBar = ImmersionBar.with(this);
        immersionBar.titleBar(mToolbar, false).transparentStatusBar().statusBarDarkFont(true,0.2f).init();
        subscribePaySuccess();
    }

    @Override
    protected void initViews() {
        // The action bar's own title is turned off so that only the custom centred TextView shows
        // the column name.
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        mTvRightTitle.setText("分享");
        mTvRightTitle.setTextColor(getResources().getColor(R.color.tv_color_share));
    }

    private void parseIntent() {
        Bundle extras = getIntent().getExtras();
        if (extras != null){
            columnId = extras.getString("com.yj.czd.config.Key.column_id");
            isVisitor = extras.getBoolean("com.yj.czd.config.Key.is_visitor");
        }
        ApiLogger.logDebug(TAG, "专栏item:---->mColumnId:" + columnId + ",mIsVisitor:" + isVisitor);
        loadColumnData();
    }

    @Override
    public void showLoading(int type) {
        super.showLoading(type);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void initLayout() {

    }


    @Override
    protected void initData() {
        layoutLeftBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon behaves like the system back button.
                onBackPressed();
            }
        });

        //分享
        mTvRightTitle.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View v) {
                // Taps for which isRapidClick reports true are dropped; otherwise the presenter's
                // reply arrives in showH5Config.
                if (!isRapidClick()){
                    ((ColumnContract) getPresenter()).loadShareConfig();
                }
            }
        });

        //订阅
        mLayoutSubscribe.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View v) {
                if (!isRapidClick()){
                    // Buys the whole column: its id is sent as the product id with product type
                    // "C". The outcome returns to this screen through the RxBus event handled in
                    // subscribePaySuccess.
                    Intent intent = new Intent(ColumnMainActivity.this, PayActivity.class);
                    String saleType = columnInfo.getSaleType();
                    Bundle bundle = new Bundle();
                    bundle.putString("com.yj.czd.config.Key.product_id", columnInfo.getId());
                    bundle.putString("com.yj.czd.config.Key.product_type", "C");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        //加入
        mLayoutJoinCourse.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View v) {
                if (!isRapidClick()){
                    // Index 1 is the course tab because setupTabs adds the info fragment first and
                    // the course fragment second.
                    mViewpager.setCurrentItem(1);
                }
            }
        });
    }

    /**
     * 订阅支付成功，刷新页面
     */
    private void subscribePaySuccess() {
        // Each ValueEvent posted on RxBus reaches this consumer. Only the value "success" reloads
        // the column, and calling equals on the literal sends a null value down the no-refresh
        // branch.
        addSubscription(
                RxBus.getInstance().subscribeEvent(CourseEvents.ValueEvent.class,
                        new Consumer<CourseEvents.ValueEvent>() {
                            @Override
                            public void accept(CourseEvents.ValueEvent event) throws Exception {
                                ApiLogger.logDebug(TAG,"专栏详情页接收到通知,订单支付状态："+event.value);
                                if ("success".equals(event.value)) {
                                    ApiLogger.logDebug(TAG,"支付成功：专栏详情刷新页面");
                                    loadColumnData();
                                }else {
                                    ApiLogger.logDebug(TAG,"支付失败：专栏详情不刷新页面");
                                }
                            }
                        }));
    }

    @Override
    public void showColumnInfo(ColumnInfoBean columnInfo) {
            // Stored before setupTabs and updateSubscribeView run, because both read this field
            // rather than the parameter.
            this.columnInfo = columnInfo;
            ImageLoader2.loadPlaceholderImage(currentActivity, columnInfo.getColumnInnerImg(),
                    R.drawable.pic_default, ivColumnIntro);
            setupTabs(columnInfo.getColumnName(),"详情","课程");
            updateSubscribeView();
    }

    @Override
    public void showColumnItems(List<ColumnItemBean> courseItems) {

    }

    @Override
    public void showCourseItems(List<CourseItemBean> courseItems) {

    }

    /**
     * The popup appears only when the column has loaded and the share config is present; otherwise
     * the share tap has no visible effect.
     */
    @Override
    public void showH5Config(H5ConfigUrlBean h5ConfigUrlBean) {
        //分享
        if (columnInfo != null && h5ConfigUrlBean != null){
            WebInfoBean webInfoBean = new WebInfoBean();
            webInfoBean.setTitle(columnInfo.getColumnName());
            webInfoBean.setThumbUrl(columnInfo.getColumnOuterImg());
            webInfoBean.setDescription(columnInfo.getColumnInfo());
            // The config URL and the newest-media value are concatenated as they are, with no
            // separator added between them.
            webInfoBean.setShareUrl(h5ConfigUrlBean.getUrl() + columnInfo.getNewestMedia());
            SharePopupWindow mShowPopupWindow = new SharePopupWindow(this);
            mShowPopupWindow.setShareInfo(webInfoBean);
            mShowPopupWindow.initContent();
            // Gravity.BOTTOM with zero offsets places the popup at the bottom of the window that
            // holds mLayoutContent.
            mShowPopupWindow.showAtLocation(mLayoutContent, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Shows the title and content, swaps in a fresh collapse listener, builds the pager on the
     * first call only, and then pushes the current columnInfo into the info tab on every call.
     */
    private void setupTabs(String columnName, String tab0, String tab2) {

        mTvRightTitle.setVisibility(View.VISIBLE);
        mLayoutContent.setVisibility(View.VISIBLE);
        mCenterTitle.setText(columnName);

        // 监听CollapsingToolbarLayout收缩的状态
        mAppbar.removeOnOffsetChangedListener(mOffsetListener);
        // Removing the old listener first keeps a single listener on the app bar when a reload
        // calls setupTabs again.
        mAppbar.addOnOffsetChangedListener(mOffsetListener = new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // verticalOffset is 0 when the bar is expanded and grows negative as it collapses.
                // The bar counts as folded once its visible height is at most twice the toolbar's
                // height. For example, with a 600px collapsing layout and a 112px toolbar, the
                // check is 600 + offset ≤ 224, so the bar is folded from an offset of −376 onward.
                boolean isFold = (mCollapsingToolbar.getHeight() + verticalOffset <= mToolbar.getHeight() * 2);
                mCenterTitle.setVisibility(isFold ? View.VISIBLE : View.GONE);
                // When folded, the title is shown with a black arrow and a dark title colour. When
                // expanded, the title is hidden and the arrow is white.
                if (isFold) {
                    ivLeftIcon.setImageResource(R.drawable.ic_back_arrow_black);
                    mCenterTitle.setTextColor(getResources().getColor(R.color.tv_color_course_content_title));
                } else {
                    ivLeftIcon.setImageResource(R.drawable.ic_back_arrow_white);
                    mCenterTitle.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });

        // Because this block runs once, the course fragment keeps the columnId and modelId from
        // the first load.
        if (pagerAdapter == null) {
            pagerAdapter = new FragmentAdapter(getSupportFragmentManager());
            if (columnInfoFragment == null) {
                columnInfoFragment = ColumnInfoFragment.newInstance(columnInfo);
                pagerAdapter.addFragment(columnInfoFragment, tab0);
            }

            if (columnCourseFragment == null) {
                columnCourseFragment = ColumnCourseFragment.newInstance(columnId, columnInfo.getModelId());
                pagerAdapter.addFragment(columnCourseFragment, tab2);
            }
            mViewpager.setAdapter(pagerAdapter);
            mTabs.setupWithViewPager(mViewpager);
        }
        // Runs on every call, so a reload after payment refreshes the info tab with the new bean.
        columnInfoFragment.showColumnInfo(columnInfo);

        //设置TabLayout标签的间隔
        LinearLayout linearLayout = (LinearLayout) mTabs.getChildAt(0);
        // The cast expects the TabLayout's first child to be the LinearLayout that holds the tab
        // views. A vertical divider with 15dp end padding is drawn between neighbouring tabs.
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerPadding(DensityUtil.dip2px(this, 15.0F));
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.layout_divider_vertical));
    }

    /******************************************************
     * 更新订阅状态，详情页0元直接展示加入课程，付费订阅与加入课程二选一显示，
     * 然后再判断订阅状态隐藏二选一的View
     ******************************************************/
    private void updateSubscribeView() {
        // A free column counts as subscribed. A free or already-bought column therefore shows the
        // join bar, and a paid column not yet bought shows the price bar.
        boolean isSubscribe = columnInfo.getIsSubscribed() || columnInfo.getIsFree();
        if (!isSubscribe) {
            mLayoutSubscribe.setVisibility(View.VISIBLE);
            mLayoutJoinCourse.setVisibility(View.GONE);

            //订阅价格
            tvSubscribeMoneyAndPeriod.setText("¥"+columnInfo.getSaleMoney());
            //原价加删除线
            tvOriginalMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // setFlags replaces every paint flag with strike-through alone, which drops
            // anti-aliasing, so anti-aliasing is switched back on here.
            tvOriginalMoney.getPaint().setAntiAlias(true);

            // Prices are shown as "¥" followed by the raw value; a preMoney of 199 gives a
            // struck-through "¥199" next to the sale price.
            tvOriginalMoney.setText("¥"+columnInfo.getPreMoney());
        } else {
            mLayoutJoinCourse.setVisibility(View.VISIBLE);
            mLayoutSubscribe.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // immersionBar is set only in initIntent, hence the null check.
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

}
