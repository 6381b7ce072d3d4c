/*
 * Holds a row's AnimationDrawable and starts it when run, so the animation begins once the
 * runnable's queue reaches it rather than inside the bind call.
 */
package com.syvitia.app.live.ui.search.adapter;

import android.graphics.drawable.AnimationDrawable;

/**
 * Posted from the randlive bind; starts that row's live animation.
 */
final class LiveAnimStartRunnable implements Runnable {
    final SearchLiveAdapter adapter;
    final AnimationDrawable drawable;

    LiveAnimStartRunnable(final SearchLiveAdapter adapter, final AnimationDrawable drawable) {
        this.adapter = adapter;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        drawable.start();
    }
}
