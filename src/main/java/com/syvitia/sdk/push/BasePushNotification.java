/*
 * Registers the device with the push backend and reports the outcome. Subclasses supply the device
 * type, how a registration id is fetched and how registration restarts. start records the IGG id
 * and, when the started flag can be claimed and the provider is supported, fetches the id on a
 * worker thread and calls registerDevice. registerDevice posts device, locale and carrier details
 * together with the new and previous ids, and passes this object as the DeviceRegisterCallback.
 * onResult broadcasts 1 and persists the profile on success, or broadcasts -1. The IGGID,
 * registrationId and gameId fields carry values between these steps.
 */
package com.syvitia.sdk.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.syvitia.sdk.EventListener;
import com.syvitia.sdk.IGGSDK;
import com.syvitia.sdk.Urls;
import com.syvitia.sdk.error.IGGException;
import com.syvitia.sdk.service.DeviceRegisterListener;
import com.syvitia.sdk.service.MessageService;
import com.syvitia.sdk.service.request.DefaultRequestHeaders;
import com.syvitia.util.DeviceInfoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base class of the push providers: fetches a registration id and registers
 * the device with the push backend.
 */
public abstract class BasePushNotification implements EventListener, PushSupportChecker,  MessageService.DeviceRegisterCallback {
	
	protected Context context;
	
	private ArrayList<BroadcastReceiver> receivers;
	
	/**
	 * Set by start when it claims a run and cleared by onEvent; while it stays true, later start
	 * calls do nothing.
	 */
	protected AtomicBoolean started = new AtomicBoolean(false);

	private MessageService requestService;
	private PushNotificationProfile pushStorage; //stores the registration info
	
	/**
	 * Called by onEvent for every event; the FCM subclass implements it as start with the current
	 * session's IGG id.
	 */
	protected abstract void restartRegistration();

	/**
	 * Runs on the worker thread spawned by start; a null or empty result means no registration
	 * request is sent.
	 */
	protected abstract String fetchRegistrationId();

	/**
	 * Sent to the backend as d_type.
	 */
	protected abstract String getDeviceType();

	/**
	 * Copied from IGGSDK in registerDevice and persisted by storePushNotificationInfos after a
	 * successful registration.
	 */
	private String gameId = "";

	/**
	 * Set by start even when its guard rejects the call, so a later direct registerDevice call
	 * still sends this id as both iggid and nickname.
	 */
	String IGGID;
	String registrationId;
	
	/**
	 * context is taken from IGGSDK once here and never refreshed, so it stays null if IGGSDK had
	 * no application at construction time.
	 */
	public BasePushNotification() {
		IGGSDK.getInstance().windows.add(this);
		context = IGGSDK.getInstance().application;
		requestService = new MessageService();
		pushStorage = new PushNotificationProfile(context);
		receivers = new ArrayList<>();
	}

	@Override
	public final void onEvent(String eventType, String eventData) {
		// Clears started if it is set, so the start reached through restartRegistration is not
		// blocked by an earlier run. Every event re-runs registration.
		if (started.compareAndSet(true, false)) {
			isSupported();
		}
		// Runs whether or not the flag was set, so an event that arrives before any start still
		// triggers a registration attempt.
		restartRegistration();
	}

	public final void start(String pushIGGID) {
		IGGID = pushIGGID;
		// compareAndSet lets only one caller proceed until onEvent clears the flag. If isSupported
		// returns false the flag stays true, so later start calls do nothing until the next
		// event.
		if (started.compareAndSet(false, true) && isSupported()) {
			// fetch the registration id off the main thread and register the device with it
			new Thread(new Runnable() {
				@Override
				public void run() {
					registrationId = fetchRegistrationId();
					Log.i("IGGBasePushNotification", "registrationId :" + registrationId);
					Log.e("IGGBasePushNotification","IGGID:"+ IGGID);
					// With a null or empty id nothing is posted and started stays true, so further
					// start calls do nothing until the next event clears it.
					if (!TextUtils.isEmpty(registrationId)) {
					    registerDevice(registrationId, DeviceInfoUtil.getAdId(IGGSDK.getInstance().application));
					}
				}
			}).start();
		}
	}

	/**
	 * On failure nothing is stored, so the previously stored regId remains the one read by
	 * registerDevice.
	 */
	@Override
	public final void onResult(IGGException e) {
		if (e.isSuccess()) {
			notifyState(1);
			storePushNotificationInfos();
		} else {
			notifyState(-1);
		}
	}

	/**
	 * Public and also called directly with a refreshed token, which bypasses the started flag and
	 * the isSupported check in start.
	 */
	public final void registerDevice(String registid, String addId) {
		this.registrationId = registid;
		this.gameId = IGGSDK.getInstance().gameId;
		Log.i("IGGBasePushNotification", "retry  register:" + this.registrationId);
		MessageService requestService = this.requestService;
		String deviceType = getDeviceType();
		String registrationId = this.registrationId;
		String oldRegId = pushStorage.storage.getString("regId");
		// Worked example: stored "A" and new "A" give ""; stored "A" and new "B" give "A". A null
		// stored value becomes "" on the next line.
		oldRegId = TextUtils.equals(registrationId, oldRegId) ? "" : oldRegId;
		oldRegId = oldRegId == null ? "" : oldRegId;
		String iggid = this.IGGID;
		Context context = IGGSDK.getInstance().application;
		String gameId = IGGSDK.getInstance().gameId;

		MessageService service = requestService;
		HashMap<String, String> params = new HashMap<>();
		params.put("d_type", deviceType);
		params.put("iggid", iggid);
		Log.i("IGGMobileDeviceService", "g_id value: " + gameId);
		params.put("g_id", gameId);
		Log.i("IGGMobileDeviceService", "d_regid value: " + registrationId);
		params.put("d_regid", registrationId);
		Log.i("IGGMobileDeviceService", "d_old_regid value: " + oldRegId);
		params.put("d_old_regid", oldRegId);
		Log.i("IGGMobileDeviceService", "tz_timezone value: " + DeviceInfoUtil.getTimezone());
		// Concatenating "" turns whatever getTimezone returns into a String.
		params.put("tz_timezone",  DeviceInfoUtil.getTimezone() + "");
		// With no context, the method returns before posting, so this attempt produces no callback
		// and no state broadcast.
		if(context == null){
			Log.e("IGGMobileDeviceService", "context value: null ");
			return;
		}
		// Locale.US keeps upper-casing independent of the device locale, so a Turkish locale
		// cannot change the letter i to a dotted capital İ.
		Log.i("IGGMobileDeviceService", "d_country value: " + DeviceInfoUtil.getCountry(context).toUpperCase(Locale.US));
		params.put("d_country", DeviceInfoUtil.getCountry(context).toUpperCase(Locale.US));
		Log.e("IGGMobileDeviceService", "d_language: " + DeviceInfoUtil.getLanguage(context).toUpperCase(Locale.US));
		params.put("d_language", DeviceInfoUtil.getLanguage(context).toUpperCase(Locale.US));

		Log.i("IGGMobileDeviceService", "IGGID value: " + iggid);
		params.put("nickname", iggid);
		Log.i("IGGMobileDeviceService", "d_adid value:" + addId);
		params.put("d_adid",  addId);
		Log.i("IGGMobileDeviceService", "d_serial_id: " + DeviceInfoUtil.getSerialId());
		params.put("d_serial_id", DeviceInfoUtil.getSerialId());
		Log.i("IGGMobileDeviceService", "d_model: " + android.os.Build.MODEL);
		params.put("d_model", android.os.Build.MODEL);

		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		Log.i("IGGMobileDeviceService", "d_manufacturer: " + Build.MANUFACTURER);
		params.put("d_manufacturer", Build.MANUFACTURER);
		Log.i("IGGMobileDeviceService", "d_os_version: " + Build.VERSION.RELEASE);
		params.put("d_os_version", Build.VERSION.RELEASE);

	    String operatorCode = "";
	    try {
	        // Any exception here, including one caused by tm being null, is caught and leaves the
	        // value as "".
	        operatorCode = tm.getSimOperator();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("IGGMobileDeviceService", "d_operator_code: " + operatorCode);
	    params.put("d_operator_code", operatorCode);
	    
	    String operatorName = "";
	    try {
	    	operatorName = tm.getNetworkOperatorName();
		} catch (Exception e) {
			e.printStackTrace();
		}
	    Log.i("IGGMobileDeviceService", "d_operator_name: " + operatorName);
	    params.put("d_operator_name", operatorName);
	    
	    service.postRequest(Urls.pushUrl("/api/register_device.php"), params, new DefaultRequestHeaders(),
	    		new DeviceRegisterListener(service, this));

	}

	/**
	 * Records the ids, game id, app version and current time of the latest successful
	 * registration.
	 */
	private void storePushNotificationInfos() {
		
		String iggId = IGGID;
		String registrationId = this.registrationId;
		String gameId = this.gameId;
		int appVer = DeviceInfoUtil.getAppVersion(context);

		PushNotificationProfile pushNotificationProfile = pushStorage;
		if (pushNotificationProfile == null) {
			Log.w("IGGBasePushNotification", "storePushNotificationInfos:pushNotificationProfile == null");
			return;
		}

		pushNotificationProfile.setIggId(iggId);
		pushNotificationProfile.setRegId(registrationId);
		pushNotificationProfile.setGameId(gameId);
		pushNotificationProfile.setAppVersion(appVer);
		pushNotificationProfile.setLastRegisterTimestamp(System.currentTimeMillis());
	}
	
	/**
	 * state is 1 after a successful registration and -1 after a failed one; with no context, only
	 * a warning is logged.
	 */
	private void notifyState(int state) {
		Log.i("IGGBasePushNotification", "notifyState:" + state);
		if (context == null) {
			Log.w("IGGBasePushNotification", "notifyState:context == null");
			return;
		}
		Intent intent = new Intent("com.syvitia.sdk.push.PUSH_SERVICE_STATE_ACTION");
		intent.putExtra("com.syvitia.sdk.push.PUSH_SERVICE_STATE", state);
		context.sendBroadcast(intent);
	}
}
