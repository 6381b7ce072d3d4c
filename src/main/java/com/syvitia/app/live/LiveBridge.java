/*
 * Static forwarding layer from live-streaming code to a LiveService implementation held in the
 * public static service field. Each method passes its arguments on unchanged and does nothing
 * while service is null, so calls made before an implementation is assigned are dropped without
 * notice. isMainActivityRunning instead reports true in that case. Callers cannot tell whether a
 * call was forwarded.
 */
package com.syvitia.app.live;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

public final class LiveBridge {

    /**
     * This mutable global is assigned from outside this class. LiveNavigator also reads it
     * directly to call openMainLiveTab, which has no wrapper here.
     */
    public static LiveService service;

    public static void openBrowser(Context context, String title, String url) {
        if(service == null) return;
        service.openBrowser(context, title, url);
    }


    /**
     * Same as the three-argument form, but it also passes the menu and title flags to the service.
     */
    public static void openBrowser(Context context, String title, String url, boolean hideMoreMenu, boolean changeTitle) {
        if(service == null) return;
        service.openBrowser(context, title, url, hideMoreMenu, changeTitle);
    }

    public static void openProfile(Activity activity, String userName) {
        if(service == null) return;
        service.openProfile(activity, userName);
    }

    /**
     * Arguments are passed by position, so same-typed parameters must stay in the order
     * LiveService.startRelayShare declares.
     */
    public static void startRelayShare(Context context, long callUid, long roomId, String linkId, String headUrl, String nickName, String coverUrl, String title, boolean isSelf, long gameBelongId, String webLink) {
        if(service == null) return;
        service.startRelayShare(context, callUid, roomId, linkId, headUrl, nickName, coverUrl, title, isSelf, gameBelongId, webLink);
    }

    public static void startVideoShare(Activity activity, long videoId, String videoUrl, long roomId, String linkId, String thumbUrl, String nickName, String headUrl, long browseCount, int followState, String userName, int level, String title, long gameBelongId, String anchorId, String linkUrl) {
        if(service == null) return;
        service.startVideoShare(activity, videoId, videoUrl, roomId, linkId, thumbUrl, nickName, headUrl, browseCount, followState, userName, level, title, gameBelongId, anchorId, linkUrl);
    }

    public static void startClipShare(Activity activity, long videoId, long clipId, long roomId, String linkId, String headUrl, String nickName, String coverUrl, String title, boolean isSelf, String url) {
        if(service == null) return;
        service.startClipShare(activity, videoId, clipId, roomId, linkId, headUrl, nickName, coverUrl, title, isSelf, url);
    }

    public static void openChatWithNickName(FragmentActivity activity, String userName, String nickName) {
        if(service == null) return;
        service.openChatWithNickName(activity, userName, nickName);
    }

    public static void openLiveHome(Context context) {
        if(service == null) return;
        service.openLiveHome(context);
    }

    public static void routeJumpPage(Activity activity, int jumpPageId, String jumpParam1, String jumpParam2){
        if (service == null) return;
        service.routeJumpPage(activity, jumpPageId, jumpParam1, jumpParam2);
    }

    public static boolean isMainActivityRunning(){
        if (service == null) return true;
        return service.isMainActivityRunning();
    }
}
