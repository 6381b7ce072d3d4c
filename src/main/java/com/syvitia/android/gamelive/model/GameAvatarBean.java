/*
 * A model for an avatar list entry, holding a game name, a game id and a header image; type holds
 * TYPE_HEAD or TYPE_ITEM to mark the entry's role.
 */
package com.syvitia.android.gamelive.model;

import com.syvitia.android.aidlbean.model.SysHeadImgItem;

public class GameAvatarBean {

    public static final int TYPE_HEAD = 1;
    public static final int TYPE_ITEM = 2;

    public String pcGameName;
    public long iGameBelongId;
    public SysHeadImgItem ptHeadImg;
    public int type;

}
