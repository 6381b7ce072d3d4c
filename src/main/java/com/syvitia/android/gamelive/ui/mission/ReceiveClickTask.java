package com.syvitia.android.gamelive.ui.mission;

import android.view.View;

import com.pocketsocial.streamcraft.R;

/**
 * Runnable that simulates a tap on the receive view of the list row at a given position, if that
 * row is currently laid out and the view is visible.
 */
final class ReceiveClickTask implements Runnable {
    private final PlatformMissionFragment fragment;
    private final int position;

    @Override
    public void run() {
        // findViewByPosition returns null for a row that is not laid out, and then nothing
        // happens.
        View itemView = fragment.recyclerView.getLayoutManager().findViewByPosition(position);
        if (itemView != null) {
            View tvReceive = itemView.findViewById(R.id.tv_receive);
            // A hidden receive view is never clicked.
            if (tvReceive.getVisibility() == View.VISIBLE) {
                tvReceive.performClick();
            }
        }
    }

    public ReceiveClickTask(PlatformMissionFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

}
