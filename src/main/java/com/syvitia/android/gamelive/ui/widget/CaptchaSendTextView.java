/*
 * Send-code button with a 120-second cooldown tracked per key. The static lastSendTimes map is
 * shared by every instance, so isInCooldown can be checked even when no button is counting down.
 * startCountdown disables the button, records the time and runs a timer that updates the label
 * each second, then restores the resend label. Detaching the view resets the button and cancels
 * its timer, but the recorded time stays until clearCooldown removes it.
 */
package com.syvitia.android.gamelive.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syvitia.app.live.ui.live.CountDownTimerBase;
import com.pocketsocial.streamcraft.R;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("AppCompatCustomView")
public class CaptchaSendTextView extends TextView {
    private static Map<String, Long> lastSendTimes = new HashMap<String, Long>();
    // 重新发送间隔：120秒
    private static final int RESEND_INTERVAL = 2 * 60 * 1000;

    private CountDownTimerBase timer;

    public CaptchaSendTextView(Context context) {
        this(context, null);
    }

    public CaptchaSendTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CaptchaSendTextView(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        setText(getContext().getString(R.string.accountverify_btn_sendcode));
    }

    /**
     * True while no more than 120000 ms have passed since the last startCountdown for this key; a
     * key that was never started is never in cooldown.
     */
    public static boolean isInCooldown(String key) {
        if (!lastSendTimes.containsKey(key))
            return false;
        long time = System.currentTimeMillis();
        return time - lastSendTimes.get(key) <= RESEND_INTERVAL;
    }

    public final void startCountdown(String key) {
        setEnabled(false);
        setTime(RESEND_INTERVAL);
        lastSendTimes.put(key, System.currentTimeMillis());
        // Ticks once a second for 40 ms longer than the cooldown, and each tick rewrites the
        // label.
        timer = new CountDownTimerBase(RESEND_INTERVAL + 40, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                resetButton();
            }
        };
        timer.start();
    }

    public static void clearCooldown(String key) {
        if (key != null)
            lastSendTimes.remove(key);
    }

    private void resetButton() {
        setEnabled(true);
        setText(getContext()
                .getString(R.string.accountverify_btn_resend));
    }

    private void setTime(long millisUntilFinished) {
        // Rounds to the nearest second, so 119600 ms shows "120s"; below 500 ms it rounds to 0 and
        // the previous label stays.
        long timeToShow = Math.round(millisUntilFinished / 1000f);
        if (timeToShow == 0) {
            return;
        }
        setText(String.format("%1$ss", String.valueOf(timeToShow)));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Re-enables the button, since the cancelled timer will never reach onFinish.
        resetButton();
        if (timer != null)
            timer.cancel();
        super.onDetachedFromWindow();
    }
}
