/*
 * Shows the page named by the "web_url" extra in a BridgeWebView, with no title bar, a back
 * button, a progress bar and a message view for errors. initIntent sets the layout and binds the
 * views. initLayout then reads the URL, wires the listeners and configures the WebView, which
 * syncs login cookies and loads the page when the network is up. JS calls named "invokeApp" are
 * passed to the abstract handleJsCall. initialUrl ties these parts together: the back button shows
 * only while the current page equals it, and onNetworkConnected and a result code of 2003 both
 * reload it.
 */
package com.yj.czd.base;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.Arrays;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.yj.czd.R;
import com.yj.czd.listener.DebouncedClickListener;
import com.mellerel.commonslibrary.AppContext;
import com.mellerel.commonslibrary.base.BaseActivity;
import com.mellerel.commonslibrary.base.Presenter;
import com.mellerel.commonslibrary.utils.CookieUtils;
import com.mellerel.commonslibrary.utils.DeviceUtils;
import com.mellerel.commonslibrary.utils.LogUtils;
import com.mellerel.packet.ailibrary.http.NetworkUtils;
import com.mellerel.commonslibrary.utils.StringUtils;
import com.mellerel.commonslibrary.view.MSGView;

/**
 * 无标题栏的webapp，包含返回等基础功能
 * JS通过 "invokeApp" 调用时，交由 handleJsCall(data,callback) 处理
 */
public abstract class CommonNotitleWebviewActivity extends BaseActivity {
    protected final static String TAG = CommonNotitleWebviewActivity.class.getSimpleName();

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.bwv_webview)
    BridgeWebView bwvWebview;//webview
    /**
     * Read once from the intent. Besides being loaded, it is the page the back button compares
     * against and the page every reload returns to.
     */
    protected String initialUrl;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.pb_web_progress)
    ProgressBar mProgressBar;
    @BindView(R.id.msg_view)
    MSGView mMsgView;
    /**
     * Refreshed from the WebView on each progress callback; it stays null until the first one.
     */
    protected String currentUrl;

    @Override
    public void initIntent() {
        // ButterKnife.bind looks the views up in this layout, so the layout must be set first.
        setContentView(R.layout.activity_notitle_webview);
        ButterKnife.bind(this);
    }

    @Override
    public void initLayout() {
        // readIntentUrl fills initialUrl, which initWebView then loads. Swapping the two
        // would load nothing.
        readIntentUrl();
        initListeners();

        // Pull-to-refresh stays off; hideLoading still checks isRefreshing before clearing it.
        mSwipeRefreshLayout.setEnabled(false);
        initWebView();
    }

    /**
     * Copies the "web_url" extra. initialUrl stays null without extras.
     */
    private void readIntentUrl() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            initialUrl = getIntent().getStringExtra("web_url");
        }
    }


    private void initWebView() {
        bwvWebview.getSettings().setSupportZoom(true);
        bwvWebview.getSettings().setBuiltInZoomControls(true);
        bwvWebview.getSettings().setUseWideViewPort(true);
        bwvWebview.getSettings().setLoadWithOverviewMode(true);
        bwvWebview.getSettings().setDomStorageEnabled(true);
        //设置字体库，默认就是正常大小
        bwvWebview.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        bwvWebview.getSettings().setAllowFileAccess(true); // 设置允许访问文件数据

        //创建默认的handler
        bwvWebview.setDefaultHandler(new DefaultHandler());

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            LogUtils.info(TAG, "SDK_INT > 21  setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE) ");
            bwvWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        bwvWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The back button shows only on the starting page. After a link leads elsewhere,
                // currentUrl no longer equals initialUrl, and the button stays hidden until the
                // history returns there.
                currentUrl = view.getUrl();
                if(StringUtils.isNotEmpty(currentUrl) && currentUrl.equals(initialUrl)) {
                    layoutBack.setVisibility(View.VISIBLE);
                }else {
                    layoutBack.setVisibility(View.GONE);
                }
                LogUtils.info(TAG, "load webview---progress:" + progress);
                if (mProgressBar != null) {
                    // At 100 the loading state ends and the bar hides; any lower value shows the
                    // bar at that value.
                    if (progress == 100) {
                        hideLoading();
                        mProgressBar.setVisibility(View.GONE);
                    } else {
                        mProgressBar.setVisibility(View.VISIBLE);
                        mProgressBar.setProgress(progress);
                    }
                }
            }

        });
        bwvWebview.setWebViewClient(new BridgeWebViewClient(bwvWebview) {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            @Deprecated
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The error view gets a go-back control, and its click handler in initListeners
                // closes the activity.
                if(mMsgView != null) {
                    mMsgView.showDefaultError();
                    mMsgView.setGoBackVisible(true);
                }
            }
        });

        // Pages reach the app through the handler name "invokeApp"; the data and the callback are
        // passed on unchanged.
        bwvWebview.registerHandler("invokeApp", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                LogUtils.info(TAG, "被JS调用，数据：" + data);
                handleJsCall(data, callback);
            }
        });
        // With no URL, nothing is loaded, no cookies are synced and nothing is sent to the page.
        if (StringUtils.isEmpty(initialUrl)) {
            LogUtils.info(TAG, "url为空。。。。。。。。。。。。");
        } else {
            // Cookies are set before loadUrl so the first request already carries the session.
            syncCookies();
            LogUtils.info(TAG, "open url: " + initialUrl);
            // When offline, the no-network message with a go-back control replaces the load;
            // onNetworkConnected loads initialUrl whenever it is called.
            if (NetworkUtils.isConnected(this)) {
                bwvWebview.loadUrl(initialUrl);
            }else {
                mMsgView.showNoNetwork();
                mMsgView.setGoBackVisible(true);
            }
            // "1" goes to the page over the bridge whether or not the load began.
            bwvWebview.send("1");
        }
    }

    /**
     * Syncs login cookies for initialUrl's domain. It does nothing when there is no token.
     */
    protected void syncCookies() {
        String token = AppContext.getInstance().getToken();
        if (!StringUtils.isEmpty(token)) {
            String deviceId = DeviceUtils.getDeviceId(this);
            String terminal = DeviceUtils.getTerminal();
            String[] cookies = new String[3];
            String domain =CookieUtils.getDomain(initialUrl);

            // Only the token's text before its first ";" is kept. For a token "a=1;b=2" this slot
            // becomes "a=1;path=/;" followed by the domain. The device id and terminal slots stay
            // null when their values are empty.
            cookies[0] = token.split(";")[0] +";path=/;"+domain;
            if (!StringUtils.isEmpty(deviceId)) {
                cookies[1] = "deviceId=" + deviceId +";path=/;"+domain;
            }
            if (!StringUtils.isEmpty(terminal)) {
                cookies[2] = "terminal=" + terminal +";path=/;"+domain;
            }
            LogUtils.info(TAG, "准备syncCookie ：" + Arrays.toString(cookies));
            CookieUtils.syncCookie(this, initialUrl, cookies);
        }
    }

    /**
     * Wires the back button and the error view's click.
     */
    protected void initListeners() {
        layoutBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View v) {
                if(!isRapidClick()) {
                    // Closes only on the starting page. Elsewhere the tap is logged and ignored,
                    // while the system back key steps through the WebView history.
                    if(StringUtils.isNotEmpty(currentUrl) && currentUrl.equals(initialUrl)) {
                        finish();
                    }else {
                        LogUtils.info(TAG,"当前不是主页面");
                    }
                }
            }
        });

        mMsgView.setOnErrorClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View v) {
                if(!isRapidClick()) {
                    finish();
                }
            }
        });
    }

    /**
     * 被JS调用后，处理调用回调
     */
    protected abstract void handleJsCall(String data, CallBackFunction callback);


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2003 re-syncs cookies before reloading, so the reload carries the new token.
        if (resultCode == 2003) {
            LogUtils.info(TAG, "登录成功，重新同步cookie...");
            syncCookies();
            onNetworkConnected();
        }
    }

    @Override
    protected void onNetworkConnected() {
        // bwvWebview is null after onDestroy, so a late call does nothing.
        if (bwvWebview != null) {
            bwvWebview.loadUrl(initialUrl);
            if(mMsgView !=null){
                mMsgView.hide();
            }
        }
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }




    @Override
    public void onBackPressed() {
        // Back steps through the WebView history first and leaves the activity only when there is
        // no history left.
        if (bwvWebview != null && bwvWebview.canGoBack()) {
            bwvWebview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bwvWebview != null) {
            // Child views are removed before destroy, and the field is nulled so later null checks
            // skip the destroyed WebView.
            bwvWebview.removeAllViews();
            bwvWebview.destroy();
            bwvWebview = null;
        }
    }

    @Override
    public void hideLoading() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

}
