/*
 * Holds server configuration in static fields, filled by two separate entry points.
 * setCommConfigure keeps the whole response for ad-space lookups and marks the cache initialised.
 * updateConfig copies out the gift list, first-recharge switch and refresh time. Ad lookups scan
 * the stored response on every call and fall back to null or an empty id when nothing is stored or
 * matched.
 */
package com.syvitia.app.live.core.util;

import com.syvitia.android.aidlbean.model.AdSpaceConfItem;
import com.syvitia.android.aidlbean.model.AdSpaceListConf;
import com.syvitia.android.aidlbean.model.GiftConfItem;
import com.syvitia.android.aidlbean.model.GiftListConf;
import com.syvitia.android.aidlbean.response.GetCommConfigureResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class LiveConfigCache {
    private static boolean isInited;
    private static GetCommConfigureResponse commConfigure;
    private static GiftListConf giftListConf;
    private static boolean firstRechargeSwitch;
    private static long refreshTime;

    /**
     * Sets the initialised flag even when response is null, in which case the ad lookups find
     * nothing.
     */
    public static void setCommConfigure(GetCommConfigureResponse response) {
        isInited = true;
        commConfigure = response;
    }

    public static boolean isInited() {
        return isInited;
    }

    private static List<AdSpaceConfItem> getAdSpaceList() {
        if (commConfigure == null) {
            return null;
        }

        AdSpaceListConf tAdSpaceListConf = commConfigure.tAdSpaceListConf;
        if (tAdSpaceListConf == null) {
            return null;
        }
        // Wraps the response's array in a fresh list on each call.
        return new ArrayList<>(Arrays.asList(tAdSpaceListConf.ptList));
    }

    public static String getAdSpaceIdType2() {
        return getAdSpaceIdByType(2L);
    }

    public static String getAdSpaceIdType3() {
        return getAdSpaceIdByType(3L);
    }

    public static String getAdSpaceIdType1() {
        return getAdSpaceIdByType(1L);
    }

    public static AdSpaceConfItem getAdSpaceConfType1() {
        return findAdSpaceByType(1L);
    }

    /**
     * Returns the first item whose iAdType equals type, or null, so a later item of the same type
     * is never reached.
     */
    private static AdSpaceConfItem findAdSpaceByType(long type) {
        List<AdSpaceConfItem> list = getAdSpaceList();
        if (list != null) {
            for (AdSpaceConfItem item : list) {
                if (item.iAdType == type) {
                    return item;
                }
            }
        }
        return null;
    }

    private static String getAdSpaceIdByType(long type) {
        AdSpaceConfItem item = findAdSpaceByType(type);
        if (item != null) {
            return item.pcAdSpaceId;
        }
        // An empty string, not null, signals that no ad space of that type exists.
        return "";
    }

    public static void updateConfig(GetCommConfigureResponse response) {
        // A null response leaves the previous gift list, switch and refresh time untouched.
        if (null == response) {
            return;
        }

        giftListConf = response.tGiftListConf;
        // Only the exact value 1 turns the switch on, so 0 and 2 both read as off.
        firstRechargeSwitch = response.iFirstRechargeSwitch == 1;
        refreshTime = response.iRefreshTime;
    }

    public static GiftConfItem[] getGiftList() {
        return giftListConf != null ? giftListConf.ptList : null;
    }

    public static boolean isFirstRechargeSwitchOn() {
        return firstRechargeSwitch;
    }

    public static long getRefreshTime() {
        return refreshTime;
    }
}
