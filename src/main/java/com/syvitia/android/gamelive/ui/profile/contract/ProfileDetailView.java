/*
 * Contract between a user profile detail screen and its logic. The view side starts separate loads
 * for transcripts, contributions, clips, followers and the profile, toggles follow, and answers
 * state queries. Results come back through ProfileDetailListener, with callbacks per kind of data,
 * for follow and block results, and for errors and finished refreshes. EmptyProfileDetailListener
 * implements every callback with an empty body, so a listener can override only the ones it uses.
 */
package com.syvitia.android.gamelive.ui.profile.contract;

import com.syvitia.android.aidlbean.model.ClipInfo;
import com.syvitia.android.aidlbean.model.ContributionInfo;
import com.syvitia.android.aidlbean.response.GetLiveTranscriptsResponse;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.im.core.dao.model.UserInfo;

import java.util.List;

public interface ProfileDetailView extends LifecycleHandler {

    int getLiveStatus();

    String getLiveId();

    void loadTranscripts();

    void loadContributions();

    void loadClips();

    void loadFollowers();

    void loadProfile();

    boolean toggleFollow(boolean push);

    boolean isValidPassword(String password);

    boolean hasTranscripts();

    String getAvatarUrl();

    boolean isLoading();

    boolean isFollowed();

    boolean isFollowing();

    UserInfo getUserInfo();

    boolean isValidTab(int tabIndex);

    void updateNickname(final String nickname, String signature);

    public interface ProfileDetailListener {
        void onFollowResult(boolean result, String nickname);
        void onBlockResult(boolean result, String nickname);
        void onPageChanged(int oldPage, int newPage);
        void onCountChanged(int type, long count);
        /**
         * Implementations may name these parameters differently and only their order counts;
         * EmptyProfileDetailListener names the first one errorCode.
         */
        void onClipsLoaded(int page, boolean hasMore, List<ClipInfo> items);
        void onContributionsLoaded(List<ContributionInfo> items);
        void onTranscriptsResult(GetLiveTranscriptsResponse transcriptsResponse, long viewerCount, String coverUrl, String avatarUrl, String nickname, String roomName);
        /**
         * Carries the same room ids and display strings as onProfileChanged, but without the live
         * flag and the viewer count.
         */
        void onLiveInfoLoaded(long anchorRoomId, long liveRoomId, String coverUrl, String avatarUrl, String nickname, String roomName);
        /**
         * Delivers the live state in one call: live flag, anchor room id, live room id, viewer
         * count, cover, avatar, nickname and room name.
         */
        void onProfileChanged(boolean isLive, long anchorRoomId, long liveRoomId, long viewerCount, String coverUrl, String avatarUrl, String nickname, String roomName);
        void onUserInfoResult(int errorCode, String error, UserInfo userInfo);
        void onDetailError(int errorCode);
        void onRefreshFinished();
    }
}
