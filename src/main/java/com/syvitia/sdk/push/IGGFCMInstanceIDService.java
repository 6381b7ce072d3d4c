package com.syvitia.sdk.push;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.syvitia.sdk.account.IGGLoginSession;
import com.syvitia.util.DeviceInfoUtil;

/**
 * Handles token refreshes of Firebase Cloud Messaging.
 * While a user is logged in, the refreshed token is registered as the regId
 * of the IGG push implementation.
 */
public class IGGFCMInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {

        // Gets the refreshed Firebase token and registers it off the main thread
        final String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("FCMInstanceIDService", "Refreshed token: " + refreshedToken);

        // This runs off the main thread because registerDevice builds and posts a network request.
        // Nothing is registered unless a session with a non-null IGG id exists.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (IGGLoginSession.currentSession != null && IGGLoginSession.currentSession.getIggId() != null) {
                    FCMPushNotification.getInstance().registerDevice(refreshedToken, DeviceInfoUtil.getAdId(getApplicationContext()));
                }
            }
        }).start();
    }

}
