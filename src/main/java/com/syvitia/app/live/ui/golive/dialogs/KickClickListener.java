/*
 * Turns a click into MemberDialogs.Callback.onKick with the captured dialog, the member being
 * acted on and the viewing member. With a null callback the click does nothing, and the listener
 * never dismisses the dialog itself.
 */
package com.syvitia.app.live.ui.golive.dialogs;

import android.app.Dialog;
import android.view.View;

import com.syvitia.app.live.core.model.RoomAudienceModel;

final class KickClickListener implements View.OnClickListener {
    final Dialog dialog;
    final MemberDialogs.Callback callback;
    final RoomAudienceModel audience;
    final RoomAudienceModel viewerAudien;
    KickClickListener(MemberDialogs.Callback callback, Dialog dialog, RoomAudienceModel audience, RoomAudienceModel viewerAudien) {
        this.callback = callback;
        this.dialog = dialog;
        this.audience = audience;
        this.viewerAudien = viewerAudien;
    }
    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.onKick(dialog, audience, viewerAudien);
        }
    }
}
