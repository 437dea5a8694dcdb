// Stand-in for Bugly's upgrade module (Beta): an update service, not rebuilt; a check finds no update.
package com.tencent.bugly.beta;

import android.util.Log;

public final class Beta {

    private Beta() {
    }

    public static void checkUpgrade() {
        Log.i("Beta", "no update");
    }
}
