package com.syvitia.android.gamelive.ui.share;

import android.content.DialogInterface;

/**
 * Confirm button of the relay hint dialog; the activity relays the room and remembers the hint
 * was seen.
 */
final class RelayConfirmListener implements DialogInterface.OnClickListener {
    private final LiveShareActivity activity;

    RelayConfirmListener(LiveShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onRelayHintConfirmed(dialog, which);
    }
}
