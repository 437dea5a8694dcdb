/*
 * Attaches CommonWebviewActivity's four view fields to their layout ids once the parent binding
 * has run, and nulls them on unbind. Each lookup is required, so a layout that lacks one of these
 * ids, or holds the wrong view type there, fails at bind time.
 */
package com.yj.czd.base;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.yj.czd.R;
import com.mellerel.commonslibrary.view.MSGView;

public class CommonWebviewActivity_ViewBinding<T extends CommonWebviewActivity> extends CommonToolbarActivity_ViewBinding<T> {
    @UiThread
    public CommonWebviewActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SwipeRefreshLayout.class);
        target.bwvWebview = Utils.findRequiredViewAsType(source, R.id.bwv_webview, "field 'bwvWebview'", BridgeWebView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_web_progress, "field 'mProgressBar'", ProgressBar.class);
        target.mMsgView = Utils.findRequiredViewAsType(source, R.id.msg_view, "field 'mMsgView'", MSGView.class);
    }

    @Override
    public void unbind() {
        // target is read before super.unbind(), which may clear this.target.
        T target = this.target;

        super.unbind();

        target.smartRefreshLayout = null;
        target.bwvWebview = null;
        target.mProgressBar = null;
        target.mMsgView = null;
    }
}
