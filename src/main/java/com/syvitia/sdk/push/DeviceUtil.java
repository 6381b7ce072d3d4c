/*
 * Classifies the app's state when a push arrives as "2" (not running or in the background) or "5"
 * (in the foreground). getPushState first looks for a running task whose top or base activity
 * belongs to the app. If one is found, it checks the foreground: below API 21 it uses the top
 * task, and from API 21 it uses IGGSDKActivityStatistics.count. PushMessageHandler sends this
 * value as m_state and messageState.
 */
package com.syvitia.sdk.push;

import android.Manifest;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.syvitia.util.PermissionUtil;
import com.syvitia.util.backgroundcheck.IGGSDKActivityStatistics;

import java.util.List;

/**
 * get push state of notification received by users
 */
public final class DeviceUtil {
	
	public static String getPushState(Context context) {
		final String PUSH_STATE_IGNORE = "2";
		final String PUSH_STATE_READ_FORGUND = "5";
			
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// From Android 5.0 on, getRunningTasks returns only the caller's own tasks, which is still
		// enough to match this package.
		List<RunningTaskInfo> list = am.getRunningTasks(100);
		boolean isAppRunning = false;
		
		String MY_PKG_NAME = context.getApplicationContext().getPackageName();
		Log.i("DeviceUtil", "packageName：" + MY_PKG_NAME);
		
		for (RunningTaskInfo info : list) {
			Log.i("DeviceUtil", "info.topActivity.getPackageName()：" + info.topActivity.getPackageName());
			Log.i("DeviceUtil", "info.baseActivity.getPackageName()：" + info.baseActivity.getPackageName());
			
			// A match on either the top or the base activity counts, and the first match ends the
			// scan.
			if (info.topActivity.getPackageName().equals(MY_PKG_NAME) || info.baseActivity.getPackageName().equals(MY_PKG_NAME)) {
				isAppRunning = true;
				Log.i("DeviceUtil", info.topActivity.getPackageName() + " info.baseActivity.getPackageName()=" + info.baseActivity.getPackageName());
				break;
			}
		}
		
		Log.i("DeviceUtil", "packageName...isAppRunning......" + isAppRunning);
		String m_state_type;
		
		if (!isAppRunning) {
			Log.i("IGGMessageMarker", "Received message when app is offline");
			m_state_type = PUSH_STATE_IGNORE;
			
		} else {
			boolean isAppInForeground;
			
			// Example: on API 21 or later a count of 0 gives background, so the result is "2"; a
			// count of 1 gives "5".
			if (Build.VERSION.SDK_INT < 21) {
				isAppInForeground = isAppInForeground(context);
			} else {
				Log.i("IGGSDKBackgroundUtil", "IGGSDKActivityStatistics getCount:" + IGGSDKActivityStatistics.getInstance().count);
				isAppInForeground = IGGSDKActivityStatistics.getInstance().count > 0;
			}
			
			if (isAppInForeground) {
				Log.i("IGGMessageMarker", "Received message when app in foreground");
				m_state_type = PUSH_STATE_READ_FORGUND;
	
			} else {
				Log.i("IGGMessageMarker", "Received message when app in background");
				m_state_type = PUSH_STATE_IGNORE;
			}		
		}
		
		return m_state_type;
	}
	
	/**
	 * Throws when GET_TASKS is denied, so on devices below API 21 getPushState fails unless the
	 * app holds that permission.
	 */
	@SuppressWarnings("deprecation")
	private static boolean isAppInForeground(Context context) {
		Log.i("IGGSDKBackgroundUtil", "DeviceUtil.isAppInForeground");
		
		if (PermissionUtil.isPermissionDenied(context, Manifest.permission.GET_TASKS)) {
			throw new RuntimeException("need permission GET_TASKS");
		}
		
		Log.i("IGGSDKBackgroundUtil", "Get permission GET_TASKS");
		boolean isForeground = false;
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
		
		// Only the single top task is examined; an empty list means not in the foreground.
		if (!runningTasks.isEmpty()) {
			ComponentName topActivity = runningTasks.get(0).topActivity;
			Log.i("DeviceUtil", "getPackageName:" + topActivity.getPackageName());
			Log.i("DeviceUtil", "getClassName:" + topActivity.getClassName());
			
			if (topActivity.getPackageName().equals(context.getPackageName())) {
				isForeground = true;
			}
		}
		
		return isForeground;
	}
}
