/*
 * List item for game selection, where beanType is expected to hold one of the constants 0 to 2. It
 * holds a category, one detail plus a list of details, display fields and flags. selectedIndex
 * starts at -1, outside any list index, and bSelected is reached only through its accessor pair.
 */
package com.syvitia.app.live.model;

import java.util.ArrayList;

public class SelectGameBean {

    public static final int CURRENT_SELECT_GAME = 0;

    public static final int HOT_GAME = 1;

    public static final int MORE_GAME = 2;

    public GameCategoryInfo mGameCategoryInfo;

    public SelectGameDetail gameDetail;
    public ArrayList<SelectGameDetail> mGameDetails;

    public String pkgId;

    public String displayName;

    public String displayAvatar;

    public int beanType;

    public int screenModel;

    public boolean bShowButton;

    public boolean isFirstIndex;


    public int selectedIndex = -1;


    private boolean bSelected;

    public boolean isbSelected() {
        return bSelected;
    }

    public void setSelected(boolean selected) {
        bSelected = selected;
    }
    public SelectGameDetail getGameDetail() {
        return gameDetail;
    }
    public void setGameDetail(SelectGameDetail gameDetail) {
        this.gameDetail = gameDetail;
    }
}
