/*
 * Opens the user library's web activity on the stub server's help page under Robolectric,
 * subclassed so that it records bridge calls, and also checks the message view on its own. Each
 * test first signs in with a cookie-style session string as the token. The first test checks the
 * loaded URL and the cookies set for it, then posts a raw bridge frame into the web view's
 * JavaScript interface and checks what the handler received. The second removes both network types
 * and expects the no-network view with nothing loaded. The third checks which error text wins and
 * when the go-back button shows.
 */
package com.mellerel.commonslibrary;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.jalbeno.czduserlibrary.module.web.WebActivity;
import com.mellerel.commonslibrary.entity.UserInfoBean;
import com.mellerel.commonslibrary.view.MSGView;
import com.yj.czd.stubserver.LearningServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user library's web page on WebActivity2, on one of the replacement server's pages (Robolectric's
 * WebView fetches nothing).
 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    /** The user library's page, recording what reaches its bridge handler. */
    public static class RecordingWebActivity extends WebActivity {
        /**
         * Appended in call order, so the first bridge call is read at index 0.
         */
        final List<String> received = new ArrayList<>();

        @Override
        protected void handleJsCall(String content, CallBackFunction function) {
            // Recording before delegating keeps the page's own handling of each call intact.
            received.add(content);
            super.handleJsCall(content, function);
        }
    }

    /**
     * Built from the stub server's base URL, so it is the same address the cookie check below
     * looks up.
     */
    private final String url = LearningServer.shared().baseUrl() + "/h5/help";

    @Before
    public void signIn() {
        // The token has cookie syntax here; the first test expects its SESSION pair among the
        // cookies set for the page.
        AppContext.getInstance().login(new UserInfoBean(), "SESSION=web-1; Path=/");
    }

    private RecordingWebActivity open() {
        // The activity reads its address and title from these two extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordingWebActivity.class)
                .putExtra("web_url", url).putExtra("web_title", "帮助");
        return Robolectric.buildActivity(RecordingWebActivity.class, intent).setup().get();
    }

    @Test
    public void loadsWithCookiesAndHandsBridgeMessagesToItsHandler() {
        RecordingWebActivity page = open();
        BridgeWebView webView = (BridgeWebView) page.findViewById(R.id.bwv_webview);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        String cookies = CookieManager.getInstance().getCookie(url);
        // The cookie string doubles as the assertion message, so a failure shows what was actually
        // set; terminal=android is expected alongside the session.
        assertTrue(cookies, cookies.contains("SESSION=web-1") && cookies.contains("terminal=android"));

        // A raw bridge frame as a page script would post it: the handler name, plus a data field
        // holding an escaped JSON string that unwraps to {"type":"share"}.
        webView.new JsInterface().post("{\"handlerName\":\"invokeApp\",\"data\":\"{\\\"type\\\":\\\"share\\\"}\"}");
        // Idling the main looper lets any delivery posted to it run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("{\"type\":\"share\"}", page.received.get(0));
    }

    @Test
    public void showsTheNoNetworkViewOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing both the mobile and the Wi-Fi network info makes the device look offline before
        // the page opens.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        RecordingWebActivity page = open();
        assertEquals(View.VISIBLE, page.findViewById(R.id.msg_view).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_no_network).getVisibility());
        // When offline, the web view is never asked to load any URL.
        assertEquals(null, shadowOf((BridgeWebView) page.findViewById(R.id.bwv_webview)).getLastLoadedUrl());
    }

    @Test
    public void theMessageViewShowsEachErrorItIsGivenAndGoBackOnlyWhereAsked() {
        MSGView view = new MSGView(RuntimeEnvironment.getApplication());
        // Two errors in a row: only the second one's text remains on screen.
        view.showError(R.drawable.loading_failed_icon, "暂无课程~");
        view.showError(R.drawable.loading_failed_icon, "暂无记录");
        assertEquals("暂无记录", ((TextView) view.findViewById(R.id.tv_msg_error)).getText().toString());
        // showError leaves the go-back button visible, and showDefaultError hides it again.
        assertEquals(View.VISIBLE, view.findViewById(R.id.btn_go_back).getVisibility());
        view.showDefaultError();
        assertEquals(View.GONE, view.findViewById(R.id.btn_go_back).getVisibility());
    }
}
