/*
 * Wraps an Aliyun VOD player in a FrameLayout that plays one audio item and shows a start/pause
 * button, a seek bar with position and duration texts, and a locked panel for content the user has
 * not bought. setup must run first: it creates the player, registers the listeners and stores the
 * source type. setDefaultPlayConfig or reloadOnUrlExpired then build one source from the stored
 * credentials and prepare it asynchronously, and startOnPrepared decides whether to start. A
 * one-second Handler loop refreshes the progress views while the shared inSeek flag holds them
 * still during user drags and seeks. Player callbacks reach private handlers through inner
 * listener classes that hold the Activity weakly.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alivc.player.AliyunErrorCode;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.AliyunVidSource;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer.OnChangeQualityListener;
import com.aliyun.vodplayer.media.IAliyunVodPlayer.OnCircleStartListener;
import com.aliyun.vodplayer.media.IAliyunVodPlayer.OnErrorListener;
import com.aliyun.vodplayer.media.IAliyunVodPlayer.OnFirstFrameStartListener;
import com.aliyun.vodplayer.media.IAliyunVodPlayer.OnPreparedListener;
import com.aliyun.vodplayer.media.IAliyunVodPlayer.OnSeekCompleteListener;
import com.aliyun.vodplayer.media.IAliyunVodPlayer.OnStoppedListener;
import com.aliyun.vodplayer.media.IAliyunVodPlayer.OnUrlTimeExpiredListener;
import com.aliyun.vodplayer.media.IAliyunVodPlayer.PlayerState;
import com.yj.czd.R;
import com.yj.czd.course.CourseEvents;
import com.yj.czd.entity.response.AliyunPlayAuthBean;
import com.yj.czd.listener.DebouncedClickListener;
import com.mellerel.apilibrary.rx.RxBus;
import com.mellerel.commonslibrary.utils.StringUtils;

import java.lang.ref.WeakReference;

import static com.yj.czd.share2.CommonUtils.formatDuration;
import static com.mellerel.apilibrary.utils.ApiLogger.logDebug;

/**
 * 类说明
 * 阿里云音频播放器
 *
 */
public class VidsVoicePlayer extends FrameLayout {
    private static final String TAG = VidsVoicePlayer.class.getName();
    /**
     * Only the unlock click uses this, and only when it is non-null.
     */
    private VideoPlayerCallback videoPlayerCallback;//播放器操作回调

    private String accessKeyId;//阿里云sts:
    private String accessKeySecret;//阿里云sts:

    private String vid;
    private String authInfo;// 视频凭证。
    private String stsToken;//阿里云sts临时安全令牌

    //播放控制View
    private View rootView;
    private SurfaceView surfaceView;
    private SeekBar progressBar;
    private ImageView centerStartButton;
    private TextView durationText;
    private TextView positionText;
    private LinearLayout bottomLayout;
    private LinearLayout unpurchasedLayout;
    private TextView unpurchasedDescText;
    private TextView unlockText;

    /**
     * Static, so it is shared by every instance; startOnPrepared reads it. The autoStart argument
     * of setup does not set it and only turns on looping.
     */
    public static boolean autoStart = false;

    private Activity activity;
    private Context context;

    //阿里云VOD播放器
    private AliyunVodPlayer vodPlayer;
    //阿里云VOD播放源(4种播放源)
    private AliyunPlayAuth playAuthSource = null;
    private AliyunVidSource vidSource = null;
    private AliyunLocalSource localSource = null;
    private AliyunVidSts vidSts = null;

    /**
     * Snapshot of the player state taken on each center-button click to choose the action.
     */
    private PlayerState playerState;

    /**
     * Read and then cleared by handleStopped; when it is true, a finished stop leads to a new
     * prepare that starts on its own.
     */
    private boolean pendingPrepare = false;//停止完成后是否重新准备播放源
    private boolean circlePlay;//是否循环播放
    private boolean completed = false;//是否播放结束
    /**
     * While this is true, updateProgress leaves the texts and bar alone. Seek complete, first
     * frame, completion, quality change and stop clear it.
     */
    private boolean inSeek = false;//是否正在seek.用户手动拖动进度条,将inSeek置为true
    private String playUrl = null;//本地播放地址
    public boolean needStart = false;//是否需要start
    /**
     * Defaults to false, so the center button does nothing and the unlock text works until
     * showPlayerControls is called.
     */
    private boolean playable;//是否可播放
    private boolean muteMode = false;//静音模式
    /**
     * Position saved before a re-prepare; startOnPrepared seeks to it once and sets it back to 0.
     */
    private long savedPosition = 0;//播放进度
    /**
     * If this was Started when the source was rebuilt, startOnPrepared starts again even without
     * autoStart or needStart.
     */
    private PlayerState lastPlayerState = null;//播放器最新状态
    /**
     * buildSource matches "authInfo", "localSource", "vidSource" or "vidsts"; any other value,
     * including the default empty string, builds no source.
     */
    private String playerType = "";//播放类型（决定使用的播放源）

    public VidsVoicePlayer(@NonNull Context context) {
        this(context, null);
    }

    public VidsVoicePlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VidsVoicePlayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        initViews();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public AliyunVodPlayer getAliyunVodPlayer() {
        return vodPlayer;
    }

    /**
     * Message 0 is one progress tick. updateProgress posts the next tick itself, so one message
     * keeps the loop going until cancelProgress removes it.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                updateProgress();
            }
        }
    };

    /**
     * Call last: cancelProgress and scheduleProgress use the handler and need it to be non-null.
     */
    public void release() {
        cancelProgress();
        progressHandler = null;
    }

    /**
     * Needs setup to have run, because vodPlayer is created there; it stops the player, then
     * resets it and puts the UI back at 00:00 with no progress loop.
     */
    public void reset() {
        centerStartButton.setImageResource(R.drawable.ic_player_center_start);
        vodPlayer.stop();
        vodPlayer.reset();
        progressBar.setProgress(0);
        positionText.setText("00:00");
        cancelProgress();
    }

    private void initViews() {
        // With a root given, inflate attaches the layout to this view and returns it, so rootView
        // is this FrameLayout.
        rootView = LayoutInflater.from(context).inflate(R.layout.aliyun_custom_voice_player, this);
        surfaceView = rootView.findViewById(R.id.surfaceView);
        centerStartButton = rootView.findViewById(R.id.center_start);
        bottomLayout = rootView.findViewById(R.id.layout_bottom);
        positionText = rootView.findViewById(R.id.position);
        durationText = rootView.findViewById(R.id.duration);
        progressBar = rootView.findViewById(R.id.sb_progress);
        unpurchasedLayout = rootView.findViewById(R.id.layout_unpurchased);
        unpurchasedDescText = rootView.findViewById(R.id.tv_unpurchased_desc);
        unlockText = rootView.findViewById(R.id.tv_unlock);

        centerStartButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View v) {
                // The click is ignored if it comes too soon after the last one, if there is no
                // player, or if the content is locked.
                if (isRapidClick() || vodPlayer == null || !playable) return;
                playerState = vodPlayer.getPlayerState();
                //文件时未播放或者播放停止状态
                if (playerState == PlayerState.Idle || playerState == PlayerState.Stopped
                        || playerState == PlayerState.Completed) {
                    // Preparation is asynchronous; needStart tells startOnPrepared to start once
                    // onPrepared arrives.
                    prepareSource();//准备一下
                    needStart = true;
                    centerStartButton.setImageResource(R.drawable.ic_player_center_start);
                } else if (playerState == PlayerState.Started) {//如果是正在播放
                    vodPlayer.pause();//暂停
                    centerStartButton.setImageResource(R.drawable.ic_player_center_start);
                } else if (playerState == PlayerState.Paused) {//如果是暂停状态
                    vodPlayer.resume();//恢复
                    centerStartButton.setImageResource(R.drawable.ic_player_center_stop);
                } else {//准备就绪,直接开始播放音频文件
                    inSeek = false;
                    vodPlayer.start();//开始播放
                    centerStartButton.setImageResource(R.drawable.ic_player_center_stop);
                }
                //使用静音模式
                if (muteMode) vodPlayer.setMuteMode(muteMode);
                // Posted for every click that gets past the guard, whichever branch ran.
                RxBus.getInstance().post(new CourseEvents.StringEvent("playing"));
            }
        });
        //解锁课程
        unlockText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View v) {
                // Works only while locked (playable false), which is the opposite guard to the
                // center button.
                if (isRapidClick() || vodPlayer == null || playable) return;
                if (videoPlayerCallback != null) {//这里调用播放器操作回调解锁课程
                    logDebug(TAG, "视频资源需要解锁(购买)");
                    videoPlayerCallback.onUnlockRequested();
                }
            }
        });
    }

    /**
     * Order matters: the activity is stored before createPlayer so each listener gets a weak
     * reference to it, and the type is stored before any buildSource. reset, setPlayingCache and
     * setDefaultPlayConfig need this to have run.
     */
    public void setup(Activity activity, String type, boolean autoStart) {
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                logDebug(TAG, "surfaceCreated");
                // Keeps the screen on while the surface exists and hands the surface to the player
                // as its display.
                surfaceHolder.setKeepScreenOn(true);
                vodPlayer.setDisplay(surfaceHolder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                logDebug(TAG, "surfaceChanged");
                vodPlayer.surfaceChanged();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                logDebug(TAG, "surfaceChanged");
                vodPlayer.surfaceChanged();
            }
        });
        setActivity(activity);
        setPlayerType(type);
        createPlayer(autoStart);
        initSeekBar();
    }

    private void initSeekBar() {
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops updateProgress from moving the thumb while the user drags it.
                inSeek = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (vodPlayer != null) {
                    // The bar max is the player duration set in updateProgress, so the progress
                    // value uses the same units as getCurrentPosition.
                    vodPlayer.seekTo(seekBar.getProgress());
                    // After completion inSeek is cleared at once so the views update again;
                    // otherwise it stays true until handleSeekComplete clears it.
                    if (completed) {
                        inSeek = false;
                    } else {
                        inSeek = true;
                    }
                }
            }
        });
    }
    //手动锁课程(未购买状态)
    public void showUnpurchased() {
        // Locks playback: the center click is ignored, unlock clicks are accepted, and the
        // controls are replaced by the locked panel.
        playable = false;
        unpurchasedLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.GONE);
        centerStartButton.setVisibility(View.GONE);
    }
    //手动解锁课程(已购买状态)
    public void showPlayerControls() {
        playable = true;
        // INVISIBLE keeps the surface's size in the layout while it is hidden; the player still
        // draws to its holder.
        surfaceView.setVisibility(INVISIBLE);
        unpurchasedLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
        centerStartButton.setVisibility(VISIBLE);
    }

    public void setPlayingCache(String type) {
        // Turns on the player's playing cache with a fixed asset path and the numeric limits 3600
        // and 300.
        vodPlayer.setPlayingCache(true, "file:///android_asset/aaa/test.mp4", 60 * 60,
                300);
    }

    public void setPlayUrl(String url) {
        // Only buildSource reads this, for the "localSource" type, so it must be set before
        // setDefaultPlayConfig.
        playUrl = url;
    }

    private void createPlayer(boolean autoStart) {
        // A new player replaces any earlier one, and the earlier one is not stopped here. Each
        // listener keeps its own weak reference to the activity and drops callbacks once the
        // activity has been collected.
        vodPlayer = new AliyunVodPlayer(context);
        //设置是否使用循环播放
        vodPlayer.setCirclePlay(autoStart);
        // Kept so handleCompletion can tell whether the player will loop; when looping, the start
        // icon is not shown again.
        this.circlePlay = autoStart;
        vodPlayer.setOnCircleStartListener(new CircleStartListener(activity));
        //准备成功监听
        vodPlayer.setOnPreparedListener(new PreparedListener(activity));
        vodPlayer.setOnFirstFrameStartListener(new FirstFrameListener(activity));
        //错误代理监听
        vodPlayer.setOnErrorListener(new ErrorListener(activity));
        //播放完成监听
        vodPlayer.setOnCompletionListener(new CompletionListener(activity));
        //seek完成事件监听
        vodPlayer.setOnSeekCompleteListener(new SeekCompleteListener(activity));
        //主动停止完成事件监听
        vodPlayer.setOnStoppedListner(new StoppedListener(activity));
        //画质切换监听
        vodPlayer.setOnChangeQualityListener(new QualityChangeListener(activity));
        //视频资源地址过期监听
        vodPlayer.setOnUrlTimeExpiredListener(new UrlTimeExpiredListener(activity));
        //开启native打印日志
        vodPlayer.enableNativeLog();
    }

    public void setOnVideoPlayerCallback(VideoPlayerCallback callback) {
        videoPlayerCallback = callback;
    }

    //播放器操作回调
    public interface VideoPlayerCallback {
        void onUnlockRequested();
    }

    /**
     * Like the other listener classes below, it passes the callback to a method of the outer view
     * only while the Activity is still reachable.
     */
    private class UrlTimeExpiredListener implements OnUrlTimeExpiredListener {
        private WeakReference<Activity> activityRef;

        public UrlTimeExpiredListener(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onUrlTimeExpired(String vid, String format) {
            Activity dialogActivity = activityRef.get();
            if (dialogActivity != null) {
                reloadOnUrlExpired(vid, format);
            }
        }
    }

    private class CircleStartListener implements OnCircleStartListener {
        private WeakReference<Activity> activityRef;

        public CircleStartListener(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onCircleStart() {
            Activity dialogActivity = activityRef.get();
            if (dialogActivity != null) {
                handleCircleStart();
            }
        }
    }

    //地址过期后重建播放源,从原位置重新准备
    private void reloadOnUrlExpired(String vid, String format) {
        // Example: if the URL expires at position 42000 while playing, savedPosition becomes 42000
        // and lastPlayerState becomes Started. After the new prepare, startOnPrepared seeks to
        // 42000 and starts again.
        savedPosition = vodPlayer.getCurrentPosition();
        lastPlayerState = vodPlayer.getPlayerState();
        buildSource();
        // Stop comes after the rebuild and before prepareSource; the source fields are reused, and
        // prepareSource picks among them in a fixed order.
        vodPlayer.stop();
        // The seek is issued in startOnPrepared() so that the new source resumes at the saved
        // position rather than at zero.
        prepareSource();
    }

    public void setDefaultPlayConfig(AliyunPlayAuthBean bean) {
        // Copies the credentials into fields that buildSource reads, then builds and prepares at
        // once, so setPlayerType, and setPlayUrl for local play, must be called first.
        this.vid = bean.getAliMediaId();
        this.accessKeyId = bean.getAccessKeyId();
        this.accessKeySecret = bean.getAccessKeySecret();
        // The bean's play auth is stored as the STS token used by the play-auth, vidSource and
        // vidsts sources.
        this.stsToken = bean.getPlayAuth();
        buildSource();
        //准备播放源
        prepareSource();
    }

    /**
     * Builds only the source for the current playerType. It does not clear the other source
     * fields, so a source built under an earlier type stays set, and prepareSource may pick it
     * first.
     */
    private void buildSource() {
        // 配置播放源
        if ("authInfo".equals(playerType)) { // 方式4 -- PlayAuth播放方式
            AliyunPlayAuth.AliyunPlayAuthBuilder aliyunPlayAuthBuilder = new AliyunPlayAuth.AliyunPlayAuthBuilder();
            aliyunPlayAuthBuilder.setVid(vid);
            aliyunPlayAuthBuilder.setPlayAuth(stsToken);
            aliyunPlayAuthBuilder.setQuality("LD");
            playAuthSource = aliyunPlayAuthBuilder.build();
        } else if ("localSource".equals(playerType)) { // 方式5 -- LocalSource本地播放方式
            AliyunLocalSource.AliyunLocalSourceBuilder alsb = new AliyunLocalSource.AliyunLocalSourceBuilder();
            alsb.setSource(playUrl);
            localSource = alsb.build();
        } else if ("vidSource".equals(playerType)) { // 方式1 -- VidPlayerSource点播播放方式
            // vidSource gets both authInfo and stsToken; setDefaultPlayConfig does not set
            // authInfo.
            vidSource = new AliyunVidSource();
            vidSource.setVid(vid);
            vidSource.setAuthInfo(authInfo);
            vidSource.setStsToken(stsToken);
            vidSource.setAcKey(accessKeySecret);
            vidSource.setAcId(accessKeyId);
            vidSource.setDomainRegion("cn-shanghai");
            vidSource.setHlsUriToken("hlsuritokenaaaa");
        } else if ("vidsts".equals(playerType)) { // 方式3 -- VidStsPlayerSource点播STS播放方式
            vidSts = new AliyunVidSts();
            vidSts.setVid(vid);
            vidSts.setAcId(accessKeyId);// 从STS服务获取的临时accessKeyId
            vidSts.setAkSceret(accessKeySecret);// 从STS服务获取的临时accessKeySecret
            vidSts.setSecurityToken(stsToken);// 从STS服务获取的安全令牌
        }
    }

    //准备就绪后按需开始播放
    private void startOnPrepared() {
        //autoStart为true自动播放
        if (savedPosition > 0) {
            // Seeks before any start, so a resumed source does not begin at zero.
            vodPlayer.seekTo((int) savedPosition);
            savedPosition = 0;
        }
        // Playback starts for any of three reasons: the static autoStart, a user click that asked
        // for it, or playback that was running before a reload.
        if (autoStart || needStart || lastPlayerState == PlayerState.Started) {
            vodPlayer.start();//开始播放
            completed = false;
            //使用静音模式
            if (muteMode) vodPlayer.setMuteMode(muteMode);
        }
        // Both one-shot requests are cleared whether or not playback started, so a later prepare
        // does not start by itself.
        needStart = false;
        lastPlayerState = null;
    }


    private class CompletionListener implements IAliyunVodPlayer.OnCompletionListener {
        private WeakReference<Activity> activityRef;

        public CompletionListener(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onCompletion() {
            Activity dialogActivity = activityRef.get();
            if (dialogActivity != null) {
                handleCompletion();
            }
        }
    }

    private class PreparedListener implements OnPreparedListener {
        private WeakReference<Activity> activityRef;

        public PreparedListener(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPrepared() {
            Activity dialogActivity = activityRef.get();
            if (dialogActivity != null) {
                //准备完成,按需开始播放
                startOnPrepared();
            }
        }
    }

    private class FirstFrameListener implements OnFirstFrameStartListener {
        private WeakReference<Activity> activityRef;

        public FirstFrameListener(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onFirstFrameStart() {
            Activity dialogActivity = activityRef.get();
            if (dialogActivity != null) {
                onFirstFrame();
            }
        }
    }

    private class ErrorListener implements OnErrorListener {
        private WeakReference<Activity> activityRef;

        public ErrorListener(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onError(int arg0, int arg1, String msg) {
            Activity dialogActivity = activityRef.get();
            if (dialogActivity != null) {
                handleError(arg0, arg1, msg);
            }
        }
    }

    /**
     * Stops the player first. When the input file is invalid and write-storage permission is
     * missing, only the log text differs; both paths reset the UI the same way.
     */
    private void handleError(int arg0, int arg1, final String msg) {
        if (vodPlayer != null) vodPlayer.stop();//停止播放
        if (arg0 == AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE.getCode()
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            logDebug(TAG, "播放失败原因：" + msg + ",需要本地存储权限");
            resetAfterError();
        } else {
            logDebug(TAG, "播放失败原因：" + msg);
            resetAfterError();
        }
    }

    /**
     * Leaves the player stopped and shows the start icon with no progress ticks, so the next
     * center click takes the Stopped branch and prepares again.
     */
    private void resetAfterError() {
        cancelProgress();
        showStartButton();
    }
    //显示播放按钮
    private void showStartButton() {
        centerStartButton.setImageResource(R.drawable.ic_player_center_start);
        cancelProgress();
    }

    private class StoppedListener implements OnStoppedListener {
        private WeakReference<Activity> activityRef;

        public StoppedListener(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onStopped() {
            Activity dialogActivity = activityRef.get();
            if (dialogActivity != null) {
                handleStopped();
            }
        }
    }

    private class SeekCompleteListener implements OnSeekCompleteListener {
        private WeakReference<Activity> activityRef;

        public SeekCompleteListener(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSeekComplete() {
            Activity dialogActivity = activityRef.get();
            if (dialogActivity != null) {
                handleSeekComplete();
            }
        }
    }




    /**
     * Loop restarts need no UI change; the progress loop keeps running.
     */
    private void handleCircleStart() {
    }

    private void onFirstFrame() {
        // The first frame starts the progress loop and clears any seek hold left from before.
        inSeek = false;
        updateProgress();
    }

    //播放完成
    private void handleCompletion() {
        // completed lets a later drag clear inSeek at once in onStopTrackingTouch.
        Log.d(TAG, "onCompletion------");
        completed = true;
        inSeek = false;
        // One last refresh so the bar shows the final position; cancelProgress below removes the
        // tick this schedules.
        updateProgress();
        //非循环播放时显示开始按钮
        if (!circlePlay && vodPlayer.getPlayerState() == PlayerState.Completed) {
            centerStartButton.setImageResource(R.drawable.ic_player_center_start);
        }
        cancelProgress();
    }


    /**
     * 根据当前位置播放进度
     */
    private void updateProgress() {
        // Reads position, duration and buffered amount from the player; the buffered amount
        // becomes the secondary progress.
        if (vodPlayer != null && !inSeek) {
            //播放器当前播放位置
            int position = (int) vodPlayer.getCurrentPosition();
            //播放资源时长
            int duration = (int) vodPlayer.getDuration();
            //视频已缓冲时长
            int bufferPosition = vodPlayer.getBufferingPosition();
            //当前播放位置时长
            positionText.setText(formatDuration(position));
            //播放资源时长
            durationText.setText(formatDuration(duration));
            //更新进度
            logDebug(TAG, "curPosition = " + position + " , duration = " + duration + " ， inSeek = " + inSeek);
            if (!inSeek) {
                progressBar.setMax(duration);
                progressBar.setSecondaryProgress(bufferPosition);
                progressBar.setProgress(position);
            }
        }
        // Reschedules even when there is no player or a seek is running, so the loop keeps ticking
        // until cancelProgress.
        scheduleProgress();
    }

    private void scheduleProgress() {
        // Several callers can reach this; removing first keeps at most one tick pending.
        progressHandler.removeMessages(0);
        //1s后再更新
        progressHandler.sendEmptyMessageDelayed(0, 1000);
    }

    private void cancelProgress() {
        progressHandler.removeMessages(0);
    }

    public void setTimes(String currPostion, String currNum) {
        // An empty string shows 00:00; anything else is parsed as a long and formatted, so
        // non-numeric text makes Long.valueOf throw NumberFormatException.
        positionText.setText(StringUtils.isEmpty(currPostion) ? "00:00" : formatDuration(Long.valueOf(currPostion).longValue()));
        durationText.setText(StringUtils.isEmpty(currNum) ? "00:00" : formatDuration(Long.valueOf(currNum).longValue()));
    }

    //seek完成事件
    private void handleSeekComplete() {
        inSeek = false;
        logDebug(TAG, "MediaPlayerSeekCompleteListener inSeek = " + inSeek);
    }

    //主动停止完成事件
    public void handleStopped() {
        // Re-prepares only when pendingPrepare is set, and sets needStart after prepareSource.
        // That works because prepareAsync completes later, through onPrepared.
        if (pendingPrepare) {
            prepareSource();
            needStart = true;
        }
        pendingPrepare = false;
        inSeek = false;
    }

    private void prepareSource() {
        // 根据不同的播放源，调用不同的播放源初始化方法
        if (vidSource != null) { // 方式1（VidPlayerSource的播放方式）
            vodPlayer.prepareAsync(vidSource);
        } else if (playAuthSource != null) { // 方式4（PlayAuth播放方式）
            vodPlayer.prepareAsync(playAuthSource);
        } else if (localSource != null) { // 方式5（LocalSource播放方式）
            vodPlayer.prepareAsync(localSource);
        } else if (vidSts != null) { // 方式3（VidSts的播放方式）
            vodPlayer.prepareAsync(vidSts);
        }
    }

    private class QualityChangeListener implements OnChangeQualityListener {
        private WeakReference<Activity> activityRef;

        public QualityChangeListener(Activity activity) {
            this.activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void onChangeQualitySuccess(String finalQuality) {
            Activity dialogActivity = activityRef.get();
            if (dialogActivity != null) {
                handleQualitySuccess(finalQuality);
            }
        }

        @Override
        public void onChangeQualityFail(int code, String msg) {
            Activity dialogActivity = activityRef.get();
            if (dialogActivity != null) {
                handleQualityFail(code, msg);
            }
        }
    }

    private void handleQualitySuccess(String finalQuality) {
        logDebug(TAG, "onChangeQualitySuccess");
        // A successful quality change clears the seek hold and restarts the progress loop.
        inSeek = false;
        updateProgress();
    }

    private void handleQualityFail(int code, String msg) {
        // A failed quality change is only logged; the player state and UI are left as they were.
        logDebug(TAG, "onChangeQualityFail。。。" + code + " ,  " + msg);
    }

    public String getPlayerType() {
        return this.playerType;
    }

    public void setPlayerType(String type) {
        // Takes effect only at the next buildSource, in setDefaultPlayConfig or on URL expiry.
        this.playerType = type;
    }
}
