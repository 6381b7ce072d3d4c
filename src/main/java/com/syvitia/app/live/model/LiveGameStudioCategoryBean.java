/*
 * Serializable row model that inherits the room item from LiveRoomBean and adds a game id, icon
 * and name, a language, ad data and source flags. The ITEM_VIEW_ constants 0 to 3 name the row
 * kinds. No field here is tied to them, so the caller decides where a kind is stored.
 */
package com.syvitia.app.live.model;

import com.syvitia.android.aidlbean.model.AdvertisingItem;

import java.io.Serializable;
import java.util.List;

public class LiveGameStudioCategoryBean extends LiveRoomBean implements Serializable {


    public static final int ITEM_VIEW_HEAD = 0;
    public static final int ITEM_VIEW_LIVE = 1;
    public static final int ITEM_VIEW_AD = 2;
    public static final int ITEM_VIEW_NULL = 3;

    public long iGameId;

    public String pcGameIcon;

    public String pcGameName;

    public String pcReturnLang;
    public long dataType;

    public int opType = 0;

    public boolean isShowTag;

    public boolean isFromDiscover;

    public boolean isFromHot = false;

    public String[] adShowUrls;
    public List<AdvertisingItem> adList;

    public int allLiveCount = 0;
}
