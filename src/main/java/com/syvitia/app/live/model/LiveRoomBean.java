/*
 * Serializable base class holding one GameLiveRoomItem, extended by LiveGameStudioCategoryBean.
 */
package com.syvitia.app.live.model;

import com.syvitia.android.aidlbean.model.GameLiveRoomItem;

import java.io.Serializable;

public class LiveRoomBean implements Serializable {

    public GameLiveRoomItem gameLiveRoomItem;
}
