/*
 * Implements every ProfileDetailListener callback with an empty body. A caller can subclass it and
 * override only the events it needs, and any event it does not override is ignored.
 */
package com.syvitia.android.gamelive.ui.profile.contract;

import com.syvitia.android.aidlbean.model.ClipInfo;
import com.syvitia.android.aidlbean.model.ContributionInfo;
import com.syvitia.android.aidlbean.response.GetLiveTranscriptsResponse;
import com.syvitia.im.core.dao.model.UserInfo;

import java.util.List;

public class EmptyProfileDetailListener implements ProfileDetailView.ProfileDetailListener {
    @Override
    public void onFollowResult(boolean result, String follow) {

    }

    @Override
    public void onBlockResult(boolean result, String blockId) {

    }

    @Override
    public void onPageChanged(int oldIndex, int newIndex) {

    }

    @Override
    public void onCountChanged(int index, long newValue) {

    }

    @Override
    public void onClipsLoaded(int errorCode, boolean isPull, List<ClipInfo> list) {

    }

    @Override
    public void onContributionsLoaded(List<ContributionInfo> list) {

    }

    @Override
    public void onTranscriptsResult(GetLiveTranscriptsResponse data, long viewerCount, String coverUrl, String avatarUrl, String nickname, String roomName) {

    }

    @Override
    public void onLiveInfoLoaded(long anchorRoomId, long liveRoomId, String coverUrl, String avatarUrl, String nickname, String roomName) {

    }

    @Override
    public void onProfileChanged(boolean isLive, long anchorRoomId, long liveRoomId, long viewerCount, String coverUrl, String avatarUrl, String nickname, String roomName) {

    }

    @Override
    public void onUserInfoResult(int errorCode, String error, UserInfo old) {

    }

    @Override
    public void onDetailError(int errorCode) {

    }

    @Override
    public void onRefreshFinished() {

    }
}
