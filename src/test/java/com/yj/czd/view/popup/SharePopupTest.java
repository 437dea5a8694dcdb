/*
 * This Robolectric test opens the column screen for column 101, waits for its share button, opens
 * the share popup and checks its three target labels. It then taps WeChat and QQ, checking each
 * time that the popup closes. share() tells a new popup from the earlier one by identity hash,
 * because the application shadow reports only the latest popup window.
 */
package com.yj.czd.view.popup;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yj.czd.R;
import com.yj.czd.moudle.column.ColumnMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.yj.czd.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SharePopupTest {

    /**
     * Throws if the id is missing from the popup's content or is not a TextView.
     */
    private static String text(PopupWindow popup, int id) {
        return ((TextView) popup.getContentView().findViewById(id)).getText().toString();
    }

    private static PopupWindow share(ColumnMainActivity column) {
        // Remembers the latest popup before the tap; identityHashCode of null is 0, so this also
        // works when no popup has been shown yet.
        int before = System.identityHashCode(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        column.findViewById(R.id.tv_right_title).performClick();
        PopupWindow[] popup = new PopupWindow[1];
        // The one-element array lets the lambda keep the popup it found. The wait ends only when a
        // popup other than the earlier one is the latest.
        waitFor(() -> (popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && System.identityHashCode(popup[0]) != before);
        return popup[0];
    }

    @Test
    public void columnSharePopupHandsThePageToWeChatAndQq() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColumnMainActivity.class)
                .putExtra("com.yj.czd.config.Key.column_id", "101");
        ColumnMainActivity column = Robolectric.buildActivity(ColumnMainActivity.class, intent).setup().get();
        // share() taps this view, so the test waits until the column has shown it.
        waitFor(() -> column.findViewById(R.id.tv_right_title).getVisibility() == View.VISIBLE);

        PopupWindow popup = share(column);
        assertEquals("微信好友", text(popup, R.id.tv_share_wechat));
        assertEquals("朋友圈", text(popup, R.id.tv_share_moments));
        assertEquals("QQ", text(popup, R.id.tv_share_qq));
        // The page (title, text, link, picture) goes as a web page through the real WeChat SDK,
        // after its picture is fetched; no WeChat is installed here.
        popup.getContentView().findViewById(R.id.tv_share_wechat).performClick();
        // Choosing a target closes the popup at once, before the picture is fetched or the SDK
        // answers.
        assertFalse(popup.isShowing());
        waitFor(() -> "您还未安装微信客户端！".equals(ShadowToast.getTextOfLatestToast()));

        Thread.sleep(600); // the share button drops taps within 500 ms of the last one
        PopupWindow again = share(column);
        again.getContentView().findViewById(R.id.tv_share_qq).performClick();
        // QQ also closes the popup; nothing else is checked for it.
        assertFalse(again.isShowing());
    }
}
