/*
 * Runnable that starts the given AnimationDrawable when it runs, so a caller can post the start to
 * a view's message queue instead of starting it directly.
 */
package com.syvitia.app.live.ui.live;

import android.graphics.drawable.AnimationDrawable;

final class AnimationStarter implements Runnable {

    private final AnimationDrawable drawable;

    public AnimationStarter(AnimationDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        this.drawable.start();
    }
}
