/*
 * Collects the identity fields for each report's header line: app, user, channel, language and
 * guest values from preferences, plus the device id and version code.
 */
package com.syvitia.libstatistics.report;

import android.content.Context;

import com.syvitia.libstatistics.util.Utils;
import com.syvitia.util.ActivityContextUtil;
import com.syvitia.util.NetworkUtil;

public final class ReportHeader {
	private ReportHeader() {
		// nothing to do.
	}

	/**
	 * A single shared instance. Each populate call overwrites its fields and returns the same
	 * object, and ReportBase sets checksum on it afterwards.
	 */
	static ReportHeader instance = new ReportHeader();
	String type = "head";
	String appId;
	String deviceId;
	String os = "android";
	int version;
	String userId;
	String channel;
	String lang;
	String checksum;
	boolean isGuest;
	
	public static ReportHeader populate(Context context) {
		instance.appId = Utils.getAppId(context);
		instance.userId = Utils.getUserId(context);
		instance.channel = Utils.getChannel(context);
		instance.lang = Utils.getLanguage(context);
		instance.deviceId = NetworkUtil.getDeviceId(context);
		instance.version = ActivityContextUtil.getVersionCode(context);
		instance.isGuest = Utils.isGuest(context);
		return instance;
	}
}
