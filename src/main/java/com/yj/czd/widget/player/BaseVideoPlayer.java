/*
 * Turns drags on the player area into seeking, brightness or volume changes, and leaves the
 * display to subclasses through the show and hide hooks. The gesture is fixed once per touch: the
 * first move past THRESHOLD picks seeking if it is horizontal, otherwise brightness on the left
 * half or volume on the right. The value at that moment is saved as the base. Later moves set the
 * value from that base plus the offset from the down point. Up or cancel hides every indicator and
 * calls onTouchEnd. Nothing reacts until setVideoPlayer has supplied a player.
 */
package com.yj.czd.widget.player;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.aliyun.vodplayer.media.AliyunVodPlayer;

import java.util.ArrayList;

/**
 * 播放器的手势基类：横向滑动调整进度，左半屏竖向滑动调整亮度，右半屏竖向滑动调整音量；
 * 点击仍交给子类的点击处理
 */
public abstract class BaseVideoPlayer extends FrameLayout {

    /**
     * Pixels the finger must travel from the down point before any gesture starts.
     */
    private static final int THRESHOLD = 80;

    private AliyunVodPlayer videoPlayer;
    private float downX, downY;
    private boolean changePosition, changeBrightness, changeVolume;
    private long downPosition;
    private float downBrightness;
    private int downVolume;

    public BaseVideoPlayer(Context context) {
        super(context);
    }

    public BaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoPlayer(AliyunVodPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The parent sees each event first, so its own click handling still runs; its result is
        // ignored, and every event is consumed.
        super.onTouchEvent(event);
        if (videoPlayer == null) {
            return true;
        }
        // Computed before the switch; on ACTION_DOWN they use the previous down point and are not
        // used.
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                changePosition = changeBrightness = changeVolume = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!changePosition && !changeBrightness && !changeVolume) {
                    // The horizontal test comes first, so a move past the threshold on both axes
                    // becomes a seek.
                    if (Math.abs(dx) >= THRESHOLD) {
                        changePosition = true;
                        downPosition = videoPlayer.getCurrentPosition();
                    } else if (Math.abs(dy) >= THRESHOLD) {
                        if (downX < getWidth() * 0.5f) {
                            changeBrightness = true;
                            downBrightness = getActivity().getWindow().getAttributes().screenBrightness;
                            // A negative screenBrightness means the window follows the system
                            // setting, so 0.5 is taken as the base.
                            if (downBrightness < 0) {
                                downBrightness = 0.5f;
                            }
                        } else {
                            changeVolume = true;
                            downVolume = getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
                        }
                    }
                }
                if (changePosition) {
                    long duration = videoPlayer.getDuration();
                    // A drag across the full width moves by one whole duration. With a 600,000 ms
                    // video, a 1080 px view and a dx of 270, the target moves by 150,000 ms,
                    // clamped to 0..duration.
                    long position = Math.max(0, Math.min(duration, (long) (downPosition + duration * dx / getWidth())));
                    // Percent is 0 when the duration is not positive, which avoids dividing by
                    // zero.
                    onPositionChange(position, duration, duration > 0 ? (int) (100f * position / duration) : 0);
                } else if (changeBrightness) {
                    // Dragging up (negative dy) brightens, and a third of the height spans the
                    // whole range. The floor is 0.01, so the drag never reaches 0.
                    float brightness = Math.max(0.01f, Math.min(1f, downBrightness - 3 * dy / getHeight()));
                    WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                    params.screenBrightness = brightness;
                    getActivity().getWindow().setAttributes(params);
                    showBrightnessChange((int) (100 * brightness));
                } else if (changeVolume) {
                    int max = getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    // Same scale as brightness. With max 15, height 600, downVolume 5 and dy -100,
                    // the volume is 5 + 7.5, truncated to 12. Flag 0 shows no system volume panel.
                    int volume = Math.max(0, Math.min(max, (int) (downVolume - 3 * max * dy / getHeight())));
                    getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                    // Integer percent: 12 of 15 gives 80.
                    showVolumeChange(max > 0 ? 100 * volume / max : 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Hides every indicator whichever gesture ran, including when none ran.
                hidePositionChange();
                hideBrightnessChange();
                hideVolumeChange();
                onTouchEnd();
                break;
            default:
                break;
        }
        return true;
    }

    private Activity getActivity() {
        // Assumes the view was created with an Activity context, since the cast fails for any
        // other context.
        return (Activity) getContext();
    }

    private AudioManager getAudioManager() {
        return (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    protected abstract void onTouchEnd();

    protected abstract void showVolumeChange(int percent);

    protected abstract void hideVolumeChange();

    protected abstract void showBrightnessChange(int percent);

    protected abstract void hideBrightnessChange();

    /**
     * totalPosition is the target in ms; nothing here seeks the player.
     */
    protected abstract void onPositionChange(long totalPosition, long duration, int percent);

    protected abstract void hidePositionChange();

    public abstract void setMemberContent(ArrayList<String> memberContent);

    public abstract void setTopVisibility(boolean visibility);

    public abstract void setHideTime(long hideTime);

    public abstract void setLength(long length);

    public abstract void setLength(String length);

    public abstract void setTitle(String title);

    public abstract void setImage(int resId);

    public abstract void setLoadingType(int loadingType);
}
