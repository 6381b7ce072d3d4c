/*
 * Starts the given animation drawable when run; SearchLiveAdapter posts it to a live user row's
 * icon so the animation begins after that row's bind.
 */
package com.syvitia.app.live.ui.search.adapter;

import android.graphics.drawable.AnimationDrawable;

final class UserLiveAnimStartRunnable implements Runnable {
    final SearchLiveAdapter.UserHolder holder;
    final AnimationDrawable drawable;

    UserLiveAnimStartRunnable(final SearchLiveAdapter.UserHolder holder, final AnimationDrawable drawable) {
        this.holder = holder;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        drawable.start();
    }
}
