/*
 * Checks runtime permissions one by one through ContextCompat.
 */
package com.mellerel.commonslibrary.permissionschecker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionsChecker {

    /**
     * 是否缺少其中任一权限
     */
    public static boolean lacksPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            // Returns true at the first permission that is not granted; an empty array returns
            // false, meaning nothing is lacking.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
}
