/*
 * Shows a paged list of audio items with pull-to-refresh and load-more, and plays the tapped item
 * in an embedded player. Pages come from the presenter into showPageList, which appends them to
 * one list shared with the adapter. refreshData restarts at page 1 and bumps a generation counter,
 * so delayed load-more runs from an earlier refresh are dropped. Tapping a new item stops the
 * current audio, asks the presenter for play authorization and sends a learning record.
 * showPlayAuth then configures the player, starts it after a delay and starts a timer that polls
 * the player state every 500 ms through onMessage. onDestroy cancels the timer and releases the
 * player before the base class tears down.
 */
package com.yj.czd.moudle.yiyuanting;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import io.reactivex.functions.Consumer;

import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yj.czd.R;
import com.yj.czd.adapter.yiyuanting.YiyuantingMainAdapter;
import com.yj.czd.api.ApiClient;
import com.yj.czd.base.CommonToolbarActivity;
import com.yj.czd.course.CourseEvents;
import com.yj.czd.entity.request.AddLearnRecordRequest;
import com.yj.czd.entity.request.CommonPageRequest;
import com.yj.czd.entity.response.AliyunPlayAuthBean;
import com.yj.czd.entity.response.YiyuantingBean;
import com.yj.czd.listener.DebouncedClickListener;
import com.yj.czd.moudle.yiyuanting.presenter.YiyuantingPresenter;
import com.yj.czd.moudle.yiyuanting.presenter.YiyuantingPresenterImpl;
import com.yj.czd.moudle.yiyuanting.view.YiyuantingView;
import com.yj.czd.widget.player.VidsTingPlayer;
import com.yj.czd.widget.rv.LoadMoreFooterView;
import com.mellerel.apilibrary.utils.ApiLogger;
import com.mellerel.apilibrary.rx.BaseSubscriber;
import com.mellerel.apilibrary.rx.RxBus;
import com.mellerel.commonslibrary.base.Presenter;
import com.mellerel.commonslibrary.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 一元听听主页面
 */
public class YiyuantingMainActivity extends CommonToolbarActivity implements BaseQuickAdapter.RequestLoadMoreListener, YiyuantingView {

    private static final String TAG = YiyuantingMainActivity.class.getName();

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.ll_parent)
    LinearLayout llParent;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.ali_video_ting)
    VidsTingPlayer mVidsTingPlayer;

    /**
     * Backing data shared with the adapter, which is built on this same list. showPageList appends
     * each page here and refreshData clears it.
     */
    private List<YiyuantingBean> list = new ArrayList<>();
    private YiyuantingMainAdapter adapter;
    /**
     * Page to request next. It starts at 1, goes up by one on each normal load-more, and stays the
     * same when a failed page is retried.
     */
    private int pageNo = 1;
    private int pageSize = 15;
    /**
     * Set by showToast when a later page fails, so the next load-more asks for the same page again
     * instead of the next one.
     */
    private boolean loadFailed = false;//标记是否加载失败
    /**
     * While this is true, showPageList drops the pages that arrive.
     */
    private boolean paused = false; //标记是否在后台
    /**
     * Set when a page is empty or shorter than pageSize. Load-more then ends the footer instead of
     * sending a request.
     */
    private boolean noMoreData = false;
    /**
     * Bumped by each refreshData. onLoadMoreRequested captures it and skips its delayed run if a
     * refresh happened in between.
     */
    private int refreshGeneration = 0;

    /**
     * Adapter position of the last tapped item, -1 before any tap. notifySelectedChanged clears
     * the playing state at this position.
     */
    private int selectedIndex = -1;
    /**
     * Position whose audio was last requested. A tap on this same position toggles play and pause
     * instead of fetching authorization again.
     */
    private int lastSelectedIndex = -1;
    /**
     * Underlying player taken from the widget in initViews. It is read for its position and is
     * stopped, reset or released directly.
     */
    private AliyunVodPlayer player;

    /**
     * Runs countdownTask on its own background thread. It is cancelled and set to null in
     * onDestroy.
     */
    private Timer timer = new Timer();

    /**
     * Current polling task. A cancelled TimerTask cannot be scheduled again, so each start creates
     * a new instance.
     */
    private TimerTask countdownTask;

    /**
     * Set true when polling sees playback complete, and false when resumePlayback starts.
     */
    private boolean playCompleted = false;

    @Override
    public Presenter createPresenter() {
        // Elsewhere getPresenter() is cast to YiyuantingPresenter, which holds because the
        // presenter is created here.
        return newPresenter();
    }

    @Override
    public String getPageTitle() {
        return "一元听听";
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_yiyuanting_main, null);
    }

    public YiyuantingPresenter newPresenter() {
        return new YiyuantingPresenterImpl(this);
    }

    @Override
    protected void initScreen() {
        // The views and adapter must exist before refreshData, because refreshData and the page
        // reply both use the adapter.
        initViews();
        refreshData();
        subscribePaySuccess();
    }

    @Override
    protected void initListeners() {
        // The back arrow closes the screen; rapid repeat taps are ignored.
        layoutLeft.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View v) {
                if (!isRapidClick()) {
                    finish();
                }
            }
        });
        // Pull-to-refresh reloads from page 1, and hideLoading ends the refresh animation.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                refreshData();
            }
        });
    }

    /**
     * 订阅支付结果，支付成功后刷新列表
     */
    private void subscribePaySuccess(){
        addDisposable(RxBus.getInstance().subscribeEvent(CourseEvents.ValueEvent.class, new Consumer<CourseEvents.ValueEvent>() {
            @Override
            public void accept(CourseEvents.ValueEvent event) throws Exception {
                ApiLogger.logDebug(TAG,"一元听听主页面接收到通知,订单支付状态："+event.value);
                // Only the value "success" triggers a reload. Any other value, including null, is
                // just logged.
                if ("success".equals(event.value)) {
                    ApiLogger.logDebug(TAG,"支付成功：专栏详情刷新页面");
                    refreshData();
                }else{
                    ApiLogger.logDebug(TAG,"支付失败：专栏详情不刷新页面");
                }
            }
        }));
    }

    private void initViews() {
        mVidsTingPlayer.initPlayer(this,"vidsts", false);
        mVidsTingPlayer.setActivity(this);

        // When the widget reports onStartRequired, the playing state of the selected item is
        // cleared first.
        mVidsTingPlayer.setOnVideoPlayerCallback(new VidsTingPlayer.PlayerCallback() {
            @Override
            public void onStartRequired() {
                notifySelectedChanged();
            }
        });
        player = mVidsTingPlayer.getAliyunVodPlayer();
        adapter = new YiyuantingMainAdapter(list);

        adapter.setClickListener(new YiyuantingMainAdapter.OnPlayClickListener() {
            @Override
            public void onPlayClick(YiyuantingBean bean, int position, ImageView imageView) {
                // Taps on items with no id are ignored. Example: a first tap on position 2 sets
                // both indexes to 2 and loads that item; a second tap on 2 only toggles playback;
                // a tap on 4 then stops the audio and loads position 4.
                if (bean != null && StringUtils.isNotEmpty(bean.getId())) {
                    ApiLogger.logDebug(TAG, "点击的item是：" + position);
                    selectedIndex = position;
                    if (lastSelectedIndex != selectedIndex) {
                        lastSelectedIndex = selectedIndex;
                        //按住顺序播放暂停上一个视频音，播放当前点击的音频
                        pausePlayer();
                        ((YiyuantingPresenter) getPresenter()).requestPlayAuth("L", bean.getId());
                        //增加播放的进度
                        addStudyRecord(bean.getId());
                    } else {
                        //如果暂停了，切换播放状态
                        resumePlayback(imageView);
                    }
                }
            }
        });
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        // The footer shows the loading, failed and end states. onLoadMoreRequested is called when
        // the list reaches it.
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    private void refreshData() {
        // Clearing and notifying first keeps the adapter from showing stale rows while page 1
        // loads.
        if (list != null && list.size() > 0) {
            list.clear();
            adapter.notifyDataSetChanged();
        }
        // Paging state is reset before the request, so the reply is handled as page 1.
        refreshGeneration++;
        pageNo = 1;
        loadFailed = false;
        noMoreData = false;
        requestPage();
    }

    private void requestPage() {
        // Requests page pageNo with pageSize items. The reply comes back through showPageList.
        CommonPageRequest request = new CommonPageRequest();
        request.setPageNo(pageNo);
        request.setPageSize(pageSize);
        ((YiyuantingPresenter) getPresenter()).requestPageList(request);
    }

    @Override
    public void showPageList(List<YiyuantingBean> list) {
        // 标记是在前台才进行刷新，否则不刷新
        if (!paused) {
            // Items are appended before the checks below, so an empty page adds nothing.
            this.list.addAll(list);
            // Example with pageSize 15: an empty first page shows the empty prompt; 15 items leave
            // load-more open; 8 items mark the end of the data.
            if (pageNo == 1 && list.size() == 0) {//如果第一页没有数据，显示无数据提示框
                noMoreData = true;
                adapter.loadMoreComplete();
                onRetry(); //显示出暂无数据
            } else {
                if (list != null && list.size() != 0) {
                    // The adapter gets the whole accumulated list each time, not just this page.
                    adapter.setNewData(this.list);
                    //如果如果返回的数据小于pageSize,表示没有更多数据
                    if (list.size() < pageSize) {
                        adapter.loadMoreComplete();
                        noMoreData = true;
                    }
                } else {//表示没有更多数据
                    adapter.loadMoreComplete();
                    noMoreData = true;
                }
            }
        }
    }

    @Override
    public void showPlayAuth(AliyunPlayAuthBean bean) {
        ApiLogger.logDebug(TAG,"获取授权信息成功~");
        mVidsTingPlayer.setDefaultPlayConfig(bean);
        ApiLogger.logDebug(TAG,"加载中~");
        // Playback is toggled on 1500 ms after the player is configured. Polling starts 1000 ms
        // after this call and then runs every 500 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ApiLogger.logDebug(TAG,"2s 后 开始播放~");
                mVidsTingPlayer.togglePlayPause();
            }
        }, 1500);
        // Any earlier polling task is cancelled, so only one task posts messages.
        cancelCountdownTask();
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread and only posts message 1000; the state checks happen in
                // onMessage.
                handler.sendEmptyMessage(1000);
            }
        };
        timer.schedule(countdownTask, 1000, 500); //每500毫秒执行
    }

    private void resumePlayback(ImageView imageView) {
        // Restarts polling the same way as showPlayAuth, then toggles at once, so a paused item
        // resumes and a playing item pauses.
        playCompleted = false;
        cancelCountdownTask();
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1000);
            }
        };
        timer.schedule(countdownTask, 1000, 500); //每500毫秒执行
        mVidsTingPlayer.togglePlayPause();
    }

    /**
     * 停止上一个音频的播放
     */
    private void pausePlayer() {
        // Stops playback through the widget, but only when a player reference was obtained.
        if (player != null) {
            if (player != null) {
                mVidsTingPlayer.stopPlayer();
            }
        }
    }


    // 定时检查播放状态
    @Override
    protected void onMessage(Message msg) {
        // Each poll reads the widget's state; any other state keeps polling.
        if (1000 == (msg.what)) {
            IAliyunVodPlayer.PlayerState playerState = mVidsTingPlayer.getPlayerState();
            // On completion the player is stopped, reset and prepared again so the same item can
            // be replayed, and polling ends. Queued poll messages are removed so none are handled
            // after the task is cancelled.
            if (playerState == IAliyunVodPlayer.PlayerState.Completed) {
                notifySelectedChanged();  //清空播放状态
                ApiLogger.logDebug(TAG,"播放完成,取消定时器~");
                playCompleted = true;
                player.stop();
                player.reset();
                mVidsTingPlayer.prepare();
                cancelCountdownTask();
                handler.removeMessages(1000);
            } else if (playerState == IAliyunVodPlayer.PlayerState.Stopped) {
                // A stopped player ends polling in the same way, without resetting.
                cancelCountdownTask();
                handler.removeMessages(1000);
            }
        }
    }

    /**
     * 清空历史播放状态
     */
    private void notifySelectedChanged() {
        // Tells the adapter to clear the playing state at selectedIndex, then redraws every row.
        adapter.pausePlayback(selectedIndex);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: a refresh during the 500 ms delay raises refreshGeneration, so this run returns
        // without touching pageNo.
        final int generation = refreshGeneration;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (generation != refreshGeneration) return;
                if (noMoreData) {
                    adapter.loadMoreEnd();
                } else {
                    if (!loadFailed) {
                        pageNo += 1;
                        requestPage();
                    } else {
                        // A tap on the failed footer asks for the failed page again.
                        loadFailed = false;
                        requestPage();
                    }
                }
            }
        }, 500);
    }

    /**
     * The presenter reports a failed request with its message; a failed later page shows the
     * footer's retry.
     */
    @Override
    public void showToast(String message) {
        super.showToast(message);
        // Only a failure after page 1 marks the footer as failed; a first-page failure just shows
        // the message.
        if (pageNo > 1) {
            loadFailed = true;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        if (mSmartRefreshLayout != null) {
            // Finishes the pull-to-refresh animation only if one is running.
            if (mSmartRefreshLayout.isRefreshing()) {
                mSmartRefreshLayout.finishRefresh();
            }
        }
    }


    @Override
    public void onDestroy() {
        //清除定时任务
        releaseTimer();
        //清空播放器
        releasePlayer();
        super.onDestroy();
    }

    /**
     * Timer.cancel ends the timer's thread. The fields are nulled, so cancelCountdownTask does
     * nothing afterwards.
     */
    private void releaseTimer() {
        if (timer != null) {
            timer.cancel();
            if (countdownTask != null) {
                countdownTask.cancel();
            }
            timer = null;
            countdownTask = null;
        }
    }

    /**
     * Cancels only the task; the timer stays alive for the next schedule call.
     */
    private void cancelCountdownTask() {
        if (timer != null && countdownTask != null) {
            countdownTask.cancel();
        }
    }

    /**
     * Stops and releases the underlying player before releasing the widget that holds it.
     */
    private void releasePlayer() {
        if (mVidsTingPlayer != null) {
            if (player != null) {
                player.stop();
                player.release();
            }
            mVidsTingPlayer.release();
        }
    }

    /**
     * Sends a learning record of type L that holds the player's current position as a string. The
     * result is only logged, and nothing is sent while the player is null.
     */
    private void addStudyRecord(String id) {
        if (player != null) {

            AddLearnRecordRequest request = new AddLearnRecordRequest();
            request.setId(id);
            request.setTimePoint(String.valueOf(player.getCurrentPosition()));
            request.setType("L");
            ApiClient.execute(ApiClient.getService().addLearnRecord(request), new BaseSubscriber<Object>() {
                @Override
                public void onSuccess(Object o) {
                    ApiLogger.logError(TAG, "一元听听addStudyRecord数据成功onSuccess:" + new Gson().toJson(o));
                }

                @Override
                public void onServerError(int errorCode, String msg) {
                    ApiLogger.logError(TAG, "一元听听addStudyRecord数据失败onError：" + errorCode + "," + msg);
                }

                @Override
                public void onFailure(String msg) {
                    ApiLogger.logError(TAG, "一元听听addStudyRecord数据失败onError：" + msg);
                }
            });
        }
    }
}
