/*
 * A CoordinatorLayout behavior for a floating action button that slides it out of view while
 * content scrolls down and brings it back when content scrolls up. CoordinatorLayout calls
 * onStartNestedScroll and onNestedScroll, which forward to acceptNestedScroll and
 * handleNestedScroll. handleNestedScroll picks hide or show from the sign of dyConsumed and the
 * button's visibility. hide moves the button down by its height plus bottom margin and marks it
 * GONE when done, while show makes it visible and animates the translation back to zero. The
 * animating flag, driven by hide's listener, keeps a second hide from starting while one is still
 * running.
 */
package com.mellerel.commonslibrary.view.behavior;

import android.content.Context;
import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {
    /**
     * Static, so one interpolator is shared by every instance and by both the hide and show
     * animations.
     */
    private static final Interpolator interpolator = new FastOutSlowInInterpolator();
    /**
     * True only while a hide animation runs; show installs no listener, so this flag never tracks
     * show animations.
     */
    private boolean animating = false;

    /**
     * The (Context, AttributeSet) signature is the one CoordinatorLayout uses when a behavior is
     * named in layout XML; both arguments are ignored.
     */
    public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {
        super();
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes) {
        return acceptNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        handleNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    /**
     * Below ICE_CREAM_SANDWICH this does nothing and the button stays visible. Example: a 56px
     * tall button with a 16px bottom margin ends up translated 72px down, fully past its margin.
     */
    private void hide(FloatingActionButton button) {
        // Use the Support Library's ViewPropertyAnimatorCompat
        // This hides the FAB by animating it off the edge of the screen and setting its visibility to GONE to prevent it from blocking
        // taps
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            ViewCompat.animate(button)
                    .translationY(button.getHeight() + this.getBottomMargin(button))
                    .setInterpolator(interpolator)
                    .withLayer()
                    .setListener(new ViewPropertyAnimatorListener() {
                        public void onAnimationStart(View view) {
                            ScrollAwareFABBehavior.this.animating = true;
                        }

                        public void onAnimationCancel(View view) {
                            ScrollAwareFABBehavior.this.animating = false;
                        }

                        public void onAnimationEnd(View view) {
                            // Setting GONE only after the slide finishes is what lets
                            // handleNestedScroll see the button as not VISIBLE and allow show on
                            // the next upward scroll.
                            ScrollAwareFABBehavior.this.animating = false;
                            view.setVisibility(View.GONE);
                        }
                    }).start();
        }
    }

    /**
     * Visibility is set before the version check, so on old API levels the button reappears at
     * once with no animation. setListener(null) removes hide's listener, so the end of this
     * animation neither sets GONE nor touches the animating flag.
     */
    private void show(FloatingActionButton button) {
        // Use the Support Library's ViewPropertyAnimatorCompat
        // Makes the FAB visible by animating its translationY back to 0 from it's original position (set in hide)
        button.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            ViewCompat.animate(button)
                    .translationY(0.0F)
                    .setInterpolator(interpolator)
                    .withLayer()
                    .setListener(null)
                    .start();
        }
    }

    /**
     * Returns 0 when the layout params carry no margin information.
     */
    private int getBottomMargin(View view) {
        int bottomMargin = 0;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            bottomMargin = ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
        }
        return bottomMargin;
    }

    public boolean acceptNestedScroll(CoordinatorLayout parent, FloatingActionButton fab, View directTargetChild, View target, int axes) {
        // Only the exact vertical-axis value is claimed here; combined or horizontal axes are left
        // to the superclass decision.
        if (axes == ViewCompat.SCROLL_AXIS_VERTICAL) {
            return true;
        } else {
            return super.onStartNestedScroll(parent, fab, directTargetChild, target, axes);
        }

    }

    public void handleNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // A downward content scroll (positive dyConsumed) hides only a visible button that is not
        // already animating out. An upward scroll shows the button whenever it is not VISIBLE,
        // which includes GONE after a finished hide. A zero dyConsumed does nothing.
        if (dyConsumed > 0 && !animating && child.getVisibility() == View.VISIBLE) {
            hide(child);
        } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
            show(child);
        }
    }
}
