/*
 * Base layout for the guessing dialog views. It holds the context and a BetCallback through which
 * subclasses report option taps, record taps and dismissal.
 */
package com.syvitia.app.live.ui.profile.guess;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.syvitia.android.aidlbean.model.BettingOption;

/**
 * 竞猜View
 *
 */
public class LiveGuessDialogView extends RelativeLayout {
    protected Context mContext;
    protected BetCallback callback;

    public LiveGuessDialogView(Context context) {
        super(context);
        mContext = context;
    }

    public LiveGuessDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * The callback may stay unset or be cleared with null. The subclass shown here checks for null
     * before every call.
     */
    public void setCallback(BetCallback callback) {
        this.callback = callback;

    }

    public interface BetCallback {
        void onOptionClick(int index, BettingOption option);
        void onDismiss();
        void onRecordClick();
    }
}
