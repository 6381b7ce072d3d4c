package com.syvitia.sdk.push;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.syvitia.sdk.account.LoginSession;
import com.syvitia.util.DeviceInfoUtil;

/**
 * Handles token refreshes of Firebase Cloud Messaging.
 * While a user is logged in, the refreshed token is registered as the regId
 * of the IGG push implementation.
 */
public class IGGFCMInstanceIDService extends FirebaseMessagingService {

    @Override
    public void onNewToken(final String refreshedToken) {

        // Firebase hands over the refreshed token; it is registered off the main thread
        Log.d("FCMInstanceIDService", "Refreshed token: " + refreshedToken);

        // This runs off the main thread because registerDevice builds and posts a network request.
        // Nothing is registered unless a session with a non-null IGG id exists.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (LoginSession.currentSession != null && LoginSession.currentSession.getIggId() != null) {
                    FCMPushNotification.getInstance().registerDevice(refreshedToken, DeviceInfoUtil.getAdId(getApplicationContext()));
                }
            }
        }).start();
    }

}
