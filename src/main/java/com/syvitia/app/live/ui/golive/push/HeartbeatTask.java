/*
 * Writes the current time under "key_heart" into PushRecordService's preferences, if they exist
 * yet.
 */
package com.syvitia.app.live.ui.golive.push;

import java.util.TimerTask;

final class HeartbeatTask extends TimerTask {
    @Override
    public final void run() {
        if (PushRecordService.preferences != null) {
            PushRecordService.preferences.edit().putLong("key_heart", System.currentTimeMillis()).apply();
        }
    }
}
