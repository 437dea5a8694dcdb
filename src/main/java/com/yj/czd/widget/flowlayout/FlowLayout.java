/*
 * Wraps children into rows inside the available width. onMeasure measures every child and runs
 * arrange without placing anything, to learn the total height and the widest row. onLayout runs
 * the same arrange with placement on. Sharing arrange keeps the measured size and the placed rows
 * in agreement. Children must carry MarginLayoutParams, because arrange casts to them.
 */
package com.yj.czd.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, with their margins, and starts a new row where the next
 * child does not fit.
 */
public class FlowLayout extends ViewGroup {

    /**
     * Right edge of the widest row plus the right padding, from the latest arrange; onMeasure
     * reads it just after its own call.
     */
    private int widest;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            measureChildWithMargins(getChildAt(i), widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
        // With no width limit, nothing ever wraps and all children share one row.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int height = arrange(width, false);
        // resolveSize keeps the wanted size within an AT_MOST bound, or takes the EXACTLY size.
        setMeasuredDimension(resolveSize(widest, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the final width, which can differ from the measured width, so the rows can wrap
        // differently from the measure pass.
        arrange(r - l, true);
    }

    /**
     * Places the children in rows within the width (laying them out when asked) and returns the
     * height the rows take, padding included.
     */
    private int arrange(int width, boolean layout) {
        int right = width - getPaddingRight(), x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children take no room, while INVISIBLE ones still do.
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // A child wraps only if it overflows and is not the first in its row, so an over-wide
            // child sits alone on its own row. Example: with right at 300, x at 250 and w at 80,
            // 330 > 300, so the child starts the next row at the left padding.
            if (x + w > right && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(x + lp.leftMargin, y + lp.topMargin, x + lp.leftMargin + child.getMeasuredWidth(),
                        y + lp.topMargin + child.getMeasuredHeight());
            }
            x += w;
            // A row is as tall as its tallest child including margins, and the next row starts
            // below it.
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            widest = Math.max(widest, x + getPaddingRight());
        }
        return y + rowHeight + getPaddingBottom();
    }

    /**
     * Makes children inflated from XML get MarginLayoutParams, which arrange relies on.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * Any other params are converted through generateLayoutParams(LayoutParams) when a child is
     * added.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
