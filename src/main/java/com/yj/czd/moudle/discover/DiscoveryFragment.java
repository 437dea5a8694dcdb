/*
 * Drives the discovery tab, which shows a user greeting, a seven-day sign-in strip, a horizontal
 * row of audio items and a row of points-mall goods. onViewCreated binds views, builds the player
 * and both adapters, then fires four independent requests through DiscoverPresenter and ApiClient,
 * and each answer lands in its own show method. Tapping a bought or free audio item stops the
 * current one, requests a play authorization and records a learning entry; showPlayAuth then
 * starts playback and a Timer posts message 999 every 500 ms so onHandleMessage can watch for
 * completion. Any navigation away, refresh or sign-in calls resetPlayer first, and a
 * payment-success RxBus event reloads the audio row.
 */
package com.yj.czd.moudle.discover;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.functions.Consumer;

import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.gyf.barlibrary.ImmersionBar;
import com.yj.czd.R;
import com.yj.czd.adapter.discover.JifenMallAdapter;
import com.yj.czd.adapter.discover.YiyuantingAdapter;
import com.yj.czd.api.ApiClient;
import com.yj.czd.helper.auth.UserManager;
import com.yj.czd.base.BaseNotitleWebviewActivity;
import com.yj.czd.base.ErrorViewFragment;
import com.yj.czd.course.CourseEvents;
import com.yj.czd.entity.request.AddLearnRecordRequest;
import com.yj.czd.entity.response.AliyunPlayAuthBean;
import com.yj.czd.entity.response.JifenRecommendRespBean;
import com.yj.czd.entity.response.MineDataBean;
import com.yj.czd.entity.response.SignInContinuousDayBean;
import com.yj.czd.entity.response.SignInRespBean;
import com.yj.czd.entity.response.YiyuantingBean;
import com.yj.czd.listener.DebouncedClickListener;
import com.yj.czd.moudle.discover.presenter.DiscoverPresenter;
import com.yj.czd.moudle.discover.presenter.DiscoverPresenterImpl;
import com.yj.czd.moudle.discover.view.DiscoverView;
import com.yj.czd.moudle.pay.PayActivity;
import com.yj.czd.moudle.signin.SignInDetailActivity;
import com.yj.czd.moudle.yiyuanting.YiyuantingMainActivity;
import com.yj.czd.share2.IntentLauncher;
import com.yj.czd.widget.player.VidsTingPlayer;
import com.mellerel.apilibrary.rx.BaseSubscriber;
import com.mellerel.apilibrary.rx.RxBus;
import com.mellerel.apilibrary.utils.ApiLogger;
import com.mellerel.commonslibrary.base.Presenter;
import com.mellerel.commonslibrary.utils.StringUtils;
import com.mellerel.commonslibrary.utils.ToastUtils;
import com.mellerel.commonslibrary.view.MSGView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 发现
 */
public class DiscoveryFragment extends ErrorViewFragment implements DiscoverView {

    /**
     * Log tag used for every ApiLogger call here, including the payment and playback traces.
     */
    private static final String TAG = DiscoveryFragment.class.getName();
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.msg_view)
    MSGView mMSGView;

    @BindView(R.id.tv_user_name)
    TextView tvUserName;

    @BindView(R.id.layout_sign_in)
    FrameLayout layoutSignIn;
    @BindView(R.id.layout_parent_sign_in)
    LinearLayout layoutParentSign;
    @BindView(R.id.btn_sign_in)
    Button btnSignIn;
    @BindView(R.id.iv_sign_in_status1)
    ImageView ivSignInStatus1;
    @BindView(R.id.iv_sign_in_status2)
    ImageView ivSignInStatus2;
    @BindView(R.id.iv_sign_in_status3)
    ImageView ivSignInStatus3;
    @BindView(R.id.iv_sign_in_status4)
    ImageView ivSignInStatus4;
    @BindView(R.id.iv_sign_in_status5)
    ImageView ivSignInStatus5;
    @BindView(R.id.iv_sign_in_status6)
    ImageView ivSignInStatus6;
    @BindView(R.id.iv_sign_in_status7)
    ImageView ivSignInStatus7;

    @BindView(R.id.layout_yiyuanting)
    LinearLayout layoutYiyuanting;
    @BindView(R.id.tv_yiyuanting_more)
    TextView tvYiyuantingMore;
    @BindView(R.id.rv_yiyuanting_main)
    RecyclerView mRvYiyuanting;
    /**
     * Adapter and its backing list; showYiyuantingList refills the list in place so the adapter
     * keeps the same reference.
     */
    private YiyuantingAdapter yiyuantingAdapter;
    private List<YiyuantingBean> yiyuantingList = new ArrayList<>();
    /**
     * The goods list is only appended to in showJifenGoods; clearLists empties it before each
     * load, so one load shows one copy.
     */
    private JifenMallAdapter jifenMallAdapter;
    private List<JifenRecommendRespBean.JifenGoodsBean> jifenList = new ArrayList<>();
    /**
     * Web page opened both by a goods item click and by the "more" link; nothing opens while it is
     * null or empty.
     */
    private String jifenMoreUrl;
    /**
     * Set from the last sign-in status response; it decides whether the sign-in button submits a
     * sign-in or opens the detail page.
     */
    private boolean signedToday;
    private String nickName = "";

    private AliyunVodPlayer aliyunVodPlayer;
    /**
     * Adapter position of the item being played, or -1 when nothing is selected; updatePlayingItem
     * uses it to mark that item paused.
     */
    private int playingIndex = -1;
    /**
     * Position of the item whose authorization was last requested. It starts at -1 so the first
     * tap always counts as a new item, and resetPlayer returns it to -1 so the next tap fetches a
     * fresh authorization.
     */
    private int lastPlayingIndex = -1;
    /**
     * Current polling task. A new one is built each time because a TimerTask that has been
     * cancelled cannot be scheduled again.
     */
    private TimerTask progressTask;
    /**
     * One Timer lives for the whole fragment; stopTimer cancels only the task, and the Timer
     * itself is cancelled in onDestroy.
     */
    private Timer timer = new Timer();
    /**
     * Set to true when polling sees the Completed state, and back to false when resumePlayback
     * restarts the same item.
     */
    private boolean playCompleted = false;
    private Unbinder unbinder;
    /**
     * Returns a fragment with an empty argument bundle; the title argument is not placed in it.
     */
    public static DiscoveryFragment newInstance(String title) {
        DiscoveryFragment fragment = new DiscoveryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Kept so onHiddenChanged can reapply the status bar style and onDestroy can release it.
     */
    private ImmersionBar immersionBar;
    @BindView(R.id.ali_video_ting)
    VidsTingPlayer mVidsTingPlayer;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discover_main;
    }

    /**
     * Every getPresenter() call in this class casts to DiscoverPresenter, so the presenter built
     * here must implement that interface.
     */
    public DiscoverPresenter newDiscoveryPresenter() {
        return new DiscoverPresenterImpl(this);
    }

    @Override
    public Presenter createPresenter() {
        return newDiscoveryPresenter();
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Binding must come first: every later step touches the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        initImmersionBar();
        mToolBar.setTitle("今日发现");
        //init view
        setupViews();
        loadData();
        //监听器
        setListeners();
        subscribePayEvent();
    }

    private void refreshUserName() {
        // An empty nickname gives just "Hi,"; otherwise the nickname follows the comma with no
        // space.
        tvUserName.setText(StringUtils.isEmpty(nickName) ? "Hi," : "Hi,"+nickName);
    }

    private void loadData(){
        // Emptying both lists first lets a refresh redraw from a blank state while the four
        // requests are under way.
        clearLists();
        requestAllData();
    }

    private void setupViews() {
        //==============================================================================视频播放器区
        mVidsTingPlayer.initPlayer(activity,"vidsts", false);
        mVidsTingPlayer.setActivity(activity);

        aliyunVodPlayer = mVidsTingPlayer.getAliyunVodPlayer();
        //播放完成回调
        mVidsTingPlayer.setOnVideoPlayerCallback(new VidsTingPlayer.PlayerCallback() {
            @Override
            public void onStartRequired() {
                // When the player view asks to start, the selected item is first marked paused in
                // the adapter.
                updatePlayingItem();
            }
        });
        //==============================================================================

        //一元听适配器~
        yiyuantingAdapter = new YiyuantingAdapter(yiyuantingList);
        yiyuantingAdapter.setOnItemClickListener(new YiyuantingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(YiyuantingBean bean, int position) {
                //判断是否买过,购买了就播放音频，否则跳转购买页
                if (bean.getIsBought() ||  bean.getIsFree()) {
                    playingIndex = position;
                    // Example: a tap on position 2 while last is -1 counts as a new item and
                    // fetches an authorization; a second tap on 2 goes to resumePlayback; a tap on
                    // 0 then counts as new again.
                    if (lastPlayingIndex != playingIndex) {
                        lastPlayingIndex = playingIndex;
                        // The current audio is stopped before the new authorization is requested,
                        // so two sources never overlap.
                        startPlayer();
                        ((DiscoverPresenter) getPresenter()).loadPlayAuth("L", bean.getId());
                        //添加学习记录
                        addStudyRecord(bean.getId());
                    } else {
                        resumePlayback();
                    }
                } else {
                    resetPlayer();
                    Intent intent = new Intent(activity, PayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("com.yj.czd.config.Key.product_id",bean.getId());
                    bundle.putString("com.yj.czd.config.Key.product_type","L");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        // Both rows scroll sideways inside the outer NestedScrollView; nested scrolling is turned
        // off so only the outer view takes vertical drags.
        mRvYiyuanting.setHasFixedSize(true);
        //不滚动（防止嵌套在父容器ScrollView中且两个同时滚动）
        mRvYiyuanting.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        mRvYiyuanting.setLayoutManager(layoutManager);
        mRvYiyuanting.setAdapter(yiyuantingAdapter);

        // 积分商城适配器~
        jifenMallAdapter = new JifenMallAdapter(jifenList);
        jifenMallAdapter.setOnItemClickListener(new JifenMallAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(JifenRecommendRespBean.JifenGoodsBean bean) {
                // A goods tap leads to the shared mall page, not to a page for that item, and it
                // does nothing while no URL is known.
                if (StringUtils.isNotEmpty(jifenMoreUrl)) {
                    resetPlayer();
                    //跳转H5页
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", jifenMoreUrl);
                    IntentLauncher.startActivityWithExtras(activity, BaseNotitleWebviewActivity.class, bundle);
                }
            }
        });
        mRvJifenmall.setHasFixedSize(true);
        //不滚动（防止嵌套在父容器ScrollView中且两个同时滚动）
        mRvJifenmall.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        mRvJifenmall.setLayoutManager(layoutManager1);
        mRvJifenmall.setAdapter(jifenMallAdapter);
    }

    private void subscribePayEvent(){
        //订阅支付
        addSubscription(RxBus.getInstance().subscribeEvent(CourseEvents.ValueEvent.class, new Consumer<CourseEvents.ValueEvent>() {
            @Override
            public void accept(CourseEvents.ValueEvent event) throws Exception {
                ApiLogger.logDebug(TAG, "接收到通知,订单支付状态：" + event.value);
                // Only the exact value "success" reloads the audio row, so bought flags refresh;
                // any other value is only logged. The argument passed is true when no user is
                // logged in.
                if("success".equals(event.value)) {
                    ApiLogger.logDebug(TAG, "支付成功：刷新页面");
                    ((DiscoverPresenter) getPresenter()).loadYiyuantingRecommend(!UserManager.isLoggedIn());
                } else {
                    ApiLogger.logDebug(TAG, "支付不成功：刷新页面");
                }
            }
        }));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On returning to this tab, the status bar style is reapplied and the nickname is fetched
        // again, since it may have changed elsewhere.
        if (!hidden) {
            if (immersionBar != null)
                immersionBar.init();

            loadUserInfo();
        }
    }


    @Override
    public void initView(View v) {

    }


    
    
    /**
     * 设置事件监听器
     */
    private void setListeners() {
        //下拉刷新~
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //重新加载
                resetPlayer();
                loadData();
            }
        });

        btnSignIn.setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onClick(View view) {
                // A tap that isRapidClick flags is ignored, so one press cannot submit the sign-in
                // twice.
                if (isRapidClick()) return;

                //签到
                if (signedToday) {
                    //查看签到详情
                    resetPlayer();
                    IntentLauncher.startActivity(activity, SignInDetailActivity.class);
                } else {
                    //签到
                    ((DiscoverPresenter) getPresenter()).submitEverydaySignIn();
                }
            }
        });

        tvYiyuantingMore.setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onClick(View view) {
                if(isRapidClick()) return;

                // Each way out of this screen first resets the player and marks the item paused,
                // so audio does not keep playing behind the new screen.
                resetPlayer();
                Intent intent = new Intent(activity, YiyuantingMainActivity.class);
                startActivity(intent);
            }
        });

        tvJifenMore.setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onClick(View view) {
                if (isRapidClick()) return;

                resetPlayer();
                if (StringUtils.isNotEmpty(jifenMoreUrl)) {
                    //跳转H5页
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", jifenMoreUrl);
                    IntentLauncher.startActivityWithExtras(activity, BaseNotitleWebviewActivity.class, bundle);
                }
            }
        });
    }

    protected void clearLists() {
        // The size check holds for any list, so each list is cleared whenever it exists; the
        // adapter checks let this run before setupViews has created the adapters.
        if(yiyuantingList != null && yiyuantingList.size() >= 0) {
            yiyuantingList.clear();
            if (yiyuantingAdapter != null) yiyuantingAdapter.notifyDataSetChanged();
        }
        if(jifenList != null && jifenList.size() >= 0) {
            jifenList.clear();
            if (jifenMallAdapter != null) jifenMallAdapter.notifyDataSetChanged();
        }
    }


    //请求页面数据
    private void requestAllData() {
        // The four requests are sent with no ordering between them; each answer is shown on its
        // own, and one failing does not block the others.
        loadUserInfo();
        ((DiscoverPresenter) getPresenter()).loadSignInContinuousDay();
        ((DiscoverPresenter) getPresenter()).loadJifenGoods();
        //一元听
        ((DiscoverPresenter) getPresenter()).loadYiyuantingRecommend(!UserManager.isLoggedIn());
    }

    //显示一元听
    @Override
    public void showYiyuantingList(List<YiyuantingBean> list) {
        // The section stays hidden until the first answer arrives, so a failed request leaves it
        // out of the layout.
        layoutYiyuanting.setVisibility(View.VISIBLE);
        if(yiyuantingList != null && yiyuantingList.size() > 0) {
            yiyuantingList.clear();
        }
        yiyuantingList.addAll(list);
        // The adapter is handed the same list instance, so later clear or add calls on
        // yiyuantingList are what it shows.
        yiyuantingAdapter.setNewData(yiyuantingList);
    }

    @BindView(R.id.layout_jifen_mall)
    LinearLayout layoutJifenmall;
    @BindView(R.id.rv_jifen_mall_main)
    RecyclerView mRvJifenmall;
    @BindView(R.id.tv_jifen_more)
    TextView tvJifenMore;

    @Override
    public void showJifenGoods(List<JifenRecommendRespBean.JifenGoodsBean> list, String url) {
        // Unlike the audio row, this appends to what is already there; only clearLists empties it.
        layoutJifenmall.setVisibility(View.VISIBLE);
        jifenMoreUrl = url;
        jifenList.addAll(list);
        jifenMallAdapter.setNewData(jifenList);
    }

    //获取播放授权成功后开始播放
    @Override
    public void showPlayAuth(AliyunPlayAuthBean bean) {

        ApiLogger.logDebug(TAG,"获取授权信息成功~");
        // The source is configured at once, while play starts 1500 ms later through handler on the
        // main thread.
        mVidsTingPlayer.setDefaultPlayConfig(bean);
        handler.postDelayed(new Runnable() {
            public void run() {
                ApiLogger.logDebug(TAG,"2s 后 开始播放~");
                mVidsTingPlayer.togglePlayPause();
            }
        }, 1500);  //1.5s


        // Any earlier polling task is cancelled before a new one starts, so only one task sends
        // ticks.
        stopTimer();
        progressTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread, so it only posts message 999; onHandleMessage reads
                // the player state back on the handler's thread.
                handler.sendEmptyMessage(999);
            }
        };

        // First tick after 1000 ms, then one every 500 ms until stopTimer or a Completed or
        // Stopped state ends it.
        timer.schedule(progressTask, 1000, 500);

    }

    /**
     * Used when the tapped item is already the selected one: polling restarts and togglePlayPause
     * switches between playing and paused without a new authorization.
     */
    private void resumePlayback() {
        playCompleted = false;
        stopTimer();
        progressTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(999);
            }
        };

        timer.schedule(progressTask, 1000, 500);
        mVidsTingPlayer.togglePlayPause();
    }

    /**切换音频前先停止当前播放*/
    private void startPlayer() {
        // Stops the view's player only when the underlying AliyunVodPlayer was obtained in
        // setupViews.
        if (aliyunVodPlayer != null && aliyunVodPlayer!= null) {
            mVidsTingPlayer.stopPlayer();
        }
    }

    @Override
    protected void onHandleMessage(Message msg) {
        // 999 is the tick sent by progressTask; no other message is handled here.
        if (999 == msg.what) {
            IAliyunVodPlayer.PlayerState playerState = mVidsTingPlayer.getPlayerState();
            // On completion the item is marked paused, the player is stopped, reset and prepared
            // again, and polling stops. lastPlayingIndex still holds the item, so tapping it again
            // goes to resumePlayback.
            if (playerState == IAliyunVodPlayer.PlayerState.Completed) {
                updatePlayingItem();
                ApiLogger.logDebug(TAG,"播放完成,取消定时器~");
                playCompleted = true;
                aliyunVodPlayer.stop();
                aliyunVodPlayer.reset();
                mVidsTingPlayer.prepare();
                stopTimer();
                // Removes ticks already queued, so none read the player after polling has stopped.
                handler.removeMessages(999);
            } else if (playerState == IAliyunVodPlayer.PlayerState.Stopped) {
                stopTimer();
                handler.removeMessages(999);
            }
        }
    }

    //更新当前item的播放状态
    private void updatePlayingItem() {
            // pauseAt receives playingIndex, which may be -1 when nothing is selected.
            yiyuantingAdapter.pauseAt(playingIndex);
            yiyuantingAdapter.notifyDataSetChanged();
    }

    /**
     * Cancels only the task; the Timer stays alive so the next schedule call can use it.
     */
    private void stopTimer() {
        if (timer != null && progressTask != null) {
            progressTask.cancel();
        }
    }

    private void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.titleBar(mToolBar, false)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Loading can end from paths other than pull-to-refresh, so the spinner is stopped only
        // when it is showing.
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroy() {
        // The ticks stop with the view: a tick after unbind would find no player.
        timer.cancel();
        super.onDestroy();
        // Released after super.onDestroy, together with the ButterKnife bindings made in
        // onViewCreated.
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public void resetPlayer() {
        // The item must be marked paused before playingIndex is cleared, or the adapter would not
        // know which item to update.
        updatePlayingItem();
        playingIndex = -1;
        lastPlayingIndex = -1;
        // The player is stopped and reset but not prepared, so the next play always needs a fresh
        // authorization, which the -1 indexes ensure.
        if (mVidsTingPlayer != null && aliyunVodPlayer != null) {
                aliyunVodPlayer.stop();
                aliyunVodPlayer.reset();
        }
    }



    @Override
    public void showSignInContinuous(SignInContinuousDayBean bean) {
        layoutParentSign.setVisibility(View.VISIBLE);

        // true means today is already signed, which turns the button into a link to the detail
        // page.
        signedToday = bean.getStatus();

        //签到按钮状态
        if (signedToday){
            btnSignIn.setText("已签到");
        } else {
            btnSignIn.setText("签到");
        }
        btnSignIn.setVisibility(View.VISIBLE);

        //签到icon
        Integer continuousDays = bean.getContinuousDays();
        // A null count leaves the seven icons as they were.
        if (continuousDays != null) {
            updateSignInIcons(continuousDays);
        }
    }

    @Override
    public void showError() {
        // Any reported error hides the sign-in button; the next status response shows it again.
        btnSignIn.setVisibility(View.GONE);
    }

    @Override
    public void showSignIn(SignInRespBean bean) {
        // Reset first, since a successful sign-in leaves this screen for the detail page.
        resetPlayer();
        //签到成功时提示并刷新连续签到天数
        if (bean.getIsSigned()) {
            ToastUtils.showCenteredText(activity, "签到成功");
            ((DiscoverPresenter) getPresenter()).loadSignInContinuousDay();
            //签到成功，自动跳转到签到页
            IntentLauncher.startActivity(activity, SignInDetailActivity.class);
        }
    }
    @Override
    public void showToast(String message) {
        super.showToast(message);
    }


    /**
     * The first n icons show the done image and the rest keep their day images. Example: 3 gives
     * icons 1 to 3 done and icon 4 back to its day-4 image; any count above 7 marks all seven
     * done; a negative count matches no branch and changes nothing.
     */
    private void updateSignInIcons(Integer continuousDays) {
        if (continuousDays == 0) {

            ivSignInStatus1.setImageResource(R.drawable.ic_continue_1_2);
            ivSignInStatus2.setImageResource(R.drawable.ic_continue_1_2);
            ivSignInStatus3.setImageResource(R.drawable.ic_continue_3);
            ivSignInStatus4.setImageResource(R.drawable.ic_continue_4);
            ivSignInStatus5.setImageResource(R.drawable.ic_continue_5_6);
            ivSignInStatus6.setImageResource(R.drawable.ic_continue_5_6);
            ivSignInStatus7.setImageResource(R.drawable.ic_continue_7);
        } else if (continuousDays == 1) {

            ivSignInStatus1.setImageResource(R.drawable.ic_continue_ok);
            ivSignInStatus2.setImageResource(R.drawable.ic_continue_1_2);
            ivSignInStatus3.setImageResource(R.drawable.ic_continue_3);
            ivSignInStatus4.setImageResource(R.drawable.ic_continue_4);
            ivSignInStatus5.setImageResource(R.drawable.ic_continue_5_6);
            ivSignInStatus6.setImageResource(R.drawable.ic_continue_5_6);
            ivSignInStatus7.setImageResource(R.drawable.ic_continue_7);
        } else if (continuousDays == 2) {

            ivSignInStatus1.setImageResource(R.drawable.ic_continue_ok);
            ivSignInStatus2.setImageResource(R.drawable.ic_continue_ok);
            ivSignInStatus3.setImageResource(R.drawable.ic_continue_3);
            ivSignInStatus4.setImageResource(R.drawable.ic_continue_4);
            ivSignInStatus5.setImageResource(R.drawable.ic_continue_5_6);
            ivSignInStatus6.setImageResource(R.drawable.ic_continue_5_6);
            ivSignInStatus7.setImageResource(R.drawable.ic_continue_7);
        } else if (continuousDays == 3) {

            ivSignInStatus1.setImageResource(R.drawable.ic_continue_ok);
            ivSignInStatus2.setImageResource(R.drawable.ic_continue_ok);
            ivSignInStatus3.setImageResource(R.drawable.ic_continue_ok);
            ivSignInStatus4.setImageResource(R.drawable.ic_continue_4);
            ivSignInStatus5.setImageResource(R.drawable.ic_continue_5_6);
            ivSignInStatus6.setImageResource(R.drawable.ic_continue_5_6);
            ivSignInStatus7.setImageResource(R.drawable.ic_continue_7);
        }  else if (continuousDays == 4) {

            ivSignInStatus1.setImageResource(R.drawable.ic_continue_ok);
            ivSignInStatus2.setImageResource(R.drawable.ic_continue_ok);
            ivSignInStatus3.setImageResource(R.drawable.ic_continue_ok);
            ivSignInStatus4.setImageResource(R.drawable.ic_continue_ok);
            ivSignInStatus5.setImageResource(R.drawable.ic_continue_5_6);
            ivSignInStatus6.setImageResource(R.drawable.ic_continue_5_6);
            ivSignInStatus7.setImageResource(R.drawable.ic_continue_7);
        }  else if (continuousDays == 5) {

            ivSignInStatus1.setImageResource(R.drawable.ic_continue_ok);
            ivSignInStatus2.setImageResource(R.drawable.ic_continue_ok);
            ivSignInStatus3.setImageResource(R.drawable.ic_continue_ok);
            ivSignInStatus4.setImageResource(R.drawable.ic_continue_ok);
            ivSignInStatus5.setImageResource(R.drawable.ic_continue_ok);
            ivSignInStatus6.setImageResource(R.drawable.ic_continue_5_6);
            ivSignInStatus7.setImageResource(R.drawable.ic_continue_7);
        }  else if (continuousDays == 6) {

            ivSignInStatus1.setImageResource(R.drawable.ic_continue_ok);
            ivSignInStatus2.setImageResource(R.drawable.ic_continue_ok);
            ivSignInStatus3.setImageResource(R.drawable.ic_continue_ok);
            ivSignInStatus4.setImageResource(R.drawable.ic_continue_ok);
            ivSignInStatus5.setImageResource(R.drawable.ic_continue_ok);
            ivSignInStatus6.setImageResource(R.drawable.ic_continue_ok);
            ivSignInStatus7.setImageResource(R.drawable.ic_continue_7);
        }  else if (continuousDays == 7) {

            ivSignInStatus1.setImageResource(R.drawable.ic_continue_ok);
            ivSignInStatus2.setImageResource(R.drawable.ic_continue_ok);
            ivSignInStatus3.setImageResource(R.drawable.ic_continue_ok);
            ivSignInStatus4.setImageResource(R.drawable.ic_continue_ok);
            ivSignInStatus5.setImageResource(R.drawable.ic_continue_ok);
            ivSignInStatus6.setImageResource(R.drawable.ic_continue_ok);
            ivSignInStatus7.setImageResource(R.drawable.ic_continue_ok);
        } else if (continuousDays > 7) {

            ivSignInStatus1.setImageResource(R.drawable.ic_continue_ok);
            ivSignInStatus2.setImageResource(R.drawable.ic_continue_ok);
            ivSignInStatus3.setImageResource(R.drawable.ic_continue_ok);
            ivSignInStatus4.setImageResource(R.drawable.ic_continue_ok);
            ivSignInStatus5.setImageResource(R.drawable.ic_continue_ok);
            ivSignInStatus6.setImageResource(R.drawable.ic_continue_ok);
            ivSignInStatus7.setImageResource(R.drawable.ic_continue_ok);
        }

    }

    //加载用户信息
    private void loadUserInfo() {

        ApiClient.execute(
                ApiClient.getService().getMineData(),
                new BaseSubscriber<MineDataBean>() {
                    @Override
                    public void onSuccess(MineDataBean bean) {
                        // A null body or null user part leaves the current nickname in place; an
                        // error clears it so the greeting falls back to "Hi,".
                        if (bean != null && bean.getUserRequest() != null) {
                            //成功取昵称

                                nickName = bean.getUserRequest().getNickName();
                                refreshUserName();

                        }
                    }

                    @Override
                    public void onServerError(int code, String message) {
                        nickName = "";
                        refreshUserName();

                    }

                    @Override
                    public void onFailure(String message) {
                        nickName = "";
                        refreshUserName();
                    }
                }
        );

    }


    /**
     * 提交听课记录~
     */
    private void addStudyRecord(String courseId) {
        // Does nothing if the player was never obtained. The time point is the player position
        // when the item is tapped, right after startPlayer has stopped the previous audio.
        if (aliyunVodPlayer != null) {
            AddLearnRecordRequest recordBean = new AddLearnRecordRequest();
            recordBean.setId(courseId);
            recordBean.setTimePoint(String.valueOf(aliyunVodPlayer.getCurrentPosition()));
            // Type "L" matches the type used for the authorization request and for the payment
            // screen.
            recordBean.setType("L");

            ApiClient.execute(
                    ApiClient.getService().addLearnRecord(recordBean),
                    new BaseSubscriber<Object>() {
                        @Override
                        public void onSuccess(Object data) {
                            ApiLogger.logError(TAG,"一元听听addStudyRecord数据成功onSuccess:" + new com.google.gson.Gson().toJson(data));
                        }

                        @Override
                        public void onServerError(int code, String message) {
                            ApiLogger.logError(TAG,"一元听听addStudyRecord数据失败onError：" + code + "," + message);
                        }

                        @Override
                        public void onFailure(String message) {
                            ApiLogger.logError(TAG,"一元听听addStudyRecord数据失败onError：" + message);
                        }
                    }
            );
        }

    }

    /**
     * Follows the same path as pull-to-refresh, but leaves the player as it is.
     */
    @Override
    public void reloadPage() {
        loadData();
    }

    @Override
    public void unregisterNetworkReceiver() {}
}
