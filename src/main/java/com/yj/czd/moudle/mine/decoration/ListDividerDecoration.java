/*
 * Gives RecyclerView items a bottom gap whose pixel size is read once from a dimension resource,
 * and takes the gap away under the last item.
 */
package com.yj.czd.moudle.mine.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yj.czd.R;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    private int dividerHeight;

    public ListDividerDecoration(Context context) {
        dividerHeight = context.getResources()
                .getDimensionPixelSize(R.dimen.divider_height_large);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The gap is set before the position checks, so the early returns for NO_POSITION and
        // position 0 keep it. With 5 items, positions 0 to 3 get dividerHeight and position 4 gets
        // none. A lone item returns at position 0 and keeps its gap.
        outRect.bottom = dividerHeight;
        int count = state.getItemCount();
        int position = parent.getChildLayoutPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        if (position == 0) return;
        if (position == count - 1) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, 0, dividerHeight);
        }

    }
}
