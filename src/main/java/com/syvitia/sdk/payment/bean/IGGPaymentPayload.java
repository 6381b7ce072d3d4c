/*
 * Builds the JSON payload string attached to a purchase. The payload holds the user id, server,
 * character, item, order type, rmid and any custom key-value pairs. toJSONObject writes the fixed
 * fields first and the custom entries last, and serialize turns that object into a string. The
 * static helpers set only the user id, the order type and possibly the rmid. Every other field is
 * null, and org.json's put removes a key given a null value, so those keys are left out.
 */
package com.syvitia.sdk.payment.bean;

import android.util.Log;

import com.syvitia.sdk.IGGSDK;
import com.syvitia.sdk.IGGSDKConstant;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IGGPaymentPayload
{
	private static final String TAG = "IGGPaymentPayload";
	private String serverId;
	private String characterId;
	private String iggId;
	private String itemId;
	private String orderType;
	private String rmId;
	private Map<String, String> customInfo;
	
	public JSONObject toJSONObject()
	{
		JSONObject jsonObject = new JSONObject();
		
		try {
			jsonObject.put("u_id", this.iggId);
			jsonObject.put("server_id", this.serverId);
			jsonObject.put("cha_id", this.characterId);
			jsonObject.put("game_item_id", this.itemId);
			jsonObject.put("pm_type", this.orderType);
			jsonObject.put("rmid", this.rmId);

			// Custom entries are written after the fixed keys, so a custom key named "u_id"
			// replaces the standard value.
			if ( this.customInfo != null && this.customInfo.size() > 0 ) {
				for (String key : this.customInfo.keySet()) {
					jsonObject.put(key, this.customInfo.get(key));
				}
			}
		} catch (JSONException e) {
			// On failure, the partly filled object is still returned after every field is logged.
			e.printStackTrace();
			Log.e(TAG, "failed to serialize:");
			Log.e(TAG, "IGGId: " + this.iggId);
			Log.e(TAG, "serverId: " + this.serverId);
			Log.e(TAG, "characterId: " + this.characterId);
			Log.e(TAG, "itemId: " + this.itemId);
			Log.e(TAG, "orderType: " + this.orderType);
			Log.e(TAG, "rmid: " + this.rmId);
			if( this.customInfo != null && this.customInfo.size() > 0 ) {
				for (String key : this.customInfo.keySet()) {
					Log.e(TAG, key + ": " + this.customInfo.get(key));
				}
			}
		}
		
		return jsonObject;
	}
	
	public String serialize()
	{
		JSONObject jsonObject = toJSONObject();		
		return jsonObject.toString();
	}

	public String getServerId()
	{
		return serverId;
	}

	public void setServerId(String field)
	{
		this.serverId = field;
	}

	public String getCharacterId()
	{
		return characterId;
	}

	public void setCharacterId(String field)
	{
		this.characterId = field;
	}

	public String getIggId()
	{
		return iggId;
	}

	public void setIggId(String field)
	{
		this.iggId = field;
	}

	public String getItemId()
	{
		return itemId;
	}

	public void setItemId(String field)
	{
		this.itemId = field;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getRmId() {
		return rmId;
	}

	public void setRmId(String rmId) {
		this.rmId = rmId;
	}

	public Map<String, String> getCustomInfo() {
		return customInfo;
	}

	public void setCustomInfo(Map<String, String> customInfo) {
		this.customInfo = customInfo;
	}

	/**
	 * Wraps an in-app payload for subscription items. The inner payload goes in under "payload" as
	 * a string, not a nested object, so it appears escaped inside the outer JSON.
	 */
	public static String generateSubItemPayload(String gCode, String gId) 
	{
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("u_id", gCode);
			jsonObject.put("game_id", gId);
			// A null order type takes the regular "1" branch below.
			jsonObject.put("payload", generateInAppItemPayload(gCode, null, ""));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	public static String generateInAppItemPayload(String gCode, IGGSDKConstant.OrderType orderType , String rmId)
	{
		IGGPaymentPayload payload = new IGGPaymentPayload();
		IGGSDK.getInstance();
		payload.setIggId(gCode);
		// Fraud repayment is sent as order type "5" together with its rmId. Any other order type,
		// null included, is sent as "1" with no rmid key.
		if (orderType == IGGSDKConstant.OrderType.FRAUD_REPAY)
		{
			payload.setOrderType("5");
			payload.setRmId(rmId);
		} else
		{
			payload.setOrderType("1");
		}
		return payload.serialize();
	}

}
