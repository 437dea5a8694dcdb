/*
 * Starts screens and swaps fragments, either by Class or by a class name looked up at runtime.
 * start and startActivity make the same call, and startActivityByName wraps navigate with a single
 * flag.
 */
package com.mellerel.commonslibrary.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class ActivityRouter {

    public static void showFragment(FragmentManager fragmentManager, Fragment fragment, int containerId,
                                    boolean addToBackStack) {
        // replace removes whatever fragment is in containerId before adding this one.
        FragmentTransaction transaction = fragmentManager.beginTransaction().replace(containerId, fragment);
        if (addToBackStack) {
            // With a null back-stack name, pressing Back undoes this replace.
            transaction.addToBackStack(null);
        }
        // commit runs asynchronously and must be called before the Activity saves its state, or it
        // throws.
        transaction.commit();
    }

    public static void startActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    public static void start(Activity activity, Class<?> cls) {
        startActivity(activity, cls);
    }

    /**
     * 根据类名启动Activity，flags 逐个加到 Intent 上；类不存在时只记日志
     */
    public static void navigate(Activity activity, String className, int[] flags) {
        try {
            // Class.forName needs the fully qualified name, such as "com.example.MainActivity".
            Intent intent = new Intent(activity, Class.forName(className));
            // The flags are OR-ed together, so their order and any duplicates make no difference;
            // an empty array starts the Activity with no flags.
            for (int flag : flags) {
                intent.addFlags(flag);
            }
            activity.startActivity(intent);
        } catch (ClassNotFoundException e) {
            LogUtils.e("ActivityRouter", "class not found: " + className);
        }
    }

    public static void startActivityByName(Activity activity, String className, int flag) {
        navigate(activity, className, new int[]{flag});
    }
}
