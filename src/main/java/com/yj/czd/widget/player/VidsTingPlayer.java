/*
 * Wraps an Aliyun VOD player in a frame holding a SurfaceView, a background image and a centre
 * play/pause button. After construction, initPlayer must run before other player calls: it
 * attaches the surface callback, stores the activity and type, and creates the player with its
 * listeners. setDefaultPlayConfig then builds a source whose kind follows the player type, and
 * prepare hands that source to the player. Player events arrive through small listener classes
 * that drive the button icon, a once-a-second progress loop on progressHandler, and the start
 * after preparation.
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

import com.alivc.player.AliyunErrorCode;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.AliyunVidSource;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yj.czd.R;
import com.yj.czd.entity.response.AliyunPlayAuthBean;
import com.mellerel.apilibrary.utils.ApiLogger;

import java.lang.ref.WeakReference;

public class VidsTingPlayer extends FrameLayout implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance: while true, each player starts as soon as
     * preparation finishes, whatever shouldStartOnPrepared says.
     */
    public static boolean autoPlayEnabled = false;
    private static final String TAG = VidsTingPlayer.class.getName();
    private Context context;
    private Activity activity;
    private View rootView;
    private SurfaceView surfaceView;
    private SimpleDraweeView bgImageView;
    private ImageView startButton;

    /**
     * Each playerType builds only one of these four sources; prepare checks them in a fixed order.
     */
    private AliyunPlayAuth playAuthSource = null;
    private AliyunVidSource vidSource = null;
    private AliyunLocalSource localSource = null;
    private AliyunVidSts vidSts = null;

    private AliyunVodPlayer vodPlayer;
    private IAliyunVodPlayer.PlayerState currentState;
    /**
     * Set only when a URL expires, so startOnPrepared can resume playback if the player was
     * Started at that moment; cleared after each preparation.
     */
    private IAliyunVodPlayer.PlayerState lastState = null;
    private String playUrl = null;

    private boolean needResume = false;
    public boolean completed = false;
    /**
     * While true, updateProgress skips reading positions; cleared on first frame, seek completion,
     * quality change, completion and a direct start.
     */
    public boolean inSeek = false;
    private boolean circlePlay;
    /**
     * One-shot request to start when the next preparation finishes; set by the start button,
     * togglePlayPause and handleStopped, and reset in startOnPrepared.
     */
    public boolean shouldStartOnPrepared = false;
    /**
     * When true, mute mode is applied again after each button action and each start after
     * preparation.
     */
    private boolean muted = false;
    private long lastPosition = 0L;

    private String playAuth;
    private String authInfo;
    private String aliMediaId;
    private String accessKeyId;
    private String accessKeySecret;
    private String playerType = "";

    /**
     * Message 0 drives the progress loop: updateProgress posts the next 0 one second later, so the
     * loop keeps running until cancelProgressUpdate removes the pending message.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                updateProgress();
            }
        }
    };

    public interface PlayerCallback {
        void onStartRequired();
    }

    /**
     * The one- and two-argument constructors chain here, so the views are inflated for every
     * constructor, but vodPlayer stays null until initPlayer.
     */
    public VidsTingPlayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public VidsTingPlayer(@NonNull Context context) {
        this(context, null);
    }

    public VidsTingPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        this.context = context;
        inflateViews();
    }

    public void setActivity(Activity act) {
        activity = act;
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public AliyunVodPlayer getAliyunVodPlayer() {
        return vodPlayer;
    }

    /**
     * After this progressHandler is null, so a later updateProgress, handleFailure or
     * handleCompletion would throw NullPointerException.
     */
    public void release() {
        cancelProgressUpdate();
        progressHandler = null;
    }

    private void inflateViews() {
        // Passing this as the root attaches the layout to this frame and returns the frame, so the
        // findViewById calls below search the inflated children.
        rootView = LayoutInflater.from(context).inflate(R.layout.aliyun_layout_tingting_player, this);
        surfaceView = (SurfaceView) rootView.findViewById(R.id.surfaceView);
        bgImageView = (SimpleDraweeView) rootView.findViewById(R.id.iv_player_bg);
        startButton = (ImageView) rootView.findViewById(R.id.center_start);
        startButton.setOnClickListener(this);
    }

    /**
     * Order matters: setActivity must come before createPlayer, because every listener captures
     * the activity when created and drops all events while that reference is null.
     */
    public void initPlayer(Activity activity, String playType, boolean isCirclePlay) {
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                ApiLogger.logDebug(TAG, "surfaceCreated");

                // Keeps the screen awake while this surface is shown.
                surfaceHolder.setKeepScreenOn(true);

                // SurfaceView is created successfully, and the player can be set.
                vodPlayer.setDisplay(surfaceHolder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int i1, int i2) {
                ApiLogger.logDebug(TAG, "surfaceChanged");
                vodPlayer.surfaceChanged();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                ApiLogger.logDebug(TAG, "surfaceChanged");
                vodPlayer.surfaceChanged();
            }
        });

        setActivity(activity);
        setPlayerType(playType);
        createPlayer(isCirclePlay);
        onSetupComplete();
    }

    private void onSetupComplete() {
    }

    public void setPlayingCache(String type) {
        vodPlayer.setPlayingCache(true, "file:///android_asset/aaa/test.mp4", 3600, 300);
    }

    public void setPlayUrl(String url) {
        playUrl = url;
    }

    private void createPlayer(boolean isCirclePlay) {
        // A new player replaces any earlier one; the surface callback reads the vodPlayer field at
        // call time, so it always uses the current player.
        this.vodPlayer = new AliyunVodPlayer(context);

        vodPlayer.setCirclePlay(isCirclePlay);
        // The copy is read in handleCompletion to choose the button icon.
        this.circlePlay = isCirclePlay;

        vodPlayer.setOnCircleStartListener(new CircleStartListener(activity));
        vodPlayer.setOnPreparedListener(new PreparedListener(activity));
        vodPlayer.setOnFirstFrameStartListener(new FirstFrameListener(activity));
        vodPlayer.setOnErrorListener(new ErrorListener(activity));
        vodPlayer.setOnCompletionListener(new CompletionListener(activity));
        vodPlayer.setOnSeekCompleteListener(new SeekCompleteListener(activity));
        vodPlayer.setOnStoppedListner(new StoppedListener(activity));
        vodPlayer.setOnChangeQualityListener(new ChangeQualityListener(activity));

        vodPlayer.setOnUrlTimeExpiredListener(new UrlTimeExpiredListener(activity));
        vodPlayer.enableNativeLog();
    }

    /**
     * Needs initPlayer first, as vodPlayer is otherwise null.
     */
    public IAliyunVodPlayer.PlayerState getPlayerState() {
        return vodPlayer.getPlayerState();
    }

    @Override
    public void onClick(View view) {
        // Chooses the action from the player's current state: Idle, Stopped or Completed need a
        // new preparation, and the flag makes startOnPrepared start it; Started pauses, Paused
        // resumes, and any other state starts directly and clears inSeek.
        if (view == startButton) {
            if (vodPlayer != null) {
                currentState = vodPlayer.getPlayerState();
                if (currentState == IAliyunVodPlayer.PlayerState.Idle
                        || currentState == IAliyunVodPlayer.PlayerState.Stopped
                        || currentState == IAliyunVodPlayer.PlayerState.Completed) {
                    prepare();
                    shouldStartOnPrepared = true;
                    startButton.setImageResource(R.drawable.ic_player_center_start);
                } else if (currentState == IAliyunVodPlayer.PlayerState.Started) {
                    vodPlayer.pause();
                    startButton.setImageResource(R.drawable.ic_player_center_start);
                } else if (currentState == IAliyunVodPlayer.PlayerState.Paused) {
                    vodPlayer.resume();
                    startButton.setImageResource(R.drawable.ic_player_center_stop);
                } else {
                    inSeek = false;
                    vodPlayer.start();
                    startButton.setImageResource(R.drawable.ic_player_center_stop);
                }

                // Mute is set again after each action so the player keeps it across the state
                // change.
                if (muted) {
                    vodPlayer.setMuteMode(muted);
                }
            }
        }
    }

    /**
     * Same state machine as the start-button click, for callers outside the view; it does not
     * check vodPlayer for null, so initPlayer must have run.
     */
    public void togglePlayPause() {
        currentState = vodPlayer.getPlayerState();
        if (currentState == IAliyunVodPlayer.PlayerState.Idle
                || currentState == IAliyunVodPlayer.PlayerState.Stopped
                || currentState == IAliyunVodPlayer.PlayerState.Completed) {
            prepare();
            shouldStartOnPrepared = true;
            startButton.setImageResource(R.drawable.ic_player_center_start);
        } else if (currentState == IAliyunVodPlayer.PlayerState.Started) {
            vodPlayer.pause();
            startButton.setImageResource(R.drawable.ic_player_center_start);
        } else if (currentState == IAliyunVodPlayer.PlayerState.Paused) {
            vodPlayer.resume();
            startButton.setImageResource(R.drawable.ic_player_center_stop);
        } else {
            inSeek = false;
            vodPlayer.start();
            startButton.setImageResource(R.drawable.ic_player_center_stop);
        }

        if (muted) {
            vodPlayer.setMuteMode(muted);
        }
    }

    public void stopPlayer() {
        vodPlayer.stop();
        vodPlayer.reset();
    }


    /// ---------------------------VODPlayer listeners-----------------------
    private void startOnPrepared() {
        // Starts when any of three reasons holds: the global auto-play switch, a pending request
        // from the button or handleStopped, or playback that was running when the URL expired.
        // Example: a user presses play while Stopped, so prepare runs with shouldStartOnPrepared
        // true and the next onPrepared starts playback.
        if (autoPlayEnabled || shouldStartOnPrepared || lastState == IAliyunVodPlayer.PlayerState.Started) {
            vodPlayer.start();

            if (muted) {
                vodPlayer.setMuteMode(muted);
            }
        }

        // Both triggers are cleared whether or not playback started, so a later preparation does
        // not start on its own unless asked again.
        shouldStartOnPrepared = false;
        lastState = null;
    }

    private void onFirstFrame() {
        // The first frame ends any seek, so updateProgress reads positions again and starts the
        // one-second loop.
        inSeek = false;
        updateProgress();
    }

    /**
     * Each listener class below holds the activity in a weak reference and forwards its event to
     * this view only while that reference is non-null.
     */
    private class CircleStartListener implements IAliyunVodPlayer.OnCircleStartListener {

        private WeakReference<Activity> activityRef;

        public CircleStartListener(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onCircleStart() {
            if (activityRef.get() != null) {
                handleCircleStart();
            }
        }
    }

    private class UrlTimeExpiredListener implements IAliyunVodPlayer.OnUrlTimeExpiredListener {

        private WeakReference<Activity> activityRef;

        public UrlTimeExpiredListener(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onUrlTimeExpired(String videoId, String quality) {
            if (activityRef.get() != null) {
                onUrlExpired(videoId, quality);
            }
        }

    }

    private class PreparedListener implements IAliyunVodPlayer.OnPreparedListener {

        private WeakReference<Activity> activityRef;

        public PreparedListener(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPrepared() {
            if (activityRef.get() != null) {
                startOnPrepared();
            }
        }
    }

    private class FirstFrameListener implements IAliyunVodPlayer.OnFirstFrameStartListener {

        private WeakReference<Activity> activityRef;

        public FirstFrameListener(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onFirstFrameStart() {
            if (activityRef.get() != null) {
                onFirstFrame();
            }
        }
    }

    private class ErrorListener implements IAliyunVodPlayer.OnErrorListener {

        private WeakReference<Activity> activityRef;

        public ErrorListener(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onError(int arg0, int arg1, String msg) {
            if (activityRef.get() != null) {
                handleError(arg0, arg1, msg);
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
            if (activityRef.get() != null) {
                handleCompletion();
            }
        }
    }

    private class SeekCompleteListener implements IAliyunVodPlayer.OnSeekCompleteListener {

        private WeakReference<Activity> activityRef;

        public SeekCompleteListener(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSeekComplete() {
            if (activityRef.get() != null) {
                handleSeekComplete();
            }
        }
    }

    private class StoppedListener implements IAliyunVodPlayer.OnStoppedListener {

        private WeakReference<Activity> activityRef;

        public StoppedListener(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onStopped() {
            if (activityRef.get() != null) {
                handleStopped();
            }
        }
    }

    private class ChangeQualityListener implements IAliyunVodPlayer.OnChangeQualityListener {

        private WeakReference<Activity> activityRef;

        public ChangeQualityListener(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onChangeQualitySuccess(String finalQuality) {
            if (activityRef.get() != null) {
                onQualityChanged(finalQuality);
            }
        }

        @Override
        public void onChangeQualityFail(int code, String msg) {
            if (activityRef.get() != null) {
                onQualityChangeFail(code, msg);
            }
        }
    }

    // ----------Delegated methods-------------

    private void handleCircleStart() {
    }

    /**
     * Stops the player first, then logs why playback failed; an invalid-input-file error while
     * external-storage write permission is not granted is logged with the missing permission. Both
     * paths end in handleFailure. The permission check reads activity, so setActivity must have
     * run.
     */
    private void handleError(int arg0, int arg1, String msg) {
        if (vodPlayer != null) {
            vodPlayer.stop();
        }

        if (arg0 == AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE.getCode()) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ApiLogger.logDebug(TAG, "播放失败原因：" + msg + "," + "需要本地存储权限");
                handleFailure();
                return;
            }
        }

        ApiLogger.logDebug(TAG, "播放失败原因：" + msg);
        handleFailure();
    }

    /**
     * Stops the progress loop and returns the button to its start icon.
     */
    private void handleFailure() {
        cancelProgressUpdate();
        showStartButton();
    }

    private void showStartButton() {
        startButton.setImageResource(R.drawable.ic_player_center_start);

        // The callback is optional and is only reached through this failure path.
        if (callback != null) {
            callback.onStartRequired();
        }
    }

    /**
     * Marks completion, takes one last progress reading, then cancels the loop; the cancel must
     * come after updateProgress because updateProgress schedules the next tick itself.
     */
    private void handleCompletion() {
        Log.d(TAG, "onCompletion------");
        completed = true;
        inSeek = false;
        updateProgress();

        // With circle play the player restarts, so the icon is switched to start only for a
        // one-shot play that really reached Completed.
        if (!circlePlay && vodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Completed) {
            startButton.setImageResource(R.drawable.ic_player_center_start);
        }

        cancelProgressUpdate();
    }

    private void updateProgress() {
        // Positions are not read while a seek is in progress; the next tick is scheduled either
        // way, so the loop survives a seek.
        if (vodPlayer != null && !inSeek) {
            int curPosition = (int) vodPlayer.getCurrentPosition();
            int duration = (int) vodPlayer.getDuration();
            int bufferPosition = (int) vodPlayer.getBufferingPosition();
            ApiLogger.logDebug(TAG, "curPosition = " + curPosition + " , duration = " + duration + " ， inSeek = " + inSeek);

            if (!inSeek) {
            }
        }

        scheduleProgressUpdate();
    }

    private void scheduleProgressUpdate() {
        // Removing first keeps at most one pending tick, so repeated calls from first frame,
        // quality change and completion do not stack loops.
        progressHandler.removeMessages(0);
        progressHandler.sendEmptyMessageDelayed(0, 1000);
    }

    private void cancelProgressUpdate() {
        progressHandler.removeMessages(0);
    }

    private void handleSeekComplete() {
        // Ends the seek so updateProgress resumes reading positions.
        inSeek = false;
        ApiLogger.logDebug(TAG, "MediaPlayerSeekCompleteListener inSeek = " + inSeek);
    }

    /**
     * When needResume is set, a stop is followed by a fresh preparation that starts on its own;
     * the flag is cleared either way, so this happens once per request.
     */
    public void handleStopped() {
        if (needResume) {
            prepare();
            shouldStartOnPrepared = true;
        }

        needResume = false;
        inSeek = false;
    }

    public void prepare() {
        // Uses the first source that exists in this order. createSource builds only the kind named
        // by playerType and never clears the others, so after a type change an earlier source can
        // still win. If none exists nothing is prepared and onPrepared never fires.
        if (vidSource != null) {
            vodPlayer.prepareAsync(vidSource);
        } else if (playAuthSource != null) {
            vodPlayer.prepareAsync(playAuthSource);
        } else if (localSource != null) {
            vodPlayer.prepareAsync(localSource);
        } else if (vidSts != null) {
            vodPlayer.prepareAsync(vidSts);
        }
    }

    private void onQualityChanged(String finalQuality) {
        ApiLogger.logDebug(TAG, "onChangeQualitySuccess");

        // A finished quality switch ends any seek, so progress is read again and the loop
        // restarts.
        inSeek = false;
        updateProgress();
    }

    private void onQualityChangeFail(int code, String msg) {
        ApiLogger.logDebug(TAG, "onChangeQualityFail。。。" + code + " ,  " + msg);
    }

    private void onUrlExpired(String videoId, String quality) {
        // Saves position and state before rebuilding the source from the stored credentials; the
        // player is then stopped, asked to seek to the saved position and prepared again, and
        // startOnPrepared resumes playback if lastState was Started. The long position is narrowed
        // to int for seekTo.
        lastPosition = vodPlayer.getCurrentPosition();
        lastState = vodPlayer.getPlayerState();

        createSource();

        vodPlayer.stop();
        vodPlayer.seekTo((int) lastPosition);
        prepare();
    }

    public void setDefaultPlayConfig(AliyunPlayAuthBean aliyunPlayAuthBean) {
        // The bean is not kept: its values are copied into fields so onUrlExpired can rebuild the
        // source later. createSource reads playerType, so setPlayerType (done in initPlayer) must
        // come before this call.
        aliMediaId = aliyunPlayAuthBean.getAliMediaId();
        accessKeyId = aliyunPlayAuthBean.getAccessKeyId();
        accessKeySecret = aliyunPlayAuthBean.getAccessKeySecret();
        playAuth = aliyunPlayAuthBean.getPlayAuth();
        createSource();
    }

    private void createSource() {
        // Each recognised playerType builds one source kind; an unrecognised type builds nothing
        // and leaves existing sources as they are.
        if ("authInfo".equals(playerType)) {
            AliyunPlayAuth.AliyunPlayAuthBuilder authBuilder = new AliyunPlayAuth.AliyunPlayAuthBuilder();
            authBuilder.setVid(aliMediaId);
            authBuilder.setPlayAuth(playAuth);
            authBuilder.setQuality("LD");
            playAuthSource = authBuilder.build();
        } else if ("localSource".equals(playerType)) {
            AliyunLocalSource.AliyunLocalSourceBuilder asb = new AliyunLocalSource.AliyunLocalSourceBuilder();
            asb.setSource(playUrl);
            localSource = asb.build();
        } else if ("vidSource".equals(playerType)) {
            vidSource = new AliyunVidSource();
            vidSource.setVid(aliMediaId);
            vidSource.setAuthInfo(authInfo);
            vidSource.setStsToken(playAuth);
            vidSource.setAcKey(accessKeySecret);
            vidSource.setAcId(accessKeyId);
            vidSource.setDomainRegion("cn-shanghai");
            vidSource.setHlsUriToken("hlsuritokenaaaa");
        } else if ("vidsts".equals(playerType)) {
            vidSts = new AliyunVidSts();
            vidSts.setVid(aliMediaId);
            vidSts.setAcId(accessKeyId);
            vidSts.setAkSceret(accessKeySecret);
            vidSts.setSecurityToken(playAuth);
        }
    }

    public String getPlayerType() {
        return playerType;
    }

    public void setPlayerType(String playerType) {
        this.playerType = playerType;
    }

    /**
     * Optional; it is called only from showStartButton, when playback fails.
     */
    public PlayerCallback callback;

    public void setOnVideoPlayerCallback(PlayerCallback cb) {
        callback = cb;
    }
}
