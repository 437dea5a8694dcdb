/*
 * Sets the activity's five view fields and clears them again. The constructor finds each id in the
 * source view with findRequiredViewAsType, which throws when a view is missing or is of another
 * type, so the layout must hold all five. unbind nulls every field and then target.
 */
package com.yj.czd.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.yj.czd.R;
import com.mellerel.commonslibrary.view.MSGView;

public class CommonNotitleWebviewActivity_ViewBinding<T extends CommonNotitleWebviewActivity>
        implements Unbinder {
    protected T target;



    @UiThread
    public CommonNotitleWebviewActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mSwipeRefreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.bwvWebview = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.bwv_webview, "field 'bwvWebview'", BridgeWebView.class);
        target.layoutBack = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
        target.mProgressBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.pb_web_progress, "field 'mProgressBar'", ProgressBar.class);
        target.mMsgView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.msg_view, "field 'mMsgView'", MSGView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mSwipeRefreshLayout = null;
        // The activity's null checks on bwvWebview and mMsgView also guard calls that arrive after
        // this.
        target.bwvWebview = null;

        target.layoutBack =null;
        target.mProgressBar = null;
        target.mMsgView = null;
        this.target = null;
    }
}
