package com.syvitia.app.bundle.chat.ui.message.adapter;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v7.widget.RecyclerView;

import com.syvitia.app.framework.wl.ui.widget.recyclerview.animator.BaseItemAnimator;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.animator.ItemAnimatorListener;

/**
 * Registers itself as the listener, so the base animator calls the methods below.
 */
public final class ChatItemAnimator extends BaseItemAnimator implements ItemAnimatorListener {
    public ChatItemAnimator() {
        this.listener = this;
        this.enabled = true;
    }

    @Override
    public final void prepareRemove(RecyclerView.ViewHolder tVar, ViewPropertyAnimatorCompat uVar) {
        // Adds and removes both start at 0 in prepare and animate to 1 in apply.
        uVar.alpha(0.0f);
    }

    @Override
    public final void onRemoveFinished(RecyclerView.ViewHolder tVar) {
        // Finished callbacks set 1 on the item view, and reset callbacks set 0.
        ViewCompat.setAlpha(tVar.itemView, 1.0f);
    }

    @Override
    public final void onRemoveReset(RecyclerView.ViewHolder tVar) {
        ViewCompat.setAlpha(tVar.itemView, 0.0f);
    }

    @Override
    public final void applyRemove(RecyclerView.ViewHolder tVar, ViewPropertyAnimatorCompat uVar) {
        uVar.alpha(1.0f);
    }

    @Override
    public final void onChangeOldFinished(RecyclerView.ViewHolder tVar) {
        ViewCompat.setAlpha(tVar.itemView, 1.0f);
    }

    @Override
    public final void prepareAdd(RecyclerView.ViewHolder tVar, ViewPropertyAnimatorCompat uVar) {
        uVar.alpha(0.0f);
    }

    @Override
    public final void onAddFinished(RecyclerView.ViewHolder tVar) {
        ViewCompat.setAlpha(tVar.itemView, 1.0f);
    }

    @Override
    public final void onChangeReset(RecyclerView.ViewHolder tVar) {
        ViewCompat.setAlpha(tVar.itemView, 0.0f);
    }

    @Override
    public final void applyAdd(RecyclerView.ViewHolder tVar, ViewPropertyAnimatorCompat uVar) {
        uVar.alpha(1.0f);
    }

    @Override
    public final void onChangeNewFinished(RecyclerView.ViewHolder tVar) {
        ViewCompat.setAlpha(tVar.itemView, 1.0f);
    }
}
