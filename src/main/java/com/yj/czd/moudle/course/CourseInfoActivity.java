/*
 * Shows a video course's detail page and gates playback behind a purchase, either of the single
 * course or of the column it belongs to. Startup reads the media id, column id and visitor flag
 * from the intent, wires the click handlers and event-bus subscriptions, then asks the presenter
 * for course info. showCourseInfo chooses between a locked state with a price bar and an unlocked
 * state that requests play authorization, which showPlayAuth hands to the player. Payment-success
 * and source-switch events re-run the course info request; after a source switch, later course
 * info is broadcast to the fragments instead of rebuilding the tabs. The aliyunPlayer field stays
 * null until authorization arrives, and lifecycle, back and progress-recording code skip the
 * player until then.
 */
package com.yj.czd.moudle.course;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.functions.Consumer;

import com.aliyun.vodplayer.media.AliyunVodPlayer;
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
import com.yj.czd.share2.CommonUtils;
import com.yj.czd.share2.IntentLauncher;
import com.yj.czd.view.popup.SharePopupWindow;
import com.yj.czd.widget.player.VidsVideoPlayer;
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
 * Description : 视频课程详情页面,支持两种方式：单课程购买和专栏课程购买
 */

public class CourseInfoActivity extends TrackedPresenterActivity implements CourseView {

    private static final String TAG = CourseInfoActivity.class.getName();
    private String commentDraft = "";
    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.layout_bottom)
    LinearLayout mLayoutBottom;
    @BindView(R.id.layout_content)
    RelativeLayout mLayoutContent;
    @BindView(R.id.layout_subscribe)
    RelativeLayout mLayoutSubscribe;
    @BindView(R.id.tv_subscribe_money)
    TextView tvSubscribeMoney;
    @BindView(R.id.tv_original_money)
    TextView tvOriginalMoney;
    @BindView(R.id.layout_comment)
    LinearLayout mLayoutComment;
    @BindView(R.id.et_comment_info)
    EditText etCommentInfo;
    @BindView(R.id.btn_send_comment)
    Button btnSendComment;
    //页面变量
    private String mediaId;
    private String columnId;
    /**
     * Visitor flag from the intent, used for the first load and for reloads after payment; source
     * switches derive visitor status from login state instead.
     */
    private boolean isVisitor;
    //播放器变量及参数
    private AliyunVodPlayer aliyunPlayer;
    private VidsVideoPlayer videoPlayer;
    private AliyunPlayAuthBean playAuth = new AliyunPlayAuthBean();
    /**
     * Last course info received; while null, goToPay opens the payment page with an empty bundle
     * and no learning progress is recorded.
     */
    private CourseInfoBean courseInfo;
    /**
     * Both are set only in showCourseInfo, so goToPay and recordLearnProgress act on the last
     * response received.
     */
    private CourseInfoBean.BelongColumnInfo belongColumnInfo;
    private CourseInfoBean.BelongMediaInfo belongMediaInfo;
    //页面变量
    private CourseInfoFragment detailFragment;
    private MoreCourseFragment relatedFragment;
    /**
     * Null until the first setupTabs call that builds tabs; once non-null, the adapter and both
     * fragments are never rebuilt.
     */
    FragmentAdapter pagerAdapter = null;
    /**
     * Empty until course info arrives; getPlayType returns it.
     */
    private String mediaType = "";
    private SurfaceView surfaceView;
    //播放器父布局，竖屏时按16:9设置高度
    private FrameLayout parentLayout;
    /**
     * Set true by the first source-switch event and never reset in this class, so from then on
     * setupTabs broadcasts course info instead of touching the tabs.
     */
    private boolean isSourceChanged = false;

    @Override
    public Presenter createPresenter() {
        return createCoursePresenter();
    }

    /**
     * Returns the presenter typed as ICoursePresenter; every getPresenter() result in this class
     * is cast to that type, which holds because this factory creates it.
     */
    public ICoursePresenter createCoursePresenter() {
        return new CoursePresenterImpl(this);
    }

    @Override
    public void initIntent() {
        // The content view is set and the ButterKnife fields are bound here; the click listeners
        // in initData and the views changed in showCourseInfo use these bound fields.
        setContentView(R.layout.activity_course_info_main);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        initParams();
    }

    private void initParams() {
        // Without extras, mediaId and columnId stay null and isVisitor stays false, so the first
        // detail request goes out with a null id.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            mediaId = bundle.getString("com.yj.czd.config.Key.media_id");
            columnId = bundle.getString("com.yj.czd.config.Key.column_id");
            isVisitor = bundle.getBoolean("com.yj.czd.config.Key.is_visitor");
        }
        ApiLogger.logDebug(TAG,"视频item:---->mMediaId:"+mediaId+",mIsVisitor:"+isVisitor);
        // Listeners and event subscriptions are registered before the first course info request is
        // sent.
        initData();
        registerEvents();
        loadCourseDetail();
    }

    @Override
    protected void initData() {
        // Taps for which isRapidClick() reports true are ignored, so a quick double tap opens the
        // payment page once.
        mLayoutSubscribe.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View v) {
                if(!isRapidClick()) {
                    goToPay();
                }
            }
        });
        btnSendComment.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View v) {
                if(!isRapidClick()) {
                    String commentInfo = etCommentInfo.getText().toString();
                    // Checks run on the untrimmed text, and only the trimmed text is sent; for
                    // example, 49 letters plus 2 trailing spaces count as 51 and are rejected as
                    // too long.
                    if(StringUtils.isEmpty(commentInfo)){
                        ToastUtils.showToastText(CourseInfoActivity.this,"评论不能为空");
                    }else if(commentInfo.length() > 50){
                        ToastUtils.showToastText(CourseInfoActivity.this,"字数超限");
                    }else {
                        sendComment(commentInfo.trim());
                    }
                }
            }
        });
    }

    /**
     * A column course pays for its column (type C with the column id) and a standalone course pays
     * for itself (type M with the course id); a column course with no column info returns without
     * opening anything.
     */
    private void goToPay(){
        Bundle bundle = new Bundle();
        if(courseInfo != null){
            if(courseInfo.getIsBelongColumn()){
                //如果是专栏，则取专栏信息；反之取课程信息
                if(belongColumnInfo == null) return;
                bundle.putString("com.yj.czd.config.Key.product_id",belongColumnInfo.getColumnId());
                bundle.putString("com.yj.czd.config.Key.product_type","C");
            }else {
                bundle.putString("com.yj.czd.config.Key.product_id",courseInfo.getId());
                bundle.putString("com.yj.czd.config.Key.product_type","M");
            }
        }
        IntentLauncher.startActivityWithExtras(this,PayActivity.class,bundle);
    }

    private void registerEvents(){
        //注册订阅支付成功广播
        addSubscription(RxBus.getInstance().subscribeEvent(CourseEvents.ValueEvent.class, new Consumer<CourseEvents.ValueEvent>() {
            @Override
            public void accept(CourseEvents.ValueEvent event) throws Exception {
                ApiLogger.logDebug(TAG,"视频课程详情页接收到通知,订单支付状态："+event.value);
                // Only the exact value "success" reloads; the reload re-runs showCourseInfo, which
                // replaces the price bar with the comment box and requests play authorization.
                if("success".equals(event.value)){
                    //刷新页面
                    ApiLogger.logDebug(TAG,"支付成功：课程详情页刷新页面");
                    loadCourseDetail();
                }else {
                    ApiLogger.logDebug(TAG,"支付失败：课程详情页不刷新页面");
                }
            }
        }));
        //注册订阅切换播放资源事件
        addSubscription(RxBus.getInstance().subscribeEvent(CourseEvents.PairStringEvent.class, new Consumer<CourseEvents.PairStringEvent>() {
            @Override
            public void accept(CourseEvents.PairStringEvent event) throws Exception {
                ApiLogger.logDebug(TAG,"视频课程详情页接收到通知,切换播放资源变更信息："+event.first);
                // Only type V switches the source. The player is stopped before mediaId changes,
                // and the new media's info is requested as a visitor when nobody is logged in.
                if("V".equals(event.second)){
                    // Set before the request so that the resulting showCourseInfo broadcasts to
                    // the fragments rather than rebuilding the tabs.
                    isSourceChanged = true;
                    //停止播放
                    pauseVideo();
                    mediaId = event.first;
                    if(UserManager.isLoggedIn()){
                        requestPlayInfo(event.first,false);
                    }else {
                        requestPlayInfo(event.first,true);
                    }
                }
            }
        }));
    }

    /**
     * Requests playback authorization for the current mediaId with type M; the result comes back
     * through showPlayAuth.
     */
    private void requestPlayAuth(){
        ((ICoursePresenter) getPresenter()).getCoursePlayAuth("M",mediaId);
    }

    private void loadCourseDetail(){
        ((ICoursePresenter) getPresenter()).getCourseInfo(mediaId,isVisitor);
    }

    /**
     * Same presenter call as loadCourseDetail but with explicit arguments, so a source switch can
     * pass the new id and a login-based visitor flag.
     */
    public void requestPlayInfo(String mediaId,boolean isVisitor){
        ((ICoursePresenter) getPresenter()).getCourseInfo(mediaId,isVisitor);
    }

    /**
     * An empty mediaId is left unset on the request, and serviceStaff is always false from this
     * page; a successful post is reported through onCommentAdded.
     */
    private void sendComment(String commentInfo) {
        AddCommentRequest request = new AddCommentRequest();
        if(StringUtils.isNotEmpty(mediaId)){
            request.setMediaId(mediaId);
        }
        request.setContent(commentInfo);
        request.setServiceStaff(false);
        ((ICoursePresenter) getPresenter()).addCommentInfo(request);
    }

    @Override
    public void initLayout() {
        super.initLayout();
        // The player is looked up here with findViewById rather than through ButterKnife;
        // surfaceView is kept for the system UI flags set in onConfigurationChanged.
        parentLayout = (FrameLayout) findViewById(R.id.parent);
        videoPlayer = (VidsVideoPlayer) findViewById(R.id.ali_video_player);
        videoPlayer.setup(this, "vidsts", false);
        surfaceView = videoPlayer.getSurfaceView();
        videoPlayer.setOnVideoPlayerCallback(new VidsVideoPlayer.VideoPlayerCallback() {
            @Override
            public void onEnterFullScreen() {
                // Only the requested orientation changes here; the layout for each orientation is
                // applied in onConfigurationChanged.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onExitFullScreen() {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            // Sharing first loads the share config; the popup is built in showH5Config once the
            // config arrives.
            @Override
            public void onShare() {
                ((ICoursePresenter) getPresenter()).loadShareConfig();
            }

            @Override
            public void onBack() {
                CourseInfoActivity.this.onBackPressed();
            }

            @Override
            public void onUnlock() {
                ApiLogger.logDebug(TAG,"该视频资源需要解锁(购买)");
                goToPay();
            }
        });
    }

    @Override
    public void showPlayAuth(AliyunPlayAuthBean bean) {
        ApiLogger.logDebug(TAG,"获取授权信息成功~");
        videoPlayer.setDefaultPlayConfig(bean);
        // aliyunPlayer is captured only here, so until authorization arrives onResume, onStop,
        // pauseVideo and addLearnRecord skip all player calls.
        aliyunPlayer = videoPlayer.getAliyunVodPlayer();
    }

    @Override
    public void showCatalog(List<CourseItemBean> list) {

    }

    @Override
    public void showCourseInfo(CourseInfoBean bean) {
        // A null bean clears courseInfo and changes nothing on screen.
        this.courseInfo = bean;
        if(this.courseInfo != null){
            mediaType = this.courseInfo.getMediaType();
            videoPlayer.setFirstFrame(this.courseInfo.getFirstFrameUrl());
            // A column course is playable when its column is subscribed or free; otherwise the
            // unlock overlay and price bar are shown and no play authorization is requested.
            if(this.courseInfo.getIsBelongColumn()){
                belongColumnInfo = this.courseInfo.getColumnInfo();
                // When column info is missing, the method returns before the tabs are set up or
                // broadcast.
                if(belongColumnInfo == null) return;
                videoPlayer.setPositionAndDuration("",this.courseInfo.getTotalTime());
                if(!(belongColumnInfo.getIsSubscribed() || belongColumnInfo.getColumnIsFree())){
                    videoPlayer.showUnlockLayout();
                    mLayoutSubscribe.setVisibility(View.VISIBLE);
                    mLayoutComment.setVisibility(View.GONE);
                    tvSubscribeMoney.setText("¥" + belongColumnInfo.getColumnSaleMoney());
                    // setFlags replaces every paint flag, which drops anti-aliasing, so
                    // setAntiAlias has to be called again afterwards.
                    tvOriginalMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    tvOriginalMoney.getPaint().setAntiAlias(true);//抗锯齿
                    tvOriginalMoney.setText("¥"+ belongColumnInfo.getColumnPreMoney());
                }else{
                    mLayoutComment.setVisibility(View.VISIBLE);
                    mLayoutSubscribe.setVisibility(View.GONE);
                    //获取播放资源id，判断是否有权限播放
                    videoPlayer.hideUnlockLayout();
                    requestPlayAuth();
                }
                // isSourceChanged decides whether the tabs are built or the course info is
                // broadcast.
                setupTabs(true,"详情","更多课程",isSourceChanged);
            }else{
                //单课程购买
                belongMediaInfo = this.courseInfo.getMediaInfo();
                if(belongMediaInfo == null) return;
                videoPlayer.setPositionAndDuration("",this.courseInfo.getTotalTime());
                // A standalone course is playable when it is free or has been bought.
                if(!(belongMediaInfo.getMediaIsFree() || belongMediaInfo.getIsBought())){
                    videoPlayer.showUnlockLayout();
                    mLayoutSubscribe.setVisibility(View.VISIBLE);
                    mLayoutComment.setVisibility(View.GONE);
                    tvSubscribeMoney.setText("¥" + belongMediaInfo.getMediaSaleMoney());
                    tvOriginalMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                    tvOriginalMoney.getPaint().setAntiAlias(true);//抗锯齿
                    tvOriginalMoney.setText("¥"+belongMediaInfo.getMediaPreMoney());
                }else{
                    mLayoutComment.setVisibility(View.VISIBLE);
                    mLayoutSubscribe.setVisibility(View.GONE);
                    //获取播放资源id，判断是否有权限播放
                    videoPlayer.hideUnlockLayout();
                    requestPlayAuth();
                }
                setupTabs(false,"详情","更多课程",isSourceChanged);
            }
        }
    }

    /**
     * When isProgramSays is false, this builds the adapter and both fragments once, then pushes
     * courseInfo into the detail fragment and restyles the tab divider on every call. When true,
     * it only posts a CourseInfoEvent and touches no views. The related fragment receives the
     * column id only for column courses (null otherwise), along with the model id.
     */
    private void setupTabs(boolean isBelongColumn, String tabDetail, String tabRelated,boolean isProgramSays){
        if(!isProgramSays){
            if(pagerAdapter == null){
                pagerAdapter = new FragmentAdapter(getSupportFragmentManager());
                if(detailFragment == null){
                    detailFragment = CourseInfoFragment.newInstance(courseInfo);
                    pagerAdapter.addFragment(detailFragment,tabDetail);
                }
                if(relatedFragment == null){
                    relatedFragment = MoreCourseFragment.newInstance( isBelongColumn ? belongColumnInfo.getColumnId() : null,courseInfo.getModelId());
                    pagerAdapter.addFragment(relatedFragment,tabRelated);
                }
                //初始化TabLayout
                mViewpager.setAdapter(pagerAdapter);
                mTabs.setupWithViewPager(mViewpager);
            }
            //从详情fragment展示课程详情
            detailFragment.showCourseInfo(courseInfo);
            //给TabLayout设置分割线
            final LinearLayout linearLayout = (LinearLayout) mTabs.getChildAt(0);
            // Child 0 of the TabLayout is cast to LinearLayout so that dividers can be drawn
            // between the tabs.
            linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            linearLayout.setDividerPadding(DensityUtil.dp2px(this, 15.0f));
            linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.layout_divider_vertical));
        }else{
            //由list页面点开调用，通知其它fragment
            ApiLogger.logDebug(TAG,"来自列表页，点击变更播放资源信息："+isProgramSays+",开始发送数据");
            CourseEvents.CourseInfoEvent courseInfoEvent = new CourseEvents.CourseInfoEvent(courseInfo);
            RxBus.getInstance().post(courseInfoEvent);
        }
    }

    @Override
    public void showCourseItems(List<CourseItemBean> courseItems) {

    }

    @Override
    public void showComments(List<CommentInfoBean> comments) {

    }

    @Override
    public void onCommentAdded() {
        // Clears the input only after the presenter reports success, so a failed post keeps the
        // typed text.
        etCommentInfo.setText("");
        ToastUtils.showToastText(this,"评论成功，请等待客服审核！");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming does not auto-play: once a player exists, it is paused and the start button is
        // shown.
        if (aliyunPlayer != null) {
            videoPlayer.pauseAndShowStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback stops when the page is no longer visible, but only once a player exists.
        if (aliyunPlayer != null) {
            videoPlayer.pauseIfPlaying();
        }
    }

    @Override
    public void onDestroy() {
        // The player is released before the base class tears the activity down.
        releasePlayer();
        super.onDestroy();
    }

    private void releasePlayer(){
        if (videoPlayer != null) {
            // The underlying player is stopped and released before the wrapper view is released;
            // without authorization, only the wrapper is released.
            if (aliyunPlayer != null) {
                aliyunPlayer.stop();
                aliyunPlayer.release();
            }
            videoPlayer.release();
        }

    }

    /**
     * Uses the same access rule as showCourseInfo, so a locked course never sends a learning
     * record.
     */
    private void recordLearnProgress(){
        if(courseInfo != null){
            if(courseInfo.getIsBelongColumn()){
                if(belongColumnInfo == null) return;
                if(belongColumnInfo.getIsSubscribed() || belongColumnInfo.getColumnIsFree()){
                   addLearnRecord();
                }
            }else{
                if(belongMediaInfo == null) return;
                if(belongMediaInfo.getMediaIsFree() || belongMediaInfo.getIsBought()){
                    addLearnRecord();
                }
            }
        }
    }

    private void addLearnRecord(){
        if(aliyunPlayer != null){
            AddLearnRecordRequest request = new AddLearnRecordRequest();
            request.setId(mediaId);
            // The current position is sent as a string with the current mediaId, which a source
            // switch may have changed.
            request.setTimePoint(String.valueOf(aliyunPlayer.getCurrentPosition()));
            request.setType("M");
            ((ICoursePresenter) getPresenter()).addStudyRecord(request);
        }
    }

    private void pauseVideo(){
        // Stops and resets the wrapper so the old source does not keep playing during a switch;
        // does nothing before authorization.
        if(aliyunPlayer != null){
            if(aliyunPlayer != null){
                videoPlayer.stopAndReset();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = getResources().getConfiguration().orientation;
        if(orientation == Configuration.ORIENTATION_PORTRAIT){
            CommonUtils.showActionBar(this);
            mLayoutBottom.setVisibility(View.VISIBLE);
            videoPlayer.setIsFullScreen(false);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            surfaceView.setSystemUiVisibility(View.VISIBLE);
            // Portrait height is 9/16 of the screen width, truncated; for example, a width of 1080
            // px gives 9720 / 16 = 607.5, so 607 px.
            ViewGroup.LayoutParams lps = parentLayout.getLayoutParams();
            float width = getScreenWidth(this) * 9;
            lps.height = (int) (width / 16.0f);
            lps.width = LinearLayout.LayoutParams.MATCH_PARENT;
        }else if(orientation == Configuration.ORIENTATION_LANDSCAPE){
            CommonUtils.hideActionBar(this);
            // Landscape hides the bottom bar and lets the player fill the screen.
            mLayoutBottom.setVisibility(View.GONE);
            videoPlayer.setIsFullScreen(true);
            // 使屏幕全屏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            surfaceView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            surfaceView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            ViewGroup.LayoutParams lps = parentLayout.getLayoutParams();
            lps.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lps.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }


    /**
     * ctx must be an Activity, since any other Context throws a ClassCastException at the cast;
     * the result is the default display's width in pixels.
     */
    public static int getScreenWidth(Context ctx) {
        DisplayMetrics dm = new DisplayMetrics();
        Activity ma = (Activity) ctx;
        ma.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }


    @Override
    public void onBackPressed() {
        // When the player handles back itself, the activity stays open and no progress is
        // recorded; otherwise progress is sent before leaving.
        if (videoPlayer.handleBack()) {
            return;
        }
        recordLearnProgress();
        super.onBackPressed();
    }

    @Override
    public void showH5Config(H5ConfigUrlBean bean) {
        // Needs both course info and the config. The share URL is the config URL with the course
        // id appended, with no separator inserted. Column courses use the column intro when column
        // info exists, and standalone courses use the media intro.
        if(courseInfo != null && bean != null){
            String mediaName = courseInfo.getMediaName();
            String mediaImg = courseInfo.getMediaImg();
            WebInfoBean infoBean = new WebInfoBean();
            infoBean.setTitle(mediaName);
            infoBean.setThumbUrl(mediaImg);
            if(courseInfo.getIsBelongColumn()){
                if(courseInfo.getColumnInfo() != null){
                    infoBean.setDescription(courseInfo.getColumnInfo().getColumnIntro());
                }
            }else{
                infoBean.setDescription(courseInfo.getMediaInfo().getMediaIntro());
            }
            infoBean.setShareUrl(bean.getUrl() + courseInfo.getId());
            SharePopupWindow shareSheetDialog = new SharePopupWindow(this);
            shareSheetDialog.setShareInfo(infoBean);
            shareSheetDialog.initContent();
            shareSheetDialog.showAtLocation(mLayoutContent, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Media type from the last course info, or empty before the first one arrives.
     */
    public String getPlayType() {
        return mediaType;
    }

    /**
     * Returns the current id, which changes after a source switch.
     */
    public String getMediaId() {
        return mediaId;
    }

}
