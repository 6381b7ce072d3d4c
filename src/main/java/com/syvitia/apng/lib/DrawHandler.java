package com.syvitia.apng.lib;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread handler of one ApngDrawable: listener calls and stops are posted to it, and the frame
 * decoder sends it MSG_INVALIDATE when a new frame is ready to draw.
 */
final class DrawHandler extends Handler {
    static final int MSG_INVALIDATE = 1;

    private final ApngDrawable drawable;

    DrawHandler(ApngDrawable drawable) {
        super(Looper.getMainLooper());
        this.drawable = drawable;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_INVALIDATE && drawable.isRunning()) {
            drawable.invalidateSelf();
        }
    }
}
