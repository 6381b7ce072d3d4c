/*
 * Interface whose implementation is stored in ChatBundleFacade.delegate; the facade null-checks
 * that field and forwards to a subset of these methods. Methods return NotificationCompat
 * builders, dialogs or a boolean, or return nothing. Implementations receive exactly the arguments
 * the facade was given, in the same order. The facade does pass Activity objects into several
 * Context parameters.
 */
package com.syvitia.app.bundle.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.NotificationCompat;

import com.syvitia.android.aidlbean.model.ClipInfo;
import com.syvitia.app.bundle.chat.ui.model.SearchParam;
import com.syvitia.im.core.module.sticker.model.StickerBean;

import java.util.HashMap;

/**
 * ChatBundleFacade forwards to only part of this interface; the other methods are called on
 * ChatBundleFacade.delegate directly.
 */
public interface ChatBundleDelegate {

    /**
     * ChatBundleFacade has no forwarding method for this, so a caller must read the delegate field
     * and null-check it itself.
     */
    void gotoLogin(Context context);

    /**
     * Whatever this returns, null included, reaches the caller of the facade's
     * createNotificationBuilder unchanged.
     */
    NotificationCompat.Builder createNotificationBuilder(Context context, String content, int type);

    NotificationCompat.Builder buildSystemNotification(Context context, String content, int type);

    /**
     * The facade's buildLiveNotification passes all nine arguments in declared order and returns
     * this builder as is.
     */
    NotificationCompat.Builder buildLiveNotification(Context context, String recvId, String content, String sessionId, String clientId, String title, int type, boolean sound, boolean vibrate);

    void startMainActivity(Context context);

    /**
     * openSettings and startMainActivity take a Context; the facade passes an Activity to them.
     */
    void openSettings(Context context);

    void openUrl(Context context, String title, String url);

    /**
     * The facade's openProfile passes its Activity here as the Context.
     */
    void openProfile(Context context, String chatNameId);

    void openAccountSettings(Activity activity);

    void openEmailBinding(Activity activity);

    /**
     * The facade returns this Dialog without showing it, so showing it is up to this method or the
     * facade's caller.
     */
    Dialog showLiveShareDialog(Context context, SearchParam searchParam, DialogInterface.OnClickListener onClickListener);

    Dialog showChallengeShareDialog(Context context, SearchParam searchParam, DialogInterface.OnClickListener onClickListener);

    void openFragmentActivity(Activity activity);

    void openNotificationSettings(Activity activity);

    void openSettingsActivity(Activity activity);

    void openAccountPage(Activity activity);

    /**
     * Reached through ChatBundleFacade.onLiveShared().
     */
    void onLiveShared();

    void openLiveCenter(Activity activity, int roomId);

    void openLikeMessages(Activity activity);

    void openEmojiSubscribeSettings(Activity activity);

    void openGoLiveGuide(Activity activity);

    /**
     * The facade's playVideo passes its Activity as this Context and the path unchanged.
     */
    void playVideo(Context context, String path);

    void openMission(Activity activity, String ad);

    void openAccountAssociate(Activity activity);

    void openUserProfile(Context context, String chatNameId);

    void openRanking(Context context, int badge);

    void openUserPage(Activity activity);

    void openFeedback(Context context);

    void openGuess(Activity activity, int page);

    void openSettingsPage(Activity activity);

    void openProfit(Activity activity);

    void openBalance(Activity activity);

    /**
     * Reached only through the facade's openAction118, so renaming or changing this method means
     * editing that facade method.
     */
    void openPurchase(Activity activity);

    void openStardom(Activity activity);

    void openNewAnchor(Activity activity);

    void openFansMessages(Activity activity);

    void openCommentMessages(Activity activity);

    void openHistoryVideo(Activity activity, long videoId);

    void openInvite(Activity activity);

    void openPrivilege(Activity activity);

    /**
     * The facade's openWebPage passes its Activity as this Context and hands over the same params
     * map reference.
     */
    void openWebPage(Context context, String title, String url, HashMap<String, String> params);

    void sendShortVideo(Activity activity, String dataClient, int dataLength, int requestCode);

    void startVideoCapture(int requestCode, Activity activity, String path);

    void playHistoryVideo(Activity activity, int videoId, String videoUrl, int roomId, String roomCover, String adminNickName, String adminHeadImg, int memberCount, int isFocused, String adminUserName, int adminLevel, String roomName, long categoryTagId);

    /**
     * No facade forwarding method, so callers reach this through the delegate field and must
     * handle a null delegate themselves.
     */
    void postLog(Context context, boolean needContent, long scene, String scope, String input);

    void onSendSuccess();

    void openStickerStore(Context context, boolean loadFresh);

    NotificationCompat.Builder buildSubscribeNotification(Context context, long uid, String content, int type, boolean sound, boolean vibrate);

    NotificationCompat.Builder buildBettingNotification(Context context, String content, int serviceId, int cType, boolean sound, boolean vibrate);

    void openLiveRoom(Activity activity, int roomId, String adminHeadImg, String adminNickName, String roomCover);

    void downloadSticker(Context context, StickerBean stickerBean);

    void pickImages(Activity activity, int maxSelectNumber, int requestCode);

    /**
     * ChatBundleFacade.isMainActivityRunning() returns this value, and returns true when no delegate is set.
     */
    boolean isMainActivityRunning();

    void openClip(Activity activity, ClipInfo clipInfo);

    NotificationCompat.Builder buildFollowNotification(Context context, int type, boolean sound, boolean vibrate);

    void recordVideo(Activity activity, String sessionId, int maxDuration, boolean trim, long maxSize, boolean needCompress, String sourcePage, boolean showHistory);

    NotificationCompat.Builder createBuilder(Context context);

    /**
     * Also has no facade wrapper, so, unlike isMainActivityRunning, no default result is defined
     * here for an unset delegate.
     */
    boolean isReady(Context context);
}
