package com.yj.czd.view.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.mellerel.commonslibrary.entity.WebInfoBean;
import com.yj.czd.R;
import com.yj.czd.ServerTestApplication;
import com.yj.czd.stubserver.LearningServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.yj.czd.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServerTestApplication.class)
public class SharePopupTest {

    private static SharePopupWindow open(Activity page, WebInfoBean info) {
        SharePopupWindow popup = new SharePopupWindow(page);
        popup.setShareInfo(info);
        popup.initContent();
        popup.showAtLocation(page.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        return popup;
    }

    @Test
    public void sharePopupHandsThePageToWeChatAndQq() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        String server = LearningServer.shared().baseUrl();
        WebInfoBean info = new WebInfoBean();
        info.setTitle("职场沟通十二讲");
        info.setDescription("把话说清楚的十二个方法");
        info.setShareUrl(server + "/h5/share?id=202");
        info.setThumbUrl(server + "/img/column101.png");

        SharePopupWindow popup = open(page, info);
        View content = popup.getContentView();
        assertEquals("微信好友", ((TextView) content.findViewById(R.id.tv_share_wechat)).getText().toString());
        assertEquals("朋友圈", ((TextView) content.findViewById(R.id.tv_share_moments)).getText().toString());
        assertEquals("QQ", ((TextView) content.findViewById(R.id.tv_share_qq)).getText().toString());
        // The page goes as a web page through the real WeChat SDK, which finds no WeChat here.
        content.findViewById(R.id.tv_share_wechat).performClick();
        assertFalse(popup.isShowing());
        waitFor(() -> "您还未安装微信客户端！".equals(ShadowToast.getTextOfLatestToast()));

        SharePopupWindow again = open(page, info);
        again.getContentView().findViewById(R.id.tv_share_qq).performClick();
        assertFalse(again.isShowing());
    }
}
