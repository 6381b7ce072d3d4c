/*
 * Opens live rooms, recorded videos and clips, routing every launch through a shared network gate.
 * Each open method builds a Bundle, mostly through LiveBundles, and passes it with a
 * LaunchCallback to a gate. On a non-Wi-Fi connection the gate may first ask the user, then it
 * calls the callback to start the Activity. The clip and history-video paths first fetch a profile
 * from LiveRoomApi and launch only from the request callback on success. The gate's "always play"
 * choice is persisted in SystemConfig, so once the user confirms, later launches skip the dialog.
 */
package com.syvitia.app.live;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.syvitia.android.aidlbean.model.GameLiveRoomItem;
import com.syvitia.android.aidlbean.model.HistoryVideoItem;
import com.syvitia.android.aidlbean.response.GetClipProfileResponse;
import com.syvitia.android.aidlbean.response.GetHistoryVideoProfileResponse;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.LiveRoomApi;
import com.syvitia.app.live.core.util.RoomHelper;
import com.syvitia.app.live.ui.golive.GoLiveProfileActivity;
import com.syvitia.app.live.ui.golive.GoLiveProfileEmptyActivity;
import com.syvitia.app.live.ui.golive.push.PushRecordService;
import com.syvitia.app.live.ui.live.LiveBundles;
import com.syvitia.app.live.ui.live.LiveCenterProfileActivity;
import com.syvitia.app.live.ui.live.LiveClipActivity;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.callback.CallbackRegistry;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.im.core.util.ConvertUtil;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.NetworkUtil;
import com.pocketsocial.streamcraft.R;

public final class LiveNavigator {

    /**
     * The deferred launch step. The gate calls it with the same context and Bundle it received,
     * which may be null, either immediately or after the user confirms the dialog.
     */
    public interface LaunchCallback {
        void onLaunch(Context context, Bundle args);
    }

    /**
     * 根据直播条目打开直播间或直播视频。
     */
    public static void openLiveRoomItem(final Context context, GameLiveRoomItem item) {
        // Status 1 or a zero video flag opens the room by id. Any other item opens as a video with
        // its url, member count, admin level, and a follow state looked up by admin user name.
        if (item.iStatus == 1L || item.iIsLiveVideo == 0L) {
            openLiveCenterWithTag(
                    context,
                    ConvertUtil.toInt(item.iRoomID),
                    item.pcAdminHeadImg,
                    item.pcAdminNickName,
                    item.pcRoomCover,
                    item.iStatus);
        }
        else {
            openLiveCenter(context, item.iVideoId, item.pcVideoUrl, item.iRoomID, item.pcRoomCover, item.pcAdminNickName, item.pcAdminHeadImg, ConvertUtil.toInt(item.iMemberCount), ConvertUtil.toInt(RoomHelper.getFollowFlag(item.pcAdminUserName)), item.pcAdminUserName, ConvertUtil.toInt(item.iAdminLevel), item.pcRoomName, item.tRoomTag.iTagId);
        }
    }

    public static void openLiveCenter(final Context cxt, long videoID, String videoUrl, long roomID, String roomCover, String adminNickName, String adminHeadImg, int memberCount, int isFocused, String adminUserName, int adminLevel, String roomName, long categoryTagId) {
        Bundle bundle = LiveBundles.buildVideoBundle(
                videoID, videoUrl, roomID, roomCover, adminNickName, adminHeadImg, memberCount, isFocused, adminUserName, adminLevel, roomName, categoryTagId);
        openWithWifiCheck(cxt, bundle, new LaunchCallback() {
            @Override
            public void onLaunch(Context context, Bundle args) {
                final Intent intent = new Intent(context, LiveCenterProfileActivity.class).putExtras(args);
                // Both flags are set whatever the context type. The room is therefore started as a
                // new task, and activities above an existing LiveCenterProfileActivity in that
                // task are cleared.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        });
    }

    public static void openLiveCenterWithTag(final Context cxt, long roomId, String adminHeadImg, String adminNickName, String roomCover, long tagId) {
        openWithWifiCheck(cxt, LiveBundles.buildRoomBundle(roomId, adminHeadImg, adminNickName, roomCover, tagId), new LaunchCallback() {
            @Override
            public void onLaunch(Context context, Bundle args) {
                Intent intent = new Intent(context, LiveCenterProfileActivity.class).putExtras(args);
                // NEW_TASK is added only when the context is not an Activity, because Android
                // requires it when starting an Activity from a non-Activity context.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        });
    }

    public static void openClipProfile(final Context context, long clipId, final long commentId, final long replyCommentId) {
        // A zero id is ignored, with no request and no message.
        if (clipId == 0L) {
            return;
        }
        CallbackRegistry presenterModel = null;
        // The request callback is tied to the activity's presenter model when the context is a
        // BaseActivity; otherwise it gets null.
        if (context instanceof BaseActivity) {
            presenterModel = ((BaseActivity) context).getPresenterModel();
        }
        LiveModule.getInstance().getLiveRoomApi();
        // The Activity starts only from this asynchronous callback, after the clip profile
        // arrives.
        LiveRoomApi.getClipProfile(2, clipId, new RequestCallback(presenterModel) {
            @Override
            public void deliver(int error, Object obj) {
                final GetClipProfileResponse response = (GetClipProfileResponse) obj;
                // Any other outcome, including error 0 with no clip info, goes to
                // ErrorMessages.showError with the error code.
                if (error == 0 && response.tClipInfo != null) {
                    // No Bundle is passed here, because the clip info and comment ids go straight
                    // to LiveClipActivity.
                    openWithWifiCheck(context, null, new LaunchCallback() {
                        @Override
                        public void onLaunch(Context context, Bundle args) {
                            LiveClipActivity.startWithComment(context, response.tClipInfo, commentId, replyCommentId);
                        }
                    });
                }
                else {
                    ErrorMessages.showError(error);
                }
            }
        });
    }

    public static void openHistoryVideo(final Context context, long videoId, final long commentId, final long replyCommentId) {
        if (videoId == 0L) {
            return;
        }
        CallbackRegistry presenterModel = null;
        if (context instanceof BaseActivity) {
            presenterModel = ((BaseActivity) context).getPresenterModel();
        }
        LiveModule.getInstance().getLiveRoomApi();
        LiveRoomApi.getHistoryVideoProfile(2, videoId, new RequestCallback(presenterModel) {
            @Override
            public void deliver(int error, Object obj) {
                GetHistoryVideoProfileResponse response = (GetHistoryVideoProfileResponse) obj;
                if (error == 0 && response.tVideoInfo != null) {
                    final HistoryVideoItem historyVideoItem = response.tVideoInfo;
                    // The follow state is 1 when the admin user name is in the followed contacts,
                    // and 0 otherwise.
                    Bundle bundle = LiveBundles.createHistoryBundle(historyVideoItem, ModuleManager.getInstance().getFollowContactModule().getFollowContact(historyVideoItem.pcAdminUserName) != null ? 1 : 0);
                    openWithWifiCheck(context, bundle, new LaunchCallback() {
                        @Override
                        public void onLaunch(Context context, Bundle args) {
                            // The comment ids are added to the Bundle only at launch time, so they
                            // reach LiveCenterProfileActivity together with the history fields.
                            args.putLong("comment_id", commentId);
                            args.putLong("reply_comment_id", replyCommentId);
                            Intent intent = new Intent(context, LiveCenterProfileActivity.class).putExtras(args);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(intent);
                        }
                    });
                }
                else {
                    ErrorMessages.showError(error);
                }
            }
        });
    }

    /**
     * This performs the same launch as openLiveCenterWithTag, but the Bundle carries no tag id.
     */
    public static void openLiveCenterById(final Context cxt, long roomId, String adminHeadImg, String adminNickName, String roomCover) {
        openWithWifiCheck(cxt, LiveBundles.createRoomBundle(roomId, adminHeadImg, adminNickName, roomCover), new LaunchCallback() {
            @Override
            public void onLaunch(Context context, Bundle args) {
                Intent intent = new Intent(context, LiveCenterProfileActivity.class).putExtras(args);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        });
    }

    /**
     * The launch gate used by every open method in this class. A null context aborts without
     * feedback. With no network a toast is shown, but the launch still continues. When neither the
     * auto-play nor the always-play setting is on and Wi-Fi is not connected, a confirm dialog is
     * shown. Only its positive button has a listener, so only that button launches.
     */
    public static void openWithWifiCheck(final Context context, final Bundle args, final LaunchCallback callback) {
        if (context == null) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.showToastRes(R.string.announcement_network_txt);
        }
        boolean alwaysPlay = SystemConfig.getInstance().getBoolean("key_un_wifi_always_play", false);
        if (!SystemConfig.getInstance().getBoolean("key_un_wifi_auto_play", false) && !alwaysPlay && !NetworkUtil.isWifiConnected(context)) {
            DialogUtil.showConfirmDialogRes(context, R.string.welive_list_txt_nowifitip, R.string.welive_list_title_nowifitip, R.string.welive_list_txt_resumeplay, R.string.welive_list_txt_playstop, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Confirming stores always-play as true and commits it, so later calls through
                    // either gate launch directly.
                    SystemConfig.getInstance().putBoolean2("key_un_wifi_always_play", true);
                    SystemConfig.getInstance().commit();
                    callback.onLaunch(context, args);
                }
            }, null).show();
            // The statistics event is sent when the dialog is shown, not when the user answers it.
            StatisticsAgent.getInstance().onEvent("01010126");
        } else {
			callback.onLaunch(context, args);
        }
    }

    /**
     * 打开推流管理界面。
     *
     * @param cxt 上下文
     * @return true:正在推流；false:没有推流
     */
    public static boolean startGoLiveProfile(Context cxt) {
        if (!PushRecordService.isPushing()) {
            return false;
        }

        // A stored projection intent, if present, is reused. Without one, a fresh
        // GoLiveProfileActivity intent is built with NEW_TASK and CLEAR_TOP.
        Intent intent = PushRecordService.projectionIntent;
        if (intent == null) {
            intent = new Intent(cxt, GoLiveProfileActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            // A stored intent aimed at GoLiveProfileEmptyActivity is redirected to
            // GoLiveProfileActivity, keeping its extras. Other stored intents are started
            // unchanged, without extra flags.
            if (intent.getComponent().getClassName().equals(GoLiveProfileEmptyActivity.class.getName())) {

                Intent newIntent = new Intent(cxt, GoLiveProfileActivity.class);
                newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                newIntent.putExtras(intent);

                intent = newIntent;
            }
        }
        cxt.startActivity(intent);
        return true;
    }

    /**
     * 非wifi且未允许自动播放时提示：Activity可用则弹dialog，否则只弹toast
     */
    public static void openWithWifiCheckOrDialog(final Context context, final Bundle args, final LaunchCallback callback){
        if (context == null) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.showToastRes(R.string.announcement_network_txt);
        }
        boolean alwaysPlay = SystemConfig.getInstance().getBoolean("key_un_wifi_always_play", false);
        if (!SystemConfig.getInstance().getBoolean("key_un_wifi_auto_play", false) && !alwaysPlay && !NetworkUtil.isWifiConnected(context)) {
            // The dialog needs an Activity that is not finishing. Otherwise a toast is shown
            // instead, and the callback is never invoked on that path.
            if(context instanceof Activity && !((Activity)context).isFinishing()){
                DialogUtil.showConfirmDialogRes(context, R.string.welive_list_txt_nowifitip, R.string.welive_list_title_nowifitip, R.string.welive_list_txt_resumeplay, R.string.welive_list_txt_playstop, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SystemConfig.getInstance().putBoolean2("key_un_wifi_always_play", true);
                        SystemConfig.getInstance().commit();
                        callback.onLaunch(context, args);
                    }
                }, null).show();
                StatisticsAgent.getInstance().onEvent("01010126");
            }else{
                ToastUtil.showToastRes(R.string.welive_list_txt_nowifitip);
                // Falls back to the main live tab through the service, but only when one is
                // registered.
                if(LiveBridge.service!=null){
                    LiveBridge.service.openMainLiveTab(context);
                }
            }
        } else {
            callback.onLaunch(context, args);
        }
    }
}
