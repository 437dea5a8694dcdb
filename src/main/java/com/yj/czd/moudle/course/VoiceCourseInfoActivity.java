/*
 * Shows the detail screen for one audio course and drives its player, buy bar, comment bar and
 * tabs. initIntent inflates the layout and binds the views, and initViews reads the media id,
 * column id and visitor flag from the intent extras and asks the presenter for the course detail.
 * The presenter's reply lands in showCourseInfo, which fills the header and picks a state. A
 * playable course gets the comment bar, player controls and a play-credential request (answered in
 * showPlayAuth); an unplayable one gets the subscribe bar with prices. RxBus events reload the
 * detail after a successful payment, or switch the player to another media id, after which
 * setupTabs posts the new course to the fragments instead of rebuilding them. Back press submits
 * the playback position for playable courses, and onDestroy releases the player.
 */
package com.yj.czd.moudle.course;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.functions.Consumer;

import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gyf.barlibrary.ImmersionBar;
import com.yj.czd.R;
import com.yj.czd.adapter.FragmentAdapter;
import com.yj.czd.helper.auth.UserManager;
import com.yj.czd.base.TrackedPresenterActivity;
import com.yj.czd.course.CourseEvents;
import com.yj.czd.entity.request.AddCommentRequest;
import com.yj.czd.entity.request.AddLearnRecordRequest;
import com.yj.czd.entity.response.AliyunPlayAuthBean;
import com.yj.czd.entity.response.CommentInfoBean;
import com.yj.czd.entity.response.CourseInfoBean;
import com.yj.czd.entity.response.CourseItemBean;
import com.yj.czd.listener.DebouncedClickListener;
import com.yj.czd.moudle.course.contract.CourseView;
import com.yj.czd.moudle.course.presenter.CoursePresenterImpl;
import com.yj.czd.moudle.course.presenter.ICoursePresenter;
import com.yj.czd.moudle.pay.PayActivity;
import com.yj.czd.share2.IntentLauncher;
import com.yj.czd.view.popup.SharePopupWindow;
import com.yj.czd.widget.player.VidsVoicePlayer;
import com.jalbeno.czduserlibrary.entity.response.H5ConfigUrlBean;
import com.mellerel.apilibrary.rx.RxBus;
import com.mellerel.apilibrary.utils.ApiLogger;
import com.mellerel.commonslibrary.base.Presenter;
import com.mellerel.commonslibrary.utils.DensityUtil;
import com.mellerel.commonslibrary.utils.StringUtils;
import com.mellerel.commonslibrary.utils.ToastUtils;
import com.mellerel.commonslibrary.entity.WebInfoBean;

import java.util.List;

/**
 * 有声课程详情页
 */
public class VoiceCourseInfoActivity extends TrackedPresenterActivity<ICoursePresenter> implements CourseView {
    private static final String TAG = VoiceCourseInfoActivity.class.getName();
    /**
     * Underlying player taken from mVidsVoicePlayer in showPlayAuth; it stays null until then, so
     * releasePlayer, resumePlayer and submitLearnRecord all check it first.
     */
    private AliyunVodPlayer aliyunVodPlayer;
    protected ImmersionBar immersionBar;

    /**
     * Current media id: set from the extras and replaced by the switch event, then used for play
     * credentials, comments and learning records.
     */
    private String mediaId;
    private String columnId;
    /**
     * Passed as the visitor flag both on the first detail load and on the reload after payment.
     */
    private boolean isVisitor;
    /**
     * Starts false and is only ever set to true, by the switch event; from then on every setupTabs
     * call posts a CourseInfoEvent and never builds fragments or touches the tab dividers.
     */
    private boolean fromList = false;
    /**
     * Stays empty until showCourseInfo runs; read from outside through getMediaType.
     */
    private String mediaType = "";
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R.id.layout_bottom)
    LinearLayout mLayoutBottom;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbar;

    @BindView(R.id.iv_course_intro)
    SimpleDraweeView ivCourseIntro;//课程图片
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;//课程名称
    @BindView(R.id.tv_course_watch_number)
    TextView tvWatchNumers;//浏览量
    @BindView(R.id.tv_course_message_amount)
    TextView tvCommentAmounts;//评论量
    @BindView(R.id.tv_course_update_time)
    TextView tvCourseUpdateTime;//更新时间
    @BindView(R.id.layout_content)
    LinearLayout mLayoutContent;//主体内容

    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;//标题
    @BindView(R.id.iv_left_icon)
    ImageView ivLeftIcon;//返回icon
    @BindView(R.id.layout_left_icon)
    LinearLayout layoutLeftBack;//返回
    @BindView(R.id.tv_right_title)
    TextView rvRightTitle;//分享

    @BindView(R.id.ali_video_player_voice)
    VidsVoicePlayer mVidsVoicePlayer;
    @BindView(R.id.layout_subscribe)
    RelativeLayout mLayoutSubscribe;//底部去订阅
    @BindView(R.id.tv_subscribe_money_and_period)
    TextView tvSubscribeMoney;
    @BindView(R.id.tv_original_money)
    TextView tvOriginalMoney;
    @BindView(R.id.layout_comment)
    LinearLayout mLayoutComment;//底部评论
    @BindView(R.id.et_comment_info)
    EditText etCommentInfo;//评论内容
    @BindView(R.id.btn_send_comment)
    Button btnSendComment;//评论按钮
    /**
     * Created once in setupTabs; once it is non-null, later detail loads only refresh
     * infoFragment.
     */
    private FragmentAdapter pagerAdapter = null;
    /**
     * Holds the last column info seen for a column course; goToPay and saveLearnRecordIfPlayable
     * read it.
     */
    private CourseInfoBean.BelongColumnInfo belongColumnInfo;
    /**
     * Holds the last media info seen for a standalone course, with the same purchase checks as the
     * column info.
     */
    private CourseInfoBean.BelongMediaInfo belongMediaInfo;
    private CourseInfoBean courseInfo;

    private VoiceCourseInfoFragment infoFragment;
    private VoiceCourseListFragment listFragment;
    /**
     * Kept so showCourseInfo can remove the previous listener before adding a new one; otherwise
     * listeners would pile up with each detail reload.
     */
    private AppBarLayout.OnOffsetChangedListener offsetListener;


    @Override
    public ICoursePresenter createPresenter() {
        // Builds the presenter with this activity, which implements CourseView, as its view.
        return newPresenter();
    }//创建Presenter层

    public ICoursePresenter newPresenter() {
        return new CoursePresenterImpl(this);
    }//创建Presenter层

    @Override
    public void initIntent() {
        // The layout must be set before ButterKnife.bind, because binding looks the views up in
        // it; every @BindView field is null until this runs.
        setContentView(R.layout.activity_voice_course_info_main);
        ButterKnife.bind(this);
        immersionBar = ImmersionBar.with(this);
        // Needs mToolbar, so this must come after bind; keyboardEnable makes the bar adjust when
        // the comment keyboard opens.
        immersionBar.titleBar(mToolbar, false).keyboardEnable(true).transparentStatusBar().statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected void initViews() {
        // Must run first, because registering events does not load anything and the screen stays
        // empty until the detail request returns.
        readIntentExtras();//读取传参，开始网络请求
        registerEvents();//注册订阅事件
    }

    /**
     * 读取传参，开始网络请求
     */
    private void readIntentExtras() {
        Bundle extras = this.getIntent().getExtras();
        // If there are no extras, mediaId and columnId stay null and isVisitor stays false, yet
        // the detail request is still sent.
        if (extras != null) {
            mediaId = extras.getString("com.yj.czd.config.Key.media_id");
            columnId = extras.getString("com.yj.czd.config.Key.column_id");
            isVisitor = extras.getBoolean("com.yj.czd.config.Key.is_visitor");
        }
        ApiLogger.logDebug(TAG, "音频item:---->mMediaId:" + mediaId + ",mIsVisitor:" + isVisitor);
        loadCourseInfo();
    }

    @Override
    protected void initData() {
        layoutLeftBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener returns early when DebouncedClickListener reports a rapid repeat
                // click.
                if (isRapidClick()) return;
                onBackPressed();
            }
        });
        rvRightTitle.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View v) {
                if (isRapidClick()) return;
                // The share config request completes in showH5Config, which builds and shows the
                // share popup.
                getPresenter().loadShareConfig();
            }
        });
        mLayoutSubscribe.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View v) {
                if (isRapidClick()) return;
                goToPay();
            }
        });
        btnSendComment.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View v) {
                if (isRapidClick()) return;
                String comment = etCommentInfo.getText().toString();
                // Both checks run on the untrimmed text, so trailing spaces count. For example, 48
                // letters plus 3 spaces is 51 characters and is rejected, even though only 48
                // would be sent.
                if (StringUtils.isEmpty(comment)) {
                    ToastUtils.showToastText(VoiceCourseInfoActivity.this, "评论不能为空");
                    return;
                }
                if (comment.length() > 50) {
                    ToastUtils.showToastText(VoiceCourseInfoActivity.this, "字数超限");
                    return;
                }
                // The trimmed text is what gets posted.
                sendComment(comment.trim());
            }
        });
    }

    /**
     * 跳转到支付
     */
    private void goToPay() {
        // The product sent to payment depends on the course. A column course pays for the column
        // (column id, type "C"); a standalone course pays for itself (course id, type "M").
        Bundle extras = new Bundle();
        if (courseInfo != null) {
            if (courseInfo.getIsBelongColumn()) {//属于专栏
                // A column course without column info returns without opening payment. If
                // courseInfo is null, PayActivity still opens with an empty bundle.
                if (belongColumnInfo == null) {
                    return;
                }
                extras.putString("com.yj.czd.config.Key.product_id", belongColumnInfo.getColumnId());
                extras.putString("com.yj.czd.config.Key.product_type", "C");
            } else {
                extras.putString("com.yj.czd.config.Key.product_id", courseInfo.getId());
                extras.putString("com.yj.czd.config.Key.product_type", "M");
            }
        }
        IntentLauncher.startActivityWithExtras(this, PayActivity.class, extras);
    }

    /**
     * 注册订阅事件
     */
    private void registerEvents() {
        // After a successful payment, reloading the detail re-runs showCourseInfo, so the purchase
        // checks flip the buy bar to the comment bar and request play credentials.
        addSubscription(RxBus.getInstance().subscribeEvent(CourseEvents.ValueEvent.class, new Consumer<CourseEvents.ValueEvent>() {
            @Override
            public void accept(CourseEvents.ValueEvent integerEvent) throws Exception {
                ApiLogger.logDebug(TAG, "音频课程详情页接收到通知,订单支付状态：" + integerEvent.value);
                if ("success".equals(integerEvent.value)) {
                    ApiLogger.logDebug(TAG, "支付成功：刷新页面");
                    loadCourseInfo();
                } else {
                    ApiLogger.logDebug(TAG, "支付不成功：刷新页面");
                }
            }
        }));
        addSubscription(RxBus.getInstance().subscribeEvent(CourseEvents.PairStringEvent.class, new Consumer<CourseEvents.PairStringEvent>() {
            @Override
            public void accept(CourseEvents.PairStringEvent pairStringEvent) throws Exception {
                ApiLogger.logDebug(TAG, "音频课程详情页接收到通知,切换播放资源变更信息：" + pairStringEvent.first + "," + pairStringEvent.second);
                // first carries the new media id; only type "A" is acted on.
                if ("A".equals(pairStringEvent.second)) {//切换了资源，就更改资源，并播放
                    // fromList must be set before the reload, so that showCourseInfo reaches
                    // setupTabs through the posting path rather than the fragment-building path.
                    fromList = true;//要显示切换后的信息
                    resumePlayer();
                    mediaId = pairStringEvent.first;
                    // The visitor flag here comes from the login state, not from the intent extra.
                    loadPlayAuth(pairStringEvent.first, !UserManager.isLoggedIn());
                }
            }
        }));
    }

    /**
     * 获取播放凭证
     */
    private void loadCourseSubscription() {
        // Asks for play credentials for type "M" and the current mediaId; the answer arrives in
        // showPlayAuth.
        getPresenter().getCoursePlayAuth("M", mediaId);
    }

    /**
     * 加载音频课程详情
     */
    private void loadCourseInfo() {
        // The answer arrives in showCourseInfo.
        getPresenter().getCourseInfo(mediaId, isVisitor);
    }

    /**
     * 按音频id加载课程详情
     */
    public void loadPlayAuth(String id, boolean playerControls) {
        // Requests the course detail for an explicit id and flag, unlike loadCourseInfo, which
        // uses the stored fields.
        getPresenter().getCourseInfo(id, playerControls);
    }

    /**
     * 发送评论
     */
    private void sendComment(String comment) {
        AddCommentRequest request = new AddCommentRequest();
        // The media id is left out of the request when it is null or empty.
        if (StringUtils.isNotEmpty(mediaId)) {
            request.setMediaId(mediaId);
        }
        request.setContent(comment);//评论内容
        request.setServiceStaff(false);
        getPresenter().addCommentInfo(request);
    }


    @Override
    public void initLayout() {
        super.initLayout();
        mVidsVoicePlayer.setup(this, "vidsts", false);
        mVidsVoicePlayer.setActivity(this);//注入
        // An unlock request from the player goes through the same payment path as the subscribe
        // bar.
        mVidsVoicePlayer.setOnVideoPlayerCallback(new VidsVoicePlayer.VideoPlayerCallback() {

            @Override
            public void onUnlockRequested() {
                goToPay();
            }
        });
    }

    /**
     * 课程音频详情展示
     */
    @Override
    public void showCourseInfo(CourseInfoBean courseInfo) {
        // The field is assigned before the null check, so a null reply clears the stored course
        // while leaving the views as they were.
        this.courseInfo = courseInfo;
        if (this.courseInfo == null) return;
        mediaType = this.courseInfo.getMediaType();
        mLayoutContent.setVisibility(View.VISIBLE);
        tvCenterTitle.setText(courseInfo.getMediaName());//中间标题
        rvRightTitle.setText("分享");//右边标题
        rvRightTitle.setTextColor(getResources().getColor(R.color.tv_color_share));
        rvRightTitle.setVisibility(View.VISIBLE);
        // Removes the listener added by the previous call before attaching the new one.
        mAppbar.removeOnOffsetChangedListener(offsetListener);
        mAppbar.addOnOffsetChangedListener(offsetListener = new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The title shows once the visible collapsing height is at most twice the toolbar
                // height. With a 600 px collapsing bar and a 150 px toolbar, offset -300 gives 300
                // ≤ 300 (shown), while -299 gives 301 (hidden).
                if (mCollapsingToolbar.getHeight() + verticalOffset <= mToolbar.getHeight() * 2) {
                    isShow = true;
                } else {
                    isShow = false;
                }
                tvCenterTitle.setVisibility(isShow ? View.VISIBLE : View.GONE);
                if (isShow) {
                    ivLeftIcon.setImageResource(R.drawable.ic_back_arrow_black);
                    tvCenterTitle.setTextColor(getResources().getColor(R.color.tv_color_course_content_title));
                } else {
                    ivLeftIcon.setImageResource(R.drawable.ic_back_arrow_white);
                    tvCenterTitle.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });

        //加载课程信息
        ivCourseIntro.setImageURI(courseInfo.getMediaImg());//图片
        tvCourseName.setText(courseInfo.getMediaName());//课程名称
        // The counts are concatenated with "" so that setText receives a String; setText(int)
        // would treat the number as a string resource id.
        tvWatchNumers.setText("" + courseInfo.getVisitCount());//浏览量
        tvCommentAmounts.setText("" + courseInfo.getCollectCount());//收藏量
        tvCourseUpdateTime.setText(courseInfo.getCreateTime());//更新
        if (null != mVidsVoicePlayer) {
            // Sets the total time with an empty first value; the standalone branch below calls it
            // again with the saved time point.
            mVidsVoicePlayer.setTimes("", courseInfo.getTotalTime());
        }
        if (this.courseInfo.getIsBelongColumn()) {//是专栏的
            belongColumnInfo = this.courseInfo.getColumnInfo();
            if (belongColumnInfo != null) {
                // A column course is playable when the column is subscribed or free, and the same
                // test decides the learning record on back press.
                if (belongColumnInfo.getIsSubscribed() || belongColumnInfo.getColumnIsFree()) {//专栏已经订阅
                    mLayoutComment.setVisibility(View.VISIBLE);
                    mLayoutSubscribe.setVisibility(View.GONE);
                    mVidsVoicePlayer.showPlayerControls();//显示播放控制
                    loadCourseSubscription();
                } else {//没有订阅专栏
                    mVidsVoicePlayer.showUnpurchased();
                    mLayoutSubscribe.setVisibility(View.VISIBLE);
                    mLayoutComment.setVisibility(View.GONE);
                    tvSubscribeMoney.setText("" + belongColumnInfo.getColumnSaleMoney());
                    // setFlags replaces all paint flags, dropping anti-aliasing, so the next line
                    // turns it back on.
                    tvOriginalMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    tvOriginalMoney.getPaint().setAntiAlias(true);
                    tvOriginalMoney.setText("¥" + belongColumnInfo.getColumnPreMoney());
                }
                // Tabs are set up only when the column info is present; otherwise the header shows
                // without tabs.
                setupTabs(true, "详情", "更多课程", fromList);
            }
        } else {
            belongMediaInfo = this.courseInfo.getMediaInfo();
            if (belongMediaInfo != null) {
                // Passes the media's saved time point along with the total time.
                mVidsVoicePlayer.setTimes(belongMediaInfo.getTimePoint(), courseInfo.getTotalTime());
                // A standalone course is playable when it is free or bought.
                if (belongMediaInfo.getMediaIsFree() || belongMediaInfo.getIsBought()) {//课程已经订阅
                    mLayoutComment.setVisibility(View.VISIBLE);
                    mLayoutSubscribe.setVisibility(View.GONE);
                    mVidsVoicePlayer.showPlayerControls();
                    loadCourseSubscription();
                } else {//没有订阅课程
                    mVidsVoicePlayer.showUnpurchased();
                    mLayoutSubscribe.setVisibility(View.VISIBLE);
                    mLayoutComment.setVisibility(View.GONE);
                    tvSubscribeMoney.setText("" + belongMediaInfo.getMediaSaleMoney());
                    tvOriginalMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    tvOriginalMoney.getPaint().setAntiAlias(true);
                    tvOriginalMoney.setText("¥" + belongMediaInfo.getMediaPreMoney());
                }
                setupTabs(false, "详情", "更多课程", fromList);
            }
        }
    }

    /**
     * 显示课程目录数据
     */
    @Override
    public void showCatalog(List<CourseItemBean> catalogBeen) {
    }

    /**
     * 显示课程评论
     */
    @Override
    public void showComments(List<CommentInfoBean> commentList) {
    }

    /**
     * 展示播放凭证
     */
    @Override
    public void showPlayAuth(AliyunPlayAuthBean playAuthBean) {
        // The player is configured before its underlying instance is cached, so the cached player
        // is the one that has the credentials.
        mVidsVoicePlayer.setDefaultPlayConfig(playAuthBean);
        aliyunVodPlayer = mVidsVoicePlayer.getAliyunVodPlayer();
    }

    /**
     * 展示课程列表
     */
    @Override
    public void showCourseItems(List<CourseItemBean> courseItemList) {
    }

    /**
     * 初始化Tabs
     */
    private void setupTabs(boolean isBelongColumn, String infoTitle, String courseTitle, boolean fromList) {

        // After a switch, the existing fragments receive the new course through RxBus instead of
        // being recreated.
        if (fromList) {//来自详情列表页的点击，要更换播放内容，不用重新加载所有Fragment
            ApiLogger.logDebug(TAG, "来自列表页，点击变更播放资源信息：" + fromList + ",开始发送数据");
            CourseEvents.CourseInfoEvent courseInfoEvent = new CourseEvents.CourseInfoEvent(courseInfo);
            RxBus.getInstance().post(courseInfoEvent);
        } else {
            // Both fragments are created and attached only on the first non-switch call. Later
            // calls fall through to refresh the info fragment and restyle the dividers.
            if (pagerAdapter == null) {
                pagerAdapter = new FragmentAdapter(getSupportFragmentManager());
                if (infoFragment == null) {
                    infoFragment = VoiceCourseInfoFragment.newInstance(courseInfo);
                    pagerAdapter.addFragment(infoFragment, infoTitle);
                }
                if (listFragment == null) {
                    // The list fragment gets the column id for column courses and null otherwise,
                    // plus the model id.
                    listFragment = VoiceCourseListFragment.newInstance(isBelongColumn ? belongColumnInfo.getColumnId() : null, courseInfo.getModelId());
                    pagerAdapter.addFragment(listFragment, courseTitle);
                }
                mViewpager.setAdapter(pagerAdapter);
                mTabs.setupWithViewPager(mViewpager);
            }
            infoFragment.showCourseInfo(courseInfo);
            // The first child of the TabLayout is its tab strip, so dividers set on it appear
            // between the tabs, padded by 15 dp converted to pixels.
            LinearLayout linearLayout = (LinearLayout) mTabs.getChildAt(0);
            linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            linearLayout.setDividerPadding(DensityUtil.dp2px(this, 15.0F));
            linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.layout_divider_vertical));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The player is released before super.onDestroy, while the bound views still exist.
        releasePlayer();
        super.onDestroy();
        if (immersionBar != null) immersionBar.destroy();
    }

    @Override
    public void onBackPressed() {
        // The position is read and submitted before super.onBackPressed finishes the screen.
        saveLearnRecordIfPlayable();
        super.onBackPressed();
    }

    /**
     * 释放播放器
     */
    private void releasePlayer() {
        // Stops and releases the underlying player before releasing the wrapper view.
        if (mVidsVoicePlayer != null) {
            if (aliyunVodPlayer != null) {
                aliyunVodPlayer.stop();
                aliyunVodPlayer.release();
            }
            mVidsVoicePlayer.release();
        }
    }

    /**
     * 恢复播放器
     */
    public void resumePlayer() {
        // Resets the wrapper only after showPlayAuth has cached a player; the switch handler calls
        // this before loading the new media.
        if (aliyunVodPlayer != null) {
            if (aliyunVodPlayer != null) {
                mVidsVoicePlayer.reset();
            }
        }
    }

    /**
     * 评论提交成功：清空输入框并提示
     */
    @Override
    public void onCommentAdded() {
        // Clearing the input after the presenter reports success keeps a failed comment in the
        // box.
        etCommentInfo.setText("");
        ToastUtils.showToastText(this, "评论成功，请等待客服审核！");
    }

    /**
     * 显示分享弹窗
     */
    @Override
    public void showH5Config(H5ConfigUrlBean h5ConfigUrlBean) {
        // Returns without a popup unless both the course and the share config are present.
        if (courseInfo == null || h5ConfigUrlBean == null) return;
        WebInfoBean webInfoBean = new WebInfoBean();
        webInfoBean.setTitle(courseInfo.getMediaName());
        webInfoBean.setThumbUrl(courseInfo.getMediaImg());
        // The description comes from the column intro for column courses and from the media intro
        // otherwise.
        if (courseInfo.getIsBelongColumn()) {
            if (courseInfo.getColumnInfo() != null) {
                webInfoBean.setDescription(courseInfo.getColumnInfo().getColumnIntro());
            }
        } else {
            webInfoBean.setDescription(courseInfo.getMediaInfo().getMediaIntro());
        }
        // The share link is the configured URL with the course id appended directly.
        webInfoBean.setShareUrl(h5ConfigUrlBean.getUrl() + courseInfo.getId());
        SharePopupWindow popupWindow = new SharePopupWindow(this);
        popupWindow.setShareInfo(webInfoBean);
        popupWindow.initContent();
        popupWindow.showAtLocation(mLayoutContent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 保存学习记录
     */
    private void saveLearnRecordIfPlayable() {
        // Submits a record only when the course is playable under the same rules as
        // showCourseInfo.
        if (null == this.courseInfo) return;
        if (courseInfo.getIsBelongColumn()) {
            if (null != belongColumnInfo && (belongColumnInfo.getIsSubscribed() || belongColumnInfo.getColumnIsFree())) {
                submitLearnRecord();
            }
        } else {
            if (null != belongMediaInfo && (belongMediaInfo.getMediaIsFree() || belongMediaInfo.getIsBought())) {
                submitLearnRecord();
            }
        }
    }

    /**
     * 上传学习记录
     */
    private void submitLearnRecord() {
        // Without a cached player there is no position, so nothing is sent.
        if (null == aliyunVodPlayer) return;
        AddLearnRecordRequest learnRecordRequest = new AddLearnRecordRequest();
        learnRecordRequest.setId(mediaId);
        // The current playback position is sent as a string, tagged with type "M" and the current
        // mediaId.
        learnRecordRequest.setTimePoint(String.valueOf(aliyunVodPlayer.getCurrentPosition()));
        learnRecordRequest.setType("M");
        getPresenter().addStudyRecord(learnRecordRequest);
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getMediaId() {
        return mediaId;
    }

}
