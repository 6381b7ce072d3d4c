package com.syvitia.app.live.core.api2;

import com.google.gson.reflect.TypeToken;
import com.syvitia.app.live.core.model.LookLiveGameBean;

import java.util.List;

/**
 * Carries the List<LookLiveGameBean> type for Gson, for the recently watched games kept under
 * "key_looklive_games".
 */
public final class LookLiveGamesToken extends TypeToken<List<LookLiveGameBean>> {
    final LiveApi api;

    public LookLiveGamesToken(LiveApi api) {
        this.api = api;
    }
}
