/*
 * Custom loading screen that fills itself from a layout holding an animated icon and an error
 * area. startLoading switches back from the error area to the icon and restarts the frame
 * animation, and stopLoading halts it. A click on the error area or on its text is passed to the
 * registered LoadingFailedListener as a retry.
 */
package com.mellerel.commonslibrary.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellerel.commonslibrary.R;

/**
 * 自定义默认加载界面
 */
public class LoadingView extends RelativeLayout implements OnClickListener {

    private ImageView loadingIcon;
    private LinearLayout errorLayout;
    private TextView failedText;
    private AnimationDrawable loadingAnimation;
    private LoadingFailedListener failedListener;

    public LoadingView(Context context) {
        super(context);
        init(context);
    }


    private void init(Context context) {
        // Inflating with this as the parent attaches the layout's views directly to this view.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_default_loading, this);
        loadingIcon = (ImageView) view.findViewById(R.id.iv_loading);
        // The cast requires the layout's icon to carry an AnimationDrawable; any other drawable
        // throws ClassCastException here.
        loadingAnimation = (AnimationDrawable) loadingIcon.getDrawable();
        errorLayout = (LinearLayout) view.findViewById(R.id.ll_error);
        failedText = (TextView) view.findViewById(R.id.failed);
        errorLayout.setOnClickListener(this);
        failedText.setOnClickListener(this);
    }

    /**
     * 开始动画
     */
    public void startLoading() {
        if (loadingIcon != null) {
            // Leaves the error state so the icon and its animation can be seen again.
            if (errorLayout.getVisibility() == VISIBLE) {
                errorLayout.setVisibility(GONE);
                loadingIcon.setVisibility(VISIBLE);
            }
            // AnimationDrawable.start does nothing while the animation is already running, so
            // stopping it first makes each call restart the animation.
            if (loadingAnimation.isRunning()) {
                loadingAnimation.stop();
            }
            loadingAnimation.start();
        }
    }

    /**
     * 停止动画
     */
    public void stopLoading() {
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
    }

    /**
     * 设置加载失败时的监听
     */
    public void setLoadingFailedListener(LoadingFailedListener l) {
        failedListener = l;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both the error area and its text trigger the retry. Without a listener the clicks are
        // ignored.
        if ((id == R.id.ll_error || id == R.id.failed) && failedListener != null) {
            failedListener.onRetry();
        }
    }

    /**
     * 加载失败时的监听
     */
    public interface LoadingFailedListener {

        void onRetry();
    }
}
