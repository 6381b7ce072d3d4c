/*
 * Lifecycle-bound contract for a room's contributions: room name, title and user info, an owner
 * check, per-user block and mute calls, a message-blocked check, and contribution updates by room
 * id and type. ContributionListener reports single updates with a position, and paged loads with a
 * success flag and a Boolean has-more that may be null. It also reports filter, page, sort and
 * mode changes, refresh requests and loaded transcripts.
 */
package com.syvitia.app.live.ui.golive.model;

import com.syvitia.android.aidlbean.model.ContributionInfo;
import com.syvitia.android.aidlbean.response.GetLiveTranscriptsResponse;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.im.core.dao.model.UserInfo;

import java.util.List;

public interface ContributionView extends LifecycleHandler {
    String getRoomName();

    String getTitle();

    UserInfo getUserInfo();

    boolean isBlockedBy(long userId, long otherUserId);

    boolean isLiveRoomOwner();

    boolean isMessageBlocked(String message);

    boolean setUserMuted(long userId, boolean muted);

    void updateContribution(String roomId, ContributionInfo contributionInfo, int type);

    public interface ContributionListener {
        void onContributionUpdated(ContributionInfo contributionInfo, int position);

        void onContributionsLoaded(boolean success, Boolean hasMore, List<ContributionInfo> contributions);

        void onFilterChanged(int filter);

        void onPageChanged(int page);

        void onRankChangedByMode(int mode);

        void onRefreshRequired();

        void onSortChanged(int sort);

        void onTranscriptsLoaded(GetLiveTranscriptsResponse response);
    }
}
