/*
 * A plain Serializable row model for a follow home list. It pairs an item view-type code and a
 * header-type code with optional payloads: a recommended anchor, a followed contact, live info or
 * a game being watched, plus a flag for whether the recommended anchor is followed.
 */
package com.syvitia.android.gamelive.model;

import com.syvitia.android.aidlbean.model.FollowLiveInfo;
import com.syvitia.android.aidlbean.model.RecommendAnchorItem;
import com.syvitia.app.live.core.model.LookLiveGameBean;
import com.syvitia.im.core.dao.model.FollowContactEntity;

import java.io.Serializable;

public class FollowerHomeBean implements Serializable {
    /**
     * Item view types run from 1 to 8 and header types from 51 to 55 plus 60, so the two ranges
     * never overlap.
     */
    public static final int ITEM_VIEW_TYPE_LIVE = 1;
    public static final int ITEM_VIEW_TYPE_RELAYLIVE = 2;
    public static final int ITEM_VIEW_TYPE_OFFLINE = 3;
    public static final int ITEM_VIEW_TYPE_LOOKGAME = 4;
    public static final int ITEM_VIEW_TYPE_HEAD = 5;
    public static final int ITEM_VIEW_TYPE_EMP_DATA = 6;
    public static final int ITEM_VIEW_TYPE_RECOMMEND = 7;
    public static final int ITEM_VIEW_TYPE_RAND_EMP_DATA = 8;

    public static final int HEAD_TYPE_FOLLOW_NULL = 51;
    public static final int HEAD_TYPE_LIVE = 52;
    public static final int HEAD_TYPE_RELAYLIVE = 53;
    public static final int HEAD_TYPE_OFFLINE = 54;
    public static final int HEAD_TYPE_RECOMMEND = 55;
    public static final int HEAD_TYPE_DEF = 60;

    public int itemType;
    public int headType;
    /**
     * Starts false until a caller sets it.
     */
    public boolean recommendIsFollow = false;
    public RecommendAnchorItem recommendAnchorItem;
    public FollowContactEntity followContactEntity;
    public FollowLiveInfo followLiveInfo;
    public LookLiveGameBean lookLiveGameBean;
}
