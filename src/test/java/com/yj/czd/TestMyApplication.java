package com.yj.czd;

import com.yj.czd.stubserver.LearningServer;

/**
 * The manifest's MyApplication under Robolectric (which picks Test&lt;AppName&gt; by itself): starts
 * the replacement server first, so AppInitializer points the app at it through czd.server.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        LearningServer.shared();
        super.onCreate();
    }
}
