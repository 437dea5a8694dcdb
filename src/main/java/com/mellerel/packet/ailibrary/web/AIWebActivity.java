/*
 * Shows one web page in a WebView. onCreate reads the address from the launching intent,
 * configures the view, then loads the page, or only shows a toast when no address came in. Load
 * errors appear as toasts, a page whose certificate check fails is not loaded, and Back steps
 * through the page history before it closes the screen.
 */
package com.mellerel.packet.ailibrary.web;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mellerel.packet.ailibrary.R;
import com.mellerel.packet.ailibrary.base.BaseActivity;
import com.mellerel.packet.ailibrary.http.Logger;
import com.mellerel.packet.ailibrary.http.ToastUtils;

public class AIWebActivity extends BaseActivity {
    private static final String tag = AIWebActivity.class.getSimpleName();
    protected WebView webView;
    private String url;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // The extra key must match the key the caller used exactly; otherwise url stays null
            // and the empty-url toast is shown instead of a page.
            url = getIntent().getStringExtra("com.mellerel.tallybooklibrary.config.Key.WEB_URL");
        }
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        // The WebView comes from the layout that initView sets, so that layout must already be in
        // place here or webView is null and the next line throws.
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);//显示放大缩小 controler
        webView.getSettings().setDomStorageEnabled(true);

        //用于 加载 https 内的http 文件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from API 21, which is why the call sits behind the
            // version check.
            Logger.log(tag, "SDK_INT > 21  setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE) ");
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Progress runs from 0 to 100 and is only logged; nothing on screen reflects it.
                Logger.log("load web", "progress:" + progress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            // view 用于发起请求操作;errorCode 表示错误码; description 是错误的信息;failingUrl 表示错误的URI位置
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                ToastUtils.showText(view.getContext(), "Oh no! " + description);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();  // 证书校验失败时取消加载
            }
        });
        // Loading waits until both clients are attached, so errors from the first request already
        // reach the toast and SSL handlers.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            ToastUtils.showText(this, "url 为空！");
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_ai_web);
    }

    // 设置触发返回键以后，返回上一层而不是退出APP
    @Override
    public void onBackPressed() {
        // canGoBack is true only while the WebView holds earlier pages in its history, so Back
        // closes the activity once the first loaded page is showing.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.getSettings().setBuiltInZoomControls(false);//不显示放大缩小 controler
        }
    }

}
