/*
 * Serializable home-screen data for live listings: hot and newest room arrays with their counts, a
 * query type, a hot language string, game categories and game info, plus weight and skip values
 * for paging.
 */
package com.syvitia.app.live.core.model;

import com.syvitia.android.aidlbean.model.GameInfo;
import com.syvitia.android.aidlbean.model.GameLiveRoomItem;
import com.syvitia.android.aidlbean.model.GameStudioCategory;
import com.syvitia.im.core.dao.model.GameInfoEntity;

import java.io.Serializable;
import java.util.List;

public class LiveHomeBean implements Serializable {

    /**
     * Title row codes are the negatives of their section's content codes: hot games 3 pairs with
     * -3, all games 4 with -4.
     */
    public static final int LIVE_ITEM_VIEW_TYPE_VIDEO = 1; //直播中
    public static final int LIVE_ITEM_VIEW_TYPE_NEWLIVE = 2; //最新
    public static final int LIVE_ITEM_VIEW_TYPE_HOTGAME = 3;  //热门游戏
    public static final int LIVE_ITEM_VIEW_TYPE_GAME = 4;  //所有游戏

    public static final int LIVE_ITEM_VIEW_TYPE_HOTGAME_TITLE = -3;  //热门游戏标题
    public static final int LIVE_ITEM_VIEW_TYPE_GAME_TITLE = -4;  //所有游戏标题

    public GameLiveRoomItem[] hotGameLiveRoomList;
    public GameLiveRoomItem   hotGameLiveRoomItem;
    public long               iHotRoomCount;

    public long               iQueryType;

    public long               iNewRoomCount;
    public GameLiveRoomItem[] newGameLiveRoomItem;

    public String             pcHotLang;
    public long               iGameCategoryCount;
    public int                iAllGameCount;

    public List<GameInfoEntity> gameInfos;
    public long iGameCount;
    public GameStudioCategory [] ptGameStudioCategoryList;

    public int iAllLiveRoomCount;
    public GameInfo [] gameInfoItem;
    /**
     * Field initializers run on every construction, so a new instance starts with iGameWeight at
     * -1 and both next-page values at 0.
     */
    public int iGameWeight = -1;
    public int iNextGameWeight = 0;
    public int iNextGameCategorySkip = 0;
}
