/*
 * Stores Getui push data in the getui_push_message preference file; setGameId is synchronized so
 * concurrent writes of gameId are serialized.
 */
package com.syvitia.sdk.push;

import android.content.Context;

import com.syvitia.util.PreferenceStorage;

/**
 * preference storage for getui push data
 *
 */
public final class GetuiPushStorage {
	private PreferenceStorage storage;
	
    public GetuiPushStorage(Context context) {
        storage = new PreferenceStorage(context,"getui_push_message");
    }

    public final synchronized void setGameId(String id) {
        storage.putString("gameId", id);
    }
}
