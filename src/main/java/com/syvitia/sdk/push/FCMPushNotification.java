package com.syvitia.sdk.push;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.firebase.iid.FirebaseInstanceId;
import com.syvitia.sdk.account.LoginSession;

/**
 * push for FCM
 *
 */
public final class FCMPushNotification extends BasePushNotification {
	private static FCMPushNotification instance;
	
	
	/**
	 * Synchronized, so concurrent first calls still create a single instance.
	 */
	public synchronized static FCMPushNotification getInstance() {
		if (instance == null) {
			instance = new FCMPushNotification();
		}
		return instance;
	}
	
	private FCMPushNotification() {
	}

	@Override
	public final boolean isSupported() {
	// Check device for a usable Play Services APK.
		if (com.google.android.gms.common.GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
		    // Any status other than SUCCESS makes FCM push unsupported, and start then skips
		    // registration.
		    Log.w("FCMPush", "This device FCM is not supported. No valid " +
		            "Google Play Services APK found");
			return false;
		}
		return true;
	}

	@Override
	protected final String fetchRegistrationId() {
		return FirebaseInstanceId.getInstance().getToken();
	}

	@Override
	protected final String getDeviceType() {
		return IGGPushType.FCM.toString();
	}

	@Override
	protected final void restartRegistration() {
	    // Requires a logged-in session, because currentSession is used without a null check.
	    start(LoginSession.currentSession.getIggId());
	}
	

}
