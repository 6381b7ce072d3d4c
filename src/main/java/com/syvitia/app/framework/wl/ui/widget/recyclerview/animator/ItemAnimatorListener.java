package com.syvitia.app.framework.wl.ui.widget.recyclerview.animator;

import android.support.v7.widget.RecyclerView;

/**
 * Told when an item animation of BaseItemAnimator ends (finished) or is cut short (reset), so the
 * item view can be put back in its resting state.
 */
public interface ItemAnimatorListener {
    void onRemoveFinished(RecyclerView.ViewHolder holder);

    void onRemoveReset(RecyclerView.ViewHolder holder);

    void onAddFinished(RecyclerView.ViewHolder holder);

    void onChangeOldFinished(RecyclerView.ViewHolder holder);

    void onChangeNewFinished(RecyclerView.ViewHolder holder);

    void onChangeReset(RecyclerView.ViewHolder holder);
}
