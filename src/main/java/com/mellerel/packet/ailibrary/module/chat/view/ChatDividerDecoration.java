/*
 * Adds spacing between RecyclerView items: getItemOffsets applies a gap size, read once from a
 * dimension resource, to each item whose layout position is known, except the last.
 */
package com.mellerel.packet.ailibrary.module.chat.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mellerel.packet.ailibrary.R;

public class ChatDividerDecoration extends RecyclerView.ItemDecoration {
    private int dividerHeight;

    public ChatDividerDecoration(Context context) {
        dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.divider_height_xlarge);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = dividerHeight;

        int itemCount = state.getItemCount() - 1;
        int position = parent.getChildLayoutPosition(view);

        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        // itemCount holds the last index, so with 5 items position 4 gets all-zero offsets; either
        // set() call replaces the bottom offset assigned above and leaves at most a right offset.
        if (position == itemCount) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }
}
