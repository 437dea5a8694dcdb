/*
 * Builds WeChat sns query URLs and runs GET requests on OkHttp's threads, handing each outcome
 * back on the main thread. buildUrl picks the parameter names from how the path ends and pairs
 * them with the values by position. request enqueues the call, and every outcome goes through
 * deliver, which posts to a Handler on the main looper. One static OkHttpClient and one Handler
 * serve every call.
 */
package com.mellerel.wxlibrary.net;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.mellerel.apilibrary.RequestDispatcher;
import com.mellerel.apilibrary.config.ErrorCodes.ErrorCode;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 微信 sns 接口：拼接请求地址，在子线程请求，结果回到主线程
 */
public class HttpUtil {
    private static final HttpUtil instance = new HttpUtil();
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static HttpUtil getInstance() {
        return instance;
    }

    /**
     * values 按接口的参数顺序给出，参数名由接口路径决定
     */
    public String buildUrl(String base, String... values) {
        // Example: a base ending in /sns/oauth2/refresh_token with values (id, "refresh_token",
        // token) yields ?appid=id&grant_type=refresh_token&refresh_token=token; any other path
        // gets access_token and openid.
        String[] keys = base.endsWith("/sns/oauth2/access_token") ? new String[]{"appid", "secret", "code", "grant_type"}
                : base.endsWith("/sns/oauth2/refresh_token") ? new String[]{"appid", "grant_type", "refresh_token"}
                : new String[]{"access_token", "openid"};
        Uri.Builder builder = Uri.parse(base).buildUpon();
        // The loop runs over values, not keys, so fewer values leave the trailing names out, and
        // more values than names throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < values.length; i++) {
            builder.appendQueryParameter(keys[i], values[i]);
        }
        return builder.build().toString();
    }

    public String buildUserInfoUrl(String base, String accessToken, String openId) {
        return buildUrl(base, accessToken, openId);
    }

    public static void request(String url, final RequestDispatcher.StringCallback callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, ErrorCode.NETWORK_FAILURE, "网络故障", null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check, so an unsuccessful reply's body is
                // read and then dropped.
                String body = response.body().string();
                if (response.isSuccessful()) {
                    deliver(callback, 0, null, body);
                } else {
                    deliver(callback, ErrorCode.SERVER_UNREACHABLE, "访问不到服务器", null);
                }
            }
        });
    }

    private static void deliver(final RequestDispatcher.StringCallback callback, final int errorCode,
                                final String errorMsg, final String result) {
        // OkHttp runs these callbacks on its own thread, so posting to the main looper is what
        // lets the callback touch views.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null result is what selects onError, so success must always pass a body and
                // failures must always pass null.
                if (result != null) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(errorCode, errorMsg);
                }
            }
        });
    }
}
