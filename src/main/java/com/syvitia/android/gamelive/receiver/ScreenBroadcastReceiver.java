/*
 * When the screen turns off or the user unlocks the device, and only while the app is active,
 * stores the current time in seconds under "live_time" in SystemConfig and commits it.
 */
package com.syvitia.android.gamelive.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.util.ActivityContextUtil;

public class ScreenBroadcastReceiver extends BroadcastReceiver {
    public boolean screenOn = false;


	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			if (ActivityContextUtil.isAppActive(context)) {
                SystemConfig systemConfig = SystemConfig.getInstance();
                try {
                    // Milliseconds are divided down to whole seconds, so 1,700,000,000,123 ms is
                    // stored as 1,700,000,000.
                    systemConfig.putLong("live_time", System.currentTimeMillis() / 1000);
                    systemConfig.commit();
                    long currentCallTime = System.currentTimeMillis();
                } catch (Exception e) {

                }
			}
		} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            // Same write as the screen-off branch, but without a try, so an exception here
            // propagates out of onReceive.
            if (ActivityContextUtil.isAppActive(context)) {
                SystemConfig systemConfig = SystemConfig.getInstance();
                systemConfig.putLong("live_time", System.currentTimeMillis() / 1000);
                systemConfig.commit();
            }
        }
	}	

}
