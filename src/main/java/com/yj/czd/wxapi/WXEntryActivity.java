/*
 * Receives WeChat's callbacks for both sharing and login authorisation. WeChatHelper.handleIntent
 * parses the launching intent and calls back onReq or onResp on this activity. onResp sorts the
 * response by type. A share result shows a toast and, on success, broadcasts SHARE_SUCCESSFUL. A
 * successful authorisation either checks a saved access token or exchanges the returned code for a
 * new one. The activity finishes after each response.
 */
package com.yj.czd.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.mellerel.commonslibrary.utils.LogUtils;
import com.mellerel.commonslibrary.utils.ToastUtils;
import com.mellerel.wxlibrary.WeChatHelper;
import com.mellerel.wxlibrary.bean.AccessTokenBean;

/**
 * 微信授权与微信分享回调类
 *
 */
public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.info("WXShareResult", "start WXEntryActivity");
        // Hands the launching intent to WeChatHelper, which calls onReq or onResp here with the
        // parsed message.
        WeChatHelper.getInstance().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        LogUtils.info("WXShareResult", "request weixin");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils.info("WXShareResult", "response weixin");
        /**判断是授权回调还是分享回调*/
        handleAuthResult(baseResp);
        // Closes the activity after every response, whether or not its type was recognised.
        finish();
    }

    /**
     * 授权与分享的分流逻辑
     */
    private void handleAuthResult(BaseResp baseResp) {
           /*分享*/
        if (baseResp instanceof SendMessageToWX.Resp) {
            int errorCode = baseResp.errCode;
            handleShareResult(errorCode);
        }
        /*登陆授权*/
        else if (baseResp instanceof SendAuth.Resp) {
            int errorCode = baseResp.errCode;
            // Only errCode 0 is acted on; any other authorisation code falls to default and is
            // ignored without a message.
            switch (errorCode) {
                case 0:
                    // 判断token
                    ToastUtils.showToastText(this, "微信已授权!!");

                    // If a token was saved earlier, it is checked instead of requesting a new one.
                    // The code from this response is used only when no token is saved.
                    AccessTokenBean accessTokenBean = WeChatHelper.getInstance().loadToken();
                    if (accessTokenBean != null) {  // token不为空
                        String openId = accessTokenBean.getOpenId();
                        String token = accessTokenBean.getAccessToken();

                        WeChatHelper.getInstance().checkAccessToken(token, openId);

                    } else {   // 否则重新请求token
                        // 获取授权认证请求token返回的code
                        String code = ((SendAuth.Resp) baseResp).code;
                        // 请求token接口

                        WeChatHelper.getInstance().requestAccessToken(code);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 对微信分享结果进行处理
     */
    private void handleShareResult(final int errorCode) {
        LogUtils.info("WXShareResult", "分享结果code：" + errorCode);
        // 0 means success, -2 that the user cancelled and -4 a refusal, as the toasts say. Other
        // codes are logged above but show nothing.
        switch (errorCode) {
            case 0:
                ToastUtils.showToastText(this, "分享成功");
                // Only a successful share sends the broadcast that other parts of the app listen
                // for.
                onShareSuccess();
                LogUtils.info("WXShareResult", "分享结果： 分享成功");
                break;
            case -2:
                ToastUtils.showToastText(this, "分享取消");
                LogUtils.info("WXShareResult", "分享结果： 分享取消");
                break;
            case -4:
                ToastUtils.showToastText(this, "分享拒绝");
                LogUtils.info("WXShareResult", "分享结果： 分享被拒绝");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so a reused instance handles the new
        // response and not the one it started with.
        setIntent(intent);
        WeChatHelper.getInstance().handleIntent(getIntent(), this);
    }

    /**
     * 发送分享结果广播,其它地方进行后续操作
     */
    private void onShareSuccess() {
        Intent intent = new Intent("com.mellerel.packet.config.SHARE_SUCCESSFUL");
        sendBroadcast(intent);
    }
}
