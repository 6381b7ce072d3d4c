/*
 * Confirm callback for a TextInputDialog that hands the request code and entered text to
 * onCommandConfirm on the activity and returns that method's boolean result to the dialog.
 */
package com.syvitia.app.live.ui.golive;

import com.syvitia.app.framework.wl.ui.widget.TextInputDialog;

final class AchievementCommandListener implements TextInputDialog.InputConfirmCallback {
        private final LiveAchievementActivity activity;

        public AchievementCommandListener(LiveAchievementActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onConfirm(int requestCode, String text) {
            return activity.onCommandConfirm(requestCode, text);
        }
    }
