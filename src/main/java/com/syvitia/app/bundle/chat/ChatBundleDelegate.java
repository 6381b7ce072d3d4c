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

    void gotoLogin(Context context);

    NotificationCompat.Builder createNotificationBuilder(Context context, String str, int i);

    NotificationCompat.Builder buildSystemNotification(Context context, String str, int i);

    NotificationCompat.Builder buildLiveNotification(Context context, String str, String str2, String str3, String str4, String str5, int i, boolean z, boolean z2);

    void startMainActivity(Context context);

    /**
     * openSettings and startMainActivity take a Context; the facade passes an Activity to them.
     */
    void openSettings(Context context);

    void openUrl(Context context, String str, String str2);

    void openProfile(Context context, String str);

    void openAccountSettings(Activity activity);

    void openEmailBinding(Activity activity);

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

    void openLiveCenter(Activity activity, int i);

    void openLikeMessages(Activity activity);

    void openEmojiSubscribeSettings(Activity activity);

    void openGoLiveGuide(Activity activity);

    void playVideo(Context context, String str);

    void openMission(Activity activity, String str);

    void openAccountAssociate(Activity activity);

    void openUserProfile(Context context, String str);

    void openRanking(Context context, int i);

    void openUserPage(Activity activity);

    void openFeedback(Context context);

    void openGuess(Activity activity, int i);

    void openSettingsPage(Activity activity);

    void openProfit(Activity activity);

    void openBalance(Activity activity);

    void openPurchase(Activity activity);

    void openStardom(Activity activity);

    void openNewAnchor(Activity activity);

    void openFansMessages(Activity activity);

    void openCommentMessages(Activity activity);

    void openHistoryVideo(Activity activity, long j);

    void openInvite(Activity activity);

    void openPrivilege(Activity activity);

    void openWebPage(Context context, String str, String str2, HashMap<String, String> hashMap);

    void sendShortVideo(Activity activity, String str, int i, int i2);

    void startVideoCapture(int i, Activity activity, String str);

    void playHistoryVideo(Activity activity, int i, String str, int i2, String str2, String str3, String str4, int i3, int i4, String str5, int i5, String str6, long j);

    void postLog(Context context, boolean z, long j, String str, String str2);

    void onSendSuccess();

    void openStickerStore(Context context, boolean z);

    NotificationCompat.Builder buildSubscribeNotification(Context context, long j, String str, int i, boolean z, boolean z2);

    NotificationCompat.Builder buildBettingNotification(Context context, String str, int i, int i2, boolean z, boolean z2);

    void openLiveRoom(Activity activity, int i, String str, String str2, String str3);

    void downloadSticker(Context context, StickerBean stickerBean);

    void pickImages(Activity activity, int i, int i2);

    /**
     * ChatBundleFacade.isMainActivityRunning() returns this value, and returns true when no delegate is set.
     */
    boolean isMainActivityRunning();

    void openClip(Activity activity, ClipInfo clipInfo);

    NotificationCompat.Builder buildFollowNotification(Context context, int i, boolean z, boolean z2);

    void recordVideo(Activity activity, String str, int i, boolean z, long j, boolean z2, String str2, boolean z3);

    NotificationCompat.Builder createBuilder(Context context);

    boolean isReady(Context context);
}
