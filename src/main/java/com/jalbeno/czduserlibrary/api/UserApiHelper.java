/*
 * Static helpers that run the user module's network work through the shared ApiClient singleton.
 * They create UserService lazily, set the current user id, cancel on logout and run a call with a
 * result callback.
 */
package com.jalbeno.czduserlibrary.api;

import com.mellerel.apilibrary.ApiClient;
import com.mellerel.apilibrary.RequestDispatcher;
import com.mellerel.apilibrary.entity.http.HttpResponse;

import retrofit2.Call;

/**
 * 用户模块网络请求接口类
 *
 */

public class UserApiHelper {
    private static UserService userService = null;

    public static UserService getUserService() {
        // Built on first use and reused afterwards.
        if (userService == null) {
            userService = ApiClient.getInstance().create(UserService.class);
        }

        return userService;
    }

    /**
     * 设置当前用户ID
     */
    public static void setRequestTimeout(int newUid) {
        // Passes the id on to ApiClient.setUid; UserManager passes -1 when no user is stored.
        ApiClient.getInstance().setUid(newUid);
    }

    /**
     * 退出登录时调用
     */
    public static void cancelRequests() {
        ApiClient.getInstance().logout();
    }

    public static <T> void execute(Call<HttpResponse<T>> call, final RequestDispatcher.ResultCallback<T> callback) {
        ApiClient.getInstance().requestResult(call, callback);
    }
}
