package com.mellerel.packet.ailibrary.holder;

import android.support.v7.widget.RecyclerView;

public class BaseViewHolder2 extends RecyclerView.ViewHolder {

    /**
     * Only subclasses can construct it; it passes null as the item view.
     */
    protected BaseViewHolder2() {
        super(null);
    }

}
