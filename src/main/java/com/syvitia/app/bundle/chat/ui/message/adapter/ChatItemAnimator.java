/*
 * Animates RecyclerView item additions and removals by alpha alone, through the hooks of
 * BaseItemAnimator. Each prepare, apply, finish and reset callback sets one alpha value, either on
 * the animator or directly on the item view.
 */
package com.syvitia.app.bundle.chat.ui.message.adapter;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v7.widget.RecyclerView;

import com.syvitia.app.framework.wl.ui.widget.recyclerview.animator.BaseItemAnimator;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.animator.ItemAnimatorListener;

public final class ChatItemAnimator extends BaseItemAnimator implements ItemAnimatorListener {
    public ChatItemAnimator() {
        // The animator serves as its own ItemAnimatorListener and starts enabled.
        this.listener = this;
        this.enabled = true;
    }

    @Override
    public final void prepareRemove(RecyclerView.ViewHolder holder, ViewPropertyAnimatorCompat animator) {
        // The remove path targets alpha 0 in prepareRemove and alpha 1 in applyRemove.
        animator.alpha(0.0f);
    }

    @Override
    public final void onRemoveFinished(RecyclerView.ViewHolder holder) {
        // Finished callbacks restore alpha 1 on the item view, so a view that RecyclerView reuses
        // does not stay faded.
        ViewCompat.setAlpha(holder.itemView, 1.0f);
    }

    @Override
    public final void onRemoveReset(RecyclerView.ViewHolder holder) {
        // Reset callbacks for remove and change put the item view back at alpha 0.
        ViewCompat.setAlpha(holder.itemView, 0.0f);
    }

    @Override
    public final void applyRemove(RecyclerView.ViewHolder holder, ViewPropertyAnimatorCompat animator) {
        animator.alpha(1.0f);
    }

    @Override
    public final void onChangeOldFinished(RecyclerView.ViewHolder holder) {
        ViewCompat.setAlpha(holder.itemView, 1.0f);
    }

    @Override
    public final void prepareAdd(RecyclerView.ViewHolder holder, ViewPropertyAnimatorCompat animator) {
        // The add path targets alpha 0 in prepareAdd and alpha 1 in applyAdd.
        animator.alpha(0.0f);
    }

    @Override
    public final void onAddFinished(RecyclerView.ViewHolder holder) {
        ViewCompat.setAlpha(holder.itemView, 1.0f);
    }

    @Override
    public final void onChangeReset(RecyclerView.ViewHolder holder) {
        ViewCompat.setAlpha(holder.itemView, 0.0f);
    }

    @Override
    public final void applyAdd(RecyclerView.ViewHolder holder, ViewPropertyAnimatorCompat animator) {
        animator.alpha(1.0f);
    }

    @Override
    public final void onChangeNewFinished(RecyclerView.ViewHolder holder) {
        ViewCompat.setAlpha(holder.itemView, 1.0f);
    }
}
