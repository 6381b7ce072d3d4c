/*
 * Turns a click into MemberDialogs.Callback.onManager with the captured dialog and member. This
 * lets the member card and the more-actions sheet share one listener type. A null callback ignores
 * clicks.
 */
package com.syvitia.app.live.ui.golive.dialogs;

import android.app.Dialog;
import android.view.View;

import com.syvitia.app.live.core.model.RoomAudienceModel;

final class ManagerClickListener implements View.OnClickListener {
    final Dialog dialog;
    final MemberDialogs.Callback callback;
    final RoomAudienceModel audience;
    ManagerClickListener(MemberDialogs.Callback callback, Dialog dialog, RoomAudienceModel audience) {
        this.callback = callback;
        this.dialog = dialog;
        this.audience = audience;
    }
    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.onManager(dialog, audience);
        }
    }
}
