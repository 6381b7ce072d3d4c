/*
 * Confirm handler for the clarity dialog: it closes the dialog and tells GoLiveStartActivity which
 * clarity to apply, keeping the custom clarity when its bitrate differs from the selected one.
 */
package com.syvitia.app.live.ui.golive;

import android.app.Dialog;

import com.syvitia.app.live.core.im.bean.respones.ClarityResponse;
import com.syvitia.app.live.ui.golive.dialogs.DialogCallbacks;
import com.syvitia.app.live.ui.golive.model.GoLiveView;

final class ClarityConfirmListener implements DialogCallbacks.ClarityDialogListener {
        private final GoLiveStartActivity target;
        private final ClarityResponse customClarity;
        private final ClarityResponse selectedClarity;

        private final String clarityName;

        public ClarityConfirmListener(GoLiveStartActivity target, ClarityResponse customClarity, ClarityResponse selectedClarity, String clarityName) {
            this.target = target;
            this.customClarity = customClarity;
            this.selectedClarity = selectedClarity;

            this.clarityName = clarityName;
        }

        @Override
        public void onConfirm(Dialog dialog) {
            dialog.dismiss();

            // Example: a current selection not named custom, a custom bitrate of 1200 and a
            // selected bitrate of 800 take the else branch and apply custom. Equal bitrates, or a
            // current selection already named custom, apply the selected clarity under
            // clarityName. Both responses and videoSelectName must be non-null.
            if (target.videoSelectName.equals("custom") || (customClarity.bitrate == selectedClarity.bitrate)) {
                target.changeClarity(clarityName, selectedClarity);
            } else {
                ((GoLiveView)target.getPresenter()).setClarity(customClarity);
                target.changeClarity("custom", customClarity);
            }
        }
    }
