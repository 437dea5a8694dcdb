/*
 * Wraps the WeChat open SDK for sharing, payment and OAuth login behind one lazily created shared
 * instance. init must run first, because it stores the context and registers the api object that
 * every send and installed check dereferences. After login, the authorization code goes to
 * requestAccessToken, and the token in the reply is saved to preferences and used to fetch the
 * user info. checkAccessToken validates a given token and falls back to refreshAccessToken, which
 * feeds the same response handler.
 */
package com.mellerel.wxlibrary;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.mellerel.apilibrary.RequestDispatcher;
import com.mellerel.wxlibrary.net.HttpUtil;
import com.mellerel.wxlibrary.bean.AccessTokenBean;
import com.mellerel.wxlibrary.bean.ErrorBean;
import com.mellerel.wxlibrary.bean.UserInfoBean2;
import com.mellerel.wxlibrary.util.BitmapUtil;
import com.mellerel.packet.ailibrary.http.JsonUtils;
import com.mellerel.apilibrary.utils.PrefsUtil;
import com.mellerel.apilibrary.utils.ApiLogger;
import com.mellerel.commonslibrary.utils.ToastUtils;

public class WeChatHelper {
    private static final String TAG = WeChatHelper.class.getSimpleName();
    /** System property czd.server (scheme and host) replaces WeChat's host, keeping the sns paths. */
    private static final String SNS_HOST = System.getProperty("czd.server", "https://api.weixin.qq.com");

    private static volatile WeChatHelper instance = null;

    private boolean debug;
    private Context context;

    public static WeChatHelper getInstance() {
        // The first check avoids locking on every call. The second check, inside the lock, stops
        // two threads that both saw null from creating two instances. The volatile field makes the
        // finished object visible to every thread.
        if (instance == null) {
            synchronized (WeChatHelper.class) {
                if (instance == null) {
                    instance = new WeChatHelper();
                }
            }
        }
        return instance;
    }

    public void init(Context context, boolean debug){
        this.context = context;
        this.debug = debug;
        registerApi(context);
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * Assigned only by registerApi, so it stays null until init has run.
     */
    IWXAPI api;

    public void shareWebpage(Bitmap bitmap, String webpage, String title, String description, int type) {
        if (!checkWxInstalled()) {
            return;
        }

        //初始化一个 WXWebpageObject 对象
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = webpage;

        //用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = title;
        msg.description = description;
        msg.thumbData = BitmapUtil.bmpToByteArray(bitmap, true);
        ApiLogger.log(TAG, "缩略图:" + msg.thumbData);
        //构造一个 Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransaction("yp");
        req.message = msg;
        // type is passed through unchanged as the WeChat scene that decides where the page is
        // shared.
        req.scene = type;
        // sendReq returning false means the request could not be handed to WeChat; the share
        // result itself comes back later through handleIntent.
        if (!api.sendReq(req)) {
            ToastUtils.showToastText(context, "分享失败");
        }
    }

    public void pay(PayReq payReq) {
        if (!checkWxInstalled()) {
            return;
        }
        // The app id is written here and overwrites any value the caller set; all other payment
        // fields must come filled in from the caller.
        payReq.appId = "YOUR_WX_APP_ID";

        if (!api.sendReq(payReq)) {
            ToastUtils.showToastText(context, "支付失败");
        }
    }

    /**
     * 微信登录授权，结果由 WXEntryActivity 收到
     */
    public void login() {
        if (!checkWxInstalled()) {
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // WeChat echoes state back in the auth response, so the login-prefixed time value links
        // that response to this request.
        req.state = createTransaction("login");
        api.sendReq(req);
    }

    private IWXAPI registerApi(Context context) {
        if (TextUtils.isEmpty("YOUR_WX_APP_ID")) {
            ToastUtils.showToastText(context, "app_id 不能为空");
        }
        // IWXAPI 是微信第三方 App 和微信通信的 OpenApi 接口
        api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
        // 将应用的 appId 注册到微信
        api.registerApp("YOUR_WX_APP_ID");
        return api;
    }

    private String createTransaction(String pre) {
        // The id is the prefix followed by the current milliseconds, so a call at 12345 ms with
        // "yp" gives "yp12345"; a null prefix gives just "12345".
        return pre == null ? String.valueOf(System.currentTimeMillis()) : pre + System.currentTimeMillis();
    }

    private boolean checkWxInstalled() {
        // This dereferences api, so this method and each caller need init to have run.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToastText(context, "您还未安装微信客户端！");
            return false;
        }
        return true;
    }

    //--------------------------------- 业务逻辑

    public void saveToken(AccessTokenBean token) {
        String json = JsonUtils.toJson(token);
        PrefsUtil.putString(context, "WX_ACCESS_TOKEN_INFO", json);
    }

    public AccessTokenBean loadToken() {
        String accessToken = PrefsUtil.getString(context, "WX_ACCESS_TOKEN_INFO");
        // Returns null when nothing has been saved yet; otherwise it parses the stored JSON back
        // into a token bean.
        return TextUtils.isEmpty(accessToken) ? null : JsonUtils.fromJson(accessToken, AccessTokenBean.class);
    }

    private String getRefreshToken() {
        AccessTokenBean tokenBean = loadToken();
        // An empty string stands for no stored token, and refreshAccessToken then sends no
        // request.
        return tokenBean == null ? "" : tokenBean.getRefreshToken();
    }

    public void requestAccessToken(String code) {
        // code is the one-time authorization code that the login response delivers.
        String url = HttpUtil.getInstance().buildUrl(SNS_HOST + "/sns/oauth2/access_token", "YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET", code, "authorization_code");
        HttpUtil.request(url, new RequestDispatcher.StringCallback() {
            @Override
            public void onSuccess(String jsonString) {
                ApiLogger.log(TAG, "获取微信access_token结果");
                handleTokenResponse(jsonString);
            }
            @Override
            public void onError(int errorCode, String msg) {
                ToastUtils.showToastText(context, "获取Access_token失败: " + msg);
            }
        });
    }

    private void handleTokenResponse(String jsonString) {
        if (!isSuccessResponse(jsonString)) {
            ErrorBean errorBean = JsonUtils.fromJson(jsonString, ErrorBean.class);
            ToastUtils.showToastText(context, "错误信息: " + errorBean.getErrMsg());
        } else {
            AccessTokenBean token = JsonUtils.fromJson(jsonString, AccessTokenBean.class);
            // getInstance() returns this same object, so the token is saved with this context
            // before user info is requested.
            getInstance().saveToken(token);
            fetchUserInfo(token.getAccessToken(), token.getOpenId());
        }
    }

    private boolean isSuccessResponse(String jsonString) {
        // A reply passes when it has errmsg together with a quoted "ok", or when it has neither
        // errcode nor errmsg. For example, {"errcode":0,"errmsg":"ok"} passes the first test,
        // {"access_token":"a"} passes the second, and {"errcode":40003,"errmsg":"invalid openid"}
        // passes neither.
        return (jsonString.contains("errmsg") && jsonString.contains("\"ok\"")) || (!jsonString.contains("errcode") && !jsonString.contains("errmsg"));
    }

    public void checkAccessToken(final String accessToken, final String openId) {
        String url = HttpUtil.getInstance().buildUrl(SNS_HOST + "/sns/auth", accessToken, openId);
        HttpUtil.request(url, new RequestDispatcher.StringCallback() {
            @Override
            public void onSuccess(String info) {
                // A valid token goes straight to user info. Any other reply starts a refresh,
                // whose new token also reaches user info through handleTokenResponse.
                if (isSuccessResponse(info.toString())) {
                    fetchUserInfo(accessToken, openId);
                } else {
                    refreshAccessToken();
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                ToastUtils.showToastText(context, "验证Access_token失败: " + msg);
            }
        });
    }

    private void fetchUserInfo(String accessToken, String openId) {
        String url = HttpUtil.getInstance().buildUserInfoUrl(SNS_HOST + "/sns/userinfo", accessToken, openId);
        HttpUtil.request(url, new RequestDispatcher.StringCallback() {
            @Override
            public void onSuccess(String userinfo) {
                UserInfoBean2 userInfo = JsonUtils.fromJson(userinfo.toString(), UserInfoBean2.class);
                // The callback is cleared after one delivery, so it fires at most once per
                // registration; a null parse result or a missing callback drops the data without
                // notice.
                if (userInfo != null && userInfoCallback != null) {
                    userInfoCallback.onUserInfoReceived(userInfo);
                    userInfoCallback = null;
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                ToastUtils.showToastText(context, "获取用户信息失败: " + msg);
            }
        });
    }

    private void refreshAccessToken() {
        String accessToken = getRefreshToken();
        // Without a stored refresh token, no request is made and the user sees no message.
        if (!TextUtils.isEmpty(accessToken)) {
            String url = HttpUtil.getInstance().buildUrl(SNS_HOST + "/sns/oauth2/refresh_token", "YOUR_WX_APP_ID", "refresh_token", accessToken);
            HttpUtil.request(url, new RequestDispatcher.StringCallback() {
                @Override
                public void onSuccess(String result) {
                    handleTokenResponse(result.toString());
                }
                @Override
                public void onError(int errorCode, String msg) {
                    ToastUtils.showToastText(context, "刷新token失败: " + msg);
                }
            });
        }
    }

    private UserInfoCallback userInfoCallback;

    public interface UserInfoCallback {
        void onUserInfoReceived(UserInfoBean2 userInfo);
    }

    public void handleIntent(Intent intent, IWXAPIEventHandler baseResp) {
        // Passes the intent received from WeChat to the SDK, which parses it and calls the handler
        // with the request or response it carries.
        api.handleIntent(intent, baseResp);
    }

}
