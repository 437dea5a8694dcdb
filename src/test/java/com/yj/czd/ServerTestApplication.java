package com.yj.czd;

import com.yj.czd.stubserver.LearningServer;

/**
 * The app, pointed at the replacement server: the server starts (and sets czd.server) before
 * MyApplication initialises the libraries.
 */
public class ServerTestApplication extends MyApplication {
    @Override
    public void onCreate() {
        LearningServer.shared();
        super.onCreate();
    }
}
