/*
 * Click handler for a kick option. It dismisses the option dialog, then, if a callback is present,
 * asks for confirmation in a notice dialog. Only on OK does it report the choice that matches the
 * clicked view's id.
 */
package com.syvitia.app.live.ui.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.syvitia.app.framework.util.DialogUtil;
import com.pocketsocial.streamcraft.R;

public final class KickOptionClickListener implements View.OnClickListener {

    final Dialog dialog;
    final LiveKickDialog.KickCallback callback;
    final Context context;

    public KickOptionClickListener(Dialog dialog, LiveKickDialog.KickCallback callback, Context context) {
        this.dialog = dialog;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The id is read now and captured as final, because the inner listener runs later and has
        // no reference to the clicked view.
        final int clickedId = v.getId();
        if (callback != null) {
            Dialog d = DialogUtil.showNoticeDialogRes(context, R.string.setting_msg_kickout_change, R.string.btn_ok, R.string.btn_cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // chk_24h maps to 86400 seconds and chk_forever to 0. Any other id
                            // clears the kick.
                            if (clickedId == R.id.chk_24h) {
                                callback.onKickDuration(86400L);
                            } else if (clickedId == R.id.chk_forever) {
                                callback.onKickDuration(0L);
                            } else {
                                callback.onClearKick();
                            }
                        }
                    }, null);

            d.show();
        }
    }
}
