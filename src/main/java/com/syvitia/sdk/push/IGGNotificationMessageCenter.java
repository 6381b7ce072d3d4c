/*
 * Provides a lazily created single instance holding a BroadcastCodeReceiver and a map from
 * business type to callback object. The receiver copies the msg, m_qid, m_display and m_state
 * extras into an IGGPushCommonMessageInfo. It then walks the map's keys and selects the CRM or the
 * SDK entry depending on whether m_crm is empty. These extra keys are the same ones
 * PushMessageHandler puts into its rebroadcast.
 */
package com.syvitia.sdk.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.syvitia.sdk.IGGSDKConstant;
import com.syvitia.sdk.IGGSDKConstant.PushMessageBusinessType;
import com.syvitia.sdk.bean.IGGPushCommonMessageInfo;

import java.util.Iterator;
import java.util.Map;

/**
 * IGGNotificationMessageCenter
 * receives push message broadcasts and looks up the callback registered for the
 * message's business type (CRM or SDK)
 */
public final class IGGNotificationMessageCenter {
	
	public BroadcastCodeReceiver receiver = new BroadcastCodeReceiver();
	
	private static IGGNotificationMessageCenter instance;
	
	public boolean isInitialized = false;
	
	public Context context;
	
	private MessageCenterLock lock = new MessageCenterLock();
	public Map<IGGSDKConstant.PushMessageBusinessType, Object> pushCallbacks;
	
	// singleton
	public static IGGNotificationMessageCenter getInstance() {
		if(instance == null) {
			instance = new IGGNotificationMessageCenter();
		}
		return instance;
	}
	/**
	 * broadcast receiver
	 */
	public class BroadcastCodeReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			
			Log.i("IGGNotificationCenter", "BroadcastCodeReceiver");

			// The intent must carry extras; getExtras returns null otherwise, and every read below
			// would throw.
			Bundle extras = intent.getExtras();
			IGGPushCommonMessageInfo commonMessageInfo = new IGGPushCommonMessageInfo();
			commonMessageInfo.message = intent.getExtras().getString("msg");
			commonMessageInfo.mqId = intent.getExtras().getString("m_qid");
			commonMessageInfo.display = intent.getExtras().getString("m_display");
		
			// Holds the value from DeviceUtil.getPushState, either "2" or "5".
			commonMessageInfo.messageState = intent.getExtras().getString("m_state");
			String crm = extras.getString("m_crm");
			
			
			// Each key present in pushCallbacks is examined once; a key other than CRM or SDK
			// matches neither branch.
			for (Iterator<PushMessageBusinessType> iterator = pushCallbacks.keySet().iterator(); iterator.hasNext();) {
				PushMessageBusinessType pushmessageType = iterator.next();
				
				// Example: m_crm "promo" selects only the CRM entry, while m_crm "" or a missing
				// m_crm selects only the SDK entry.
				if (pushmessageType== PushMessageBusinessType.CRM) {
					if (crm != null && !crm.equals("")) {
						pushCallbacks.get(PushMessageBusinessType.CRM);
					}
									
					
				}else if (pushmessageType == PushMessageBusinessType.SDK) {
					if (crm == null || crm.equals("")) {
						pushCallbacks.get(PushMessageBusinessType.SDK);
					}
				}
			}

		}
				
	}
	
	public static final class MessageCenterLock  {
	}
}
