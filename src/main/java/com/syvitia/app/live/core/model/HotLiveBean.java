/*
 * A live-room entry that extends LiveRoomBean with an integer row kind in iType and advertising
 * data for ad rows; it is Serializable.
 */
package com.syvitia.app.live.core.model;

import com.syvitia.android.aidlbean.model.AdvertisingItem;
import com.syvitia.app.live.model.LiveRoomBean;

import java.io.Serializable;
import java.util.List;

public class HotLiveBean extends LiveRoomBean implements Serializable {

    /**
     * Five distinct view codes, numbered 1 to 5.
     */
    public static final int ITEM_VIEW_LIVE = 1;
    public static final int ITEM_VIEW_ROOMLIVE = 2;
    public static final int ITEM_VIEW_ROOMLIVEHEARD = 3;
    public static final int ITEM_VIEW_ROOMLIVE_NULL = 4;
    public static final int ITEM_VIEW_AD = 5;

    public int iType;
    public List<AdvertisingItem> adList;
    /**
     * adShowUrls is a plain array separate from adList; nothing here keeps their lengths in step.
     */
    public String[] adShowUrls;

}
