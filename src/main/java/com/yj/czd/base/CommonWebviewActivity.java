/*
 * Base screen that shows a web page in a JS-bridge WebView, taking its title and URL from the
 * launching Intent's "web_title" and "web_url" extras. initScreen reads those extras.
 * initListeners wires both back buttons and then calls setupWebView, so webUrl must already be
 * read by then. setupWebView configures the view, installs the progress and error clients, sends
 * "invokeApp" calls from the page to the subclass's onJsCall, writes cookies and loads the URL.
 * The page is loaded again from onNetworkConnected and after a result code of 2003, and back
 * presses step through web history before the screen closes.
 */
package com.yj.czd.base;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.yj.czd.R;
import com.yj.czd.listener.DebouncedClickListener;
import com.mellerel.commonslibrary.AppContext;
import com.mellerel.commonslibrary.base.Presenter;
import com.mellerel.commonslibrary.utils.CookieUtils;
import com.mellerel.commonslibrary.utils.DeviceUtils;
import com.mellerel.commonslibrary.utils.LogUtils;
import com.mellerel.packet.ailibrary.http.NetworkUtils;
import com.mellerel.commonslibrary.utils.StringUtils;
import com.mellerel.commonslibrary.view.MSGView;

public abstract class CommonWebviewActivity extends CommonToolbarActivity {

    protected static final String TAG = CommonWebviewActivity.class.getSimpleName();

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout smartRefreshLayout;
    @BindView(R.id.bwv_webview)
    BridgeWebView bwvWebview;
    @BindView(R.id.pb_web_progress)
    ProgressBar mProgressBar;
    @BindView(R.id.msg_view)
    MSGView mMsgView;

    /**
     * Both stay null when the Intent carries no extras; an empty or null webUrl makes setupWebView
     * skip cookies and loading.
     */
    protected String webTitle, webUrl;

    @Override
    public String getPageTitle() {
        return "";
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_common_webview, null);
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    protected void initScreen() {
        // The swipe gesture is off; hideLoading still clears any refreshing state a subclass may
        // start.
        smartRefreshLayout.setEnabled(false);

        if (getIntent() != null && getIntent().getExtras() != null){
            webTitle = getIntent().getStringExtra("web_title");
            webUrl = getIntent().getStringExtra("web_url");
        }
        // Only a non-empty title replaces the toolbar title.
        if(!StringUtils.isEmpty(webTitle)){
            setCenterTitle(webTitle);
        }
    }

    private void setupWebView() {

        // Wide viewport plus overview mode fit the page width to the screen, with pinch zoom
        // allowed.
        bwvWebview.getSettings().setSupportZoom(true);
        bwvWebview.getSettings().setBuiltInZoomControls(true);
        bwvWebview.getSettings().setUseWideViewPort(true);
        bwvWebview.getSettings().setLoadWithOverviewMode(true);
        bwvWebview.getSettings().setDomStorageEnabled(true);
        bwvWebview.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        bwvWebview.getSettings().setAllowFileAccess(true);

        // Bridge messages that name no registered handler are passed to DefaultHandler.
        bwvWebview.setDefaultHandler(new DefaultHandler());

        // Mixed content mode exists only from API 21; compatibility mode lets an HTTPS page load
        // some HTTP subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LogUtils.d(TAG, "SDK_INT > 21  setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE) ");
            bwvWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        bwvWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                LogUtils.d(TAG, "load webview---progress:" + newProgress);
                // The null check covers progress callbacks that arrive after unbind has cleared
                // the bound views.
                if (null != mProgressBar) {
                    // At 100 the bar hides and any refresh spinner stops; a value such as 40 shows
                    // the bar filled to 40.
                    if (newProgress == 100) {
                        hideLoading();
                        mProgressBar.setVisibility(View.GONE);
                    } else {
                        mProgressBar.setVisibility(View.VISIBLE);
                        mProgressBar.setProgress(newProgress);
                    }
                }
            }
        });

        bwvWebview.setWebViewClient(new BridgeWebViewClient(bwvWebview) {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the request, so the page does not load.
                handler.cancel();
            }

            // Shows the default error panel with a back button, which closes the screen through
            // the listener set in initListeners.
            @Override
            @Deprecated
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (mMsgView != null) {
                    mMsgView.showDefaultError();
                    mMsgView.setGoBackVisible(true);
                }
            }
        });

        //注册JS调用回调
        bwvWebview.registerHandler("invokeApp", new BridgeHandler() {
            // Each "invokeApp" call is logged and handed with its raw data to onJsCall, which
            // replies to the page through function.
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.d(TAG, "被JS调用，数据：" + data);
                onJsCall(data, function);
            }
        });

        // With no URL nothing is loaded and the WebView stays blank.
        if (StringUtils.isEmpty(webUrl)) {
            LogUtils.d(TAG, "url为空。。。。。。。。。。。。");
        } else {
            // Cookies are written before loadUrl so that the first request carries them.
            syncCookies();
            LogUtils.d(TAG, "open url: "+ webUrl);
            if(NetworkUtils.isConnected(this)){
                bwvWebview.loadUrl(webUrl);
            }else{
                mMsgView.showNoNetwork();
                mMsgView.setGoBackVisible(true);
            }
        }
    }

    /**
     * Builds cookie strings scoped to webUrl's domain from the token in AppContext, the device id
     * and the terminal. With a token of "SESSION=abc; Path=/x", the first entry becomes
     * "SESSION=abc;path=/;" followed by the domain part. Slots for an empty device id or terminal
     * stay null in the array passed to CookieUtils.syncCookie, and nothing is written when the
     * token is empty.
     */
    protected void syncCookies() {
        //同步cookie
        String cookie = AppContext.getInstance().getToken();
        if (!StringUtils.isEmpty(cookie)) {
            String devId = DeviceUtils.getDeviceId(this);
            String termianl = DeviceUtils.getTerminal();
            String[] cookieArray = new String[3];
            String domainStr = CookieUtils.getDomain(webUrl);
            // Only the part before the first ';' is kept; a token with no ';' is used whole.
            cookieArray[0] = cookie.split(";")[0] + ";path=/;" + domainStr;
            if (!StringUtils.isEmpty(devId)) {
                cookieArray[1] = "deviceId=" + devId + ";path=/;" + domainStr;
            }
            if (!StringUtils.isEmpty(termianl)) {
                cookieArray[2] = "terminal=" + termianl + ";path=/;" + domainStr;
            }
            LogUtils.d(TAG, "准备syncCookie ：" + cookieArray.toString());
            CookieUtils.syncCookie(CommonWebviewActivity.this, webUrl, cookieArray);
        }
    }

    @Override
    protected void initListeners(){
        // The toolbar's left area and the error panel's back button both close the screen at once,
        // without stepping back through web history as onBackPressed does.
        layoutLeft.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mMsgView.setOnGoBackListener(new DebouncedClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setupWebView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this result code triggers a cookie resync and reload, so the reload carries
        // whatever token AppContext now holds.
        if (resultCode == 2003) {
            //刷新cookie, 重新加载url
            LogUtils.d(TAG, "登录成功，重新同步cookie...");
            syncCookies();
            onNetworkConnected();
        }
    }

    @Override
    protected void onNetworkConnected() {
        if (bwvWebview != null) {
            bwvWebview.loadUrl(webUrl);
            if (mMsgView != null) {
                mMsgView.hide();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Goes back a page while the WebView has history, and leaves the screen only when there is
        // none.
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
            // Child views are removed before destroy, and the field is then nulled so later
            // callbacks skip the dead view.
            bwvWebview.removeAllViews();
            bwvWebview.destroy();
            bwvWebview = null;
        }
    }

    @Override
    public void hideLoading() {
        // Only the refresh spinner is cleared here; the progress bar is hidden separately in
        // onProgressChanged.
        if(smartRefreshLayout.isRefreshing()){
            smartRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Receives the page's raw data string; any reply to the page goes through function.
     */
    protected abstract void onJsCall(String s, CallBackFunction function);
}
