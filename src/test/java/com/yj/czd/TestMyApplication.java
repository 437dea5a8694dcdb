package com.yj.czd;

import com.yj.czd.stubserver.LearningServer;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The manifest's MyApplication under Robolectric (which picks Test&lt;AppName&gt; by itself): starts
 * the replacement server first, so AppInitializer points the app at it through czd.server.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        // ButterKnife's click debouncer is one static switch that a task posted to the clicked view
        // turns back on; a test that ends before that task runs would leave every later click dead.
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        LearningServer.shared();
        super.onCreate();
    }
}
