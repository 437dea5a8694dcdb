// Stand-in for Walle's WalleChannelReader: no package here carries a channel block, so the reader finds none.
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    /** Null: no channel, so the caller keeps its default. */
    public static ChannelInfo getChannelInfo(Context context) {
        return null;
    }
}
