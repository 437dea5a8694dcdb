/*
 * A RecyclerView that tracks its own scrolling to tell a listener when to hide or show some
 * controls and to report running scroll offsets. Each onScrolled call works out the layout manager
 * kind once and finds the first visible position. It then passes that position and dy to
 * updateScrollState, adds dx and dy into offsets clamped at zero, and sends those offsets to
 * onScrolled2. Replacing the layout manager clears the cached kind so it is detected again.
 * Without a listener the offsets are still updated, but controlsVisible never changes and nothing
 * is reported.
 */
package com.mellerel.commonslibrary.view.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

public class GRecyclerView extends RecyclerView {

    /**
     * Null until the first scroll after a layout manager is set; onScrolled fills it in and then
     * switches on it.
     */
    protected LayoutType layoutType;

    private int scrollOffset = 0;

    /**
     * Vertical scroll accumulated since the controls were last shown or hidden
     */
    private int scrollDistance = 0;

    /**
     * True show, False hide
     */
    private boolean controlsVisible = true;

    /**
     * Running sums of dx and dy, clamped so they never drop below zero.
     */
    private int verticalOffset = 0;
    private int horizontalOffset = 0;

    public GRecyclerView(Context context) {
        this(context, null);
    }

    public GRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        super.setLayoutManager(layout);
        // Cleared so the next onScrolled re-detects the kind of the new manager instead of casting
        // it to the old one.
        layoutType = null;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);

        RecyclerView.LayoutManager layoutManager = getLayoutManager();

        if (layoutType == null) {
            // GridLayoutManager extends LinearLayoutManager, so it is tested first or every grid
            // would be classified as linear.
            if (layoutManager instanceof GridLayoutManager)
                layoutType = LayoutType.GridLayout;
            else if (layoutManager instanceof LinearLayoutManager)
                layoutType = LayoutType.LinearLayout;
            else if (layoutManager instanceof StaggeredGridLayoutManager)
                layoutType = LayoutType.StaggeredGridLayout;
            else {
                // Any other manager, or no manager at all (instanceof fails on null), throws on
                // the first scroll.
                throw new RuntimeException(
                        "Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
            }
        }

        //首个可见view的position
        int firstVisibleItemPosition = 0;
        switch (layoutType) {
            case LinearLayout:
                firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                break;
            case GridLayout:
                firstVisibleItemPosition = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
                lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                break;
            case StaggeredGridLayout:
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;

                if (lastPositions == null)
                    lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];

                staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                lastVisiblePosition = findMaxPosition(lastPositions);

                // The same array is reused: after the maximum last position is taken, it is
                // overwritten with each span's first completely visible position, and the smallest
                // becomes the first position. Unlike the linear cases, this counts only fully
                // visible items.
                staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(lastPositions);
                firstVisibleItemPosition = findMinPosition(lastPositions);
                break;
        }

        updateScrollState(firstVisibleItemPosition, dy);

        horizontalOffset += dx;
        verticalOffset += dy;

        // Clamping stops scrolling back past the start from producing negative offsets.
        horizontalOffset = horizontalOffset < 0 ? 0 : horizontalOffset;
        verticalOffset = verticalOffset < 0 ? 0 : verticalOffset;

        // While controls are shown, any call with dy of 0 (for example a purely horizontal scroll
        // with dx 10) resets the vertical offset to zero.
        if (controlsVisible && dy == 0)
            verticalOffset = 0;

        if (scrollListener != null)
            scrollListener.onScrolled2(horizontalOffset, verticalOffset);
    }

    private int[] lastPositions;
    private int lastVisiblePosition;

    /**
     * 更新滚动相关记录值
     * @param firstVisibleItemPosition 首个可见view position
     * @param dy 垂直滚动距离
     */
    private void updateScrollState(int firstVisibleItemPosition, int dy) {
        // Reaching position 0 always shows the controls. Elsewhere, more than 20px of downward
        // scroll while controls are visible hides them, and more than 20px upward while hidden
        // shows them, resetting the count at each switch.
        if (scrollListener != null) {
            if (firstVisibleItemPosition == 0) {
                if (!controlsVisible) {
                    controlsVisible = true;
                    scrollListener.onShow();
                }
            } else {
                if (scrollDistance > 20 && controlsVisible) {
                    controlsVisible = false;
                    scrollListener.onHide();
                    scrollDistance = 0;
                } else if (scrollDistance < -20 && !controlsVisible) {
                    controlsVisible = true;
                    scrollListener.onShow();
                    scrollDistance = 0;
                }
            }
        }

        // Only scroll that could flip the state is added. Distance is checked before dy is added,
        // so with visible controls and dy of 8 each call, the total reaches 24 on the third call
        // and the hide fires on the fourth.
        if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0))
            this.scrollDistance += dy;
    }

    /**
     * 找出最大的position值
     * StaggeredGridLayoutManager使用
     */
    private int findMaxPosition(int[] positions) {
        // Reads positions[0] first, so an empty array throws.
        int maxPosition = positions[0];

        for (int position : positions)
            maxPosition = position > maxPosition ? position : maxPosition;

        return maxPosition;
    }

    /**
     * Counterpart of findMaxPosition, used for the first completely visible positions of a
     * staggered grid.
     */
    private int findMinPosition(int[] positions) {
        int minPosition = positions[0];

        for (int position : positions)
            minPosition = position < minPosition ? position : minPosition;

        return minPosition;
    }

    private enum LayoutType {
        LinearLayout,
        StaggeredGridLayout,
        GridLayout
    }

    private ScrollListener scrollListener;

    /**
     * onHide and onShow fire only when the visible state flips; onScrolled2 fires on every scroll
     * event with the clamped offsets.
     */
    public interface ScrollListener {
        void onHide();

        void onScrolled2(int horizontalOffset, int verticalOffset);

        void onShow();
    }

    /**
     * Passing null stops all callbacks and freezes controlsVisible at its current value.
     */
    public void setGScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
