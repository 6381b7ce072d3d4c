/*
 * Tracks the common-configure fetch for the current live room and preloads two ad entries once
 * LiveConfigCache is ready. requestConfig sends one MM_GetCommConfigure request at a time. The
 * top-level ConfigCallback answers it by clearing configLoading, recording the language and
 * filling the cache. showEntries then reads ad space ids from that cache, and the nested
 * ConfigCallback reacts only to a successful answer.
 */
package com.syvitia.app.live.core.api2;

import android.app.Activity;
import android.text.TextUtils;

import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.request.GetCommConfigureRequest;
import com.syvitia.android.aidlbean.response.GetCommConfigureResponse;
import com.syvitia.app.live.ad.AdManager;
import com.syvitia.app.live.ad.PreloadRequest;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.model.LiveRoomModel;
import com.syvitia.app.live.core.util.LiveConfigCache;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.callback.CallbackRegistry;

import java.util.ArrayList;
import java.util.List;

public class CommConfigModule extends LiveModuleBase {
    private static int typeFirst = 1;
    public static int typeMedal = 2;
    public static int typeGoods = 4;

    /**
     * 语言字符串
     */
    public String languageCode;
    /**
     * 公共配置请求中
     */
    public boolean configLoading = false;
    public long pendingSkip;
    /** Server time of the last room entered, in seconds. */
    public long serverTime;
    /**
     * 广告已预加载
     */
    private boolean entryShown;

    /**
     * Preloads at most once per module. Calls made before the cache is initialised, or with a null
     * activity, do nothing and leave entryShown false, so a later call can still preload.
     */
    public final void showEntries(Activity activity) {
        if (!this.entryShown && activity != null && LiveConfigCache.isInited()) {
            List<PreloadRequest> requestList = new ArrayList<>();
            requestList.add(new PreloadRequest(2, LiveConfigCache.getAdSpaceIdType2()));
            requestList.add(new PreloadRequest(4, LiveConfigCache.getAdSpaceIdType3()));
            AdManager.InstanceHolder.instance.preloadAds(activity, requestList);
            entryShown = true;
        }
    }

    /**
     * Fetches the medal and goods switches of the common configure for the room's anchor. Returns
     * false, sending nothing, while a fetch runs or when the configure is cached for the account's
     * current language; the callback then hears nothing.
     */
    public final boolean requestConfig(ConfigCallback callback) {
        AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
        String language = accountInfo != null ? accountInfo.getPcLanguage() : null;
        // Example: with the cache initialised and languageCode "en", an account on "en" gets
        // false, while one switched to "fr" fetches again. TextUtils.equals treats two nulls as
        // equal, so a cached configure is also reused when there is no account and no recorded
        // language.
        if (configLoading || (LiveConfigCache.isInited() && TextUtils.equals(language, languageCode))) {
            return false;
        }
        // Cleared only in ConfigCallback.onResult, on success and failure alike.
        configLoading = true;
        GetCommConfigureRequest request = new GetCommConfigureRequest();
        // 2 | 4 = 6 asks for both the medal and the goods parts in one request.
        request.iConfigureType = typeMedal | typeGoods;
        LiveRoomModel room = LiveModule.getInstance().getLiveRoomApi().liveRoom;
        // With no current room, the anchor id is sent as 0.
        request.iAnchorUin = room != null ? room.userid : 0L;
        ApiManager.getInstance().callApi(NetCmd.MM_GetCommConfigure, request,
                new com.syvitia.app.live.core.api2.ConfigCallback(this, callback));
        return true;
    }

    /**
     * Answer of requestConfig: onConfigLoaded runs once the configure is cached.
     */
    public abstract static class ConfigCallback extends RequestCallback<GetCommConfigureResponse> {
        public ConfigCallback(CallbackRegistry registry) {
            super(registry);
        }

        @Override
        public final void deliver(int errCode, GetCommConfigureResponse result) {
            // Non-zero codes are dropped, so onConfigLoaded only ever reports success.
            if (errCode == 0) {
                onConfigLoaded();
            }
        }

        public abstract void onConfigLoaded();
    }
}
