package com.yj.czd;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.mellerel.commonslibrary.entity.AppBuildConfig;
import com.mellerel.wxlibrary.WeChatHelper;
import com.yj.czd.stubserver.LearningServer;

/**
 * Test application while MyApplication (through AppInitializer and MainActivity) is left out of the
 * build: starts the replacement server and initialises the libraries the way AppInitializer does,
 * pointed at that server.
 */
public class ServerTestApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        String server = LearningServer.shared().baseUrl();
        AppBuildConfig config = new AppBuildConfig(false, "com.yj.czd", "PRD", "CZD_ANDROID_YYB", 100, "1.0.0", "", "");
        com.mellerel.apilibrary.ApiClient.getInstance().init(this, false, server + "/");
        com.mellerel.commonslibrary.AppContext.getInstance().init(this, config);
        com.jalbeno.czduserlibrary.UserManager.getInstance().init(this, config, server);
        WeChatHelper.getInstance().init(this, false);
        Fresco.initialize(this);
    }
}
