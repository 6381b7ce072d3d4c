/*
 * A SimpleItemAnimator that animates only removals and additions, in two phases. animateRemove and
 * animateAdd let the subclass set the start state through a zero-duration animator and queue the
 * holder. runPendingAnimations then starts each queued holder with the remove or add duration and
 * lets the subclass apply the end state. When that animation ends, the finish is reported to the
 * optional listener and to RecyclerView. Moves and changes, and every change while disabled, are
 * reported finished at once.
 */
package com.syvitia.app.framework.wl.ui.widget.recyclerview.animator;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Item animator whose subclass gives the look of removals and additions: prepare sets the start
 * state on the view's animator, apply the end state. Moves and changes are not animated; they end
 * at once. With enabled false every change ends at once.
 */
public abstract class BaseItemAnimator extends SimpleItemAnimator {

    /**
     * Optional; each call on it is null-checked.
     */
    public ItemAnimatorListener listener;
    /**
     * Starts false, so nothing is animated until it is set.
     */
    public boolean enabled;

    private final List<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    /**
     * Holders whose end-state animation has started and not yet ended; together with the two
     * pending lists, it decides isRunning.
     */
    private final List<RecyclerView.ViewHolder> running = new ArrayList<>();

    public abstract void prepareRemove(RecyclerView.ViewHolder holder, ViewPropertyAnimatorCompat animator);

    public abstract void applyRemove(RecyclerView.ViewHolder holder, ViewPropertyAnimatorCompat animator);

    public abstract void prepareAdd(RecyclerView.ViewHolder holder, ViewPropertyAnimatorCompat animator);

    public abstract void applyAdd(RecyclerView.ViewHolder holder, ViewPropertyAnimatorCompat animator);

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        if (!enabled) {
            dispatchRemoveFinished(holder);
            // Returning false tells RecyclerView that no runPendingAnimations call is needed for
            // this holder.
            return false;
        }
        // A zero duration makes whatever the subclass sets on this animator jump straight to the
        // start state.
        prepareRemove(holder, ViewCompat.animate(holder.itemView).setDuration(0));
        pendingRemovals.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        if (!enabled) {
            dispatchAddFinished(holder);
            return false;
        }
        prepareAdd(holder, ViewCompat.animate(holder.itemView).setDuration(0));
        pendingAdditions.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        dispatchMoveFinished(holder);
        return false;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromLeft, int fromTop, int toLeft, int toTop) {
        if (listener != null) {
            listener.onChangeOldFinished(oldHolder);
        }
        // The old holder is reported with true and the new one with false; when both are the same
        // holder, it is reported only once.
        dispatchChangeFinished(oldHolder, true);
        if (newHolder != null && newHolder != oldHolder) {
            if (listener != null) {
                listener.onChangeNewFinished(newHolder);
            }
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }

    @Override
    public void runPendingAnimations() {
        for (final RecyclerView.ViewHolder holder : pendingRemovals) {
            start(holder, true, getRemoveDuration());
        }
        // Cleared after the loop, since start only adds the holder to running.
        pendingRemovals.clear();
        for (final RecyclerView.ViewHolder holder : pendingAdditions) {
            start(holder, false, getAddDuration());
        }
        pendingAdditions.clear();
    }

    private void start(final RecyclerView.ViewHolder holder, final boolean remove, long duration) {
        // The end-state animator gets the remove or add duration set on this item animator.
        final ViewPropertyAnimatorCompat animator = ViewCompat.animate(holder.itemView).setDuration(duration);
        running.add(holder);
        if (remove) {
            dispatchRemoveStarting(holder);
            applyRemove(holder, animator);
        } else {
            dispatchAddStarting(holder);
            applyAdd(holder, animator);
        }
        animator.setListener(new ViewPropertyAnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(View view) {
                // The listener is cleared first, so a later animation of the same view does not
                // run this end code again.
                animator.setListener(null);
                running.remove(holder);
                if (remove) {
                    if (listener != null) {
                        listener.onRemoveFinished(holder);
                    }
                    dispatchRemoveFinished(holder);
                } else {
                    if (listener != null) {
                        listener.onAddFinished(holder);
                    }
                    dispatchAddFinished(holder);
                }
                // The all-finished signal is sent only when no holder is pending or running.
                if (!isRunning()) {
                    dispatchAnimationsFinished();
                }
            }
        }).start();
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        // Cancels the view's animation, then reports a holder that is still pending as finished
        // without animating it: a removal through onRemoveReset, an addition through
        // onAddFinished.
        ViewCompat.animate(holder.itemView).cancel();
        if (pendingRemovals.remove(holder)) {
            if (listener != null) {
                listener.onRemoveReset(holder);
            }
            dispatchRemoveFinished(holder);
        }
        if (pendingAdditions.remove(holder)) {
            if (listener != null) {
                listener.onAddFinished(holder);
            }
            dispatchAddFinished(holder);
        }
    }

    @Override
    public void endAnimations() {
        // The loops run over copies, because endAnimation removes holders from the pending lists.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingRemovals)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingAdditions)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(running)) {
            ViewCompat.animate(holder.itemView).cancel();
        }
        dispatchAnimationsFinished();
    }

    @Override
    public boolean isRunning() {
        return !pendingRemovals.isEmpty() || !pendingAdditions.isEmpty() || !running.isEmpty();
    }
}
