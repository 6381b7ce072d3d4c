/*
 * Gson TypeToken for a HashMap of Long to Long, holding its LiveRoomApi.
 */
package com.syvitia.app.live.core.api2;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public final class RelayMapTypeToken extends TypeToken<HashMap<Long, Long>> {
    final LiveRoomApi api;

    public RelayMapTypeToken(LiveRoomApi api) {
        this.api = api;
    }
}
