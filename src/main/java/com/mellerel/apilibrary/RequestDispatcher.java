/*
 * Turns enqueued Retrofit calls and Rx observables into callback or subscriber results. HTTP
 * failures, empty bodies, server-side failures and transport errors all end in onError with a code
 * and a message. requestResult unwraps the HttpResponse envelope, requestString hands back the raw
 * body text, and subscribe applies the shared RxUtils transformers. Callbacks run on the executor
 * of the Retrofit instance; for services built by ApiClient, that is the main thread.
 */
package com.mellerel.apilibrary;

import android.text.TextUtils;

import io.reactivex.Observable;

import com.mellerel.apilibrary.config.ErrorCodes.ErrorCode;
import com.mellerel.apilibrary.rx.BaseSubscriber;
import com.mellerel.apilibrary.rx.RxUtils;
import com.mellerel.apilibrary.utils.ApiLogger;
import com.mellerel.apilibrary.entity.http.HttpResponse;

import okhttp3.ResponseBody;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestDispatcher {
    private static final String TAG = RequestDispatcher.class.getSimpleName();

    /**
     * There are three error outcomes. An HTTP error or empty body passes the HTTP code, a failed server status
     * passes the server status and msg, and a transport failure passes NETWORK_FAILURE.
     */
    public <T> void requestResult(final Call<HttpResponse<T>> call,
                                  final ResultCallback<T> callback) {
        call.enqueue(new Callback<HttpResponse<T>>() {
            @Override
            public void onResponse(Call<HttpResponse<T>> call,
                                   Response<HttpResponse<T>> response) {
                // A non-2xx HTTP status sends the HTTP code itself to onError, for example 404.
                if (!response.isSuccessful()) {
                    ApiLogger.logError(TAG, "请求服务器失败，code: " + response.code());
                    callback.onError(response.code(), "访问不到服务器");
                    return;
                }

                HttpResponse<T> resp = response.body();
                if (resp == null) {
                    ApiLogger.logError(TAG, "请求结果为空");
                    callback.onError(response.code(), "请求结果为空");
                    return;
                }
                // The transport succeeded but the envelope reports failure, so the server's own
                // status and msg are passed on.
                if (!resp.isSuccessful()) {
                    ApiLogger.logError(TAG,
                            "服务器操作错误，status code: " + resp.getStatus() + ", error msg: " + resp.getMsg());
                    callback.onError(resp.getStatus(), resp.getMsg());
                    return;
                }

                // The payload is chosen in order: usrCustId wins over user, which wins over data.
                // The casts are unchecked, so the caller's T must match whichever field the server
                // fills.
                if (resp.getUsrCustId() != null) {
                    callback.onSuccess((T) resp.getUsrCustId());
                } else if (resp.getUser() != null) {
                    callback.onSuccess((T) resp.getUser());
                } else {
                    callback.onSuccess(resp.getData());
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<T>> call, Throwable t) {
                ApiLogger.logError(TAG, "请求发生故障，exception msg: " + t.getMessage());
                // Transport failures such as no connection or a timeout carry no HTTP code, so the
                // local -102 code is used.
                callback.onError(ErrorCode.NETWORK_FAILURE, "网络开小差了~");
            }
        });
    }

    /**
     * subscribeWith returns the same subscriber, which the caller can keep to dispose of the
     * request.
     */
    public <T> BaseSubscriber<T> subscribe(Observable<HttpResponse<T>> observable,
                                           BaseSubscriber<T> subscriber) {
        return observable
                .compose(RxUtils.<T>handleResponse())
                .compose(RxUtils.<T>schedulersTransformer())
                .subscribeWith(subscriber);
    }

    public <T extends ResponseBody> void requestString(final Call<T> call,
                                             final StringCallback callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // Unlike requestResult, an HTTP failure here reports the local -101 code, not the
                // HTTP code.
                if (!response.isSuccessful()) {
                    ApiLogger.logError(TAG, "请求服务器失败，code: " + response.code());
                    callback.onError(ErrorCode.SERVER_UNREACHABLE,
                            "访问不到服务器");
                    return;
                }

                if (response.body() == null) {
                    ApiLogger.logError(TAG, "请求结果为空");
                    callback.onError(ErrorCode.SERVER_UNREACHABLE, "请求结果为空");
                    return;
                }

                ResponseBody responseBody = response.body();
                String responseString = null;
                try {
                    // On an IOException responseString stays null, which the empty check below
                    // turns into the same empty-result error.
                    responseString = responseBody.string();
                } catch (IOException e) {
                    e.printStackTrace();

                    ApiLogger.logError(TAG, "请求结果，IO异常: " + e.getMessage());
                }

                // Empty body text, for example zero bytes, counts as a failure rather than being
                // passed on as an empty success.
                if (TextUtils.isEmpty(responseString)) {
                    ApiLogger.logError(TAG, "请求结果为空");
                    callback.onError(ErrorCode.SERVER_UNREACHABLE, "请求结果为空");
                    return;
                }

                ApiLogger.logError(TAG, "json请求结果，responseString: " + responseString);

                callback.onSuccess(responseString);
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                ApiLogger.logError(TAG, "请求发生故障，exception msg: " + t.getMessage());
                callback.onError(ErrorCode.NETWORK_FAILURE, "网络故障");
            }
        });
    }

    /**
     * Each request calls exactly one of onSuccess or onError, once.
     */
    public interface ResultCallback<T> {
        void onSuccess(T result);

        void onError(int errorCode, String errorMsg);
    }

    public interface StringCallback {
        void onSuccess(String result);

        void onError(int errorCode, String errorMsg);
    }
}
