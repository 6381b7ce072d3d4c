/*
 * Gson TypeToken subclass that captures List<GoodsInfo>, so FanMedalModule.attach can restore the
 * in-use goods list.
 */
package com.syvitia.app.live.core.api2;

import com.google.gson.reflect.TypeToken;
import com.syvitia.android.aidlbean.model.GoodsInfo;

import java.util.List;

final class GoodsListTypeToken extends TypeToken<List<GoodsInfo>> {

    final FanMedalModule outer;

    GoodsListTypeToken(FanMedalModule fanMedalModule) {
        outer = fanMedalModule;
    }
}
