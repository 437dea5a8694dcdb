/*
 * A RecyclerView view holder that adds nothing beyond holding the item view passed to its
 * superclass.
 */
package com.mellerel.packet.ailibrary.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder2 extends RecyclerView.ViewHolder {

    /**
     * Only subclasses can construct it.
     */
    protected BaseViewHolder2(View itemView) {
        super(itemView);
    }

}
