/*
 * Shows short toasts while keeping at most one in a static field. Each new toast cancels the
 * previous one first, so messages replace each other instead of queuing.
 */
package com.mellerel.packet.ailibrary.http;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    private static Toast toast;

    /**
     * Any exception raised while showing is caught and clears the stored toast. showText has no
     * such guard.
     */
    public static void showResource(Context context, int resId) {
        if (context != null) {
            try {
                cancelCurrent();
                toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
                toast.show();
            } catch (Exception e) {
                dismiss();
            }
        }
    }

    public static void showText(Context context, CharSequence text) {
        if (context != null) {
            cancelCurrent();
            // Uses the application context, so the stored toast does not hold a reference to the
            // caller's context.
            toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    private static void cancelCurrent() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    /**
     * Public counterpart of cancelCurrent with the same effect, and calling it twice is harmless.
     */
    public static void dismiss() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
