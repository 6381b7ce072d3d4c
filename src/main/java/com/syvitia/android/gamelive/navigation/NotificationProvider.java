package com.syvitia.android.gamelive.navigation;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.ClipInfo;
import com.syvitia.android.aidlbean.model.GameLiveRoomItem;
import com.syvitia.android.aidlbean.model.HistoryVideoItem;
import com.syvitia.android.gamelive.ui.browser.BrowserWebActivity;
import com.syvitia.android.gamelive.ui.follower.FansActivity;
import com.syvitia.android.gamelive.ui.interact.CommentMessageActivity;
import com.syvitia.android.gamelive.ui.interact.FansMessageActivity;
import com.syvitia.android.gamelive.ui.interact.LikeMessageActivity;
import com.syvitia.android.gamelive.ui.login.LoginNavigator;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.android.gamelive.ui.main.MainActivityLauncher;
import com.syvitia.android.gamelive.ui.main.recent.FollowerTab;
import com.syvitia.android.gamelive.ui.main.recent.RecentChatTab;
import com.syvitia.android.gamelive.ui.mission.LiveMissionActivity;
import com.syvitia.android.gamelive.ui.photo.PhotoSelectLauncher;
import com.syvitia.android.gamelive.ui.profile.ProfileNavigator;
import com.syvitia.android.gamelive.ui.setting.AccountAssociateActivity;
import com.syvitia.android.gamelive.ui.setting.FeedbackSettingActivity;
import com.syvitia.android.gamelive.ui.setting.MyInviteActivity;
import com.syvitia.android.gamelive.ui.setting.SettingNavigator;
import com.syvitia.android.gamelive.ui.setting.SubscribeEmojiSettingActivity;
import com.syvitia.android.gamelive.ui.setting.feedback.FeedbackSubmitter;
import com.syvitia.android.gamelive.ui.stickershop.StickerShopActivity;
import com.syvitia.android.gamelive.ui.stickershop.download.StickerDownloadHelper;
import com.syvitia.android.gamelive.ui.video.SelectVideoActivity;
import com.syvitia.android.gamelive.ui.video.VideoLauncher;
import com.syvitia.android.gamelive.ui.widget.DialogUtil;
import com.syvitia.app.bundle.chat.ChatBundleDelegate;
import com.syvitia.app.bundle.chat.ui.model.SearchParam;
import com.syvitia.app.bundle.chat.ui.model.ShareBean;
import com.syvitia.app.framework.notification.NotificationReceiver;
import com.syvitia.app.framework.wl.ui.picker.ImagePicker;
import com.syvitia.app.live.LiveNavigator;
import com.syvitia.app.live.ui.golive.GoLiveGuideActivity;
import com.syvitia.app.live.ui.live.LiveBundles;
import com.syvitia.app.live.ui.live.LiveCenterProfileActivity;
import com.syvitia.app.live.ui.live.LiveClipActivity;
import com.syvitia.app.live.ui.newanchor.LiveNewAnchorActivity;
import com.syvitia.app.live.ui.profile.balance.LiveBalanceActivity;
import com.syvitia.app.live.ui.profile.balance.PurchaseActivity;
import com.syvitia.app.live.ui.profile.guess.LiveGuessActivity;
import com.syvitia.app.live.ui.profile.privilege.PrivilegeActivity;
import com.syvitia.app.live.ui.profile.profit.LiveProfitActivity;
import com.syvitia.app.live.ui.ranking.LiveRankingActivity;
import com.syvitia.app.live.ui.stardom.LiveStardomActivity;
import com.syvitia.app.tracking.EventRouter;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.contact.util.ContactHelper;
import com.syvitia.im.core.module.sticker.model.StickerBean;
import com.syvitia.im.core.util.ConvertUtil;
import com.pocketsocial.streamcraft.R;

import java.util.HashMap;

public final class NotificationProvider implements ChatBundleDelegate {

    /**
     * 创建聊天消息提醒builder
     */
    @Override
    public NotificationCompat.Builder createNotificationBuilder(Context context, String content, int type) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_notice)
                .setLargeIcon(loadNotificationIcon(context)).setContentTitle(context.getString(R.string.igg_app_name_link))
                .setAutoCancel(true)
                .setContentText(content)
                .setTicker(content);

        // Tapping opens MainActivity on the recent-chat tab; the tab index comes from
        // MainActivity.getFragmentIndex, so it follows MainActivity's own tab order instead of a
        // hard-coded number.
        Intent contentIntent = new Intent(context, MainActivity.class);
        int index = MainActivity.getFragmentIndex(RecentChatTab.class);
        contentIntent.putExtra("curr_fragment", index);
        contentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // PendingIntent matching ignores extras but compares the data URI. A distinct URI per call
        // keeps each notification's PendingIntent separate, so FLAG_UPDATE_CURRENT does not
        // overwrite the extras of one already shown. Two calls in the same millisecond get equal
        // URIs.
        contentIntent.setData(Uri.parse("custom://" + System.currentTimeMillis()));

        // The type argument is passed through to NotificationReceiver here, unlike in the follow
        // and subscribe builders.
        builder.setContentIntent(NotificationReceiver.getActivity(context, type, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        return builder;
    }

    @Override
    public NotificationCompat.Builder buildFollowNotification(Context context, int type, boolean sound, boolean vibrate) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_notice)
                .setLargeIcon(loadNotificationIcon(context)).setAutoCancel(true);

        // With no account info, no content intent is attached, so tapping the notification opens
        // nothing. This builder sets no title or text at all.
        AccountInfo info = ModuleManager.getInstance().getAccountInfo();
        if (info != null) {
            Intent contentIntent = new Intent(context, FansActivity.class);
            contentIntent.putExtra("contactEntity.username", info.getUserName());
            contentIntent.putExtra("firstpage", 1);
            contentIntent.putExtra("wait_login", true);

            contentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            contentIntent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
            // Passes the fixed value 0x201 instead of type, and the alert variant also forwards
            // the sound and vibrate flags.
            PendingIntent activity = NotificationReceiver.getActivityWithAlert(context, 0x201, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT, sound, vibrate);
            builder.setContentIntent(activity);
        }
        return builder;
    }


    @Override
    public NotificationCompat.Builder buildSystemNotification(Context context, String content, int type) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_notice)
                .setLargeIcon(loadNotificationIcon(context))
                .setContentTitle(context.getString(R.string.igg_app_name_link))
                .setAutoCancel(true)
                .setContentText(content)
                .setVibrate(new long[0])
                .setTicker(content);
        // High priority lets this notification rank above default ones in the shade.
        builder.setPriority(Notification.PRIORITY_HIGH);

        Intent contentIntent = new Intent(context, MainActivity.class);
        contentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        contentIntent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
        // Uses the fixed value 517 instead of type; the intent carries no tab extra, unlike the
        // chat builder.
        builder.setContentIntent(NotificationReceiver.getActivity(context, 517, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        return builder;
    }

    /**
     * 构建直播间通知builder
     */
    @Override
    public NotificationCompat.Builder buildLiveNotification(Context context, String recvId, String content, String sessionId, String clientId, String title, int type, boolean sound, boolean vibrate) {
        // The visible text is built from whatever ContactHelper.getDisplayNameOr returns for
        // clientId and title, not from content.
        String liveText = context.getString(R.string.live_notice_txt_new, ContactHelper.getDisplayNameOr(clientId, title));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_notice)
                .setLargeIcon(loadNotificationIcon(context))
                .setContentTitle(context.getString(R.string.igg_app_name_link))
                .setAutoCancel(true)
                .setContentText(liveText)
                .setVibrate(new long[0])
                .setTicker(liveText);
        builder.setPriority(Notification.PRIORITY_HIGH);

        Intent intent = new Intent(context, LiveCenterProfileActivity.class);
        // recvId is converted to a long as the room key; content is never shown and only travels
        // inside the room bundle.
        intent.putExtras(LiveBundles.createRoomBundle(ConvertUtil.toLong(recvId), sessionId, title, content));

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
        // Unlike the other alert builders, this one forwards the caller's type rather than a fixed
        // value.
        builder.setContentIntent(NotificationReceiver.getActivityWithAlert(context, type, intent, PendingIntent.FLAG_UPDATE_CURRENT, sound, vibrate));
        return builder;
    }

    @Override
    public NotificationCompat.Builder buildSubscribeNotification(Context context, long uid, String content, int type, boolean sound, boolean vibrate) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_notice)
                .setLargeIcon(loadNotificationIcon(context)).setContentTitle(context.getString(R.string.igg_app_name_link))
                .setAutoCancel(true)
                .setContentText(content).setTicker(content);
        Intent intent = new Intent(context, LiveCenterProfileActivity.class);
        // Only the uid is known here, so the other three room bundle fields are null.
        intent.putExtras(LiveBundles.createRoomBundle(uid, null, null, null));

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
        // Uses the fixed value 0x202 regardless of type.
        PendingIntent pIntent = NotificationReceiver.getActivityWithAlert(context, 0x202, intent, PendingIntent.FLAG_UPDATE_CURRENT, sound, vibrate);
        builder.setContentIntent(pIntent);
        return builder;
    }

    @Override
    public NotificationCompat.Builder buildBettingNotification(Context context, String content, int serviceId, int cType, boolean sound, boolean vibrate) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_notice)
                .setLargeIcon(loadNotificationIcon(context)).setContentTitle(context.getString(R.string.igg_app_name_link))
                .setAutoCancel(true)
                .setContentText(content)
                .setTicker(content);
        Intent intent = new Intent(context, LiveGuessActivity.class);
        // serviceId 119 opens page 1, and every other value opens page 0; for example, 120 gives
        // page 0.
        if (serviceId == 119) {
            intent.putExtra("KEY_PAGE", 1);
        } else {
            intent.putExtra("KEY_PAGE", 0);
        }

        intent.putExtra("KEY_NEED_LOGIN", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
        // Uses the fixed value 516, so neither cType nor a caller-supplied type reaches
        // NotificationReceiver.
        PendingIntent pIntent = NotificationReceiver.getActivityWithAlert(
                context, 516, intent,
                PendingIntent.FLAG_UPDATE_CURRENT, sound, vibrate);
        builder.setContentIntent(pIntent);
        return builder;
    }

    @Override
    public NotificationCompat.Builder createBuilder(Context context) {
        // Bare base builder with only the shared icon and auto-cancel; the caller must add the
        // content intent, title and text.
        return new NotificationCompat.Builder(context)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_notice)
                .setLargeIcon(loadNotificationIcon(context));
    }

    /**
     * Returns null when the icon resource is missing (NotFoundException is swallowed) or
     * getDrawable yields null; setLargeIcon then gets null and the notification shows no large
     * icon.
     */
    private static Bitmap loadNotificationIcon(Context context) {
        try {
            BitmapDrawable drawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.icon);

            if (drawable != null) {
                return drawable.getBitmap();
            }
        } catch (Resources.NotFoundException ignored) {
        }
        return null;
    }

    @Override
    public void gotoLogin(Context context) {
        LoginNavigator.startLogin(context);
    }

    @Override
    public boolean isMainActivityRunning() {
        return MainActivityLauncher.isMainActivityRunning();
    }

    @Override
    public void startMainActivity(Context context) {
        // startMainActivity opens the recent-chat tab, while openFragmentActivity below opens the
        // follower tab of the same main screen.
        MainActivityLauncher.startFragment(context, RecentChatTab.class);
    }

    @Override
    public void openFragmentActivity(Activity activity) {
        MainActivityLauncher.startFragment(activity, FollowerTab.class);
    }

    @Override
    public void openSettings(Context context) {
        SettingNavigator.openFeedback(context);
    }

    @Override
    public void openUrl(Context activity, String title, String url) {
        BrowserWebActivity.startDefault(activity, title, url);
    }

    @Override
    public void openWebPage(Context activity, String title, String url, HashMap<String, String> params) {
        // Unlike openUrl, this routes through startWithPost and forwards params.
        BrowserWebActivity.startWithPost(activity, title, url, params);
    }

    @Override
    public void sendShortVideo(Activity activity, String dataClient, int dataLength, int requestCode) {
        VideoLauncher.startPreview(activity, dataClient, dataLength, 0x4);
    }

    @Override
    public void startVideoCapture(int requestCode, Activity activity, String path) {
        VideoLauncher.startRecord(requestCode, activity, path);
    }

    @Override
    public void playVideo(Context context, String path) {
        VideoLauncher.startPlay(context, path);
    }

    @Override
    public void pickImages(Activity activity, int maxSelectNumber, int requestCode) {
        // Clears ImagePicker's data before launching, so each pick starts from that cleared state.
        ImagePicker.getInstance().clearData();
        // Only maxSelectNumber comes from the caller; every other picker argument is fixed.
        PhotoSelectLauncher.startSelectAlbum(activity, 22, false, true, maxSelectNumber, null,
                0, 0, true, true, 0, true);
    }

    @Override
    public void openProfile(Context context, String chatNameId) {
        ProfileNavigator.openProfile(context, chatNameId);
    }

    @Override
    public void openAccountSettings(Activity activity) {
        SettingNavigator.openAbout(activity);
    }

    @Override
    public void openEmailBinding(Activity activity) {
        AccountInfo info = ModuleManager.getInstance().getAccountInfo();
        // Opens the verify screen when either the bound or the pending email is non-empty. For
        // example, an empty bound email with a pending one still goes to verify. A null account or
        // two empty emails opens the set-email screen.
        if (info != null && (!TextUtils.isEmpty(info.getBindEmail()) || !TextUtils.isEmpty(info.getPendingEmail()))) {
            SettingNavigator.openVerifyEmail(activity);
        } else {
            SettingNavigator.openSetEmail(activity);
        }

    }

    @Override
    public void openLiveRoom(Activity activity, int roomId, String adminHeadImg, String adminNickName, String roomCover) {
        LiveNavigator.openLiveCenterById(activity, roomId, adminHeadImg, adminNickName, roomCover);
    }

    @Override
    public void playHistoryVideo(Activity activity, int videoId, String videoUrl, int roomId, String roomCover, String adminNickName, String adminHeadImg, int memberCount, int isFocused, String adminUserName, int adminLevel, String roomName, long categoryTagId) {
        LiveNavigator.openLiveCenter(activity, videoId, videoUrl, roomId, roomCover, adminNickName, adminHeadImg, memberCount, isFocused, adminUserName, adminLevel, roomName, categoryTagId);
    }

    @Override
    public void openClip(Activity activity, ClipInfo clipInfo) {
        LiveClipActivity.startClip(activity, clipInfo);
    }

    @Override
    public void postLog(Context activity, boolean needContent, long scene, String scope, String input) {
        FeedbackSubmitter.submit(activity, needContent, scene, scope, input, null);
    }

    @Override
    public void openNotificationSettings(Activity activity) {
        SettingNavigator.openNoDisturb(activity, 0);
    }

    @Override
    public void openSettingsPage(Activity activity) {
        SettingNavigator.openSettings(activity);
    }

    @Override
    public void openSettingsActivity(Activity activity) {
        SettingNavigator.openFeedback(activity);
    }

    @Override
    public boolean isReady(Context context) {
        // The result is whatever startGoLiveProfile returns, and calling it already performs that
        // navigation as a side effect.
        return LiveNavigator.startGoLiveProfile(context);
    }

    @Override
    public void openProfit(Activity activity) {
        LiveProfitActivity.start(activity, 0);
    }

    @Override
    public void openLiveCenter(Activity activity, int roomId) {
        // Only the room id is known, so the three strings are null and the last argument is 0.
        LiveNavigator.openLiveCenterWithTag(activity, roomId, null, null, null, 0);
    }

    @Override
    public void openAccountPage(Activity activity) {
        SettingNavigator.openAccountsSecurity(activity);
    }

    @Override
    public void openBalance(Activity activity) {
        LiveBalanceActivity.startBalance(activity, 0);
    }

    @Override
    public void openUserProfile(Context context, String chatNameId) {
        ProfileNavigator.openProfile(context, chatNameId);
    }

    @Override
    public void openRanking(Context context, int badge) {
        LiveRankingActivity.start(context, 0);
    }

    @Override
    public void openPurchase(Activity activity) {
        PurchaseActivity.startForResult(activity, 7569);
    }

    @Override
    public void openFeedback(Context activity) {
        FeedbackSettingActivity.start(activity, 3);
    }

    @Override
    public void openGuess(Activity activity, int page) {
        LiveGuessActivity.startAtPage(activity, page);
    }

    @Override
    public void openMission(Activity activity, String ad) {
        // Only the exact string "1" enables auto-open; null or any other value gives false without
        // throwing.
        LiveMissionActivity.startWithAutoOpenAd(activity, "1".equals(ad));
    }

    @Override
    public void openAccountAssociate(Activity activity) {
        AccountAssociateActivity.launch(activity);
    }

    @Override
    public void openUserPage(Activity activity) {
        ProfileNavigator.startProfileMeEdit(activity, 0);
    }

    @Override
    public void openStardom(Activity activity) {
        LiveStardomActivity.start(activity);
    }

    @Override
    public void openNewAnchor(Activity activity) {
        LiveNewAnchorActivity.start(activity);
    }

    @Override
    public void openFansMessages(Activity activity) {
        FansMessageActivity.start(activity);
    }

    @Override
    public void openCommentMessages(Activity activity) {
        CommentMessageActivity.start(activity);
    }

    @Override
    public void openLikeMessages(Activity activity) {
        LikeMessageActivity.start(activity);
    }

    @Override
    public void openEmojiSubscribeSettings(Activity activity) {
        SubscribeEmojiSettingActivity.start(activity);
    }

    @Override
    public void openStickerStore(Context context, boolean loadFresh) {
        // A null context makes this a no-op instead of throwing.
        if (context != null) {
            Intent intent = new Intent(context, StickerShopActivity.class);
            intent.putExtra("extra_sticker_refresh", loadFresh);
            context.startActivity(intent);
        }
    }

    @Override
    public void recordVideo(Activity activity, String sessionId, int maxDuration, boolean trim, long maxSize, boolean needCompress, String sourcePage, boolean showHistory) {
        // Forwards only sessionId, maxSize, sourcePage and showHistory; saving is on, the format
        // restriction is off, and selection is capped at one video.
        Intent intent = new Intent();
        intent.setClass(activity, SelectVideoActivity.class);
        intent.putExtra("extrs_videoclientid", sessionId);
        intent.putExtra("extrs_is_savefile", true);
        intent.putExtra("extrs_max_video_size", maxSize);
        intent.putExtra("extrs_is_astrictformat", false);
        intent.putExtra("extrs_max_selectnumber", 1);
        intent.putExtra("extrs_source_record", sourcePage);
        intent.putExtra("extrs_is_show_record", showHistory);
        // The chosen video comes back to the activity under request code 4.
        activity.startActivityForResult(intent, 4);
    }

    @Override
    public Dialog showLiveShareDialog(Context context, SearchParam searchParam, DialogInterface.OnClickListener listener) {
        String title = null;
        String imgUrl = null;

        // Share type 1 reads a history video, 0 a live room, and 2 a clip. Each branch fills title
        // and cover only when liveData has the matching class; otherwise both stay null. For
        // example, type 0 carrying a HistoryVideoItem passes null for both. searchParam and its
        // mShareBean must be non-null.
        if (searchParam.mShareBean.iLiveShareType == 1) {
            if (searchParam.mShareBean.liveData instanceof HistoryVideoItem) {
                HistoryVideoItem videoItem = (HistoryVideoItem) searchParam.mShareBean.liveData;
                title = videoItem.pcVideoTitle;
                imgUrl = videoItem.pcVideoCover;
            }

        } else if (searchParam.mShareBean.iLiveShareType == 0) {
            if (searchParam.mShareBean.liveData instanceof GameLiveRoomItem) {
                GameLiveRoomItem gameLiveRoomItem = (GameLiveRoomItem) searchParam.mShareBean.liveData;
                title = gameLiveRoomItem.pcRoomName;
                imgUrl = gameLiveRoomItem.pcRoomCover;
            }
        } else if (searchParam.mShareBean.iLiveShareType == 2) {
            if (searchParam.mShareBean.liveData instanceof ClipInfo) {
                ClipInfo clipInfo = (ClipInfo) searchParam.mShareBean.liveData;
                title = clipInfo.pcVideoTitle;
                imgUrl = clipInfo.pcVideoCover;
            }
        }

        // The dialog heading is the "share to" string, a space, then the recipient's nickname.
        return DialogUtil.createShareDialog(context, listener, title, imgUrl, context.getString(R.string.screenrec_txt_shareto) + " " + searchParam.nickname);
    }

    @Override
    public Dialog showChallengeShareDialog(Context context, SearchParam searchParam, DialogInterface.OnClickListener listener) {
        ShareBean shareBean = searchParam.mShareBean;

        Dialog dialog;
        String title = context.getString(R.string.screenrec_txt_shareto) + " " + searchParam.nickname;
        // With no challenge image URL, a custom view with the default challenge icon and the
        // challenge title is shown in a confirm dialog; otherwise the share dialog loads the image
        // from the URL.
        if (TextUtils.isEmpty(shareBean.challengeImgUrl)) {
            String message = shareBean.challengeTitle;
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_view, null);
            ImageView logoImg = (ImageView) view.findViewById(R.id.logo_img);
            logoImg.setImageResource(R.drawable.ic_challenge_default);
            TextView contentTxt = (TextView) view.findViewById(R.id.content_txt);
            contentTxt.setText(message);
            dialog = DialogUtil.createConfirmDialog(context, listener, title, view);
        } else {
            dialog = DialogUtil.createShareDialog(context, listener, shareBean.challengeTitle, shareBean.challengeImgUrl, title);
        }

        return dialog;
    }

    @Override
    public void openGoLiveGuide(Activity activity) {
        GoLiveGuideActivity.start(activity);
    }

    @Override
    public void downloadSticker(Context context, StickerBean sticker) {
        StickerDownloadHelper.start(context, sticker);
    }

    @Override
    public void openInvite(Activity activity) {
        MyInviteActivity.start(activity);
    }

    @Override
    public void onSendSuccess() {
        // Each tracking hook sends its event twice, with 1 and then 2 as the second argument.
        EventRouter.track("chat_1", 1, null);
        EventRouter.track("chat_1", 2, null);
    }

    @Override
    public void onLiveShared() {
        EventRouter.track("liveroom_share", 1, null);
        EventRouter.track("liveroom_share", 2, null);
    }

    @Override
    public void openHistoryVideo(Activity activity, long videoId) {
        // Only the video id is known, so both remaining arguments are 0.
        LiveNavigator.openHistoryVideo(activity, videoId, 0, 0);
    }

    @Override
    public void openPrivilege(Activity activity) {
        PrivilegeActivity.launch(activity);
    }
}
