/*
 * Toolbar activity that loads one web page in a JS-bridge WebView, configured from intent extras.
 * onCreate reads the title, the url and the toolbar and share flags. initWebView then sets up
 * settings, progress, error pages and the invokeApp bridge handler, and loads the url after
 * syncing cookies. A message view covers the page on load errors or when offline, and
 * onNetworkConnected or a matching activity result reloads it. Back presses walk the web history
 * before leaving.
 */
package com.mellerel.commonslibrary.base;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.mellerel.commonslibrary.AppContext;
import com.mellerel.commonslibrary.R;
import com.mellerel.commonslibrary.utils.CookieUtils;
import com.mellerel.commonslibrary.utils.DeviceUtils;
import com.mellerel.commonslibrary.utils.LogUtils;
import com.mellerel.packet.ailibrary.http.NetworkUtils;
import com.mellerel.commonslibrary.utils.StringUtils;
import com.mellerel.commonslibrary.view.MSGView;

/**
 * 描述：WebActivity 基类
 */

public abstract class WebActivity2<P extends Presenter> extends ToolbarActivity<P> {
    protected static final String TAG = WebActivity2.class.getSimpleName();

    protected BridgeWebView webView;
    protected ProgressBar progressBar;
    SwipeRefreshLayout refreshLayout;
    MSGView msgView;
    protected String url;
    protected String title;
    /**
     * Both flags default to false, so the toolbar and share button stay hidden unless the intent
     * asks for them.
     */
    private boolean showToolbar;
    private boolean showShareButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first so the views used below have been looked up.
        super.onCreate(savedInstanceState);

        // With no extras, title and url stay null, and initWebView then only logs and loads
        // nothing.
        if (getIntent() != null && getIntent().getExtras() != null) {
            title = getIntent().getStringExtra("web_title");
            url = getIntent().getStringExtra("web_url");
            showToolbar = getIntent().getBooleanExtra("show_web_toolbar", false);
            showShareButton = getIntent().getBooleanExtra("show_web_toolbar_share", false);
        }
        if (!StringUtils.isEmpty(title)) {
            setTitleText(title);
        }
        toolbar.setVisibility(showToolbar? View.VISIBLE : View.GONE);
        shareView.setVisibility(showShareButton? View.VISIBLE : View.GONE);

        msgView.setOnGoBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initWebView();

        // Pull-to-refresh starts disabled; the listener acts only if refreshing is enabled later.
        refreshLayout.setEnabled(false);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (webView != null) {
                    webView.reload();
                }

            }
        });
    }


    @Override
    public void initLayout() {
        super.initLayout();
        webView = findViewById(R.id.bwv_webview);
        progressBar = findViewById(R.id.pb_web_progress);
        refreshLayout = findViewById(R.id.refreshLayout);
        msgView = findViewById(R.id.msg_view);
    }

    /**
     * Supplies the web layout that ToolbarActivity places in its container, where initLayout finds
     * the WebView and message views.
     */
    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_base_web, null);
    }


    @Override
    public int getTitleResId() {
        // 0 leaves the title to the web_title extra.
        return 0;
    }

    /**
     * 刷新结束
     */
    @Override
    public void hideLoading() {
        // Here hiding loading only ends the pull-to-refresh spinner; it is also called when page
        // progress reaches 100.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

    }

    /**
     * 处理物理按键返回
     */
    @Override
    public void onBackPressed() {
        // Also reached from the toolbar arrow through ToolbarActivity.
        if (webView != null && webView.canGoBack()) {
            this.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }


    private void initWebView() {
        // 支持变焦
        webView.getSettings().setSupportZoom(true);
        // 内置缩放控件
        webView.getSettings().setBuiltInZoomControls(true);
        // A wide viewport with overview mode lays pages out at their declared width and zooms out
        // to fit the screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        //开启DOM storage API功能
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);

        //启用或禁用WebView内的文件系统访问。这不会影响通过file：//网址访问的资产和资源的访问
        webView.getSettings().setAllowFileAccess(true);


        webView.setDefaultHandler(new DefaultHandler());

        // setMixedContentMode exists only from API 21, hence the guard.
        if (Build.VERSION.SDK_INT >= 21) {
            LogUtils.log(TAG, "SDK_INT > 21  setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE) ");
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                LogUtils.log("load web", "progress:" + newProgress);
                if (progressBar != null) {
                    // At 100 the bar is hidden; any other value shows the bar at that percentage,
                    // so 40 shows 40.
                    if (newProgress == 100) {
                        hideLoading();
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                    }
                }

            }
        });


        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();
            }

            @Override
            @Deprecated
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Replaces the page with the default error view and a back button.
                if (msgView != null) {
                    msgView.showDefaultError();
                    msgView.setGoBackVisible(true);
                }
            }
        });

        //被js调用的方法,供js调用
        webView.registerHandler("invokeApp", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction item) {
                // Each call from the page to invokeApp is logged and passed, with its callback, to
                // handleJsCall, which can answer through item.
                LogUtils.log(TAG, "被JS调用，数据：" + data);
                handleJsCall(data, item);
            }
        });


        //打开web页面
        if (StringUtils.isEmpty(url)) {
            // With no url, nothing is loaded and the page stays blank.
            LogUtils.log(TAG, "url为空。。。。。。。。。。。。");
        } else {
            //同步Cookies
            syncCookies();
            // Cookies are synced before loadUrl so the first request carries them.
            LogUtils.log(TAG, "open url: " + url);
            // When offline, the message view shows no-network; onNetworkConnected later loads the
            // url and hides the message view.
            if (NetworkUtils.isConnected(this)) {
                webView.loadUrl(url);
            } else {
                msgView.showNoNetwork();
                msgView.setGoBackVisible(true);
            }


            webView.send("hello，hello。。hello。。hello。。。hello。。hello。。");
        }
    }

    /**
     * 需要实现的回调方法
     */
    protected abstract void handleJsCall(String data, CallBackFunction item);


    /**
     * 同步Cookie
     */
    protected void syncCookies() {
        // 处理cookie信息后同步
        String xgGzToken = AppContext.getInstance().getToken();
        // Without a token, no cookies are written at all.
        if (!StringUtils.isEmpty(xgGzToken)) {
            String deviceId = DeviceUtils.getDeviceId(this);
            String terminal = DeviceUtils.getTerminal();
            // Slots are fixed: 0 holds the token, 1 the device id and 2 the terminal; a slot stays
            // null when its value is empty.
            String[] cookies = new String[3];
            String host = CookieUtils.getDomain(url);
            // 添加path和domain，保证对所有页面都适用
            xgGzToken = xgGzToken.split(";")[0] + ";path=/;" + host;
            // Only the part before the first ';' is kept, so "sid=1; other" becomes
            // "sid=1;path=/;" followed by host.
            cookies[0] = xgGzToken;
            if (!StringUtils.isEmpty(deviceId)) {
                deviceId = "deviceId=" + deviceId + ";path=/;" + host;
                cookies[1] = deviceId;
            }
            if (!StringUtils.isEmpty(terminal)) {
                terminal = "terminal=" + terminal + ";path=/;" + host;
                cookies[2] = terminal;
            }
            LogUtils.log(TAG, "准备syncCookie ：" + cookies.toString());
            CookieUtils.syncCookies(this, url, cookies);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On result code 2003, the cookies are re-synced and the page is reloaded through
        // onNetworkConnected.
        if (resultCode == 2003) {
            LogUtils.log(TAG, "登录成功，重新同步cookie...");
            syncCookies();
            onNetworkConnected();
        }
    }

    @Override
    protected void onNetworkConnected() {
        if (webView != null) {
            //如果没有网络加载，现在重新加载
            if (StringUtils.isNotEmpty(url)) {
                // Reloads the stored url whether or not an earlier load succeeded.
                webView.loadUrl(url);
            }
            if (msgView != null){
                // Hides the error or no-network cover.
                msgView.hide();
            }
        }
    }

}
