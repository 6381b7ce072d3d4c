/*
 * Pairs a type code, TYPE_LOOK_GAME or TYPE_FOLLOW_GAME, with a UserFollowGameInfo and a
 * LookLiveGameBean in public mutable fields; nothing here ties the type to either field.
 */
package com.syvitia.android.gamelive.ui.follower.model;

import com.syvitia.app.live.core.model.LookLiveGameBean;
import com.syvitia.im.core.dao.model.UserFollowGameInfo;

public class FollowGameBean {

    public static final int TYPE_LOOK_GAME=1;
    public static final int TYPE_FOLLOW_GAME=2;

    public int type;
    public UserFollowGameInfo userFollowGameInfo;
    public LookLiveGameBean lookLiveGameBean;
}
