/*
 * Keeps the device's FCM token bound to the chat server. A lazily created singleton holds the
 * context and a tokenBound flag shared with TokenListener and the bind callback. requestToken
 * fetches the token, TokenListener sends one bind request, and the callback from
 * createBindCallback records the outcome in ChatConfig. Unbinding uses the same callback with
 * action 3 and then runs a logout listener as a background task. Static helpers check Play
 * Services availability and version and delete the instance id in the background.
 */
package com.syvitia.app.bundle.chat.ui.fcm;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import bolts.Task;

import com.google.firebase.iid.FirebaseInstanceId;
import com.syvitia.android.aidlbean.response.PushSettingResponse;
import com.syvitia.app.bundle.chat.core.config.ChatConfig;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.listeners.account.CompletionListener;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.callback.CallbackTracker;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.ActivityContextUtil;
import com.syvitia.util.Logger;

import java.io.IOException;

public class InstanceIdHelper {

	/**
	 * Volatile, so the double-checked locking in getInstance sees a fully built object.
	 */
	private static volatile InstanceIdHelper instance;
	/**
	 * Cached result of checkPlayServicesVersion; it stays null until a package lookup succeeds.
	 */
	private static Boolean playServicesChecked;

	Context mContext;
	/**
	 * Set by TokenListener after it sends a bind request, so another token result does not send a
	 * second one. A 0 retCode in the callback or a failed token task clears it.
	 */
	boolean tokenBound = false;

	private InstanceIdHelper(Context context) {
		mContext = ActivityContextUtil.getAppContext(context);
	}

	/**
	 * The context matters only on the first call; later calls return the existing instance
	 * whatever they pass.
	 */
	public static InstanceIdHelper getInstance(Context context) {
		if (instance == null) {
			synchronized (InstanceIdHelper.class) {
				if (instance == null) {
					instance = new InstanceIdHelper(context);
				}
			}
		}
		return instance;
	}

	private static final String TAG = "InstanceIdHelper";

	/**
	 * 登录后注册动作
	 */
	public final void registerIdOnLogin() {
		// 登录后在本地没保存token，则重新注册
		Logger.d(TAG, "loginRegisterId");
		// A token saved in ChatConfig means binding already happened, so a new token is requested
		// only when none is saved, after the notify flag is cleared.
		if (isPlayServicesAvailable(mContext)) {
			String token = ChatConfig.getInstance().getString("gcm_registration_id", "");
			Logger.d(TAG, "get local token = " + token);
			if (TextUtils.isEmpty(token)) {
				Logger.d(TAG, "loginRegisterId start");
				ChatConfig.getInstance().remove2("gcm_need_notify");
				ChatConfig.getInstance().applyEdits();
				requestToken();
			}
		} else {
			Logger.d(TAG, "Play Services is disable!");
		}
		// The version check runs whether or not Play Services are available. An old version is
		// recorded as a statistics event, and any exception from the lookup is caught here.
		try {
			if (!checkPlayServicesVersion()) {
				StatisticsAgent.getInstance().onEvent("11000001");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Action 2 binds and 3 unbinds. On success, a bind stores the token and sets the notify flag,
	 * and an unbind removes the stored token and runs the logout listener. On failure the notify
	 * flag is cleared and the listener still runs, so logout goes ahead even when unbinding
	 * failed.
	 */
	public final RequestCallback<PushSettingResponse> createBindCallback(final int action, final String token, final CompletionListener finishListener) {
		return new RequestCallback<PushSettingResponse>(new CallbackTracker()) {
			@Override
			public final void deliver(int retCode, PushSettingResponse response) {
				if (action == 2) {
					Logger.d(TAG, "token bind result : " + retCode);
				} else {
					Logger.d(TAG, "token unbind result : " + retCode);
				}
				if (0 == retCode) { // 绑定/解绑成功
					tokenBound = false;
					switch (action) {
						case 2:
							ChatConfig.getInstance().putString2("gcm_registration_id", token);
							ChatConfig.getInstance().putBoolean2("gcm_need_notify", true);
							ChatConfig.getInstance().applyEdits();
							break;
						case 3:
							ChatConfig.getInstance().remove2("gcm_registration_id");
							ChatConfig.getInstance().applyEdits();
							if (finishListener != null) {
								logoutAfterUnbind(finishListener);
							}
							break;
						default:
							break;
					}
				} else {
					ChatConfig.getInstance().remove2("gcm_need_notify");
					ChatConfig.getInstance().applyEdits();
					if (finishListener != null) {
						logoutAfterUnbind(finishListener);
					}
				}
			}
		};
	}

	/**
	 * 获取新的token;
	 */
	final void requestToken() {
		// Asynchronous: the result arrives in TokenListener, which does the binding.
		FirebaseInstanceId.getInstance().getInstanceId()
				.addOnCompleteListener(new TokenListener(this));
	}

	public static void logoutAfterUnbind(CompletionListener callback) {
		Logger.d(TAG, "logoutAfterUnbindId");
		// The listener is called by a background task, not on the caller's thread.
		Task.callInBackground(new UnbindTask(callback));
	}

	public static void deleteInstanceId() {
		Logger.d(TAG, "deleteInstanceId");
		Task.callInBackground(DeleteInstanceIdTask.INSTANCE);
	}

	static Void deleteInstanceIdInBackground() throws Exception {
		try {
			Logger.d(TAG, "deleteInstanceId In Background");
			FirebaseInstanceId instanceID = FirebaseInstanceId.getInstance();
			// On the main thread this throws into the empty catch below, so the delete is skipped.
			// Any other failure is swallowed the same way, and null is always returned.
			if (Looper.getMainLooper() == Looper.myLooper()) {
				throw new IOException("MAIN_THREAD");
			}
			instanceID.deleteInstanceId();
			Logger.d(TAG, "deleteInstanceId In Background end");
		} catch (Exception e) {
		}
		return null;
	}

	public static boolean isPlayServicesAvailable(Context context) {
		try {
			// 0 is the success result of GoogleApiAvailability, and any exception counts as
			// unavailable.
			if (com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0)
				return true;
		} catch (Exception e) {
		}
		return false;
	}

	private static boolean checkPlayServicesVersion() {
		if (playServicesChecked != null) {
			return playServicesChecked;
		}

		try {
			PackageInfo packageInfo = ModuleManager.getInstance().mContext
			        .getPackageManager().getPackageInfo(
			                "com.google.android.gms", 0);
			int versionCode = packageInfo.versionCode;
			Log.d(TAG, "google play services ver code : " + versionCode
			        + " name:" + packageInfo.versionName);
			// The version code divided by 1000 must exceed 9010. For example, 9256000 gives 9256,
			// which is true, while 9010999 gives 9010, which is false.
			playServicesChecked = versionCode / 1000 > 9010;
			return playServicesChecked;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}
}
