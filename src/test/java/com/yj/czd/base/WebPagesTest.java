/*
 * Checks two web screens against the replacement server. Before each test a fresh user signs up,
 * and its session cookie name and value are kept. Each test then opens a page for the server's
 * notice URL and asserts that the cookie was set for that URL. It also asserts that back steps
 * through the WebView history before the activity finishes. The test builds that history itself by
 * pushing entries through the shadow WebView, which is what getUrl and back navigation then read.
 */
package com.yj.czd.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.mellerel.commonslibrary.AppContext;
import com.yj.czd.R;
import com.yj.czd.TestSupport;
import com.yj.czd.share2.IntentLauncher;
import com.yj.czd.stubserver.LearningServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The toolbar web page (as IntentLauncher opens it) and the no-title web page: each loads its URL
 * with the session cookie, and back walks the page history before it closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    private final String url = LearningServer.shared().baseUrl() + "/pages/notice";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Static so that it outlives the per-test instances JUnit creates. Each sign-up gets a
     * distinct phone number this way: the first test uses 13900198100, the second 13900198101.
     */
    private static int users;
    private String session;

    @Before
    public void signIn() throws Exception {
        TestSupport.signUp("1390019810" + users++, "secret1");
        // Only the part of the token before the first ";" is kept. The cookie assertions look for
        // this name and value in the cookie string.
        session = AppContext.getInstance().getToken().split(";")[0];
    }

    @Test
    public void toolbarPageLoadsWithTheSessionAndGoesBackThroughItsHistory() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentLauncher.openBaseWebPage(host, url, "公告");
        // openBaseWebPage only records the intent on the host's shadow. The page is built from
        // that intent, so its extras, such as the title checked next, are exactly as
        // IntentLauncher set them.
        Intent started = shadowOf(host).getNextStartedActivity();
        BaseWebviewActivity page = Robolectric.buildActivity(BaseWebviewActivity.class, started).setup().get();
        assertEquals("公告", ((TextView) page.findViewById(R.id.tv_center_title)).getText().toString());
        assertTrue(CookieManager.getInstance().getCookie(url).contains(session));
        BridgeWebView web = (BridgeWebView) page.findViewById(R.id.bwv_webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The first load is put in the history by hand, so after browse there are two entries. The
        // first back returns to url and leaves the screen open; the second finishes it.
        shadowOf(web).pushEntryToHistory(url);
        browse(web, url + "/detail");
        page.onBackPressed();
        assertEquals(url, web.getUrl());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void noTitlePageShowsItsBackButtonOnlyOnTheFirstPage() {
        Intent intent = new Intent(app, BaseNotitleWebviewActivity.class).putExtra("web_url", url);
        BaseNotitleWebviewActivity page = Robolectric.buildActivity(BaseNotitleWebviewActivity.class, intent).setup().get();
        BridgeWebView web = (BridgeWebView) page.findViewById(R.id.bwv_webview);
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(url).contains(session));
        // Visibility of the back button is asserted only after a progress of 100 is reported. The
        // test repeats this after every navigation.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_back).getVisibility());

        browse(web, url + "/detail");
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, page.findViewById(R.id.layout_back).getVisibility());
        page.onBackPressed();
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_back).getVisibility());
        page.findViewById(R.id.layout_back).performClick();
        assertTrue(page.isFinishing());
    }

    /** A link followed inside the page: the WebView loads it and records it in its history. */
    private static void browse(BridgeWebView web, String link) {
        web.loadUrl(link);
        shadowOf(web).pushEntryToHistory(link);
    }
}
