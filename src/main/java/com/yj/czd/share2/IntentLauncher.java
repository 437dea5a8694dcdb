/*
 * Static helpers that build explicit Intents and start them from the given Context. Two pairs open
 * a page in WebActivity or BaseWebviewActivity with URL and title extras. One pair starts any
 * Activity class with an optional Bundle. Each short form delegates to its longer form with
 * default arguments.
 */
package com.yj.czd.share2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.yj.czd.base.BaseWebviewActivity;
import com.jalbeno.czduserlibrary.module.web.WebActivity;

public class IntentLauncher {

    public static void openWebPage(Context context, String url, String title) {
        openWebPageWithToolbar(context, url, title, false);
    }

    public static void openWebPageWithToolbar(Context context, String url, String title, boolean isShowWebToolbar) {
        Intent uIntent = new Intent(context, WebActivity.class);
        // The extra keys are plain string literals, so the receiving activity must read the same
        // literals.
        uIntent.putExtra("web_url", url);
        uIntent.putExtra("web_title", title);
        uIntent.putExtra("show_web_toolbar", isShowWebToolbar);
        // No FLAG_ACTIVITY_NEW_TASK is added, so a non-Activity context is rejected by the
        // platform on most versions.
        context.startActivity(uIntent);
    }

    public static void startActivity(Context context, Class<?> cls) {
        startActivityWithExtras(context, cls, null);
    }

    public static void startActivityWithExtras(Context context, Class<?> cls, Bundle extras) {
        Intent uIntent = new Intent(context, cls);
        // A null Bundle just means no extras are added.
        if (extras != null) {
            uIntent.putExtras(extras);
        }
        context.startActivity(uIntent);
    }

    public static void openBaseWebPage(Context context, String url, String title) {
        openBaseWebPageWithToolbar(context, url, title, false);
    }

    public static void openBaseWebPageWithToolbar(Context context, String url, String title, boolean isShowWebToolbar) {
        Intent uIntent = new Intent(context, BaseWebviewActivity.class);
        uIntent.putExtra("web_url", url);
        uIntent.putExtra("web_title", title);
        context.startActivity(uIntent);
    }

}
