// Stand-in for recyclerview-animators 2.x: an item animator that slides added rows up into place;
// holders that are AnimateViewHolders run their own animations.
package jp.wasabeef.recyclerview.animators;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Interpolator;

import jp.wasabeef.recyclerview.animators.holder.AnimateViewHolder;

public class SlideInUpAnimator extends DefaultItemAnimator {

    private final Interpolator interpolator;

    public SlideInUpAnimator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder holder) {
        if (holder instanceof AnimateViewHolder) {
            ((AnimateViewHolder) holder).preAnimateAddImpl(holder);
            ((AnimateViewHolder) holder).animateAddImpl(holder, new Finish(holder, true));
        } else {
            // Added rows only slide here; the library's SlideInUpAnimator also starts them at
            // alpha 0 and fades them in.
            holder.itemView.setTranslationY(holder.itemView.getHeight());
            ViewCompat.animate(holder.itemView).translationY(0).setDuration(getAddDuration())
                    .setInterpolator(interpolator).setListener(new Finish(holder, true)).start();
        }
        return false;
    }

    @Override
    public boolean animateRemove(final RecyclerView.ViewHolder holder) {
        if (holder instanceof AnimateViewHolder) {
            ((AnimateViewHolder) holder).preAnimateRemoveImpl(holder);
            ((AnimateViewHolder) holder).animateRemoveImpl(holder, new Finish(holder, false));
            return false;
        }
        // Other rows fade out through DefaultItemAnimator; the library's SlideInUpAnimator slides
        // them down by their height as they fade.
        return super.animateRemove(holder);
    }

    private class Finish implements ViewPropertyAnimatorListener {
        private final RecyclerView.ViewHolder holder;
        private final boolean add;

        Finish(RecyclerView.ViewHolder holder, boolean add) {
            this.holder = holder;
            this.add = add;
        }

        @Override
        public void onAnimationStart(View view) {
        }

        @Override
        public void onAnimationEnd(View view) {
            if (add) {
                dispatchAddFinished(holder);
            } else {
                dispatchRemoveFinished(holder);
            }
        }

        @Override
        public void onAnimationCancel(View view) {
            onAnimationEnd(view);
        }
    }
}
