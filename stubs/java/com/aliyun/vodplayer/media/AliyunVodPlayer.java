// Stand-in for the Aliyun VOD player: a player is a device, not rebuilt; this one keeps a player's state and position over time and tells its listeners, and draws and sounds nothing.
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.alivc.player.AliyunErrorCode;

/**
 * Every source with an id or URL lasts one minute. prepareAsync reports prepared (or an error for a
 * source with neither) on the main thread; while started the position moves with the clock, and at
 * the end the player completes (or starts over when circle play is on). Listeners are called on
 * the main thread, after the call that caused them.
 */
public class AliyunVodPlayer implements IAliyunVodPlayer {

    private static final long DURATION_MS = 60000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlayerState state = PlayerState.Idle;
    private long duration;
    private long position;
    private long startedAt;
    private boolean firstFrameShown;
    private boolean circlePlay;
    private OnPreparedListener preparedListener;
    private OnFirstFrameStartListener firstFrameStartListener;
    private OnErrorListener errorListener;
    private OnCompletionListener completionListener;
    private OnSeekCompleteListener seekCompleteListener;
    private OnStoppedListener stoppedListener;
    private OnCircleStartListener circleStartListener;

    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            if (circlePlay) {
                position = 0;
                startedAt = SystemClock.uptimeMillis();
                handler.postDelayed(end, duration);
                if (circleStartListener != null) {
                    circleStartListener.onCircleStart();
                }
            } else {
                position = duration;
                state = PlayerState.Completed;
                if (completionListener != null) {
                    completionListener.onCompletion();
                }
            }
        }
    };

    /**
     * The context is ignored in this stub, whereas the real player needs it to create its native
     * player.
     */
    public AliyunVodPlayer(Context context) {
    }

    public void prepareAsync(AliyunVidSource source) {
        prepare(source.getVid());
    }

    public void prepareAsync(AliyunPlayAuth source) {
        prepare(source.getVid());
    }

    public void prepareAsync(AliyunLocalSource source) {
        prepare(source.getSource());
    }

    public void prepareAsync(AliyunVidSts source) {
        prepare(source.getVid());
    }

    private void prepare(final String media) {
        handler.removeCallbacksAndMessages(null);
        state = PlayerState.Idle;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (media == null || media.isEmpty()) {
                    state = PlayerState.Error;
                    if (errorListener != null) {
                        errorListener.onError(AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE.getCode(), 0, "nothing to play");
                    }
                    return;
                }
                state = PlayerState.Prepared;
                duration = DURATION_MS;
                position = Math.min(position, duration);
                firstFrameShown = false;
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
            }
        });
    }

    public void start() {
        if (state == PlayerState.Completed) {
            position = 0;
        } else if (state != PlayerState.Prepared && state != PlayerState.Paused) {
            return;
        }
        play();
        if (!firstFrameShown) {
            firstFrameShown = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (firstFrameStartListener != null) {
                        firstFrameStartListener.onFirstFrameStart();
                    }
                }
            });
        }
    }

    private void play() {
        state = PlayerState.Started;
        startedAt = SystemClock.uptimeMillis();
        handler.removeCallbacks(end);
        handler.postDelayed(end, duration - position);
    }

    public void pause() {
        if (state == PlayerState.Started) {
            position = getCurrentPosition();
            handler.removeCallbacks(end);
            state = PlayerState.Paused;
        }
    }

    public void resume() {
        if (state == PlayerState.Paused) {
            play();
        }
    }

    public void replay() {
        if (state != PlayerState.Idle && state != PlayerState.Stopped && state != PlayerState.Error) {
            position = 0;
            play();
        }
    }

    public void stop() {
        if (state == PlayerState.Idle || state == PlayerState.Stopped) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        state = PlayerState.Stopped;
        position = 0;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (stoppedListener != null) {
                    stoppedListener.onStopped();
                }
            }
        });
    }

    public void reset() {
        handler.removeCallbacksAndMessages(null);
        state = PlayerState.Idle;
        position = 0;
        duration = 0;
    }

    public void release() {
        reset();
        preparedListener = null;
        firstFrameStartListener = null;
        errorListener = null;
        completionListener = null;
        seekCompleteListener = null;
        stoppedListener = null;
        circleStartListener = null;
    }

    /** Kept for the next start when not prepared yet. */
    public void seekTo(int ms) {
        position = Math.max(0, duration > 0 ? Math.min(ms, duration) : ms);
        if (state == PlayerState.Started) {
            play();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (seekCompleteListener != null) {
                    seekCompleteListener.onSeekComplete();
                }
            }
        });
    }

    public boolean isPlaying() {
        return state == PlayerState.Started;
    }

    public PlayerState getPlayerState() {
        return state;
    }

    public long getCurrentPosition() {
        if (state == PlayerState.Started) {
            return Math.min(duration, position + SystemClock.uptimeMillis() - startedAt);
        }
        return position;
    }

    public long getDuration() {
        return duration;
    }

    /** Nothing is fetched, so the whole media counts as buffered. */
    public int getBufferingPosition() {
        return (int) duration;
    }

    public void setCirclePlay(boolean circlePlay) {
        this.circlePlay = circlePlay;
    }

    /** Nothing sounds, nothing is drawn and nothing is cached; these calls are kept. */
    public void setMuteMode(boolean mute) {
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    public void surfaceChanged() {
    }

    public void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSize) {
    }

    public void enableNativeLog() {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnFirstFrameStartListener(OnFirstFrameStartListener listener) {
        firstFrameStartListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    public void setOnStoppedListner(OnStoppedListener listener) {
        stoppedListener = listener;
    }

    public void setOnCircleStartListener(OnCircleStartListener listener) {
        circleStartListener = listener;
    }

    /** There is one quality, and URLs do not expire: these listeners are never called. */
    public void setOnChangeQualityListener(OnChangeQualityListener listener) {
    }

    public void setOnUrlTimeExpiredListener(OnUrlTimeExpiredListener listener) {
    }
}
