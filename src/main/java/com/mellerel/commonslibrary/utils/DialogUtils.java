/*
 * Builds MaterialDialog instances for loading and for confirmation. Both methods return the dialog
 * from build() without showing it, so callers must call show() themselves.
 */
package com.mellerel.commonslibrary.utils;

import android.app.Activity;
import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

public class DialogUtils {

    /**
     * 加载中的对话框（转圈 + 文字），不可取消
     */
    public static MaterialDialog createLoadingDialog(Context context, int msgResId) {
        return new MaterialDialog.Builder(context)
                .content(msgResId)
                .progress(true, 0)
                .cancelable(false)
                .build();
    }

    /**
     * 确认对话框：确定按钮执行 callback，另有取消按钮
     */
    public static MaterialDialog showConfirmDialog(Activity activity, int contentRes, int positiveRes,
                                                   MaterialDialog.SingleButtonCallback callback) {
        return new MaterialDialog.Builder(activity)
                .content(contentRes)
                .positiveText(positiveRes)
                .negativeText(android.R.string.cancel)
                .onPositive(callback)
                .build();
    }
}
