// Stand-in for Umeng analytics (the served 8.0.0 jar fails to load): an analytics service is not
// rebuilt here, so page and session events are accepted and go nowhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
