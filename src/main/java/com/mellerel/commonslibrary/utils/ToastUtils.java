/*
 * Shows short or long toasts, some centred, while keeping at most one toast alive. Every show
 * method first cancels and forgets the previous toast held in a single static field, so rapid
 * calls replace each other instead of queuing. Each method returns quietly on a null context and
 * builds the toast from the application context.
 */
package com.mellerel.commonslibrary.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Shared by all the methods. It holds the last toast shown, or null after cancelling.
     */
    private static Toast toast;

    public static void showToast(Context context, int resourceID) {
        try {
            if (context == null) {
                return;
            }
            cancelCurrentToast();
            // Using the application context keeps the static field from referencing an Activity.
            toast = Toast.makeText(context.getApplicationContext(), resourceID, Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            // If building or showing the toast fails, whatever toast is held is cancelled and
            // dropped.
            cancelToast();
        }
    }

    /**
     * This method has no try block, unlike the others, so an exception from makeText or show
     * reaches the caller.
     */
    public static void showToastText(Context context, CharSequence text) {
        if (context == null) {
            return;
        }
        cancelCurrentToast();
        toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showCenteredText(Context context, CharSequence text) {
        try {
            if (context == null) {
                return;
            }
            cancelCurrentToast();
            toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
            // Gravity.CENTER with zero offsets centres the toast on screen.
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
            cancelToast();
        }
    }

    public static void showCenteredToast(Context context, int resourceID) {
        try {
            if (context == null) {
                return;
            }
            cancelCurrentToast();
            toast = Toast.makeText(context.getApplicationContext(), resourceID, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
            cancelToast();
        }
    }

    /**
     * 在中间显示一个长Toast
     * @param context
     * @param resourceID
     */
    public static void showLongCenteredToast(Context context, int resourceID) {
        try {
            if (context == null) {
                return;
            }
            cancelCurrentToast();
            // LENGTH_LONG is the only difference from showCenteredToast.
            toast = Toast.makeText(context.getApplicationContext(), resourceID, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
            cancelToast();
        }
    }

    /**
     * Does the same work as cancelToast and is used internally before each new toast is built.
     */
    private static void cancelCurrentToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
