package com.yj.czd;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.yj.czd.bootstrap.AppInitializer;

/**
 * 应用入口：初始化各个库
 */
public class MyApplication extends Application {

    /**
     * 登录页是否正在显示
     */
    public static boolean isLoginShowing;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any Retrofit service is made.
        AppInitializer.initialize(this);
        Fresco.initialize(this);
    }
}
