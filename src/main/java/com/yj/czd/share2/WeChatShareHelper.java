/*
 * Sends images or web pages to WeChat or QQ. The two WeChat image methods differ only in scene:
 * each creates an IWXAPI and stops with a toast when WeChat is missing. Otherwise each wraps the
 * bitmap with a 50 by 80 thumbnail, registers the app id and sends the request. The QQ methods
 * build a QqShareHelper, call login, then share. The WeChat web page methods hand the bean to
 * ShareImageTask, with 0 from the session method and 1 from the timeline method. Only the web page
 * methods read info, so only they need the two-argument constructor.
 */
package com.yj.czd.share2;

import android.app.Activity;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.mellerel.commonslibrary.utils.ToastUtils;
import com.mellerel.commonslibrary.entity.WebInfoBean;
import com.mellerel.wxlibrary.util.BitmapUtil;

public class WeChatShareHelper {

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    private Activity activity;
    private WebInfoBean info;

    public WeChatShareHelper(Activity activity) {
        this.activity = activity;
    }

    public WeChatShareHelper(Activity activity, WebInfoBean info) {
        this.activity = activity;
        this.info = info;
    }

    /**
     * 微信分享图片到聊天(session)
     */
    public void shareImageToSession(Bitmap sourceBitmap) {
        // 1.initData
        IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, WX_APP_ID, true);
        boolean isWXAppInstalled = wxapi.isWXAppInstalled();
        // Checked before anything is built, so without the client nothing is registered or sent.
        if (!isWXAppInstalled) {
            ToastUtils.showToastText(activity, "您没有安装微信客户端");
            return;
        }
        // 2.init sendBitmap and sendThumbnailBitmap
        WXImageObject imageObject = new WXImageObject(sourceBitmap);
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = imageObject;
        // A fixed 50 by 80 size regardless of the source's aspect ratio, so an 800 by 800 image is
        // stretched vertically.
        Bitmap sendThumbnailBitmap = Bitmap.createScaledBitmap(sourceBitmap, 50, 80, true);
        byte[] bytes = BitmapUtil.bmpToByteArray(sendThumbnailBitmap, true);
        mediaMessage.thumbData = bytes;
        // 3.init req
        String transaction = buildTransactionId("img");
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = transaction;
        req.message = mediaMessage;
        // The scene is the only difference from shareImageToTimeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // 注册
        wxapi.registerApp(WX_APP_ID);
        // 4.send req
        wxapi.sendReq(req);
    }

    private String buildTransactionId(String decodedContent) {
        // A null prefix yields just the millisecond value as text.
        return decodedContent == null ? String.valueOf(System.currentTimeMillis())
                : decodedContent + System.currentTimeMillis();
    }

    /**
     * 微信分享图片到朋友圈(timeline)
     */
    public void shareImageToTimeline(Bitmap sourceBitmap) {
        // 1.initData
        IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, WX_APP_ID, true);
        boolean isWXAppInstalled = wxapi.isWXAppInstalled();
        if (!isWXAppInstalled) {
            ToastUtils.showToastText(activity, "您没有安装微信客户端");
            return;
        }
        // 2.init sendBitmap and sendThumbnailBitmap
        WXImageObject imageObject = new WXImageObject(sourceBitmap);
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = imageObject;
        Bitmap sendThumbnailBitmap = Bitmap.createScaledBitmap(sourceBitmap, 50, 80, true);
        byte[] bytes = BitmapUtil.bmpToByteArray(sendThumbnailBitmap, true);
        mediaMessage.thumbData = bytes;
        // 3.init req
        String transaction = buildTransactionId("img");
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = transaction;
        req.message = mediaMessage;
        // Timeline target; the rest mirrors shareImageToSession step for step.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        // 注册
        wxapi.registerApp(WX_APP_ID);
        // 4.send req
        wxapi.sendReq(req);
    }

    /**
     * 分享到qq
     */
    public void shareImageToQq(Bitmap sourceBitmap) {
        // A new helper per call, so login runs again before each share; it must precede shareImage
        // because it creates the Tencent instance.
        QqShareHelper qqShareHelper = new QqShareHelper(activity);
        qqShareHelper.login();
        qqShareHelper.shareImage(sourceBitmap);
    }

    /**
     * 分享到qq
     */
    public void shareWebPageToQq() {
        // Carries info so that shareWebPage can read its title, description, URL and thumbnail.
        QqShareHelper qqShareHelper = new QqShareHelper(activity, info);
        qqShareHelper.login();
        qqShareHelper.shareWebPage();
    }

    public void shareWebPageToSession() {
        // ShareImageTask loads the thumbnail off the main thread and then shares, with 0 as the
        // scene here.
        new ShareImageTask(activity, 0, info).execute();
    }

    public void shareWebPageToTimeline() {
        // The same task with scene 1, the value this class passes for the timeline.
        new ShareImageTask(activity, 1, info).execute();
    }

}
