/*
 * Stores push registration details (user id, registration id, game id, app version and last
 * register time) in one named preference store built from the given context, and reads back a flag
 * telling whether a push message was handled. Setters are package-private and synchronized on the
 * profile instance, so writes through one profile happen one at a time; null strings are saved as
 * empty strings.
 */
package com.syvitia.sdk.push;

import android.content.Context;
import android.util.Log;

import com.syvitia.util.PreferenceStorage;

public final class PushNotificationProfile {

	PreferenceStorage storage;
	
	public PushNotificationProfile(Context context) {
		storage = new PreferenceStorage(context,
				"igg_push_storage_message");
	}
	
	public final boolean isPushMessageHandled() {
		return storage.getBoolean("pushMessageHandleFlag");
	}
	
	final synchronized void setIggId(String iggId) {
		if (iggId == null) {
			iggId = "";
		}
		storage.putString("iggId", iggId);
	}
	
	final synchronized void setRegId(String regId) {
		if (regId == null) {
			regId = "";
		}
		storage.putString("regId", regId);
	}
	
	final synchronized void setGameId(String gameId) {
		if (gameId == null) {
			gameId = "";
		}
		storage.putString("game_id", String.valueOf(gameId));
		Log.i("PushNotificationProfile", "GameId:"+storage.getString("game_id"));
		
	}
	
	final synchronized void setAppVersion(int appVersion) {
		storage.putInt(
				"appVersion", appVersion);
	}

	final synchronized void setLastRegisterTimestamp(long lastRegisterTimestamp) {
		// Writes through the store's SharedPreferences directly; commit() saves synchronously
		// before returning.
		storage.sharedPreferences.edit().putLong("last_register_timestamp", lastRegisterTimestamp).commit();
	}
}
