/*
 * Sets up the app's shared libraries at startup: it reads the install channel, falling back to a
 * default, builds one AppBuildConfig, resolves the API, home and user-server URLs through
 * onServer, then initializes the API client, app context, config manager, user library and WeChat
 * helper in turn. It also records MainActivity as the main class, gives RoutePaths the same API
 * base URL the API client received, and stores the context in the app's own UserManager.
 */
package com.yj.czd.bootstrap;

import android.content.Context;

import com.meituan.android.walle.WalleChannelReader;
import com.yj.czd.MainActivity;
import com.yj.czd.config.AppConfigManager;
import com.yj.czd.config.MainClassHelper;
import com.yj.czd.route.RoutePaths;
import com.mellerel.commonslibrary.entity.AppBuildConfig;
import com.mellerel.wxlibrary.WeChatHelper;

public class AppInitializer {

    public static void initialize(Context context) {
        // 使用读取到的渠道信息，如果读取失败则使用默认值
        String channel = "CZD_ANDROID_YYB";
        // A null ChannelInfo keeps the default channel too, not only a thrown exception.
        try {
            com.meituan.android.walle.ChannelInfo channelInfo = WalleChannelReader.getChannelInfo(context);
            if (channelInfo != null) {
                channel = channelInfo.getChannel();
            }
        } catch (Exception e) {
            // 渠道信息读取失败，使用默认值
        }
        
        AppBuildConfig buildConfig = new AppBuildConfig(
                false,
                "com.yj.czd",
                "PRD",
                channel,
                100,
                "1.0.0",
                "",
                ""
        );

        // Computed once so the API client and RoutePaths.prefixCollectUrl get the same, possibly
        // overridden, base URL.
        String apiBaseUrl = onServer(getApiBaseUrl());

        com.mellerel.apilibrary.ApiClient.getInstance().init(context, false, apiBaseUrl);
        com.mellerel.commonslibrary.AppContext.getInstance().init(context, buildConfig);
        AppConfigManager.getInstance().init(context, buildConfig);
        com.jalbeno.czduserlibrary.UserManager.getInstance().init(context, buildConfig, onServer(getHomeUrl()));
        com.jalbeno.czduserlibrary.UserManager.getInstance().setServerUrl(onServer(getUserServerUrl()));
        WeChatHelper.getInstance().init(context, false);

        MainClassHelper.saveMainClass(MainActivity.class);

        RoutePaths.prefixCollectUrl(apiBaseUrl);
        com.yj.czd.helper.auth.UserManager.context = context;
    }

    /**
     * When the system property czd.server (a scheme and host such as http://127.0.0.1:8080) is set,
     * it replaces the URL's written scheme and host, keeping its path.
     */
    private static String onServer(String url) {
        String server = System.getProperty("czd.server");
        // The regex removes only the leading scheme and host, so with the override set the API
        // base URL becomes the server plus "/", and the path-less home URL becomes the server
        // alone; an empty url is returned unchanged.
        return server == null || url.isEmpty() ? url : server + url.replaceFirst("^\\w+://[^/]*", "");
    }

    // 按构建环境（当前固定为 PRD）选择接口地址
    public static String getApiBaseUrl() {
        // Every test compares two literals, so only the PRD branch can return.
        if ("Test".equals("PRD")) {
            return "https://testapi.learning.example/";
        } else if ("UAT".equals("PRD")) {
            return "https://uatapi.learning.example/";
        } else if ("PRE".equals("PRD")) {
            return "https://preapi.learning.example/";
        } else if ("PRD".equals("PRD")) {
            return "https://api.learning.example/";
        } else {
            return "";
        }
    }

    private static String getUserServerUrl() {
        if ("Test".equals("PRD")) {
            return "https://testapi.wallet.example/";
        } else if ("UAT".equals("PRD")) {
            return "https://uatapi.wallet.example/";
        } else if ("PRD".equals("PRD")) {
            return "https://api.wallet.example/";
        } else {
            return "";
        }
    }

    private static String getHomeUrl() {
        if ("Test".equals("PRD")) {
            return "https://testhome.wallet.example";
        } else if ("UAT".equals("PRD")) {
            return "https://uathome.wallet.example";
        } else if ("PRD".equals("PRD")) {
            return "https://home.wallet.example";
        } else {
            return "";
        }
    }

}
