/*
 * Reacts to connectivity-change broadcasts. It initializes ServiceLocator, then asks the login
 * module to reauthenticate when a network is available, or reports socket status 103 through
 * NativeBridge when none is. It then tells native code about the change on a background thread and
 * posts WIFI_CONNECT or GPRS_CONNECT on the default EventBus for each transport that is CONNECTED.
 * register attaches a fresh instance at runtime with the highest filter priority.
 */
package com.syvitia.android.gamelive.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import bolts.Task;

import com.syvitia.app.live.eventbus.model.NetworkEvent;
import com.syvitia.im.core.ServiceLocator;
import com.syvitia.im.core.api.NativeBridge;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.util.NetworkUtil;

import org.greenrobot.eventbus.EventBus;

public class IMNetConnectChange extends BroadcastReceiver {

	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			boolean network = NetworkUtil.isNetworkAvailable(context);
			// Runs before either branch so the services both branches use are set up.
			ServiceLocator.getInstance().init(context);
			if (network) {
				ModuleManager.getInstance().getLoginModule().callServiceReauth();
			} else {
				try {
					// If socketCallback is null or the call throws, the catch prints the trace and
					// the rest of onReceive still runs.
					NativeBridge.socketCallback.socketStatus(103, "");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Runs the native notification on the Bolts background executor instead of the
			// receiver thread.
			Task.callInBackground(NetworkNotifyCallable.INSTANCE);

			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager != null) {
				NetworkInfo netWorkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if (netWorkInfo != null) { // 判断是否正在使用WIFI网络
					NetworkInfo.State mWifi = netWorkInfo.getState();
					if (NetworkInfo.State.CONNECTED == mWifi) {
						EventBus.getDefault().post(NetworkEvent.WIFI_CONNECT);
					}
				}
				// Checked separately from Wi-Fi, so both events can be posted in one call if both
				// transports report CONNECTED.
				netWorkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				if (netWorkInfo != null) { // 判断是否正在使用GPRS网络
					NetworkInfo.State mMobile = netWorkInfo.getState();
					if (NetworkInfo.State.CONNECTED == mMobile) {
						EventBus.getDefault().post(NetworkEvent.GPRS_CONNECT);
					}
				}
			}
		}
	}


	public static void register(Context context) {
		IMNetConnectChange imNetConnectChange = new IMNetConnectChange();
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		myIntentFilter.setPriority(Integer.MAX_VALUE);
		// Each call registers a new instance, so calling register twice makes each broadcast
		// handled twice.
		context.registerReceiver(imNetConnectChange, myIntentFilter);
	}
}
