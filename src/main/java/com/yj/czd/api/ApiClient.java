/*
 * Static facade over the API library's shared client: getService lazily creates and caches one
 * ApiService proxy, enqueue hands Call-based endpoints to requestResult with a callback, and
 * execute hands Observable-based ones to subscribe and returns the subscriber.
 */
package com.yj.czd.api;

import io.reactivex.Observable;

import com.mellerel.apilibrary.RequestDispatcher.ResultCallback;
import com.mellerel.apilibrary.rx.BaseSubscriber;
import com.mellerel.apilibrary.entity.http.HttpResponse;

import retrofit2.Call;

public class ApiClient {

    /**
     * Stays null until the first getService call; the library client that creates it is set up
     * with the base URL in AppInitializer.initialize.
     */
    private static ApiService service = null;

    public static ApiService getService() {
        if (service == null) {
            service = com.mellerel.apilibrary.ApiClient.getInstance().create(ApiService.class);
        }
        return service;
    }

    public static String getToken() {
        return com.mellerel.apilibrary.ApiClient.getInstance().getToken();
    }

    public static <T> void enqueue(Call<HttpResponse<T>> call, ResultCallback<T> callback) {
        com.mellerel.apilibrary.ApiClient.getInstance().requestResult(call, callback);
    }

    /**
     * For endpoints declared as Observable, which is almost every ApiService method.
     */
    public static <T> BaseSubscriber<T> execute(Observable<HttpResponse<T>> call, BaseSubscriber<T> subscriber) {
        return com.mellerel.apilibrary.ApiClient.getInstance().subscribe(call, subscriber);
    }

}
