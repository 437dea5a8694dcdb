// Stand-in for SmartRefreshLayout 1.x's SimpleMultiPurposeListener: told of the header's offset while it is pulled and while it goes back.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * percent is offset / headerHeight (above 1 when pulled past the header); the pull may go
 * extendHeight beyond the header.
 */
public class SimpleMultiPurposeListener {

    public void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
    }

    public void onHeaderReleasing(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
    }
}
