/*
 * Queues entry messages in a first-in, first-out list and shows them one at a time on the main
 * looper. show adds a message and starts display only when idle. showNext pops one, shows it and
 * schedules hideRunnable, which hides the banner and chains to the next. The showing flag is what
 * keeps a new message from cutting into the current one.
 */
package com.syvitia.app.live.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.StudioAddMsg;
import com.pocketsocial.streamcraft.R;

import java.util.LinkedList;

/**
 * Entry banner of a live room: "name is coming" slides in from the left, stays 2 seconds and
 * hides. Entries that arrive while one is shown wait their turn; at most 20 wait.
 */
public class ComeEffectView extends TextView {
    private static final int MAX_PENDING = 20;
    private static final long SHOW_MS = 2000;

    private final LinkedList<StudioAddMsg> pending = new LinkedList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final TranslateAnimation slideInAnimation;
    private boolean showing;

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(View.GONE);
            showing = false;
            showNext();
        }
    };

    public ComeEffectView(Context context) {
        this(context, null);
    }

    public ComeEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        slideInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        slideInAnimation.setDuration(500);
        setVisibility(View.GONE);
    }

    /**
     * Shows the entry of msg's sender, or queues it behind the one on screen.
     */
    public final void show(StudioAddMsg msg) {
        if (msg == null) {
            return;
        }
        // When the queue is full the oldest waiting entry is dropped, so 25 arrivals during one
        // banner leave only the newest 20 waiting.
        if (pending.size() >= MAX_PENDING) {
            pending.removeFirst();
        }
        pending.add(msg);
        if (!showing) {
            showNext();
        }
    }

    private void showNext() {
        StudioAddMsg msg = pending.poll();
        if (msg == null) {
            return;
        }
        showing = true;
        setText(getContext().getString(R.string.live_scene_txt_iscome, msg.pcFromNickName));
        setVisibility(View.VISIBLE);
        clearAnimation();
        startAnimation(slideInAnimation);
        // Removing any earlier hide first keeps a single hide scheduled, so a stale timer cannot
        // cut the new banner short.
        mHandler.removeCallbacks(hideRunnable);
        mHandler.postDelayed(hideRunnable, SHOW_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the timer and the queue on detach makes a reattached view start idle instead of
        // resuming old entries.
        mHandler.removeCallbacks(hideRunnable);
        pending.clear();
        showing = false;
    }
}
