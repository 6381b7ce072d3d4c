/*
 * Serializable row for a combined search result list. iType and iHeardType hold int codes, and the
 * payload fields (game, contact, live list row or live room item) carry the data the row shows.
 * hasMore is a flag carried alongside the row.
 */
package com.syvitia.app.live.core.model;

import com.syvitia.android.aidlbean.model.GameInfo;
import com.syvitia.android.aidlbean.model.GameLiveRoomItem;
import com.syvitia.android.aidlbean.model.SearchContactItem;

import java.io.Serializable;

public class SearchAllLiveBean implements Serializable {
    /**
     * The ITEM_HEARD_* values 1 to 5 share their numbers with ITEM_VIEW_LIVE through
     * ITEM_VIEW_ROOMLIVE.
     */
    public static final int ITEM_HEARD_LIVE = 1;
    public static final int ITEM_HEARD_USER = 2;
    public static final int ITEM_HEARD_GAME = 3;
    public static final int ITEM_HEARD_VIDEO = 4;
    public static final int ITEM_HEARD_ROOMLIVE = 5;

    /**
     * ITEM_VIEW_* continues past those shared numbers with 6 and 7, which have no ITEM_HEARD_*
     * counterpart.
     */
    public static final int ITEM_VIEW_LIVE = 1;
    public static final int ITEM_VIEW_USER = 2;
    public static final int ITEM_VIEW_GAME = 3;
    public static final int ITEM_VIEW_VIDEO = 4;
    public static final int ITEM_VIEW_ROOMLIVE = 5;
    public static final int ITEM_VIEW_LIVEHEARD = 6;
    public static final int ITEM_VIEW_EMP = 7;
    public boolean hasMore;
    public int iType;
    public int iHeardType;
    public GameInfo gameInfo;
    public SearchContactItem searchContactItem;
    public LiveListBean liveListBean;
    public GameLiveRoomItem gameLiveRoomItem;
}
