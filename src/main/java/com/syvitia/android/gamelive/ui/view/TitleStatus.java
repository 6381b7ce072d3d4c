/*
 * Shows a network status banner only after a problem state has lasted longer than timeoutMs (10
 * s), so short drops stay hidden. The static lastTimeMillis is shared by every instance and marks
 * when the current problem period began; isTimedOut starts that clock on its first call. Status 4
 * posts a recheck for the end of the window, while statuses 2 and 3 wait for a later setTitle
 * call. Any other status hides the banner and resets the clock. Only status 3 makes the note
 * clickable, and a click moves to status 2 and asks the login module to reauthenticate.
 */
package com.syvitia.android.gamelive.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitia.im.core.module.ModuleManager;
import com.pocketsocial.streamcraft.R;

public class TitleStatus extends LinearLayout implements View.OnClickListener {
    /**
     * Zero means no problem period is running; because the field is static, a reset by any
     * instance restarts the window for all of them.
     */
    private static long lastTimeMillis = 0;
    private TextView noteView;
    int status;
    boolean retryScheduled = false;

    public TitleStatus(Context context) {
        super(context);
    }

    public TitleStatus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public TitleStatus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // setTitle depends on this lookup, so it must only be called after the view has been
        // inflated from a layout that holds tv_note_1.
        noteView = (TextView) findViewById(R.id.tv_note_1);
    }

    private long timeoutMs = 10 * 1000; // 10s

    public void setTitle(int statusType) {
        status = statusType;
        // Cleared on every call so that only status 3 leaves the note clickable.
        noteView.setOnClickListener(null);
        switch (statusType) {
            case 4:
                if (isTimedOut()) {
                    setVisibility(View.VISIBLE);
                    noteView.setVisibility(View.VISIBLE);
                    noteView.setText(R.string.net_net_work_not_available);
                } else {
                    if (!retryScheduled) {
                        retryScheduled = true;
                        // Waits out the rest of the window; if the clock started 4 s ago, the
                        // recheck runs after 10000 - 4000 = 6000 ms.
                        long delay = timeoutMs - (System.currentTimeMillis() - lastTimeMillis);
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Rechecks with the latest status, which may have changed since
                                // the recheck was posted. The flag is cleared first, so a recheck
                                // that comes before the window ends posts the next one.
                                retryScheduled = false;
                                setTitle(status);
                            }
                        }, delay);
                    }
                }
                break;
            case 2:
                if (!isTimedOut())
                    return;

                setVisibility(View.VISIBLE);
                noteView.setVisibility(View.VISIBLE);
                noteView.setText(R.string.net_work_msg_service_connecting);
                break;
            case 3:
                if (!isTimedOut())
                    return;
                setVisibility(View.VISIBLE);
                noteView.setOnClickListener(this);
                noteView.setVisibility(View.VISIBLE);
                noteView.setText(R.string.net_work_msg_service_connect_break);
                break;
            default:
                // Resetting the clock here means the next problem state starts a fresh 10 s
                // window.
                setVisibility(View.GONE);
                lastTimeMillis = 0;
                break;
        }
    }

    /**
     * The first call after a reset starts the clock and returns false; later calls return true
     * only once strictly more than timeoutMs has passed.
     */
    private boolean isTimedOut() {
        boolean isTimedOut = false;
        if (lastTimeMillis != 0) {
            long millis = System.currentTimeMillis();
            isTimedOut = (millis - lastTimeMillis > timeoutMs);
        } else {
            lastTimeMillis = System.currentTimeMillis();
            return false;
        }
        return isTimedOut;
    }

    @Override
    public void onClick(View v) {
        // Shows "connecting" before asking for reauthentication, which also removes the click
        // listener until status 3 comes again.
        if (v.getId() == R.id.tv_note_1) {
            setTitle(2);
            ModuleManager.getInstance().getLoginModule().callServiceReauth();
        }
    }
}
