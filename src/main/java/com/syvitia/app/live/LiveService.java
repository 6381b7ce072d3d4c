/*
 * Contract for the host operations the live module needs. These cover opening chats, profiles,
 * browsers and fan lists, starting share screens, playing a video for a result, routing to pages
 * and tabs, and reporting whether the main Activity runs. LiveBridge forwards calls to an
 * implementation and does nothing when none is set.
 */
package com.syvitia.app.live;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public interface LiveService {

    void startChat(Context context, String chatId);

    void showActivityStopped(Context context, String text);

    void openChatWithNickName(FragmentActivity activity, String userName, String nickName);

    void openProfile(Activity activity, String userName);

    void playVideoForResult(Fragment fragment, int requestCode, String videoPath, String videoInfo, int videoType);

    /**
     * This is the extended form of openBrowser, and LiveBridge exposes both overloads.
     */
    void openBrowser(Context context, String title, String url, boolean hideMoreMenu, boolean changeTitle);

    void openFansList(Context context, String userName, long followCount);

    void openBrowser(Context context, String title, String url);

    void finishShareScreens();

    void startLiveShare(Context context, long callUid, long roomId, String linkId, String headUrl, String nickName, String coverUrl, String title, boolean isSelf, long gameBelongId, String webLink, long liveStatus, int broadcastState);

    void startRelayShare(Context context, long callUid, long roomId, String linkId, String headUrl, String nickName, String coverUrl, String title, boolean isSelf, long gameBelongId, String webLink);

    void startVideoShare(Activity activity, long videoId, String videoUrl, long roomId, String linkId, String thumbUrl, String nickName, String headUrl, long browseCount, int followState, String userName, int level, String title, long gameBelongId, String anchorId, String linkUrl);

    void startClipShare(Activity activity, long videoId, long clipId, long roomId, String linkId, String headUrl, String nickName, String coverUrl, String title, boolean isSelf, String url);

    void openLiveHome(Context context);

    void routeJumpPage(Activity activity, int jumpPageId, String jumpParam1, String jumpParam2);

    /**
     * LiveNavigator calls this directly when the no-Wi-Fi dialog cannot be shown.
     */
    void openMainLiveTab(Context context);

    void openChallenge(Activity activity, String challengeId);

    /**
     * LiveBridge reports true for this when no implementation is registered.
     */
    boolean isMainActivityRunning();
}
