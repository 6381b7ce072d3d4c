/*
 * Rebuilds the owning API's shared audience list and map from a studio-member reply, under its
 * lock, and reports whether more pages follow. onResult updates the state before calling
 * super.onResult. The audience collections, viewer count, lastMemberUin and anchorMember therefore
 * already reflect the reply when the caller is notified.
 */
package com.syvitia.app.live.core.api2;

import com.syvitia.android.aidlbean.model.StudioMemberInfo;
import com.syvitia.android.aidlbean.response.GetStudioMembersResp;
import com.syvitia.app.live.core.model.RoomAudienceModel;
import com.syvitia.app.live.core.util.RoomHelper;
import com.syvitia.im.core.api.callback.ApiCallback;
import com.syvitia.im.core.listeners.RequestCallback;

public final class StudioMembersCallback extends ApiCallback<Object, Boolean> {
    final LiveRoomApi api;
    final boolean fromStart;

    public StudioMembersCallback(LiveRoomApi api, RequestCallback<Boolean> callback, boolean fromStart) {
        super(callback);
        this.api = api;
        this.fromStart = fromStart;
    }

    @Override
    public Boolean convert(int errCode, String errMsg, int cmdId, Object response) {
        GetStudioMembersResp resp = (GetStudioMembersResp) response;
        if (errCode == 0) {
            // Only iToBeContinue == 1 means more pages. Any non-zero errCode gives false, whatever
            // the body holds.
            return resp.iToBeContinue == 1;
        }
        return false;
    }

    @Override
    public void onResult(int errCode, String errMsg, int cmdId, Object response) {
        GetStudioMembersResp resp = (GetStudioMembersResp) response;
        if (errCode == 0 && resp != null) {
            synchronized (api.lock) {
                // Each successful reply replaces the audience collections outright. The anchor
                // member goes back into the map only, so getAudience still finds it while the list
                // holds just the returned members.
                api.audienceList.clear();
                api.audienceMap.clear();
                if (api.anchorMember != null) {
                    api.audienceMap.put(api.anchorMember.userid, api.anchorMember);
                }
                if (api.liveRoom != null) {
                    api.liveRoom.viewer = resp.iTotalCount;
                }
                for (StudioMemberInfo member : resp.ptList) {
                    RoomAudienceModel model = new RoomAudienceModel();
                    model.userid = member.iUin;
                    model.username = member.pcUserName;
                    model.avtar = member.pcHeadImg;
                    model.memberstatus = member.iMemberStatus;
                    model.nickname = member.pcNickName;
                    // updatetime is epoch seconds, and gagExpire adds the server's remaining gag
                    // seconds to it. For example, iGagExpire 300 at time 1000 gives 1300.
                    model.updatetime = System.currentTimeMillis() / 1000;
                    model.gagExpire = member.iGagExpire + model.updatetime;
                    model.lv = (int) member.iLV;
                    model.access = member.iAccess;
                    model.followed = RoomHelper.getFollowFlag(model.username);
                    model.iFansFlag = (int) member.iFansFlag;
                    model.coin = member.dEventCoin;
                    model.instudio = member.iIsInStudio == 1;
                    model.globalflag = member.iGlobalIDFlag;
                    model.studioflag = member.iStudioIDFlag;
                    model.coinhistory = member.dHistoryContribution;
                    model.bookExpire = member.iSubscribeExpTimeLeft;
                    // A uid already in the map, either the re-added anchor or a repeat within the
                    // page, has its old model dropped from the list. Each uid therefore appears
                    // once, and the latest model wins.
                    if (api.audienceMap.containsKey(member.iUin)) {
                        RoomAudienceModel audience = api.audienceMap.get(member.iUin);
                        if (audience != null) {
                            api.audienceList.remove(audience);
                        }
                        api.audienceMap.put(member.iUin, model);
                        api.audienceList.add(model);
                    } else {
                        api.audienceList.add(model);
                        api.audienceMap.put(member.iUin, model);
                    }
                    // After the loop, this holds the uid of the last member in ptList, and is left
                    // unchanged when ptList is empty.
                    api.lastMemberUin = member.iUin;
                    // Swaps anchorMember for the fresh model when the page contains its uid,
                    // keeping it the same object as the map entry.
                    if (api.anchorMember != null && model.userid == api.anchorMember.userid) {
                        api.anchorMember = model;
                    }
                }
                // Clears bit 1 of syncFlags once the members are stored. Other bits are left
                // untouched.
                api.syncFlags &= ~1;
            }
        }
        super.onResult(errCode, errMsg, cmdId, response);
    }
}
