/*
 * Overlay that switches between a no-network message and an error message. Each message is
 * inflated from a view stub only the first time it is shown. Both show methods make the overlay
 * visible, reveal their own child and hide the others, while hide makes the whole overlay gone.
 * The click and go-back listeners are stored by the setters and attached only when a stub
 * inflates, so they must be set before the first show call for that view.
 */
package com.mellerel.commonslibrary.view;

import android.content.Context;
import android.support.v7.widget.ViewStubCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellerel.commonslibrary.R;

/**
 * MSGView can show error or no network.
 */

public class MSGView extends FrameLayout {

    /**
     * Holds the views inflated into this overlay; the stubs are looked up through it.
     */
    private View rootView; // parent view

    private View noNetworkView;
    private TextView noNetworkText;
    private TextView noNetworkGoBackButton;

    private View contentView; // current content view.

    private View errorView;
    private TextView errorText;
    private TextView errorGoBackButton;
    private ImageView errorImage;

    private OnClickListener errorClickListener;
    private OnClickListener goBackListener;

    public MSGView(Context context) {
        super(context);
        initView();
    }

    public MSGView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public MSGView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_msg_view, this);
        // The overlay starts gone; only a show call makes it visible.
        setVisibility(GONE);

        // An empty listener makes the overlay clickable, so taps on it are consumed and do not
        // reach the views beneath it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * 显示网络错误
     */
    public void showNoNetwork() {
        setVisibility(VISIBLE);
        // The first call inflates the stub, which replaces the stub in the layout. Later calls
        // cannot find it again, so they show the view kept here.
        if (noNetworkView == null) {
            ViewStubCompat viewStub = (ViewStubCompat) rootView.findViewById(R.id.stub_no_network);
            noNetworkView = viewStub.inflate();
            noNetworkText = (TextView) noNetworkView.findViewById(R.id.tv_no_network);
            noNetworkGoBackButton = (TextView) noNetworkView.findViewById(R.id.btn_go_back);

            // Listeners set after this point never reach this view.
            if (errorClickListener != null) {
                noNetworkView.setOnClickListener(errorClickListener);
            }
            if (goBackListener != null) {
                noNetworkGoBackButton.setOnClickListener(goBackListener);
            }
        } else {
            noNetworkView.setVisibility(VISIBLE);
        }

        if (contentView != null) {
            contentView.setVisibility(GONE);
        }

        // Only one message is visible at a time.
        if (errorView != null) {
            errorView.setVisibility(GONE);
        }
    }

    /**
     * 显示错误视图
     */
    public void showDefaultError() {
        // -1 selects the default failure icon, and the empty text keeps the message shown before,
        // at first the layout's own. The go-back button is hidden.
        showErrorView(-1, "", false);
    }

    /**
     * 显示错误视图
     */
    public void showError(int errorImageId, String errorDesc) {
        // Shows the go-back button, unlike showDefaultError.
        showErrorView(errorImageId, errorDesc, true);
    }

    /**
     * 显示错误视图
     */
    public void showErrorView(int errorImageId, String errorDesc, boolean showGoBack) {
        setVisibility(VISIBLE);
        if (errorView == null) {
            ViewStubCompat viewStub = (ViewStubCompat) rootView.findViewById(R.id.stub_error);
            errorView = viewStub.inflate();
            errorText = (TextView) errorView.findViewById(R.id.tv_msg_error);
            errorGoBackButton = (TextView) errorView.findViewById(R.id.btn_go_back);
            errorImage = (ImageView) errorView.findViewById(R.id.loading_failed_iv);

            if (errorClickListener != null) {
                errorView.setOnClickListener(errorClickListener);
            }
            if (goBackListener != null) {
                errorGoBackButton.setOnClickListener(goBackListener);
            }
        } else {
            errorView.setVisibility(VISIBLE);
        }
        // Text, image and go-back button are applied on every call. An empty description keeps
        // the text shown before.
        if (!TextUtils.isEmpty(errorDesc)) {
            errorText.setText(errorDesc);
        }
        // A value of -1 picks the library's default failure icon. Any other value is used as a
        // drawable resource id.
        if (errorImageId == -1) {
            errorImage.setImageResource(R.drawable.loading_failed_icon);
        } else {
            errorImage.setImageResource(errorImageId);
        }
        errorGoBackButton.setVisibility(showGoBack ? VISIBLE : GONE);
        if (noNetworkView != null) {
            noNetworkView.setVisibility(GONE);
        }

        if (contentView != null) {
            contentView.setVisibility(GONE);
        }
    }

    /**
     * hide this view
     */
    public void hide() {
        // Child visibilities are left as they are; the next show call sets them again.
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
        }
    }

    /**
     * 设置错误时的监听
     */
    public void setOnErrorClickListener(OnClickListener listener) {
        // Only stored here; it takes effect on a message view inflated after this call.
        this.errorClickListener = listener;
    }

    /**
     * 设置返回上一页的监听
     */
    public void setOnGoBackListener(OnClickListener listener) {
        // Only stored here; like the error listener, it reaches only buttons inflated after this
        // call.
        this.goBackListener = listener;
    }

    /**
     * 设置返回按钮是否可见
     */
    public void setGoBackVisible(boolean visible) {
        // Affects only views already inflated. A stub inflated afterwards shows its button as the
        // layout defines it, and the next showErrorView sets the error view's button again.
        if (errorGoBackButton != null) {
            errorGoBackButton.setVisibility(visible ? VISIBLE : GONE);
        }
        if (noNetworkGoBackButton != null) {
            noNetworkGoBackButton.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
