/*
 * For any broadcast it receives, asks FcmMessagingService to start the push services, tagging the
 * request "checkService"; a null context makes it return without doing anything.
 */
package com.syvitia.android.gamelive.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvitia.app.bundle.chat.ui.fcm.FcmMessagingService;

/**
 * 收到广播后启动推送服务检查
 */
public class CheckServiceBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, Intent intent) {
		if (null == context) {
			return;
		}

        FcmMessagingService.startPushServices(context, "checkService");
	}
}
