/*
 * Carries one push's text, CRM info, queue id and display value, which PushMessageHandler reads
 * directly through package-private fields. It also provides two helpers used when a notification
 * is shown. buildLegacyNotification calls setLatestEventInfo through reflection, avoiding a
 * compile-time reference to a method that later Android SDKs removed. On any reflection failure,
 * the notification keeps only its icon. getMainActivityClass resolves the launch activity class of
 * the package and returns null when Class.forName fails.
 */
package com.syvitia.sdk.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * basic message bean
 */
public final class PushMessage {
	
	String msg;
	String display;
	
	String crmInfo;
	
	String messageId;
	
	public PushMessage(String msg, String crmInfo, String messageId, String display) {
		this.msg = msg;
		this.crmInfo = crmInfo;
		this.messageId = messageId;
		this.display = display;
	}
	
	@SuppressWarnings("deprecation")
	Notification buildLegacyNotification(Context context, int iconResId, String title, PendingIntent mContentIntent) {
		Notification notification = new Notification();
		notification.icon = iconResId;
		try {
			// Each reflection exception is only logged, and the notification is still returned
			// without title, text or content intent.
			Method mSetLatestEventInfo = notification.getClass().getMethod("setLatestEventInfo",
					new Class[] { Context.class, CharSequence.class, CharSequence.class, PendingIntent.class });
			mSetLatestEventInfo.invoke(notification, context, title, msg, mContentIntent);
		} catch (NoSuchMethodException e) {
			Log.w("IGGPushMessage", "Method not found", e);
		} catch (IllegalAccessException e) {
			Log.w("IGGPushMessage", "Method not found", e);
		} catch (IllegalArgumentException e) {
			Log.w("IGGPushMessage", "Method not found", e);
		} catch (InvocationTargetException e) {
			Log.w("IGGPushMessage", "Method not found", e);
		}
		return notification;
	}
	
	public static Class<?> getMainActivityClass(Context context) {

		String packageName = context.getApplicationContext().getPackageName();
		PackageManager pm = context.getPackageManager();
		// The package needs a launcher activity: without one this intent is null and the next line
		// throws outside the try block.
		Intent intent = pm.getLaunchIntentForPackage(packageName);
		String clsString = intent.getComponent().getClassName();
		Class<?> mainActivityClass = null;
		
		try {
			mainActivityClass = Class.forName(clsString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mainActivityClass;
	}
	


}
