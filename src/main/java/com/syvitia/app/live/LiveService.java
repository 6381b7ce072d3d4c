package com.syvitia.app.live;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public interface LiveService {

    void openLiveProfile(Context context, String chatId);

    void openLiveList(Context context, String text);

    void startLiveWithTitle(FragmentActivity activity, String userName, String nickName);

    void startLiveFromActivity(Activity activity, String userName);

    void startLiveFromFragment(Fragment fragment, int requestCode, String videoPath, String videoInfo, int videoType);

    void startLiveUrl(Context context, String title, String url, boolean hideMoreMenu, boolean changeTitle);

    void startLiveById(Context context, String userName, long followCount);

    void startLiveRoom(Context context, String title, String url);

    void releaseLive();

    void startLiveVideoWithTag(Context context, long callUid, long roomId, String linkId, String headUrl, String nickName, String coverUrl, String title, boolean isSelf, long gameBelongId, String webLink, long liveStatus, int broadcastState);

    void startLiveVideo(Context context, long callUid, long roomId, String linkId, String headUrl, String nickName, String coverUrl, String title, boolean isSelf, long gameBelongId, String webLink);

    void startLiveDetail(Activity activity, long videoId, String videoUrl, long roomId, String linkId, String thumbUrl, String nickName, String headUrl, long browseCount, int followState, String userName, int level, String title, long gameBelongId, String anchorId, String linkUrl);

    void startLiveReplay(Activity activity, long videoId, long clipId, long roomId, String linkId, String headUrl, String nickName, String coverUrl, String title, boolean isSelf, String url);

    void openLiveHome(Context context);

    void startLiveWithType(Activity activity, int jumpPageId, String jumpParam1, String jumpParam2);

    void showNoWifiHint(Context context);

    void openChallenge(Activity activity, String challengeId);

    boolean isLiveAvailable();
}
