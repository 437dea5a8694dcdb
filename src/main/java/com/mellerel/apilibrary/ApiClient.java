/*
 * Builds Retrofit services for one configured base URL and passes their calls on to a shared
 * RequestDispatcher. Each service gets its own OkHttpClient with four interceptors: one attaches
 * the stored session token and uid to every request, one saves a new session returned in the
 * Set-Session header, one opens a login screen when the JSON body carries status -10000, and one
 * logs traffic in debug mode. The session token is kept both in memory and in shared preferences,
 * so it survives a restart. init must run before create, because the base URL is read from
 * BaseUrlHolder when a service is created.
 */
package com.mellerel.apilibrary;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import io.reactivex.Observable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mellerel.apilibrary.config.BaseUrlHolder;
import com.mellerel.apilibrary.rx.BaseSubscriber;
import com.mellerel.apilibrary.utils.ApiLogger;
import com.mellerel.apilibrary.utils.PrefsUtil;
import com.mellerel.apilibrary.utils.StringUtils;
import com.mellerel.apilibrary.entity.http.HttpResponse;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static final String TAG = "APIReference.class";
    private static final String KEY_TOKEN = "key_token";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ApiClient instance = null;

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    private Context context;
    private boolean debugMode;
    /**
     * Empty means not yet loaded; getToken then falls back to the stored preference.
     */
    private String token = "";
    /**
     * -1 means no user; while it holds, no uid header is sent.
     */
    private int uid = -1;

    private RequestDispatcher dispatcher;

    private ApiClient() {
        dispatcher = new RequestDispatcher();
    }

    /**
     * Must be called before create; the context is kept for preference access and for launching
     * the login screen.
     */
    public void init(Context context, boolean debugMode, String baseUrl) {
        this.context = context;
        this.debugMode = debugMode;

        BaseUrlHolder.setBaseUrl(baseUrl);
    }

    public <T> T create(Class<T> service) {
        return createDefault(service);
    }

    private <T> T createDefault(Class<T> service) {
        return createService(service, BaseUrlHolder.getBaseUrl());
    }

    /**
     * A fresh OkHttpClient and Retrofit are built on every call, and the header interceptor reads
     * the token and uid on each request, so existing services pick up later changes to either.
     */
    private <T> T createService(Class<T> service, String baseUrl) {
        // For example, calling create before init leaves the base URL null, which
        // TextUtils.isEmpty treats as empty, so this throws.
        if (TextUtils.isEmpty(baseUrl)) {
            throw new IllegalArgumentException("baseUrl is empty...");
        }

        // 日志拦截器
        okhttp3.logging.HttpLoggingInterceptor loggingInterceptor = new okhttp3.logging.HttpLoggingInterceptor();
        // Outside debug mode the interceptor keeps its default level, which logs nothing.
        if (isDebugMode()) {
            loggingInterceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BODY);
            ApiLogger.logDebug(TAG, "debug模式，开启Http log");
        }

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        // As a network interceptor this runs closest to the wire, after all
                        // application interceptors, so the logging interceptor does not show these
                        // headers.
                        Request.Builder newBuilder = chain.request().newBuilder();
                        newBuilder.addHeader("accept", "application/json;charset=UTF-8");
                        newBuilder.addHeader("Content-Type", "application/json");
                        // Read on each request, so a session saved by the interceptor below is
                        // sent as the Cookie on the next call.
                        String token = getToken();
                        if (!StringUtils.isBlank(token)) {
                            newBuilder.addHeader("Cookie", token);
                            ApiLogger.logError(TAG, "header token: ***");
                        }
                        if (uid != -1) {
                            newBuilder.addHeader("uid", String.valueOf(uid));
                            ApiLogger.logError(TAG, "header uid: " + uid);
                        }
                        return chain.proceed(newBuilder.build());
                    }
                })
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Response response = chain.proceed(chain.request());
                        String newSession = response.header("Set-Session");
                        // The value counts as a new session only when it contains SESSION; it is
                        // then stored whole and sent back later as the Cookie header.
                        if (newSession != null && newSession.contains("SESSION")) {
                            // 更新session
                            ApiLogger.logError(TAG, "refresh header token: ***");
                            setToken(newSession);
                        }
                        return response;
                    }
                })
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Response response = chain.proceed(chain.request());

                        MediaType mediaType = response.body().contentType();
                        ResponseBody responseBody = response.body();
                        String responseString = "";
                        if (responseBody != null) {
                            // string() consumes the body, which can be read only once; that is why
                            // a new body is built from the same text before returning, so
                            // Retrofit's converter can still parse it.
                            responseString = responseBody.string();
                        }

                        ApiLogger.logDebug(TAG, "返回内容---->" + responseString);

                        try {
                            // A body that is not a JSON object, such as an array or empty text,
                            // throws here; the exception is only logged, and the response is still
                            // returned.
                            JsonObject jsonObject = new JsonParser().parse(responseString).getAsJsonObject();
                            // status 为 -10000 时跳转登录页
                            if (jsonObject != null && jsonObject.get("status") != null && -10000 == jsonObject.get("status").getAsInt()) {
                                // The flags set in startActivityByName let this start from a
                                // non-Activity context and clear the current task.
                                startActivityByName(context, "com.jalbeno.czduserlibrary.module.login.CzdLoginMainActivity");
                            }
                        } catch (Exception e) {
                            ApiLogger.logError("Exception", e.getMessage());

                            e.printStackTrace();
                        }

                        return response.newBuilder()
                                .body(ResponseBody.create(mediaType, responseString))
                                .build();
                    }
                })
                .build();

        // Gson converts bodies into the service's return types, and the RxJava2 adapter lets
        // services return Observable, which subscribe expects.
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                // Call callbacks run on the main thread, as Retrofit does on Dalvik, on any host.
                .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                .baseUrl(baseUrl)
                .build();

        ApiLogger.logError(TAG, "base url:" + baseUrl);

        return retrofit.create(service);
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Resets both the persisted token and the uid, so later requests carry neither header.
     */
    public void logout() {
        clearToken();
        uid = -1;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    /**
     * Thin pass-through to RequestDispatcher; all three request forms share the one dispatcher
     * created with the singleton.
     */
    public <T> void requestResult(final Call<HttpResponse<T>> call,
                                  final RequestDispatcher.ResultCallback<T> callback) {
        dispatcher.requestResult(call, callback);
    }

    public <T> BaseSubscriber<T> subscribe(Observable<HttpResponse<T>> observable,
                                           BaseSubscriber<T> subscriber) {
        return dispatcher.subscribe(observable, subscriber);
    }

    public <T extends ResponseBody> void requestString(final Call<T> call,
                                             final RequestDispatcher.StringCallback callback) {
        dispatcher.requestString(call, callback);
    }

    /**
     * Updates memory and preferences together, so the token survives a restart of the process.
     */
    public void setToken(String token) {
        this.token = token;
        PrefsUtil.putString(context, KEY_TOKEN, token);
    }

    public void clearToken() {
        token = "";
        PrefsUtil.putString(context, KEY_TOKEN, "");
    }

    /**
     * Loads lazily: while the cached value is blank, it is reread from preferences on each call.
     */
    public String getToken() {
        if (StringUtils.isBlank(token)) {
            token = PrefsUtil.getString(context, KEY_TOKEN);
        }

        return token;
    }

    /**
     * 根据Activity的名字来启动相应的Activity
     */
    public static void startActivityByName(Context context, String activityName) {
        Class activity = null;
        try {
            activity = Class.forName(activityName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();

        }
        Intent intent = new Intent(context, activity);
        // FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity; CLEAR_TASK
        // removes the activities already in that task, so Back does not return to them.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
