/*
 * A custom view that wraps an AliyunVodPlayer, inflates a control overlay, and turns clicks,
 * seek-bar drags, gestures and player events into playback calls and UI state. setup must run
 * before most other methods, because it creates the player, attaches the SurfaceView holder
 * callback and registers the event listeners. setDefaultPlayConfig then stores the credentials,
 * builds a play source chosen by playerType and starts async preparation. Player events arrive
 * through inner listener classes that hold the activity weakly and forward to private handlers. A
 * Handler runs a one-second progress refresh (message 0) and an eight-second auto-hide of the
 * controls (message 200), while the seeking, completed, startOnPrepared and lastPlayerState flags
 * decide what happens when preparing, seeking or playback finishes.
 */
package com.yj.czd.widget.player;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alivc.player.AliyunErrorCode;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.AliyunVidSource;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.yj.czd.R;
import com.yj.czd.course.CourseEvents;
import com.yj.czd.entity.response.AliyunPlayAuthBean;
import com.yj.czd.share2.CommonUtils;
import com.mellerel.apilibrary.rx.RxBus;
import com.mellerel.apilibrary.utils.ApiLogger;
import com.mellerel.commonslibrary.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 高级播放器，支持vidauth方式播放
 */

public class VidsVideoPlayer extends BaseVideoPlayer implements View.OnClickListener{

    private final static String TAG = VidsVideoPlayer.class.getName();

    // 各个View
    private View rootView;
    private Context context;

    private ImageView firstFrameImage;

    private SurfaceView surfaceView;
    //中间起播按钮
    private ImageView centerStartButton;
    //顶部布局
    private LinearLayout topLayout;
    //返回按钮
    private ImageView backButton;
    //标题
    private TextView titleText;
    //分享按钮布局
    private LinearLayout topOtherLayout;
    //分享按钮
    private ImageView shareButton;
    //横竖屏切换布局
    private LinearLayout horizontalLayout;
    //竖屏按钮
    private ImageView horizontalTvButton;
    //电量显示
    private ImageView batteryImage;
    //当前时间
    private TextView timeText;

    //底部控制栏布局
    private LinearLayout bottomLayout;
    //播放暂停按钮
    private ImageView startPauseButton;
    //当前位置
    private TextView positionText;
    //总时长
    private TextView durationText;
    //进度条
    private SeekBar seekBar;
    //清晰度
    private TextView clarityText;
    //全屏、竖屏按钮
    private ImageView fullScreenButton;
    //时长
    private TextView lengthText;

    //状态布局，如loading、截频、重播、错误
    //加载布局
    private LinearLayout loadingLayout;
    private ProgressBar loadingProgress;
    private TextView loadText;

    //滑动改变音量、亮度、进度布局
    //滑动改变进度布局
    private LinearLayout changePositionLayout;
    //当前进度
    private TextView changePositionText;
    private ProgressBar changePositionProgress;
    //滑动改变亮度布局
    private LinearLayout changeBrightnessLayout;
    private ProgressBar changeBrightnessProgress;
    //滑动改变音量布局
    private LinearLayout changeVolumeLayout;
    private ProgressBar changeVolumeProgress;

    //播放错误布局
    private LinearLayout errorLayout;
    private TextView retryText;
    //播放完成布局
    private LinearLayout completedLayout;
    private TextView replayText;

    // 重播页面
    private TextView shareText;

    private LinearLayout tryWatchLayout;
    private ImageView tryWatchImage;
    private TextView tryWatchContentText;
    private Button vipButton;

    //让用户购买后显示
    private LinearLayout unpurchasedLayout;
    private TextView unpurchasedDescText;
    private TextView unlockText;

    //VidAuth播放方式参数
    private AliyunPlayAuth playAuthSource = null;
    //Vid播放方式参数
    private AliyunVidSource vidSource = null;
    //直接URL播放方式参数
    private AliyunLocalSource localSource = null;
    //VidSts播放方式参数
    private AliyunVidSts vidSts = null;
    //当单个资源URL地址播放时
    private String playUrl = null;

    /**
     * Created only by createPlayer from setup, so it is null before setup; several click branches
     * check for that.
     */
    private AliyunVodPlayer player;

    /**
     * Static, so it is shared by every instance; when true, onPreparedStart starts playback after
     * every finished prepare.
     */
    public static boolean autoStart = false;
    /**
     * Armed right after prepare() by the play click, the retry click and resumeAfterStop;
     * onPreparedStart reads it and always clears it.
     */
    public boolean startOnPrepared = false; // do I need to start when prepare finish
    /**
     * Mirrors the looping flag given to the player; handleCompletion uses it to skip the completed
     * layout while looping.
     */
    private boolean circlePlay;
    /**
     * When true, mute mode is set again after each start or resume, both in onClick and in
     * onPreparedStart.
     */
    private boolean muted = false; // when muted, set mute mode again after starting

    // UI handling
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                updateProgress();
            } else if(msg.what == 200) {
                ApiLogger.log(TAG,"隐藏布局--------------");

                shareButton.setVisibility(GONE);
                bottomLayout.setVisibility(GONE);
            }
        }
    };
    private Activity activity;

    /**
     * Snapshot of the player state, taken on each play/pause click and each tap on the view to
     * choose the branch.
     */
    private IAliyunVodPlayer.PlayerState playerState;

    //videoId和播放凭证
    private String mediaId;
    /**
     * This field and the three below are filled only by setDefaultPlayConfig and read by
     * buildPlaySource.
     */
    private String accessKeyId;
    private String stsToken;
    private String accessKeySecret;
    private String playAuth;

    //播放最后记录位置
    private long savedPosition = 0;
    // 地址过期重新加载前的播放状态
    private IAliyunVodPlayer.PlayerState lastPlayerState = null;

    /**
     * Expected to be "authInfo", "localSource", "vidSource" or "vidsts"; any other value builds no
     * source, so prepare() then does nothing.
     */
    private String playerType = "";
    /**
     * When true at a stop event, resumeAfterStop prepares again and arms startOnPrepared; it is
     * reset after every stop event.
     */
    private boolean needsReload = false;
    /**
     * Starts false, so play/pause clicks and taps on the view are ignored until hideUnlockLayout
     * runs.
     */
    private boolean unlocked;

    // whether playback has completed
    public boolean completed = false;

    // 跳转，或拖动进度条的flag
    public boolean seeking = false;

    // 是否是全屏模式
    public boolean fullScreen;

    /**
     * The play/pause branch acts only when a callback is set, and PreparedListener and
     * UrlTimeExpiredListener forward only when it is set.
     */
    private VideoPlayerCallback callback;

    /**
     * Implemented by the host to react to full-screen, share, back and unlock clicks that this
     * view cannot handle itself.
     */
    public interface VideoPlayerCallback{

        void onEnterFullScreen();

        void onExitFullScreen();

        void onShare();

        void onBack();

        void onUnlock();
    }

    public VidsVideoPlayer(@NonNull Context context) {

        super(context);
    }

    /**
     * Only this constructor runs init, which inflates the overlay and binds every view field.
     */
    public VidsVideoPlayer(@NonNull final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    /**
     * The context is stored first because findViews needs it for the LayoutInflater.
     */
    private void init(Context context) {
        this.context = context;

        findViews();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public SurfaceView getSurfaceView(){
        return surfaceView;
    }

    public AliyunVodPlayer getAliyunVodPlayer() {
        return player;
    }

    /**
     * Requires setup to have created the player; unlike pauseAndShowStart it leaves the button
     * icons unchanged.
     */
    public void pauseIfPlaying() {
        if (player.isPlaying()) {
            player.pause();
        }
    }

    /**
     * Removes any queued progress tick before dropping the handler reference, so no refresh runs
     * after release.
     */
    public void release() {
        cancelProgressUpdate();
        handler = null;
    }

    /**
     * Stops and resets the player, then blanks the time labels so stale values are not shown.
     */
    public void stopAndReset(){
        player.stop();
        player.reset();
        //设置播放时间和总时长为空
        positionText.setText("");
        durationText.setText("");
    }

    private void findViews() {
        // Inflated with this view as the attached root, so rootView is this view and findViewById
        // and rootView.findViewById look in the same tree.
        rootView = LayoutInflater.from(context).inflate(R.layout.aliyun_custom_video_player, this, true);

        //中间视频播放View
        surfaceView = rootView.findViewById(R.id.surfaceView);

        //首帧封面图片
        firstFrameImage = (ImageView) findViewById(R.id.image);

        //中央播放按钮
        centerStartButton = (ImageView) rootView.findViewById(R.id.center_start);
        centerStartButton.setOnClickListener(this);

        //顶部布局
        topLayout = (LinearLayout) findViewById(R.id.top);
        //返回按钮
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        //标题
        titleText = (TextView) findViewById(R.id.title);
        //分享按钮布局
        topOtherLayout = (LinearLayout) findViewById(R.id.ll_top_other);
        //分享按钮
        shareButton = (ImageView) findViewById(R.id.iv_share);
        shareButton.setOnClickListener(this);
        //横竖屏切换布局
        horizontalLayout = (LinearLayout) findViewById(R.id.ll_horizontal);
        //竖屏按钮
        horizontalTvButton = (ImageView) findViewById(R.id.iv_hor_tv);
        horizontalTvButton.setOnClickListener(this);
        //电量显示
        batteryImage = (ImageView) findViewById(R.id.battery);
        //当前时间
        timeText = (TextView) findViewById(R.id.time);

        //底部控制栏布局
        bottomLayout = (LinearLayout) findViewById(R.id.bottom);
        //播放暂停按钮
        startPauseButton = (ImageView) findViewById(R.id.restart_or_pause);
        startPauseButton.setOnClickListener(this);
        //当前位置
        positionText= (TextView) findViewById(R.id.position);
        //总时长
        durationText = (TextView) findViewById(R.id.duration);
        //进度条
        seekBar = (SeekBar) findViewById(R.id.seek);
        //清晰度
        clarityText = (TextView) findViewById(R.id.clarity);
        //全屏、竖屏按钮
        fullScreenButton = (ImageView) findViewById(R.id.full_screen);
        fullScreenButton.setOnClickListener(this);
        //时长
        lengthText = (TextView) findViewById(R.id.length);

        //状态布局，如loading、截频、重播、错误
        //加载布局
        loadingLayout = (LinearLayout) findViewById(R.id.loading);
        loadingProgress = (ProgressBar) findViewById(R.id.pb_loading_ring);
        loadText = (TextView) findViewById(R.id.load_text);

        //滑动改变音量、亮度、进度布局
        //滑动改变进度布局
        changePositionLayout = (LinearLayout) findViewById(R.id.change_position);
        //当前进度
        changePositionText = (TextView) findViewById(R.id.change_position_current);
        changePositionProgress = (ProgressBar) findViewById(R.id.change_position_progress);
        //滑动改变亮度布局
        changeBrightnessLayout =(LinearLayout) findViewById(R.id.change_brightness);
        changeBrightnessProgress = (ProgressBar) findViewById(R.id.change_brightness_progress);
        //滑动改变音量布局
        changeVolumeLayout = (LinearLayout) findViewById(R.id.change_volume);
        changeVolumeProgress = (ProgressBar) findViewById(R.id.change_volume_progress);

        //播放错误布局
        errorLayout = (LinearLayout) findViewById(R.id.error);
        retryText = (TextView) findViewById(R.id.retry);
        retryText.setOnClickListener(this);
        //播放完成布局
        completedLayout = (LinearLayout) findViewById(R.id.completed);
        replayText =(TextView) findViewById(R.id.replay);
        replayText.setOnClickListener(this);

        //播放完毕分享按钮
        shareText = (TextView) findViewById(R.id.tv_share);

        tryWatchLayout = (LinearLayout) findViewById(R.id.ll_try_see);
        tryWatchImage = (ImageView) findViewById(R.id.iv_try_see);
        tryWatchContentText = (TextView) findViewById(R.id.tv_see_content);
        vipButton = (Button) findViewById(R.id.btn_vip);

        unpurchasedLayout = (LinearLayout) rootView.findViewById(R.id.layout_unpurchased);
        unpurchasedDescText = (TextView) rootView.findViewById(R.id.tv_unpurchased_desc);
        unlockText = (TextView) rootView.findViewById(R.id.tv_unlock);
        unlockText.setOnClickListener(this);

        // Because rootView is this view, taps on areas without their own listener reach the view
        // == this branch of onClick.
        rootView.setOnClickListener(this);
    }

    public void setup(final Activity activity, String playerType, boolean circlePlay) {

        // When the surface is created, its holder goes to the player and the screen is kept on; a
        // change or destroy event tells the player the surface changed.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                ApiLogger.log(TAG, "surfaceCreated");
                holder.setKeepScreenOn(true);
                player.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                ApiLogger.log(TAG, "surfaceChanged");
                player.surfaceChanged();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                ApiLogger.log(TAG, "surfaceChanged");
                player.surfaceChanged();
            }
        });

        // The activity must be stored before createPlayer, because every listener captures the
        // activity field when it is built; with a null activity, every event would be dropped.
        setActivity(activity);
        setPlayerType(playerType);
        createPlayer(circlePlay);
        setVideoPlayer(player);
        initSeekBar();

    }

    private void initSeekBar() {
        // The seek bar's max is set to the duration in milliseconds by updateProgress, so its
        // progress is a position in milliseconds. For example, a 120000 ms video released at
        // mid-bar seeks to 60000.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Marks a drag so the progress tick stops moving the thumb under the user's
                // finger.
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (player != null) {
                    player.seekTo(seekBar.getProgress());
                    // After completion, seeking is cleared at once; otherwise it stays true until
                    // handleSeekComplete clears it on the player's seek-complete event.
                    if(completed){
                        seeking = false;
                    } else {
                        seeking = true;
                    }
                }
            }
        });
    }

    /**
     * 设置播放位置
     * */

    public void setSeekPoint(int position){
        // Rebuilds the source, stops, seeks, then prepares. startOnPrepared is not armed, so
        // playback starts afterwards only if autoStart is set or lastPlayerState is Started.
        buildPlaySource();
        player.stop();
        player.seekTo(position);
        prepare();
    }

    public void showUnlockLayout(){

        // Locks playback: play/pause clicks and taps are ignored, and the unlock text becomes the
        // only active control.
        unlocked = false;
        unpurchasedLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.GONE);
        centerStartButton.setVisibility(View.GONE);

    }

    public void hideUnlockLayout(){

        // Unlocks playback and brings back the bottom bar and the center button.
        unlocked = true;
        unpurchasedLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
        centerStartButton.setVisibility(View.VISIBLE);

    }

    public void setPlayingCache(String path){
        // Requires setup first; the path is passed on, and the other arguments are fixed values.
        player.setPlayingCache(true, path, 60 * 60, 300);
    }

    //直接URL播放的URL资源
    public void setPlayUrl(String playUrl) {
        // Must be set before buildPlaySource for the "localSource" type, since the builder reads
        // playUrl at that moment.
        this.playUrl = playUrl;
    }

    private void createPlayer(boolean circlePlay) {

        // Uses the context stored by init, so the layout must already be inflated through the
        // two-argument constructor.
        player = new AliyunVodPlayer(context);

        player.setCirclePlay(circlePlay);
        this.circlePlay = circlePlay;

        // 所有的listener都使用弱引用，防止内存泄漏
        //循坏播放开始回调
        player.setOnCircleStartListener(new CircleStartListener(activity));
        //准备完成监听
        player.setOnPreparedListener(new PreparedListener(activity));
        //视频第一帧显示出来时触发
        player.setOnFirstFrameStartListener(new FirstFrameListener(activity));
        //出错监听
        player.setOnErrorListener(new ErrorListener(activity));
        //播放完成监听
        player.setOnCompletionListener(new CompletionListener(activity));
        //seek完成事件监听
        player.setOnSeekCompleteListener(new SeekCompleteListener(activity));
        //停止播放事件监听
        player.setOnStoppedListner(new StoppedListener(activity));
        //切换清晰度监听
        player.setOnChangeQualityListener(new QualityChangeListener(activity));
        //播放资源地址过期事件监听
        player.setOnUrlTimeExpiredListener(new UrlTimeExpiredListener(activity));

        //打开调试log
        player.enableNativeLog();
    }

    @Override
    public void onClick(View view) {

        // 中央开始播放按钮
        if((view == startPauseButton || view == centerStartButton) && unlocked) {
            if (callback != null) {
                if (player == null){
                    return;
                }

                // The branch is chosen from the player's current state: prepare from Idle, Stopped
                // or Completed, pause from Started, resume from Paused, and start from any other
                // state.
                playerState = player.getPlayerState();

                //中间起播按钮
                firstFrameImage.setVisibility(GONE);

                // For an Idle, Stopped or Completed state, startOnPrepared makes onPreparedStart
                // call start() when preparing finishes.
                if (playerState == IAliyunVodPlayer.PlayerState.Idle
                        || playerState == IAliyunVodPlayer.PlayerState.Stopped
                        || playerState == IAliyunVodPlayer.PlayerState.Completed) {

                    if(completedLayout.getVisibility() == VISIBLE){
                        //隐藏播放完成布局
                        completedLayout.setVisibility(GONE);
                    }

                    //调用prepare
                    prepare();
                    startOnPrepared = true;

                    startPauseButton.setImageResource(R.drawable.ic_player_start);
                    centerStartButton.setVisibility(VISIBLE);
                } else if (playerState == IAliyunVodPlayer.PlayerState.Started) {
                    player.pause();
                    handler.removeMessages(200);
                    startPauseButton.setImageResource(R.drawable.ic_player_start);
                    centerStartButton.setVisibility(View.VISIBLE);
                } else if (playerState == IAliyunVodPlayer.PlayerState.Paused) {
                    player.resume();
                    startPauseButton.setImageResource(R.drawable.ic_player_stop);
                    centerStartButton.setVisibility(View.GONE);

                    scheduleHideControls();
                } else {
                    // Any other state starts directly; seeking is cleared so the next progress
                    // tick updates the bar.
                    seeking = false;
                    player.start();
                    centerStartButton.setVisibility(View.GONE);
                    startPauseButton.setImageResource(R.drawable.ic_player_stop);

                    scheduleHideControls();
                }

                if (muted) {
                    //设置静音
                    player.setMuteMode(muted);
                }

                // Posted after every handled play/pause click, including pauses, whenever a
                // callback is set.
                CourseEvents.StringEvent stringEvent = new CourseEvents.StringEvent("playing");
                RxBus.getInstance().post(stringEvent);
            }
        } else if(view == fullScreenButton){ // 全屏、退出全屏
            // Toggles the flag only after the callback, so the next click reverses the action;
            // fullScreen must match the real mode for this to work.
            if(fullScreen){
                callback.onExitFullScreen();
                fullScreen = false;
            } else {
                callback.onEnterFullScreen();
                fullScreen = true;
            }
        } else if(view == backButton){ // 退出全屏、关闭播放器
            // In full screen, back asks the host to exit full screen; otherwise it asks the host
            // to close.
            if(fullScreen){
                callback.onExitFullScreen();
            } else {
                callback.onBack();
            }
        } else if (view == shareButton){ // 分享
            callback.onShare();
        } else if (view == retryText) { // 重新加载视频
            // Retry clears the error overlay and restores the controls, then prepares the current
            // source with startOnPrepared armed so playback resumes.
            if (player != null) {
                ApiLogger.log(TAG, "错误点击重试");

                hideErrorLayout();

                // 重新装载资源
                prepare();

                startOnPrepared = true;
            }
        } else if (view == replayText) { // 重新播放
            replay();
        } else if(view == this && player != null && unlocked) {

            // A tap on the view shows the share button and the bottom bar; while playing they hide
            // again eight seconds later.
            shareButton.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);

            playerState = player.getPlayerState();

            if (playerState == IAliyunVodPlayer.PlayerState.Started) {
                scheduleHideControls();
            }

        } else if(view == unlockText) {

            // The unlock request goes to the host only while the video is still locked and a
            // callback exists.
            if(player != null && !unlocked){

                if(callback != null){
                    ApiLogger.log(TAG,"视频资源需要解锁(购买)");

                    callback.onUnlock();
                }
            }

        }

    }

    public void replay(){
        // Undoes showCompleted by hiding the completed overlay and bringing back the bottom bar
        // before restarting.
        completedLayout.setVisibility(GONE);
        bottomLayout.setVisibility(VISIBLE);
        completed = false;
        seeking = false;
        // Position is reset to 0 before replay. updateProgress restarts the progress tick that
        // handleCompletion cancelled.
        player.seekTo(0);
        player.replay();
        updateProgress();
    }


    /**
     * Pauses only if playing, and also switches the icons to the paused look, unlike
     * pauseIfPlaying.
     */
    public void pauseAndShowStart(){
        if(player.isPlaying()){
            player.pause();

            startPauseButton.setImageResource(R.drawable.ic_player_start);
            centerStartButton.setVisibility(View.VISIBLE);
        }
    }

    public void setOnVideoPlayerCallback(VideoPlayerCallback callback){

        this.callback = callback;

    }

    /**
     * Returns true when the back press was used to leave full screen, and false when the caller
     * should handle back itself.
     */
    public boolean handleBack(){
        if (player != null && fullScreen) {
            callback.onExitFullScreen();

            fullScreen = false;
            return true;
        }

        return false;
    }

    /**
     * Like the other listener classes here, it holds the activity weakly and forwards only while
     * the activity is still reachable, so events after the activity is collected are dropped.
     */
    private class FirstFrameListener implements IAliyunVodPlayer.OnFirstFrameStartListener {

        private WeakReference<Activity> activityRef;

        public FirstFrameListener(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void onFirstFrameStart() {
            Activity activity = activityRef.get();
            if (activity != null) {
                VidsVideoPlayer.this.onFirstFrame();
            }
        }
    }

    private class PreparedListener implements IAliyunVodPlayer.OnPreparedListener {

        private WeakReference<Activity> activityRef;

        public PreparedListener(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void onPrepared() {
            Activity activity = activityRef.get();
            // Also needs a callback; without one, a finished prepare never starts playback, even
            // with autoStart set.
            if (activity != null && VidsVideoPlayer.this.callback != null) {
                VidsVideoPlayer.this.onPreparedStart();
            }
        }

    }
    private class ErrorListener implements IAliyunVodPlayer.OnErrorListener {

        private WeakReference<Activity> activityRef;

        public ErrorListener(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onError(int code, int extra, String msg) {
            Activity activity = activityRef.get();
            if (activity != null) {
                // Errors are forwarded with the code, the extra value and the message unchanged.
                VidsVideoPlayer.this.onPlayError(code, extra, msg);
            }

        }
    }

    private class CompletionListener implements IAliyunVodPlayer.OnCompletionListener {

        private WeakReference<Activity> activityRef;

        public CompletionListener(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void onCompletion() {
            Activity activity = activityRef.get();
            if (activity != null) {
                // Forwards completion, which stops the progress loop and may show the completed
                // overlay.
                VidsVideoPlayer.this.handleCompletion();
            }
        }
    }

    private class CircleStartListener implements IAliyunVodPlayer.OnCircleStartListener {

        private WeakReference<Activity> activityRef;

        public CircleStartListener(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void onCircleStart() {
            Activity activity = activityRef.get();
            if (activity != null) {
                // Forwards to handleCircleStart, whose body is empty.
                VidsVideoPlayer.this.handleCircleStart();
            }
        }
    }

    /**
     * 第一帧显示后更新进度
     */
    private void onFirstFrame() {

        // The first frame ends any pending seek and starts the one-second progress loop.
        seeking = false;

        updateProgress();

    }

    /**
     * 准备成功
     */
    private void onPreparedStart() {
        // lastPlayerState is set in onUrlExpired and cleared once the following prepare finishes.
        if (autoStart || startOnPrepared || lastPlayerState == IAliyunVodPlayer.PlayerState.Started) {
            player.start();
            completed = false;
            if (muted) {
                player.setMuteMode(muted);
            }
        }
        startOnPrepared = false;
        lastPlayerState = null;
    }

    /**
     * 播放地址过期后重新构造播放源，并从原位置加载
     *
     * @param vid 视频ID
     * @param quality 画质
     */
    private void onUrlExpired(String vid,String quality) {
        // Position and state are read before stop(), which would change them. For example, playing
        // at 45000 ms leads to seekTo(45000), prepare, then a restart in onPreparedStart.
        savedPosition = player.getCurrentPosition();
        lastPlayerState = player.getPlayerState();
        buildPlaySource();
        player.stop();
        player.seekTo((int) savedPosition);
        prepare();
    }

    /**
     * 切换清晰度处理
     *
     * @param quality 画质
     */
    private void onQualityChanged(String quality) {
        // After a quality switch, seeking is cleared and the progress loop restarted, so the bar
        // follows the new stream.
        ApiLogger.log(TAG, "onChangeQualitySuccess");
        seeking = false;
        updateProgress();
    }

    /**
     * 切换清晰度失败处理
     *
     * @param code 错误码
     * @param msg 错误信息描述
     */
    private void onQualityChangeFailed(int code, String msg) {
        // A failed switch is only logged; the UI is left as it was.
        ApiLogger.log(TAG, "onChangeQualityFail。。。" + code + " ,  " + msg);
    }

    /**
     * 停止播放事件
     */
    private class StoppedListener implements IAliyunVodPlayer.OnStoppedListener {

        private WeakReference<Activity> activityRef;

        public StoppedListener(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void onStopped() {
            // A stop event reaches resumeAfterStop only while the activity is reachable.
            Activity activity = activityRef.get();
            if (activity != null) {
                VidsVideoPlayer.this.resumeAfterStop();
            }
        }
    }

    /**
     * 停止播放后触发，需要时重新加载
     */
    public void resumeAfterStop() {
        // The reload runs only when needsReload was set; seeking and needsReload are cleared after
        // every stop.
        if (needsReload) {
            prepare();
            startOnPrepared = true;
        }
        needsReload = false;
        seeking = false;
    }

    /**
     * 视频播放
     */
    private void prepare() {
        // Sources are checked in this fixed order, and buildPlaySource never clears one built
        // earlier, so the first non-null source wins. When none exists, nothing is prepared and no
        // prepared event follows.
        if (vidSource != null) {
            player.prepareAsync(vidSource);
        } else if (playAuthSource != null) {
            player.prepareAsync(playAuthSource);
        } else if (localSource != null) {
            player.prepareAsync(localSource);
        } else if (vidSts != null) {
            player.prepareAsync(vidSts);
        }
    }

    /**
     * seek完成
     */
    private class SeekCompleteListener implements IAliyunVodPlayer.OnSeekCompleteListener {

        private WeakReference<Activity> activityRef;

        public SeekCompleteListener(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }
        @Override
        public void onSeekComplete() {
            // Seek completion clears the seeking flag so progress ticks move the bar again.
            Activity activity = activityRef.get();
            if (activity != null) {
                VidsVideoPlayer.this.handleSeekComplete();
            }
        }
    }

    /**
     * 播放资源地址过期事件
     */
    private class UrlTimeExpiredListener implements IAliyunVodPlayer.OnUrlTimeExpiredListener {
        private WeakReference<Activity> activityRef;

        public UrlTimeExpiredListener(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void onUrlTimeExpired(String vid,String quality) {
            Activity activity = activityRef.get();
            // Needs a callback as well; without one an expired address is not reloaded.
            if (activity != null && VidsVideoPlayer.this.callback != null) {
                VidsVideoPlayer.this.onUrlExpired(vid, quality);
            }
        }
    }

    /**
     * 切换清晰度监听
     */
    private class QualityChangeListener implements IAliyunVodPlayer.OnChangeQualityListener {
        private WeakReference<Activity> activityRef;

        public QualityChangeListener(Activity activity) {
            activityRef= new WeakReference<Activity>(activity);
        }
        @Override
        public void onChangeQualitySuccess(String finalQuality) {
            Activity activity = activityRef.get();
            if (activity != null) {
                VidsVideoPlayer.this.onQualityChanged(finalQuality);
            }
        }

        @Override
        public void onChangeQualityFail(int code, String msg) {
            Activity activity = activityRef.get();
            if (activity != null ) {
                VidsVideoPlayer.this.onQualityChangeFailed(code, msg);
            }
        }

    }

    public void setDefaultPlayConfig(AliyunPlayAuthBean aliyunPlayAuth){
        // setup and setPlayerType must run before this, since the player and the source type are
        // used right away.
        this.mediaId = aliyunPlayAuth.getAliMediaId();
        this.accessKeyId = aliyunPlayAuth.getAccessKeyId();
        this.accessKeySecret = aliyunPlayAuth.getAccessKeySecret();
        // The play credential is stored as both stsToken and playAuth.
        this.stsToken = aliyunPlayAuth.getPlayAuth();
        this.playAuth = aliyunPlayAuth.getPlayAuth();

        buildPlaySource();

        // startOnPrepared is not armed here, so playback begins after this prepare only if
        // autoStart is set.
        prepare();
    }

    /**
     * 构造播放资源
     */
    private void buildPlaySource() {
        // Each branch builds its own source from the stored fields; the vid and auth source types
        // also use fixed quality, region and token values as written.
        if ("authInfo".equals(playerType)) {
            // 构造VidAuth播放对象
            AliyunPlayAuth.AliyunPlayAuthBuilder aliyunPlayAuthBuilder = new AliyunPlayAuth.AliyunPlayAuthBuilder();
            aliyunPlayAuthBuilder.setVid(mediaId);
            aliyunPlayAuthBuilder.setPlayAuth(playAuth);

            // 使用清晰度设置
            aliyunPlayAuthBuilder.setQuality("LD");
            playAuthSource = aliyunPlayAuthBuilder.build();
        } else if ("localSource".equals(playerType)) {
            AliyunLocalSource.AliyunLocalSourceBuilder aliyunLocalSourceBuilder = new AliyunLocalSource.AliyunLocalSourceBuilder();
            aliyunLocalSourceBuilder.setSource(playUrl);

            localSource = aliyunLocalSourceBuilder.build();
        } else if ("vidSource".equals(playerType)) {
            // 构造Vid播放对象
            vidSource = new AliyunVidSource();
            vidSource.setVid(mediaId);
            vidSource.setAuthInfo(playAuth);
            vidSource.setStsToken(stsToken);
            vidSource.setAcKey(accessKeySecret);
            vidSource.setAcId(accessKeyId);
            vidSource.setDomainRegion("cn-shanghai");
            vidSource.setHlsUriToken("hlsuritokenaaaa");
        } else if ("vidsts".equals(playerType)) {
            // Sts的方式播放
            vidSts = new AliyunVidSts();
            vidSts.setVid(mediaId);
            vidSts.setAcId(accessKeyId);
            vidSts.setAkSceret(accessKeySecret);
            vidSts.setSecurityToken(stsToken);
        }
    }

    public void setIsFullScreen(boolean isHuafei) {
        // Only records the flag, without calling onEnterFullScreen or onExitFullScreen; the next
        // full-screen click toggles from this value.
        this.fullScreen = isHuafei;
    }

    /**
     * 循环播放开始
     */
    private void handleCircleStart() {

    }


    /**
     * 播放完成
     */
    private void handleCompletion() {
        Log.d(TAG, "onCompletion------");
        // Marks completion and refreshes the labels one last time.
        completed = true;
        seeking = false;
        updateProgress();

        // The completed overlay is shown only when not looping and the player reports Completed.
        if (!circlePlay && player.getPlayerState() == IAliyunVodPlayer.PlayerState.Completed){
            showCompleted();
        }

        // This must come after updateProgress, which always schedules another tick; otherwise the
        // one-second loop would keep running after the end.
        cancelProgressUpdate();

    }

    private void showCompleted(){
        // Replaces the bottom bar with the replay overlay and keeps the share button visible.
        completedLayout.setVisibility(VISIBLE);
        shareButton.setVisibility(VISIBLE);
        bottomLayout.setVisibility(GONE);
    }

    /**
     * 视频错误处理
     *
     * @param code 错误码
     * @param extra 错误码
     * @param msg 错误信息描述
     */
    private void onPlayError(int code, int extra, String msg) {
        // Both branches show the same error layout and differ only in the logged reason. The
        // permission check uses the stored activity, so setActivity must have run.
        if (player != null) {
            player.stop();
        }
        if (code == AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE.getCode()
            && ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ApiLogger.log(TAG, "播放失败原因：" + msg + ",需要本地存储权限");
            showErrorLayout();
        } else {
            ApiLogger.log(TAG, "播放失败原因：" + msg);

            showErrorLayout();
        }
    }

    /**
     * 显示播放错误布局
     */
    private void showErrorLayout(){
        // Hides the controls and stops the progress loop before showing the retry overlay.
        cancelProgressUpdate();
        setErrorTopBottomVisible(false);
        errorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏播放错误布局
     */
    private void hideErrorLayout(){
        // Brings back the share button, the center button and the bottom bar; the progress loop
        // stays stopped until something restarts it.
        setErrorTopBottomVisible(true);
        errorLayout.setVisibility(View.GONE);
    }

    /**
     * 切换分享按钮、中央按钮和底部控制栏的显示
     */
    private void setErrorTopBottomVisible(boolean topBottomVisible){
        // In either direction the icons go back to the not-playing look and the progress tick is
        // cancelled.
        shareButton.setVisibility(topBottomVisible ? VISIBLE : View.GONE);
        centerStartButton.setVisibility(topBottomVisible ? VISIBLE : View.GONE);
        centerStartButton.setImageResource(R.drawable.ic_player_center_start);
        startPauseButton.setImageResource(R.drawable.ic_player_start);

        bottomLayout.setVisibility(topBottomVisible ? VISIBLE : View.GONE);

        cancelProgressUpdate();
    }

    /**
     * 更新开始 和 时间
     */
    private void updateProgress() {
        // Positions are in milliseconds. For example, at 30000 of 120000, the bar gets max 120000
        // and progress 30000, with buffered progress as the secondary value.
        if (player != null && !seeking) {
            int curPosition = (int)player.getCurrentPosition();
            int duration = (int)player.getDuration();
            int bufferPosition = player.getBufferingPosition();

            positionText.setText(CommonUtils.formatDuration((long) curPosition));
            durationText.setText(CommonUtils.formatDuration((long) duration));

            ApiLogger.log(TAG,"curPosition = "+curPosition+" , duration = "+duration + " ， inSeek = "+seeking);

            if(!seeking) {
                seekBar.setMax(duration);
                seekBar.setSecondaryProgress(bufferPosition);
                seekBar.setProgress(curPosition);
            }

        }

        // Runs even while seeking or before the player exists, so once started the loop ticks each
        // second until cancelProgressUpdate.
        scheduleProgressUpdate();
    }

    @Override
    protected void onTouchEnd() {
    }

    private void scheduleHideControls(){
        // Earlier hide messages are removed, so the controls hide 8 seconds after the latest call.
        handler.removeMessages(200);
        handler.sendEmptyMessageDelayed(200, 8000L);
    }

    private void scheduleProgressUpdate(){
        // Removing the pending tick first keeps a single loop, even though onFirstFrame, replay
        // and quality changes each call updateProgress.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0,1000);
    }

    private void cancelProgressUpdate(){
        handler.removeMessages(0);
    }

    /**
     * seek完成
     */
    private void handleSeekComplete() {
        // Clears the flag set by the seek-bar drag, so the next tick moves the thumb again.
        seeking = false;

        ApiLogger.log(TAG, "MediaPlayerSeekCompleteListener inSeek = " + seeking);
    }

    /** -------------------------------VideoPlayer回调函数---------------------------------------*/
    @Override
    protected void showVolumeChange(int percent) {
        // The gesture percent is used directly as the overlay bar's progress.
        changeVolumeLayout.setVisibility(VISIBLE);
        changeVolumeProgress.setProgress(percent);
    }

    @Override
    protected void hidePositionChange() {
        changePositionLayout.setVisibility(GONE);
    }

    @Override
    protected void hideBrightnessChange() {
        changeBrightnessLayout.setVisibility(GONE);
    }

    @Override
    protected void hideVolumeChange() {

        changeVolumeLayout.setVisibility(GONE);
    }

    @Override
    protected void showBrightnessChange(int percent) {
        changeBrightnessLayout.setVisibility(VISIBLE);
        changeBrightnessProgress.setProgress(percent);
    }

    @Override
    protected void onPositionChange(long totalPosition, final long duration, int percent) {
        changePositionLayout.setVisibility(VISIBLE);

        // The label uses percent of duration. For example, 25 percent of 200000 ms gives 5000000 /
        // 100.0 = 50000 ms, while the seek bar and the seek use totalPosition.
        long position = (long) (percent * duration / 100.0F);

        changePositionText.setText(CommonUtils.formatDuration(position));
        changePositionProgress.setProgress(percent);

        seekBar.setProgress((int)totalPosition);
        positionText.setText(CommonUtils.formatDuration(position));

        // Seeks on every gesture update instead of waiting for the touch to end.
        player.seekTo((int)totalPosition);
    }

    public String getPlayerType() {
        return playerType;
    }

    public void setPlayerType(String playerType) {
        // Must be set before buildPlaySource; setup stores it before creating the player.
        this.playerType = playerType;
    }

    /**
     * This override and the following setters through setImage, plus setLoadingType, have empty
     * bodies, so calling them changes nothing here.
     */
    @Override
    public void setMemberContent(ArrayList<String> parcelableArrayListExtra) {

    }

    @Override
    public void setTopVisibility(boolean visibility) {
    }

    @Override
    public void setHideTime(long parcelableExtra) {

    }

    @Override
    public void setLength(long from) {

    }

    @Override
    public void setLength(String from) {
    }

    @Override
    public void setTitle(String from) {
    }

    @Override
    public void setImage(int resId) {
    }

    public void setPositionAndDuration(String mPosition, String mDuration) {
        // Values are millisecond strings parsed with Long.valueOf; an empty value shows "00:00",
        // and a non-numeric value throws NumberFormatException.
        positionText.setText(StringUtils.isEmpty(mPosition) ? "00:00" : CommonUtils.formatDuration(Long.valueOf(mPosition)));

        durationText.setText(StringUtils.isEmpty(mDuration) ? "00:00" : CommonUtils.formatDuration(Long.valueOf(mDuration)));
    }

    @Override
    public void setLoadingType(int loadingType) {

    }

    public void setFirstFrame(String imageUrl) {
        // Loads the cover into the first-frame image with full disk caching and no animation; the
        // first play click hides it.
        Glide.with(context)
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(firstFrameImage);
    }
}
