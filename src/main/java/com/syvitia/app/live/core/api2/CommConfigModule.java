package com.syvitia.app.live.core.api2;

import android.app.Activity;

import com.syvitia.app.live.ad.AdManager;
import com.syvitia.app.live.ad.PreloadRequest;
import com.syvitia.app.live.core.util.LiveConfigCache;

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
     * Preloads ads at most once per module. entryShown is set only after the preload, so a null
     * activity or an uninitialised cache leaves it open for a later call.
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
}
