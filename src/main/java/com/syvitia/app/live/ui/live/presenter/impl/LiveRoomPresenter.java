/*
 * Runs one live-room screen: it waits for the socket service, connects IM, asks for room info, and
 * then fills a LiveRoomModel for a live room or a history video and hands it to the view callback.
 * After loading it reacts to IM room broadcasts such as chat, gifts, gift bags, guards, kicks,
 * resolution lists and broadcast start/end. These handlers patch the audience cache held by
 * LiveRoomApi in place, or raise addSyncFlag so the cache reloads. It also runs clip creation
 * (request token plus a timeout), the voice-mic answer/join/shutdown cycle and the HTTP report
 * post. Delayed work runs on one main-looper Handler. The expected order is onInitialized, then
 * onRoomLoaded, with onLeaveRoom/onReturnRoom pausing and resuming IM, and onRelease tearing
 * everything down.
 */
package com.syvitia.app.live.ui.live.presenter.impl;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import bolts.Task;

import com.google.gson.Gson;
import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.model.ContributionInfo;
import com.syvitia.android.aidlbean.model.FollowUserResult;
import com.syvitia.android.aidlbean.model.GameLiveRoomItem;
import com.syvitia.android.aidlbean.model.HistoryVideoItem;
import com.syvitia.android.aidlbean.model.LiveStickerInfo;
import com.syvitia.android.aidlbean.model.LiveWealthInfo;
import com.syvitia.android.aidlbean.model.RecvRtmpResolution;
import com.syvitia.android.aidlbean.model.SimpleVoipRoomInfo;
import com.syvitia.android.aidlbean.model.StudioAddMsg;
import com.syvitia.android.aidlbean.model.VoipRoomInfo;
import com.syvitia.android.aidlbean.model.VoipStatusItem;
import com.syvitia.android.aidlbean.request.GetStudioMembersReq;
import com.syvitia.android.aidlbean.request.IncrViewCountReq;
import com.syvitia.android.aidlbean.response.ClipVideoResponse;
import com.syvitia.android.aidlbean.response.ReceiveGoldBoxResponse;
import com.syvitia.android.aidlbean.response.RecommendLiveRoomsResponse;
import com.syvitia.android.aidlbean.response.VoipAnswerResp;
import com.syvitia.app.common.AppUrls;
import com.syvitia.app.common.util.HttpExecutor;
import com.syvitia.app.framework.util.LocalLogManager;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.cache.GoLiveSession;
import com.syvitia.app.live.cache.PlayerLogger;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.EnableLiveFlagTask;
import com.syvitia.app.live.core.api2.LiveApi;
import com.syvitia.app.live.core.api2.LiveImConnector;
import com.syvitia.app.live.core.api2.NoOpLiveListener;
import com.syvitia.app.live.core.api2.LiveRoomApi;
import com.syvitia.app.live.core.api2.LiveStickerModule;
import com.syvitia.app.live.core.api2.LookLiveGamesToken;
import com.syvitia.app.live.core.api2.StudioMembersCallback;
import com.syvitia.app.live.core.api2.RelayMapTypeToken;
import com.syvitia.app.live.core.api2.VoipApi;
import com.syvitia.app.live.core.listener.LiveCallback;
import com.syvitia.app.live.core.im.BroadcastListener;
import com.syvitia.app.live.core.im.ConnectListener;
import com.syvitia.app.live.core.im.bean.model.GiftBagItem;
import com.syvitia.app.live.core.im.bean.model.KickOutUserInfo;
import com.syvitia.app.live.core.im.bean.model.LiveStatus;
import com.syvitia.app.live.core.im.bean.respones.AnchorChatSwitchMsg;
import com.syvitia.app.live.core.im.bean.respones.AssignAdminInfo;
import com.syvitia.app.live.core.im.bean.respones.BettingMsg;
import com.syvitia.app.live.core.im.bean.respones.CharmBroadResponse;
import com.syvitia.app.live.core.im.bean.respones.ClipReadyMsg;
import com.syvitia.app.live.core.im.bean.respones.ConnectMicVoipMsg;
import com.syvitia.app.live.core.im.bean.respones.EndBroadcastResponse;
import com.syvitia.app.live.core.im.bean.respones.FightGuardBroadResponse;
import com.syvitia.app.live.core.im.bean.respones.GagInfo;
import com.syvitia.app.live.core.im.bean.respones.GiftBagResponse;
import com.syvitia.app.live.core.im.bean.respones.GiftBroadResponse;
import com.syvitia.app.live.core.im.bean.respones.ImitateMsg;
import com.syvitia.app.live.core.im.bean.respones.LiveSubscribeMsg;
import com.syvitia.app.live.core.im.bean.respones.MultiResolutionMsg;
import com.syvitia.app.live.core.im.bean.respones.ResolutionHlsPair;
import com.syvitia.app.live.core.im.bean.respones.StartBroadcastResponse;
import com.syvitia.app.live.core.im.bean.respones.StudioRealTimeInfo;
import com.syvitia.app.live.core.im.bean.respones.ThanksMsg;
import com.syvitia.app.live.core.model.ChatMsgBean;
import com.syvitia.app.live.core.model.Gifts;
import com.syvitia.app.live.core.model.LiveListBean;
import com.syvitia.app.live.core.model.LiveRoomModel;
import com.syvitia.app.live.core.model.LookLiveGameBean;
import com.syvitia.app.live.core.model.RoomAudienceModel;
import com.syvitia.app.live.core.util.LivePrefs;
import com.syvitia.app.live.core.util.NumberFormatUtil;
import com.syvitia.app.live.core.util.RoomHelper;
import com.syvitia.app.live.ui.live.presenter.ChatListPresenter;
import com.syvitia.app.live.ui.live.presenter.LiveChatView;
import com.syvitia.app.live.ui.live.presenter.LiveRoomView;
import com.syvitia.app.live.ui.live.presenter.model.LiveChatConf;
import com.syvitia.app.live.ui.live.presenter.model.RecvGiftModel;
import com.syvitia.util.DebugFlags;
import com.syvitia.util.Logger;
import com.syvitia.util.Md5Utils;
import com.syvitia.util.NetworkUtil;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.dao.model.ProfileAnchorInfo;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.listeners.user.BlacklistCallback;
import com.syvitia.im.core.listeners.sync.SyncAdapter;
import com.syvitia.im.core.listeners.account.ImCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.account.model.ReportResponse;
import com.syvitia.im.core.module.account.ReportModule;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.c.RtcEngineApi;
import com.syvitia.c.RtcEngineFactory;
import com.pocketsocial.streamcraft.R;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Serves two sides: the IM layer calls the BroadcastListener methods, and the screen calls the
 * LiveChatView methods. Results go back to the UI only through viewCallback, which many handlers
 * check for null before use.
 */
public final class LiveRoomPresenter extends BaseLifecycleHandler implements BroadcastListener,
                                                                             LiveChatView {
    /**
     * Video id passed to enterStudio; it is the handed-in model's curVideoId, or 0 when
     * onRoomLoaded got no model.
     */
    private long videoId;
    /**
     * Current room state, which may be null before the first load. The two loaders replace it with
     * the server's model, and the broadcast handlers change its fields in place.
     */
    LiveRoomModel roomModel;
    /**
     * Room id used by every room request here; setVoipVisible sends nothing while it is 0.
     */
    long studioId;
    RtcEngineApi voipEngine;
    GoLiveSession voipSession;
    ProfileAnchorInfo anchorInfo;
    String voipRoomKey;
    String voipSdkKey;
    /**
     * True when onRoomLoaded was given a model. loadRoomInfo then sends success to the history
     * loader, and most broadcast handlers return at once.
     */
    boolean isHistoryRoom;
    /**
     * Id from the profile that LiveRoomApi.getAnchorInfo returns, reset to 0 on each onRoomLoaded.
     * Handlers compare sender and target uins with it to pick out the local user's own level-ups,
     * gifts, kicks and follows.
     */
    long anchorUserId;
    /**
     * Built by loadLiveConfig. Its iAnchorChatSwitch bits decide which notices, enter effects and
     * gift animations show. Several checks treat a null config as blocking, as isBlocked does.
     */
    LiveChatConf chatConfig;
    String clipPreviewUrl;
    String clipCoverUrl;
    /**
     * Last successful clip reply, returned by getClipVideo; cleared when a preview clip starts or
     * a clip request fails.
     */
    ClipVideoResponse clipResponse;
    private LiveRoomView view;
    /**
     * Wall-clock time of the newest saveClip call; each request callback copies it and drops its
     * own reply if a newer call has changed it.
     */
    long clipStartTime;
    public String micPushAddr;
    /**
     * Set when a start-broadcast arms liveEndTask. The task clears it, and so do end, forbidden,
     * studio-closed and release, which also cancel the task.
     */
    boolean prepareStartPending;
    /**
     * Seconds timestamp sent with each clip request. onClipReady discards messages carrying
     * another token, and it goes back to 0 once a preview result arrives.
     */
    long clipToken;
    /**
     * Seconds when the preview timeout was armed; together with clipOverTime it lets onReturnRoom
     * re-arm only the time that is left.
     */
    long clipTimeBase;
    /**
     * Preview timeout in milliseconds, taken from the reply's iOverTime seconds.
     */
    long clipOverTime;
    /**
     * Gift bags announced but not opened on this device, newest last; items move to openedGiftBags
     * when received or when the bag is over.
     */
    List<GiftBagItem> unopenedGiftBags = new ArrayList<>();
    List<GiftBagItem> openedGiftBags = new ArrayList<>();
    /**
     * Read only by isScreenLocked and written only by setScreenLocked.
     */
    private boolean danmuHidden = false;
    // whether the pending clip was cut from a live stream
    private boolean clipFromLive = true;
    /**
     * True from an accepted voip answer until stopVoip; it decides whether start/end broadcast and
     * release shut the voice session down.
     */
    boolean voipActive = false;
    /**
     * Every delayed task here is posted to this main-looper handler, so the runnables and
     * postReportResult's listener run on the UI thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Lets only the first live load of this presenter schedule the 60-second roomRefreshTask.
     */
    boolean firstRoomLoad = true;
    /**
     * True while a preview clip is pending; cleared by a clip result, a failed request or
     * requestClipPreview.
     */
    boolean clipInProgress = false;
    /**
     * Set when IM has been released by onLeaveRoom or onRelease. It stops a second release, tells
     * onReturnRoom to reconnect, and keeps saveClip from arming the clip timeout while away.
     */
    boolean leftRoom = false;
    /**
     * Set when connectIm found the socket service down; the SyncAdapter's onReady then cancels the
     * 10-second timeout and connects.
     */
    boolean waitingImConnect = false;

    /**
     * A single listener, registered with both the contact manager and the follow-contact module,
     * that keeps the balance and follow flags current.
     */
    private BlacklistCallback wealthListener = new BlacklistCallback() {
        @Override
        public final void updateWealth(LiveWealthInfo info) {
            // With no cached profile there is nothing to apply this update to, so the profile is
            // reread and this update is dropped.
            if (anchorInfo == null) {
                refreshAnchorInfo();
                return;
            }
            anchorInfo.setFBalance(info.dBalance);
            anchorInfo.setDTotalSilver(info.dTotalSilver);
            if (viewCallback != null) {
                // The balance shown is fBalance minus preUseCoin, both run through
                // formatDecimalTrim; for example a balance of 120.5 with preUseCoin 20 gives 100.5
                // before formatting.
                viewCallback.onBalanceUpdated(
                    NumberFormatUtil.formatDecimalTrim(anchorInfo.getFBalance() - anchorInfo.preUseCoin),
                    NumberFormatUtil.formatDecimalTrim(anchorInfo.getDTotalSilver()));
            }
        }

        @Override
        public final void onNamesRemoved(List<String> userNames) {
            // The cached lists are rewritten under LiveRoomApi's lock so other holders of that
            // lock never see them half updated. A changed contribution entry raises sync flag 2,
            // and a changed audience entry raises flag 1.
            LiveRoomApi cacheApi = LiveModule.getInstance().getLiveRoomApi();
            synchronized (cacheApi.lock) {
                // Copied into a set so both list walks test membership in constant time; repeated
                // names collapse to one entry.
                Set<String> userNameSet = new HashSet<>();
                userNameSet.addAll(userNames);
                for (ContributionInfo contributionInfo : cacheApi.contributionList) {
                    if (userNameSet.contains(contributionInfo.pcUserName)) {
                        contributionInfo.iIsFollowed = LiveRoomApi.isFollowed(contributionInfo.pcUserName);
                        cacheApi.addSyncFlag(2);
                    }
                }
                for (RoomAudienceModel audienceModel : cacheApi.audienceList) {
                    // Audience entries without a username cannot match a removed name.
                    if (audienceModel.username == null) {
                        continue;
                    }
                    if (userNameSet.contains(audienceModel.username)) {
                        audienceModel.followed = LiveRoomApi.isFollowed(audienceModel.username);
                        cacheApi.addSyncFlag(1);
                    }
                }
                // The cached room's owner follow flag is reread too, but only when the owner is
                // among the removed names.
                if (cacheApi.liveRoom != null && userNames.contains(cacheApi.liveRoom.wgusername)) {
                    cacheApi.liveRoom.isfollow = LiveRoomApi.isFollowed(cacheApi.liveRoom.wgusername);
                }
            }
            // The last argument true marks this as the room owner's follow state, as
            // onFollowResult does for the owner.
            if (roomModel != null && userNames.contains(roomModel.wgusername) && viewCallback != null) {
                viewCallback.onFollowChanged(roomModel.isfollow, roomModel.userid, true);
            }
        }

        @Override
        public final void onFollowResult(FollowUserResult[] userResults, boolean isFollow) {
            if (viewCallback != null) {
                for (FollowUserResult result : userResults) {
                    RoomAudienceModel audienceModel =
                        LiveModule.getInstance().getLiveRoomApi().findAudienceByName(result.pcUserName);
                    if (audienceModel != null) {
                        if (result.iRet == 0) {
                            if (isFollow) {
                                audienceModel.followed = 1;
                            } else {
                                audienceModel.followed = 0;
                            }
                            viewCallback.onFollowChanged(audienceModel.followed, audienceModel.userid, false);
                        }
                    }
                    if (roomModel != null && roomModel.wgusername.equals(result.pcUserName)) {
                        if (result.iRet == 0) {
                            if (isFollow) {
                                roomModel.isfollow = 1;
                            } else {
                                roomModel.isfollow = 0;
                            }
                            viewCallback.onFollowChanged(roomModel.isfollow, roomModel.userid, true);
                        }
                    }
                }
            }
        }
    };

    /**
     * Server voip events: invites store the room keys, syncs keep or drop the local voice session,
     * and mic state is forwarded.
     */
    private LiveCallback voipListener = new LiveCallback() {
        @Override
        public final void onVoipSync(SimpleVoipRoomInfo roomInfo) {
            LocalLogManager.getInstance().d("LCPP", "onVoipSync");
            // A sync keeps the session only while voip is active and a room key is known.
            // Otherwise stopVoip tears it down locally without a server call.
            if (voipActive && !TextUtils.isEmpty(voipRoomKey)) {
                LiveModule.getInstance().getVoipApi();
                VoipApi.syncVoip(studioId, voipRoomKey, 0,
                    new VoipSyncCallback(LiveRoomPresenter.this, LiveRoomPresenter.this.getDelegateHelper()));
                return;
            }
            LocalLogManager.getInstance().d("LCPP", "getVoipSync:out");
            stopVoip();
        }

        @Override
        public final void onVoipRoomInfo(VoipRoomInfo roomInfo) {
            LocalLogManager.getInstance().d("LCPP", "onVoipInvite");
            if (roomInfo != null) {
                // Stored so the answer, sync, shutdown and report requests can name this voice
                // room; voipSdkKey is later passed to initEngine.
                voipRoomKey = roomInfo.pcRoomKey;
                voipSdkKey = roomInfo.pcSdkKey;
                if (viewCallback != null) {
                    viewCallback.onVoipInvite(roomInfo);
                }
            }
        }

        @Override
        public final void onVoipCancelInvite(SimpleVoipRoomInfo roomInfo) {
            LocalLogManager.getInstance().d("LCPP", "onVoipCancelInvite");
        }

        @Override
        public final void onMicStateChanged(boolean state) {
            // Only the on state reaches the view; an off state is dropped here.
            if (state && viewCallback != null) {
                viewCallback.showMicState();
            }
        }
    };

    /**
     * Posted 60 seconds after the first live load of a room the local user does not own, and
     * queues a TipMsgTask on the chat presenter's executor. onStudioMessage removes it, so a chat
     * message in that first minute cancels the tip.
     */
    Runnable roomRefreshTask = new Runnable() {
        @Override
        public final void run() {
            ChatListPresenter presenter = chatPresenter;
            presenter.executor.execute(presenter.new TipMsgTask());
            mHandler.removeCallbacks(roomRefreshTask);
        }
    };

    /**
     * Fires 10 seconds after connectIm found the socket service down. If the service is still
     * down, the room load fails with -1; if it has come up, connectIm runs again.
     */
    Runnable imConnectTimeoutTask = new Runnable() {
        @Override
        public final void run() {
            mHandler.removeCallbacks(imConnectTimeoutTask);
            // The SyncAdapter's onReady normally wins this race and cancels the task before it
            // runs.
            if (!LiveModule.getInstance().getSocketServiceModule().isServiceConnected()) {
                PlayerLogger.getInstance().e("LCPP", "{ENTER_STUDIO_END_FAIL} CODE:-1 MSG:\"fail to connect service\"");
                if (viewCallback != null) {
                    viewCallback.onRoomLoadFailed(-1);
                }
            } else {
                connectIm();
            }
        }
    };

    /**
     * IM connection callbacks. A successful connect is what starts loadRoomInfo, both on entry and
     * after onReturnRoom. Failure or disconnect only shows the error and logs, with no retry here.
     */
    private ConnectListener imEventListener = new ConnectListener() {
        @Override
        public final void onConnected() {
            LocalLogManager.getInstance().d("LCPP", "im connected");
            loadRoomInfo();
        }

        // A failed connect leaves the room without room info, because loadRoomInfo is reached only
        // from onConnected.
        @Override
        public final void onConnectFailed(int errorCode, String message) {
            ErrorMessages.showError(errorCode);
            PlayerLogger.getInstance().e("LCPP", "{ENTER_STUDIO_END_FAIL} CODE:" + errorCode + " MSG:\"im connectfail " + message + "\"");
        }

        @Override
        public final void onDisconnected(int errorCode, String message) {
            ErrorMessages.showError(errorCode);
            PlayerLogger.getInstance().e("LCPP", "{ENTER_STUDIO_END_FAIL} CODE:" + errorCode + " MSG:\"im disconnect " + message + "\"");
        }
    };

    /**
     * clip page time base
     */
    Runnable clipTimeoutTask = new OwnerRefreshRunnable(this);

    /**
     * check live room state
     */
    Runnable liveEndTask = new Runnable() {
        @Override
        public final void run() {
            // Fires 10 seconds after a start-broadcast for a new event. If the room still looks
            // ended (isendlive, or olstatus 2), room info is reloaded so playback picks up the new
            // event; the pending flag is cleared afterwards.
            mHandler.removeCallbacks(liveEndTask);
            if (roomModel.isendlive || roomModel.olstatus == 2) {
                loadRoomInfo();
            }
            prepareStartPending = false;
        }
    };

    /**
     * Events from the RTC session, handed to GoLiveSession in requestVoipAnswer; each one ends
     * with a full voip shutdown.
     */
    VoipEventListener voipEventListener = new VoipEventListener() {
        @Override
        public final void onVoipUserOff(int uid, int reason) {
            LocalLogManager.getInstance().d("LCPP", "eventUserOff:uid:" + uid + " reason:" + reason);
            // Reason 1 maps to type 7, which reports 1 and stays quiet. Any other reason maps to
            // type 4, which reports 5 and tells the view the call was interrupted.
            int errorType = (1 == reason) ? 7 : 4;
            if (7 == errorType) {
                reportVoip(1);
            } else {
                reportVoip(5);
                // The view call goes through Bolts' UI-thread executor, so it does not run on the
                // thread that delivered the RTC event.
                Task.call(new Callable<Void>() {
                    @Override
                    public final Void call() throws Exception {
                        if (viewCallback != null) {
                            viewCallback.onVoipInterrupted();
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
            }
            shutDownVoip();
        }

        @Override
        public final void onVoipDisconnected() {
            // After the shutdown the mic user fields and push address are cleared, so getRoomTitle
            // returns null and isVoipEnabled returns false.
            LocalLogManager.getInstance().d("LCPP", "eventDisconnected");
            shutDownVoip();
            if (roomModel != null) {
                roomModel.micUserName = null;
                roomModel.micUserNick = null;
                roomModel.micUserHead = null;
                micPushAddr = null;
            }
            if (viewCallback != null) {
                viewCallback.onMicClosed();
            }
        }
    };

    LiveChatView.LiveChatListener viewCallback;
    ChatListPresenter chatPresenter;
    private boolean hideChatList;

    /**
     * Creates the chat presenter and routes its ready lists back through dispatchChatList, flagged
     * when any message comes from anchorUserId. Also reads the hide-chat preference and logs the
     * session start.
     */
    public LiveRoomPresenter(LiveChatView.LiveChatListener callback) {
        this.viewCallback = callback;
        Context context = getAppContext();
        chatPresenter = new ChatListPresenter(context, false);
        chatPresenter.listener = new ChatListPresenter.ChatListener() {
            @Override
            public final void onListReady(List<ChatMsgBean> chatMsgBeen) {
                // A single message from anchorUserId is enough: a list of 30 with one such message
                // is dispatched with hasAnchor true.
                for (ChatMsgBean bean : chatMsgBeen) {
                    if (bean.userid == anchorUserId) {
                        dispatchChatList(true, chatMsgBeen);
                        return;
                    }
                }
                dispatchChatList(false, chatMsgBeen);
            }

            @Override
            public final void onBarrageReady(ChatMsgBean msgBean) {
                if (viewCallback != null) {
                    viewCallback.showBarrage(msgBean);
                }
            }
        };
        hideChatList = LivePrefs.getBoolPref(context, "key_hide_chat", false);
        AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
        // Falls back to 0 when there is no account or help info, so the start log line never
        // dereferences null.
        long userId = accountInfo != null && accountInfo.getAccountHelpInfo() != null
            ? accountInfo.getAccountHelpInfo().getUserId().longValue() : 0L;
        String udid = NetworkUtil.getDeviceId(context);
        PlayerLogger.getInstance().d("LCPP", "{PLAY_SESSION_START} UIN:" + userId + " DEVICE_ID:" + udid);
    }

    /**
     * Undoes what onLiveSubscribe sets. It clears bit 0x10 of the current member's studioflag and
     * zeroes bookExpire, refreshes the level and dispatches EnableLiveFlagTask. It does nothing
     * while no current member is cached.
     */
    @Override
    public final void startRecording() {
        RoomAudienceModel selfModel = getCurrentUser();
        if (selfModel != null) {
            selfModel.studioflag &= ~0x10L;
            selfModel.bookExpire = 0L;
            refreshAudienceLevel();
            LiveRoomApi liveRoomApi = LiveModule.getInstance().getLiveRoomApi();
            liveRoomApi.dispatch(new EnableLiveFlagTask(liveRoomApi));
        }
    }

    @Override
    public final LiveChatConf getChatConfig() {
        return chatConfig;
    }

    @Override
    public final void setLiveRoomView(LiveRoomView view) {
        this.view = view;
    }

    @Override
    public final LiveRoomView getLiveRoomView() {
        return view;
    }

    /**
     * Flushes and uploads the player log and cancels a pending clip timeout when the screen is
     * destroyed.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();

        PlayerLogger.getInstance().d("LCPP", "{PLAY_SESSION_END}");
        PlayerLogger.getInstance().flushLog();
        PlayerLogger.getInstance().uploadLog();
        LocalLogManager.getInstance().flushLog();

        // leave clip page, cancel timeout task
        mHandler.removeCallbacks(clipTimeoutTask);
    }

    /**
     * Registers the wealth and voip listeners, plus a SyncAdapter whose onReady finishes a connect
     * that connectIm had to defer.
     */
    @Override
    public final void onInitialized() {
        super.onInitialized();
        registerWithType(ModuleManager.getInstance().getContactManager(), wealthListener, 2);
        registerWithType(ModuleManager.getInstance().getFollowContactModule(), wealthListener, 2);
        registerWithType(LiveModule.getInstance().getVoipApi(), voipListener, 2);
        // The type passed here is 0 rather than the 2 used above; the adapter acts only while
        // waitingImConnect is set.
        super.registerWithType(LiveModule.getInstance().getSocketServiceModule(), new SyncAdapter() {
            @Override
            public final void onReady() {
                if (waitingImConnect) {
                    waitingImConnect = false;
                    mHandler.removeCallbacks(imConnectTimeoutTask);
                    connectIm();
                }
            }
        }, 0);
    }

    /**
     * Entry point for a room. It bumps the per-user watched-live counter and clears gift bags and
     * chat history. A non-null model marks the room as history and supplies its video id.
     * connectIm follows, and its success starts loadRoomInfo.
     */
    @Override
    public final void onRoomLoaded(long studioId, LiveRoomModel roomModel) {
        SystemConfig systemConfig = SystemConfig.getInstance();
        AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
        if (accountInfo != null) {
            String userName = accountInfo.getUserName();

            // The key is the fixed prefix plus the user name; a stored 4 becomes 5, and commit
            // persists it.
            long lWatchLiveTime = systemConfig.getLong("app_grade_condition_watch_live_count" + userName, 0L) + 1L;
            systemConfig.putLong("app_grade_condition_watch_live_count" + userName, lWatchLiveTime);
            systemConfig.commit();
        }

        unopenedGiftBags.clear();
        openedGiftBags.clear();

        anchorUserId = 0L;
        // msgList is shared with the chat presenter's worker, so it is cleared under listLock; the
        // finally block releases the lock even if clear throws.
        ChatListPresenter presenter = this.chatPresenter;
        presenter.listLock.lock();
        try {
            presenter.msgTicks = 0;
            presenter.msgList.clear();
        } finally {
            presenter.listLock.unlock();
        }

        this.studioId = studioId;
        // A static flag shared by every instance. It lets the first live load fetch stickers, and
        // both loaders reset it after initVideo.
        LiveRoomModel.isInitRoom = true;
        this.roomModel = roomModel;
        if (this.roomModel != null) {
            isHistoryRoom = true;
            videoId = this.roomModel.curVideoId;
        } else {
            isHistoryRoom = false;
            videoId = 0L;
        }
        // Clears LiveRoomApi's cached room state before the new connection fills it.
        LiveModule.getInstance().getLiveRoomApi().resetState();
        LocalLogManager.getInstance().d("LCPP", "identify room type:" + (isHistoryRoom ? "history" : "live"));
        connectIm();
        LiveModule.getInstance().getImConnector();
        // Registers this presenter as the connector's auth callback; onRelease clears it again.
        LiveImConnector.setAuthCallback(this);
    }

    /**
     * Enters the studio. Success with a model reloads goods and fan medal items and then runs the
     * history or live loader. Code -378 loads the history room in deleted mode and reports the
     * video deleted. Code -369 shows a kick message. Any other outcome fails the room load.
     */
    public final void loadRoomInfo() {
        LocalLogManager.getInstance().d("LCPP", "loadRoomInfo...");
        LiveModule.getInstance().getLiveRoomApi()
            .enterStudio(studioId, videoId, new RequestCallback(getDelegateHelper()) {
                @Override
                public final void deliver(int result, Object data) {
                    LiveRoomModel model = (LiveRoomModel) data;
                    if (result == 0 && model != null) {
                        LocalLogManager.getInstance().d("LCPP", "loadRoomInfoSuccess!");
                        LiveModule.getInstance().getMallGoodsManager().reloadGoods(false);
                        LiveModule.getInstance().getFanMedalModule()
                            .refreshInUseItems(model.iUseCache4Goods == 0L, model.iUseCache4Medal == 0L);

                        if (isHistoryRoom) {
                            loadHistoryRoomInline(LiveRoomPresenter.this, model, false);
                            return;
                        }
                        loadLiveRoomInline(model);
                        return;
                    }
                    // The -378 and -369 branches need a model in the reply; a missing model falls
                    // through to the generic failure.
                    if (result == -378 && model != null) {
                        loadHistoryRoomInline(LiveRoomPresenter.this, model, true);
                        if (viewCallback != null) {
                            viewCallback.onVideoDeleted();
                        }
                    } else if (result == -369 && model != null) {
                        if (model.kicklefttime > 0L) {
                            viewCallback.onKickedOut(LiveRoomPresenter.this.getAppContext().getString(R.string.live_sence_txt_kickouttip2));
                        } else {
                            viewCallback.onKickedOut(LiveRoomPresenter.this.getAppContext().getString(R.string.live_sence_txt_kickouttip4));
                        }
                    } else {
                        // load room info fail. return to main interface.
                        if (viewCallback != null) {
                            viewCallback.onRoomLoadFailed(result);
                            PlayerLogger.getInstance().e("LCPP", "{ENTER_STUDIO_END_FAIL} CODE:" + result + " MSG:\"NoRoomInfoGet " + ErrorMessages.errorMessage(result) + "\"");
                        }
                    }
                }
            });
    }

    /**
     * Live-room loader. It keeps the local resolution choice, replaces roomModel, fetches voip
     * members and records the watched game. Stickers, profile and chat config are loaded next.
     * Then livestatus decides between the ended, paused and live setups. It finishes by counting
     * the view once per event and fetching members.
     */
    private void loadLiveRoomInline(LiveRoomModel liveRoomModel) {
        if (liveRoomModel == null) {
            return;
        }
        if (this.roomModel != null) {
            // The server model carries no local resolution choice, so it is copied from the
            // previous model to survive reloads.
            liveRoomModel.currRevNameLocal = this.roomModel.currRevNameLocal;
        }
        this.roomModel = liveRoomModel;

        // The shared logger's session id is the event id narrowed to int; onRelease resets it to
        // 0.
        PlayerLogger.getInstance().sid = (int) roomModel.eventid;

        if (!TextUtils.isEmpty(roomModel.voipId)) {
            voipRoomKey = roomModel.voipId;
            LocalLogManager.getInstance().d("LCPP", "getVoipMemberList");
            LiveModule.getInstance().getVoipApi();
            VoipApi.getVoipMembers(studioId, voipRoomKey, new VoipMemberCallback(this, getDelegateHelper()));
        }

        LiveApi liveApi = LiveModule.getInstance().getLiveApi();

        Long gameId = liveRoomModel.gameid;
        String gameCover = liveRoomModel.gamethumb;
        String gameName = liveRoomModel.gamename;

        // Everything in this block is best effort: any exception is swallowed, and the room load
        // carries on without updating the watched-games list.
        try {
            LookLiveGameBean tmpBean = new LookLiveGameBean();
            tmpBean.gameId = gameId;
            tmpBean.gameCover = gameCover;
            tmpBean.gameName = gameName;

            Gson gson = new Gson();
            List<LookLiveGameBean> tmpList = new ArrayList<>();

            String strList = LivePrefs.getStringPref(liveApi.getContext(), "key_looklive_games", "");
            if (!TextUtils.isEmpty(strList)) {
                try {
                    // A parse failure leaves tmpList as the empty list, so the current game is
                    // still written as a one-item list.
                    tmpList = gson.fromJson(strList, new LookLiveGamesToken(liveApi).getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                boolean inlist = false;
                // An existing entry is removed so it can be put back at the front. The break right
                // after remove avoids the ConcurrentModificationException that the for-each
                // iterator would throw on its next step.
                for (LookLiveGameBean ginfo : tmpList) {
                    if (ginfo.gameId.longValue() == gameId.longValue()) {
                        tmpList.remove(ginfo);
                        inlist = true;
                        break;
                    }
                }
                // keep at most 10 recently watched games
                if (!inlist && tmpList.size() == 10) {
                    // Only a new game evicts the last entry. If the list holds 10 and game 7 is
                    // already in it, game 7 just moves to the front and the size stays 10.
                    tmpList.remove(9);
                }
                if (tmpList.size() > 0) {
                    tmpList.add(0, tmpBean);
                } else {
                    tmpList.add(tmpBean);
                }
            } else {
                tmpList.add(tmpBean);
            }
            String list = gson.toJson(tmpList);
            LivePrefs.putPref(liveApi.getContext(), "key_looklive_games", list);
            // Posts a plain String event so EventBus subscribers for watched games can refresh.
            EventBus.getDefault().post("edit_look_live_games");
        } catch (Exception e) {
        }

        // Stickers are loaded only on the first init of the room and not for olstatus 3, the value
        // loadHistoryRoomInline forces.
        if (LiveRoomModel.isInitRoom && liveRoomModel.olstatus != 3) {
            LiveModule.getInstance().getStickerModule().loadForAnchor(liveRoomModel.userid, getDelegateHelper());
        }

        refreshAnchorInfo();
        loadLiveConfig();
        // anchorInfo was just reread by refreshAnchorInfo. Without it the load aborts with -1
        // before any view setup.
        if (anchorInfo == null) {
            // room info get fail. return to main interface.
            if (viewCallback != null) {
                viewCallback.onRoomLoadFailed(-1);
                PlayerLogger.getInstance().e("LCPP", "{ENTER_STUDIO_END_FAIL} CODE:-1 MSG:\"liveNoSelfInfo, close live\"");
            }
            return;
        }
        // selfaudience becomes true when the room owner's id equals the profile's id; it is passed
        // to every updateRoomInfo.
        if (liveRoomModel.userid == anchorInfo.getICAUId().longValue()) {
            liveRoomModel.selfaudience = true;
        }
        RoomAudienceModel roomAudienceModel = getCurrentUser();
        if (roomAudienceModel != null) {
            LocalLogManager.getInstance().d("LCPP", "updating self info by server AudienceModel, userId:" + roomAudienceModel.userid);
            // Members with studio flag bit 8 or bit 2 fetch the kick-out list; onKickOut uses the
            // same test before editing that list.
            if (RoomHelper.hasFlagBit8(roomAudienceModel.studioflag) || RoomHelper.hasFlagBit2(roomAudienceModel.studioflag)) {
                LiveModule.getInstance().getLiveRoomApi()
                    .getKickOutUserList(liveRoomModel.studioid, true, null);
            }
            // Level and subscription expiry are shown only when the cached current member is the
            // profile's own id.
            if (anchorInfo.getICAUId().longValue() == roomAudienceModel.userid) {//self is anchor
                refreshAudienceLevel();

                if (viewCallback != null) {
                    viewCallback.showSubscribeExpire(roomAudienceModel.bookExpire);
                }
            }
        }

        // The chat presenter gets the same model reference, so later in-place changes are visible
        // to it.
        chatPresenter.roomModel = roomModel;

        if (viewCallback != null) {
            LocalLogManager.getInstance().d("LCPP", "start init live room surface");
            viewCallback.updateRoomInfo(roomModel, roomModel.selfaudience);
            viewCallback.updateFansInfo(roomModel.fanscount, roomModel.followcount, roomModel.sex);
            viewCallback.updateViewerCount(roomModel.viewer, roomModel.totalViewCount);

            LocalLogManager.getInstance().d("LCPP", "liver ok!");
            viewCallback.initRoomSurface(roomModel);

            // Status 3 or 0 means ended. The video is still initialized, then onLiveEnd fires and
            // recommendations load in not-live mode.
            if (roomModel.livestatus == 3L || roomModel.livestatus == 0L) {
                LocalLogManager.getInstance().d("LCPP", "live stop status");
                roomModel.isendlive = true;

                viewCallback.initVideo(roomModel);
                LiveRoomModel.isInitRoom = false;
                if (viewCallback != null) {
                    viewCallback.onLiveEnd();
                }
                checkLiveRecommend(false);
            } else if (roomModel.livestatus == 2L) {
                LocalLogManager.getInstance().d("LCPP", "live pause status (deprecated, why?)");
                roomModel.isendlive = false;

                viewCallback.initVideo(roomModel);
                LiveRoomModel.isInitRoom = false;
                viewCallback.updateLiveStatus(roomModel.livestatus);
                viewCallback.preparePlay();
            } else {
                LocalLogManager.getInstance().d("LCPP", "living status");

                // The play list is rebuilt only when no resolution was chosen or the list is
                // empty. The first revenalist entry whose name matches the choice, ignoring case,
                // supplies the HLS url and stream info, so "720P" matches "720p".
                if (roomModel.revenalist != null) {
                    LiveRoomApi.initResolutionDesc(getAppContext(), roomModel);
                    LocalLogManager.getInstance().d("LCPP", "rev check finish");

                    if (roomModel.currRevNameLocal == null || roomModel.rtmp.size() == 0) {
                        if (roomModel.currRevNameLocal == null) {
                            roomModel.currRevNameLocal = roomModel.currRevName;
                        }
                        roomModel.rtmp.clear();
                        roomModel.streamInfo.clear();
                        for (RecvRtmpResolution tmpRev : roomModel.revenalist) {
                            if (tmpRev.pcResolutionName != null &&
                                tmpRev.pcResolutionName.equalsIgnoreCase(roomModel.currRevNameLocal)) {
                                roomModel.rtmp.add(tmpRev.pcApphls);
                                roomModel.streamInfo.add(tmpRev.pcStreamcraftInfo);
                                PlayerLogger.getInstance().d("LCPP", "{PLAYING_URL} URL:\"" + tmpRev.pcApphls + "\" TYPE:0 ACTION:0");
                                break;
                            }
                        }
                    }
                }

                // SDK type 1 can play without a url list; any other type with an empty list ends
                // the load with -1.
                if (roomModel.iLiveSdkType != 1L && (roomModel.rtmp == null || roomModel.rtmp.size() <= 0)) {
                    //no rtmp address
                    roomModel.isendlive = true;
                    PlayerLogger.getInstance().e("LCPP", "{ENTER_STUDIO_END_FAIL} CODE:-1 MSG:\"no rtmp address and exit now\"");
                    viewCallback.onRoomLoadFailed(-1);
                    return;
                }
                // Unless DebugFlags.keepRtmp is set, every entry whose text contains "rtmp" is
                // removed, leaving only the other urls.
                if (!DebugFlags.keepRtmp) {
                    for (Iterator<String> ir = roomModel.rtmp.iterator(); ir.hasNext(); ) {
                        String rtmpItem = ir.next();
                        if (rtmpItem != null && rtmpItem.contains("rtmp")) {
                            ir.remove();
                        }
                    }
                }
                roomModel.isendlive = false;

                LocalLogManager.getInstance().d("LCPP", "live data load ok, init video/bottom fragment!");

                viewCallback.initVideo(roomModel);
                LiveRoomModel.isInitRoom = false;
                // The 60-second tip is scheduled once per presenter and only for rooms the local
                // user does not own.
                if (firstRoomLoad && roomModel.userid != anchorUserId) {
                    firstRoomLoad = false;

                    mHandler.removeCallbacks(roomRefreshTask);
                    mHandler.postDelayed(roomRefreshTask, 60000L);
                }
            }
            // Playback starts here for status 1, which reaches this point through the live branch;
            // sync flag 2 is raised for the contribution data.
            if (roomModel.livestatus == 1L) {
                LocalLogManager.getInstance().d("LCPP", "live data load complete and prepare play!");
                viewCallback.preparePlay();

                LiveModule.getInstance().getLiveRoomApi().addSyncFlag(2);

                PlayerLogger.getInstance().d("LCPP", "{ENTER_STUDIO_END_SUCCESS}");
            }

            // count the view once per room event
            LiveRoomApi liveRoomApi = LiveModule.getInstance().getLiveRoomApi();
            long roomId = roomModel.studioid;
            long eventID = roomModel.eventid;
            AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
            if (accountInfo != null) {
                String userName = accountInfo.getUserName();
                // true if it's a new room event
                boolean mark = false;
                // relayMap is loaded lazily from the per-user "viewmap" preference. Unreadable
                // JSON leaves it null, and the finally block installs an empty map.
                if (liveRoomApi.relayMap == null) {
                    String json = LivePrefs.getStringPref(liveRoomApi.getContext(), "viewmap" + userName, null);
                    if (json == null) {
                        liveRoomApi.relayMap = new ArrayMap<>();
                    } else {
                        Type type = new RelayMapTypeToken(liveRoomApi).getType();
                        try {
                            liveRoomApi.relayMap = liveRoomApi.getGson().fromJson(json, type);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (liveRoomApi.relayMap == null) {
                                liveRoomApi.relayMap = new ArrayMap<>();
                            }
                        }
                    }
                }
                // A view is counted when this room has no stored event or an older one. With 1001
                // stored and event 1002 it counts and stores 1002; with 1002 stored nothing is
                // sent.
                Long localEventID = liveRoomApi.relayMap.get(roomId);
                if (localEventID == null) {
                    mark = true;
                } else {
                    if (localEventID.longValue() < eventID) {
                        mark = true;
                    }
                }
                // The map is saved before the request is sent, so each event is counted at most
                // once even if the request fails.
                if (mark) {
                    // record room info and apply room id
                    liveRoomApi.relayMap.put(roomId, eventID);
                    LivePrefs.putUserPref(liveRoomApi.getContext(), "viewmap", liveRoomApi.getGson().toJson(liveRoomApi.relayMap));

                    IncrViewCountReq request = new IncrViewCountReq();
                    request.iStudioId = roomId;
                    request.iEventId = eventID;
                    request.iVideoId = 0L;
                    // Sent with a null callback; no reply is awaited.
                    ApiManager.getInstance().callApi(NetCmd.MM_IncrViewCount, request, null);
                }
            }
            // Raises sync flag 3 just before the member list is requested below.
            LiveModule.getInstance().getLiveRoomApi().addSyncFlag(3);
            // the member list the flags ask for is loaded now (contributions load with their tab)
            setVoipVisible(true);
            return;
        }
        // Reached only when viewCallback is null; the whole view setup above is skipped.
        LocalLogManager.getInstance().d("LCPP", "error: wheres mview?");
    }

    /**
     * Fetches the live configuration and builds a new chatConfig. When the local user owns the
     * room, the switch comes from the state module's chatConf; otherwise it comes from the
     * "key_local_chat_config" preference, default 0. A failure leaves the previous chatConfig as
     * it was.
     */
    void loadLiveConfig() {
        LocalLogManager.getInstance().d("LCPP", "getLiveConfigure start");
        LiveModule.getInstance().getStateModule()
            .getLiveConfigure(false, new RequestCallback(getDelegateHelper()) {
                @Override
                public final void deliver(int result, Object data) {
                    if (result != 0) {
                        LocalLogManager.getInstance().d("LCPP", "getLiveConfigure fail!");
                        return;
                    }
                    LocalLogManager.getInstance().d("LCPP", "getLiveConfigure success!");
                    chatConfig = new LiveChatConf();
                    if (roomModel.userid == anchorUserId) {
                        chatConfig.iAnchorChatSwitch = LiveModule.getInstance().getStateModule().chatConf.iAnchorChatSwitch;
                    } else {
                        chatConfig.iAnchorChatSwitch = LivePrefs.getLongPref(LiveModule.getInstance().getLiveRoomApi().getContext(), "key_local_chat_config", 0L);
                    }
                    if (viewCallback != null) {
                        viewCallback.onChatConfigLoaded();
                    }
                }
            });
    }

    /**
     * If the socket service is not connected yet, the connect is deferred: waitingImConnect is set
     * and a 10-second timeout is posted, to be finished by onReady or by the timeout task.
     * Otherwise it connects with imEventListener.
     */
    public final void connectIm() {
        if (!LiveModule.getInstance().getSocketServiceModule().isServiceConnected()) {
            waitingImConnect = true;
            LocalLogManager.getInstance().d("LCPP", "waiting IM service connectIming...");
            mHandler.postDelayed(imConnectTimeoutTask, 10000L);
            return;
        }
        PlayerLogger.getInstance().d("LCPP", "{ENTER_STUDIO_START}");
        LocalLogManager.getInstance().d("LCPP", "connectIming...");
        LiveModule.getInstance().getImConnector()
            .connect(imEventListener);
    }

    /**
     * Rereads the cached profile. A null result clears anchorInfo but keeps the previous
     * anchorUserId.
     */
    final void refreshAnchorInfo() {
        LiveModule.getInstance().getLiveRoomApi();
        this.anchorInfo = LiveRoomApi.getAnchorInfo();
        if (this.anchorInfo != null) {
            anchorUserId = anchorInfo.getICAUId();
            if (viewCallback != null) {
                viewCallback.onSelfInfoLoaded(anchorInfo);
            }
        }
    }

    /**
     * Ignores its argument and requests the first page of studio members. The reply passes through
     * StudioMembersCallback, built with LiveRoomApi, and this callback then reads LiveRoomApi's
     * audienceList. Failure is only logged.
     */
    @Override
    public final void setVoipVisible(boolean visible) {
        LocalLogManager.getInstance().d("LCPP", "get room member list!");
        if (this.studioId != 0L) {
            LiveRoomApi liveRoomApi = LiveModule.getInstance().getLiveRoomApi();
            long roomId = this.studioId;
            RequestCallback callback = new RequestCallback(getDelegateHelper()) {
                @Override
                public final void deliver(int iCode, Object data) {
                    if (viewCallback != null) {
                        if (iCode == 0) {
                            LocalLogManager.getInstance().d("LCPP", "get member table! refresh initial member table page");
                            if (roomModel != null) {
                                viewCallback.updateViewerCount(roomModel.viewer, roomModel.totalViewCount);
                                refreshAudienceLevel();
                            }
                            List<RoomAudienceModel> audienceList = LiveModule.getInstance().getLiveRoomApi().audienceList;
                            viewCallback.updateAudienceList(audienceList);
                            return;
                        }
                        LocalLogManager.getInstance().e("LCPP", "cannt get member table!" + iCode);
                    }
                }
            };
            // Member and last-uin fields of 0 with sort type 1 ask for the list from its start.
            GetStudioMembersReq request = new GetStudioMembersReq();
            request.iStudioId = roomId;
            request.iMemberUin = 0L;
            request.iLastUin = 0L;
            request.iSortType = 1L;
            ApiManager.getInstance().callApi(NetCmd.MM_GetStudioMembers, request,
                new StudioMembersCallback(liveRoomApi, callback, true));
        }
    }

    @Override
    public final LiveRoomModel getLiveRoomModel() {
        return roomModel;
    }

    @Override
    public final ClipVideoResponse getClipVideo() {
        return clipResponse;
    }

    /**
     * Opens a gift bag. Without a goldBoxId (no bean, or a bean without an id) it takes the newest
     * unopened bag. With an id it searches the unopened list and then the opened list. It returns
     * false when no usable bag is found, and true once the bag is handled, even if no request is
     * sent because roomModel is null.
     */
    @Override
    public final boolean addChatMessage(ChatMsgBean chatMsgBean) {
        GiftBagItem openedItem = null;
        String goldBoxId = null;
        if (chatMsgBean != null) {
            goldBoxId = chatMsgBean.goldBoxId;
        }
        // A bag found through the opened list can still be sent to the server again; its reply
        // status then decides what the view shows.
        if (goldBoxId == null) {
            if (unopenedGiftBags != null && unopenedGiftBags.size() > 0) {
                openedItem = unopenedGiftBags.get(unopenedGiftBags.size() - 1);
            }
            if (openedItem == null) {
                return false;
            }
        } else {
            if (unopenedGiftBags != null && unopenedGiftBags.size() > 0) {
                for (GiftBagItem item : unopenedGiftBags) {
                    if (item.mGiftBagResponse != null &&
                        item.mGiftBagResponse.GoldBoxId.equals(goldBoxId)) {
                        openedItem = item;
                        break;
                    }
                }
            }
            if (openedItem == null) {
                if (openedGiftBags != null && openedGiftBags.size() > 0) {
                    for (GiftBagItem item : openedGiftBags) {
                        if (item.mGiftBagResponse != null &&
                            item.mGiftBagResponse.GoldBoxId.equals(goldBoxId)) {
                            openedItem = item;
                            break;
                        }
                    }
                }
                if (openedItem == null) {
                    return false;
                }
            }
        }
        if (openedItem.mGiftBagResponse == null) {
            return false;
        }
        LocalLogManager.getInstance().d("LCPP", "open giftbag:" + openedItem.mGiftBagResponse.GoldBoxId);
        if (chatMsgBean == null) {
            chatMsgBean = openedItem.bindBean;
        }

        if (chatMsgBean != null) {
            chatMsgBean.setStatus(1);
            viewCallback.onChatListUpdated(false, null);
        }
        if (roomModel != null) {
            final GiftBagItem receivedItem = openedItem;
            LiveModule.getInstance().getLiveRoomApi();
            // On success iTakeGold is added to the balance (50 plus 8 gives 58) and the bag is
            // moved to the opened list. Receive status 3 or 5 shows the bag as empty and 2 as
            // already received; any other status shows the amount won.
            LiveRoomApi.receiveGoldBox(roomModel.studioid, openedItem.mGiftBagResponse.GoldBoxId, new RequestCallback(getDelegateHelper()) {
                @Override
                public final void deliver(int iCode, Object data) {
                    ReceiveGoldBoxResponse response = (ReceiveGoldBoxResponse) data;
                    if (iCode == 0) {
                        if (viewCallback != null && response != null) {
                            long iTakeGold = response.iTakeGold;
                            anchorInfo.setFBalance(anchorInfo.getFBalance() + (double) iTakeGold);
                            viewCallback.onBalanceUpdated(
                                NumberFormatUtil.formatDecimalTrim(anchorInfo.getFBalance() - anchorInfo.preUseCoin),
                                NumberFormatUtil.formatDecimalTrim(anchorInfo.getDTotalSilver()));

                            int level = RoomHelper.getFollowFlag(response.pcCreatorUserName);
                            AccountInfo info = ModuleManager.getInstance().getAccountInfo();
                            // An empty name is used when no account is cached.
                            String userName = info == null ? "" : info.getUserName();
                            receivedItem.receiveStatus = response.iReceiveStatus;
                            if (response.iReceiveStatus == 3L) {
                                viewCallback.showGiftBagEmpty(receivedItem);
                            } else if (response.iReceiveStatus == 2L) {
                                viewCallback.showGiftBagReceived(receivedItem);
                            } else if (response.iReceiveStatus == 5L) {
                                viewCallback.showGiftBagEmpty(receivedItem);
                            } else {
                                viewCallback.showGiftBagResult(receivedItem, iTakeGold, level, userName);
                            }

                            // The bag is matched by GoldBoxId and moved at most once; the button
                            // count is refreshed either way.
                            if (unopenedGiftBags != null) {
                                for (int i = 0; i < unopenedGiftBags.size(); i++) {
                                    GiftBagItem item = unopenedGiftBags.get(i);
                                    if (item.mGiftBagResponse.GoldBoxId.equals(receivedItem.mGiftBagResponse.GoldBoxId)) {
                                        unopenedGiftBags.remove(i);
                                        openedGiftBags.add(item);
                                        break;
                                    }
                                }
                                viewCallback.setGiftBagBtnEnable(unopenedGiftBags.size());
                            }
                        }
                    } else {
                        ErrorMessages.showErrorToast(iCode);
                        if (unopenedGiftBags != null && viewCallback != null) {
                            viewCallback.setGiftBagBtnEnable(unopenedGiftBags.size());
                        }
                    }
                }
            });
        }
        return true;
    }

    /**
     * This releases the IM connection and sets leftRoom. onReturnRoom then reconnects and clears
     * it; until then onRelease does not release a second time.
     */
    @Override
    public final void onLeaveRoom() {
        LocalLogManager.getInstance().d("LCPP", "leave by home or start other");
        LiveModule.getInstance().getImConnector().release(true);
        leftRoom = true;

        // leave clip page, cancel timeout
        if (clipInProgress) {
            mHandler.removeCallbacks(clipTimeoutTask);
        }
    }

    /**
     * Reconnects IM if the room was left. A pending clip either asks for its preview at once, if
     * the timeout already passed while away, or re-arms the timeout for the remainder.
     */
    @Override
    public final void onReturnRoom() {
        if (leftRoom) {
            LocalLogManager.getInstance().d("LCPP", "restart live room");
            // Reconnecting runs loadRoomInfo again through imEventListener.onConnected.
            connectIm();
            leftRoom = false;
        }

        // enter clip page, restart timeout
        if (clipInProgress) {
            // Elapsed seconds against a millisecond timeout: with clipOverTime 30000 and 12 s
            // elapsed, 12 is not over 30, so the timeout is posted for 30000 minus 12000, which is
            // 18000 ms. At 31 s elapsed the preview is requested at once.
            long elapse = System.currentTimeMillis() / 1000L - clipTimeBase;
            long overTime = this.clipOverTime;
            if (elapse > overTime / 1000L) {
                requestClipPreview();
                return;
            }
            mHandler.postDelayed(clipTimeoutTask, overTime - elapse * 1000L);
        }
    }

    /**
     * Tears the room down. It cancels the IM-timeout and tip tasks, a pending liveEndTask and the
     * sticker load. It releases IM once, unregisters the connector callbacks, releases the chat
     * presenter and shuts voip down. chatPresenter is null after this call.
     */
    @Override
    public final void onRelease() {
        Logger.error("LCPP", "LCPP onRelease");

        mHandler.removeCallbacks(imConnectTimeoutTask);
        mHandler.removeCallbacks(roomRefreshTask);

        if (prepareStartPending) {
            LocalLogManager.getInstance().d("LCPP", "receive other login, when prepare start");
            mHandler.removeCallbacks(liveEndTask);
            prepareStartPending = false;
        }

        LiveStickerModule liveStickerModule = LiveModule.getInstance().getStickerModule();
        // anchorId 0 means stickers were never loaded for an anchor. Otherwise an unfinished load
        // task is cancelled, or a finished load has its emoji events flushed, and anchorId goes
        // back to 0.
        if (liveStickerModule.anchorId == 0L) {
            Logger.debug("LiveStickerModule", "not inited");
        } else {
            if (liveStickerModule.loadTask != null) {
                liveStickerModule.loadTask.cancel();
                liveStickerModule.loadTask = null;
            } else if (liveStickerModule.roomEmojiCache != null) {
                liveStickerModule.roomEmojiCache.flushEvents(liveStickerModule.anchorId);
            }
            liveStickerModule.anchorId = 0L;
        }

        LiveImConnector liveImConnector = LiveModule.getInstance().getImConnector();
        // onLeaveRoom may already have released IM; leftRoom keeps the release from running twice.
        if (!leftRoom) {
            liveImConnector.release(true);
            leftRoom = true;
        }
        LiveImConnector.clearAuthCallback(this);
        LiveImConnector.clearConnectCallback(imEventListener);

        ChatListPresenter presenter = this.chatPresenter;
        if (presenter != null) {
            presenter.release();
        }
        this.chatPresenter = null;
        // The shared logger id and LiveRoomApi state are reset only once the connector reports no
        // remaining connections; otherwise they are left as they are.
        if (liveImConnector.connectCount == 0) {
            PlayerLogger.getInstance().sid = 0;
            LiveImConnector.dispatch(this);
            LiveModule.getInstance().getLiveRoomApi().resetState();
        }
        if (voipActive) {
            shutDownVoip();
        }
    }

    /**
     * Asks for the preview of the pending clip with type 5 and the current token, leaving the
     * other fields empty. Success stores the preview and cover urls and tells the view; failure
     * tells the view too.
     */
    final void requestClipPreview() {
        if (clipInProgress) {
            LiveModule.getInstance().getLiveRoomApi();
            LiveRoomApi.clipVideo(5, studioId, roomModel.curVideoId, 0, 0L, "", "", "", "", clipToken,
                new RequestCallback(getDelegateHelper()) {
                    @Override
                    public final void deliver(int iCode, Object data) {
                        ClipVideoResponse response = (ClipVideoResponse) data;
                        if (iCode == 0) {
                            clipPreviewUrl = response.pcPreviewUrl;
                            clipCoverUrl = response.pcClipCover;
                            if (viewCallback != null) {
                                viewCallback.onClipPreviewReady(response.pcAppHls, response.pcStreamCraft, clipCoverUrl);
                            }
                        } else if (viewCallback != null) {
                            viewCallback.onClipPreviewFailed();
                        }
                        // Clearing the token and the in-progress flag makes a later onClipReady
                        // for this clip fail its token check.
                        clipToken = 0L;
                        clipInProgress = false;
                    }
                });
        }
    }

    /**
     * Two phases: isSave false starts a preview clip, and isSave true saves it. Preview uses type
     * 1 when olstatus is 1 and type 3 otherwise, and records the source in clipFromLive. The save
     * picks type 2 or 4 from that record. Every call stamps clipStartTime and a fresh clipToken.
     */
    @Override
    public final void saveClip(final boolean isSave, String clipName, final boolean shareAfterSave, long position, String clipDesc) {
        if (roomModel == null) {
            return;
        }
        long curVideoId = roomModel.curVideoId;
        int clipType;
        if (!isSave) {
            clipInProgress = true;
            clipResponse = null;
            if (roomModel.olstatus == 1) {
                clipFromLive = true;
                clipType = 1;
            } else {
                clipFromLive = false;
                clipType = 3;
            }
        } else if (clipFromLive) {
            clipType = 2;
        } else {
            clipType = 4;
        }
        LocalLogManager.getInstance().d("LCPP", "saveClip:isSave:" + isSave + " type:" + clipType);
        // The callback below copies this time, so only the reply to the newest call is acted on.
        clipStartTime = System.currentTimeMillis();
        String currRevNameLocal = roomModel.currRevNameLocal;
        // When no resolution was chosen, "original" is sent.
        String resolution = currRevNameLocal == null ? "original" : currRevNameLocal;
        // A new token per call, in seconds; onClipReady matches against it.
        clipToken = System.currentTimeMillis() / 1000L;
        LiveModule.getInstance().getLiveRoomApi();
        // The position goes from milliseconds to seconds, so 95400 becomes 95. The save phase also
        // sends back the preview url from the first phase.
        LiveRoomApi.clipVideo(clipType, studioId, curVideoId, 30, position / 1000L, clipPreviewUrl, clipName, resolution, clipDesc, clipToken,
            new RequestCallback(getDelegateHelper()) {
                // ignore responses of older requests
                private long requestTime = clipStartTime;

                @Override
                public final void deliver(int iCode, Object data) {
                    ClipVideoResponse response = (ClipVideoResponse) data;
                    LocalLogManager.getInstance().d("LCPP", "saveClip:iCode:" + iCode);
                    // A reply for an older call is dropped, so fast repeated taps act only on the
                    // last request.
                    if (requestTime != clipStartTime) {
                        return;
                    }
                    if (iCode == 0) {
                        if (response != null) {
                            clipResponse = response;
                            if (isSave) {
                                if (viewCallback != null) {
                                    viewCallback.onClipSaved(shareAfterSave, response.pcClipName, response.iClipId,
                                        response.pcClipCover, response.iVideoId);
                                }
                            } else {
                                // An accepted preview arms the timeout for iOverTime seconds (20
                                // gives 20000 ms), unless the room has been left; onReturnRoom
                                // then arms it from clipTimeBase.
                                mHandler.removeCallbacks(clipTimeoutTask);
                                if (clipInProgress) {
                                    clipOverTime = response.iOverTime * 1000L;
                                    clipTimeBase = System.currentTimeMillis() / 1000L;
                                    if (!leftRoom) {
                                        mHandler.postDelayed(clipTimeoutTask, response.iOverTime * 1000L);
                                    }
                                }
                            }
                        }
                    } else {
                        // On failure a preview only shows a toast, and returns before showError. A
                        // save with -380 reports the clip expired. Other save failures call
                        // onClipSaveFailed and then showError. With no view, only showError runs.
                        clipInProgress = false;
                        if (viewCallback != null) {
                            if (!isSave) {
                                clipResponse = null;
                                ToastUtil.showToastRes(R.string.live_txt_clip_exception);
                                return;
                            }
                            if (iCode == -380) {
                                clipResponse = null;
                                ToastUtil.showToastRes(R.string.live_txt_clip_exception);
                                viewCallback.onClipExpired();
                                return;
                            }
                            viewCallback.onClipSaveFailed();
                        }
                        ErrorMessages.showError(iCode);
                    }
                }
            });
    }

    /**
     * Posts a report about the current video as JSON to the API host's /reportlive and returns
     * true once it is queued, or false when no room is loaded. lType is 1 while live and 2 after
     * the end; text is sent only when not empty.
     */
    @Override
    public final boolean reportLive(int reason, String text) {
        if (roomModel == null) {
            return false;
        }
        final ReportModule reportModule = ModuleManager.getInstance().getReportModule();
        boolean isLiving = !roomModel.isendlive;
        long userId = roomModel.userid;
        long curVideoId = roomModel.curVideoId;
        final ImCallback listener = new ImCallback() {
            @Override
            public final void onResult(boolean success, String message) {
                if (viewCallback != null) {
                    viewCallback.onReportResult(success, message);
                }
            }
        };
        // The device's IP from NetworkUtil goes into the report body.
        NetworkUtil.NetworkInfo2 networkInfo = NetworkUtil.getNetworkInfo(reportModule.getContext());
        Map<String, Object> params = new HashMap<>();
        params.put("targetType", 1);
        params.put("tUserId", userId);
        params.put("targetId", curVideoId);
        params.put("ip", networkInfo.ip);
        params.put("userId", ModuleManager.getInstance().getAccountInfo().getAccountHelpInfo().getUserId());
        params.put("lType", isLiving ? 1 : 2);
        params.put("reason", reason);
        if (!TextUtils.isEmpty(text)) {
            params.put("text", text);
        }
        String json = reportModule.gson.toJson(params);
        long currentTimeMillis = System.currentTimeMillis();
        // request signature: md5 over path, timestamp and salt
        String tokenSource = AppUrls.getApiHost() + "/reportlive" + currentTimeMillis + "REPORT_TOKEN_SALT";
        // t and token are built from one currentTimeMillis value: the token is the MD5 of host,
        // path, that timestamp and a fixed suffix, and the same timestamp is sent as t.
        String token = Md5Utils.md5String(tokenSource);
        String serverUrl = AppUrls.getApiHost() + "/reportlive?t=" + currentTimeMillis + "&token=" + token;
        Logger.debug(reportModule.TAG, "token:" + token);
        Logger.debug(reportModule.TAG, "serverUrl:" + serverUrl);
        Logger.debug(reportModule.TAG, "data:" + json);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        OkHttpClient okHttpClient = HttpExecutor.getOkHttpClient();
        RequestBody body = RequestBody.create(mediaType, json);
        okHttpClient.newCall(new Request.Builder().url(serverUrl).method("POST", body).build())
            .enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    postReportResult(listener, false, null);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is parsed with the report module's Gson; a null parse or a network
                    // failure reports false with no message.
                    ReportResponse reportResponse = reportModule.gson.fromJson(response.body().string(), ReportResponse.class);
                    if (reportResponse == null) {
                        postReportResult(listener, false, null);
                    } else {
                        postReportResult(listener, reportResponse.isSuccess(), reportResponse.getMsg());
                    }
                }
            });
        return true;
    }

    /**
     * The HTTP reply arrives on OkHttp's thread; the result is handed to the listener on the main
     * thread, where the view is touched.
     */
    final void postReportResult(final ImCallback listener, final boolean success, final String message) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(success, message);
            }
        });
    }

    /**
     * Number of unopened gift bags, or 0 when there are none.
     */
    @Override
    public final int getSeatCount() {
        return unopenedGiftBags == null || unopenedGiftBags.size() <= 0 ? 0 : unopenedGiftBags.size();
    }

    /**
     * LiveRoomApi's anchorMember entry; it is null until member data is loaded, which several
     * callers check.
     */
    @Override
    public final RoomAudienceModel getCurrentUser() {
        return LiveModule.getInstance().getLiveRoomApi().anchorMember;
    }

    private static RoomAudienceModel findAudience(long uin) {
        return LiveModule.getInstance().getLiveRoomApi()
            .getAudience(uin);
    }

    @Override
    public final void onSessionEnd() {
        LocalLogManager.getInstance().d("LCPP", "onFinishIM");
    }

    /**
     * Adds the text and starts the chat flush, skipping messages from uin 0. Any message also
     * cancels the pending tip task.
     */
    @Override
    public final void onStudioMessage(StudioAddMsg studioAddMsg) {
        if (studioAddMsg != null && studioAddMsg.iFromUin != 0L) {
            chatPresenter.addTextMsg(studioAddMsg);
            chatPresenter.startFlush();
        }

        // Runs even for skipped messages, so any room message within the first minute stops the
        // tip.
        mHandler.removeCallbacks(roomRefreshTask);
    }

    /**
     * Adds the bag to the unopened list and posts a gold-box chat line; nothing happens without a
     * view.
     */
    @Override
    public final void showGiftBagInfo(GiftBagResponse response) {
        if (response != null && viewCallback != null) {
            GiftBagItem item = new GiftBagItem(response);
            unopenedGiftBags.add(item);
            viewCallback.onUnopenedGiftBagsChanged(unopenedGiftBags.size());

            chatPresenter.addGoldBoxMsg(item);
        }
    }

    /**
     * Unlike onStudioMessage, this adds the text without starting a flush and leaves the tip task
     * alone.
     */
    @Override
    public final void onMessage(final StudioAddMsg studioAddMsg) {
        if (isHistoryRoom) {
            return;
        }

        if (studioAddMsg != null && studioAddMsg.iFromUin != 0L && viewCallback != null) {
            chatPresenter.addTextMsg(studioAddMsg);
        }
    }

    /**
     * In history rooms only the local user's own subscription matters: the member is refetched,
     * bit 0x10 is set and a short expiry is shown. In live rooms it also posts notices, patches
     * the sender's audience entry, and handles owner and sender level-ups.
     */
    @Override
    public final void onLiveSubscribe(final StudioAddMsg studioAddMsg, final LiveSubscribeMsg msg) {
        if (isHistoryRoom) {
            if (anchorUserId == studioAddMsg.iFromUin) {
                LiveModule.getInstance().getLiveRoomApi()
                    .fetchMember(studioId, studioAddMsg.iFromUin, new RequestCallback(getDelegateHelper()) {
                        @Override
                        public final void deliver(int iCode, Object data) {
                            if (iCode == 0) {
                                RoomAudienceModel roomAudienceModel = getCurrentUser();
                                refreshAudienceLevel();

                                if (!RoomHelper.hasFlagBit16Alt(roomAudienceModel.studioflag)) {
                                    roomAudienceModel.studioflag |= 0x10L;
                                }

                                // The expiry warning shows only for values between 0 and 28800
                                // exclusive; 3600 shows and 30000 does not.
                                if (roomAudienceModel.bookExpire > 0L && roomAudienceModel.bookExpire < 28800L && viewCallback != null) {
                                    viewCallback.showSubscribeExpire(roomAudienceModel.bookExpire);
                                }
                            }
                        }
                    });
            }
            return;
        }

        if (studioAddMsg != null && studioAddMsg.iFromUin != 0L && viewCallback != null) {
            // The local user's own subscription always posts the notice; other users' notices
            // depend on switch bit 0x40000 below.
            if (anchorUserId == studioAddMsg.iFromUin) {
                chatPresenter.addNoticeMsg(studioAddMsg, getAppContext().getString(R.string.sc_subscription_txt_chat));

                LiveModule.getInstance().getLiveRoomApi()
                    .fetchMember(studioId, studioAddMsg.iFromUin, new RequestCallback(getDelegateHelper()) {
                        @Override
                        public final void deliver(int iCode, Object data) {
                            if (iCode == 0) {
                                RoomAudienceModel roomAudienceModel = getCurrentUser();
                                refreshAudienceLevel();

                                if (!RoomHelper.hasFlagBit16Alt(roomAudienceModel.studioflag)) {
                                    roomAudienceModel.studioflag |= 0x10L;
                                }

                                if (roomAudienceModel.bookExpire > 0L && roomAudienceModel.bookExpire < 28800L && viewCallback != null) {
                                    viewCallback.showSubscribeExpire(roomAudienceModel.bookExpire);
                                }
                            }
                        }
                    });
            } else {
                // Other users' subscription notices show only when bit 0x40000 is clear.
                if (chatConfig != null && (chatConfig.iAnchorChatSwitch & 0x40000L) == 0L) {
                    chatPresenter.addNoticeMsg(studioAddMsg, getAppContext().getString(R.string.sc_subscription_txt_chat));
                }

                RoomAudienceModel audienceModel = LiveModule.getInstance().getLiveRoomApi()
                    .getAudience(studioAddMsg.iFromUin);
                RoomAudienceModel self = getCurrentUser();
                if (audienceModel != null) {
                    // A resync is requested when the entry is the local user and RefreshList is 1,
                    // or when there is no entry and RefreshList is 1. An existing entry is
                    // otherwise patched in place with coin, flags and time.
                    if (audienceModel.userid == self.userid && msg.RefreshList == 1L) {
                        LiveModule.getInstance().getLiveRoomApi().addSyncFlag(1);
                    }

                    audienceModel.updatetime = System.currentTimeMillis() / 1000L;
                    audienceModel.coin = msg.SendEventCost;
                    audienceModel.studioflag = studioAddMsg.iStudioIDFlag;
                } else if (msg.RefreshList == 1L) {
                    LiveModule.getInstance().getLiveRoomApi().addSyncFlag(1);
                }
            }
            RoomAudienceModel self = getCurrentUser();
            if (roomModel != null) {
                // Room income is taken as reported, whatever the level flags say.
                roomModel.totalincome = msg.AnchorIncome;

                // On an owner level-up the local user's level is set from roomModel.alv, while the
                // chat line uses the message's AnchorLV.
                if (msg.AnchorLVUp == 1L) {
                    if (roomModel.userid == anchorUserId) {
                        if (self != null) {
                            self.lv = roomModel.alv;
                        }
                        if (viewCallback != null) {
                            viewCallback.updateLevel(roomModel.alv);
                        }
                    }
                    chatPresenter.addSystemMsg(
                        getAppContext().getString(R.string.live_scene_txt_viewerlevelup,
                            roomModel.nickname, String.valueOf(msg.AnchorLV)));
                }
            }

            // A sender level-up changes the local level only when the local user sent it; the chat
            // line is added for any sender.
            if (msg.SendLVUp == 1L) {
                if (studioAddMsg.iFromUin == anchorUserId) {
                    if (self != null) {
                        self.lv = (int) msg.SendLV;
                    }
                    if (viewCallback != null) {
                        viewCallback.updateLevel((int) msg.SendLV);
                    }
                }
                chatPresenter.addSystemMsg(
                    getAppContext().getString(R.string.live_scene_txt_viewerlevelup,
                        studioAddMsg.pcFromNickName, String.valueOf(msg.SendLV)));
            }
        }
    }

    /**
     * Gift broadcast in a live room. It updates the owner level, patches or builds the sender's
     * audience entry, then fetches the gift to add a chat line and animation. Level-ups are
     * handled last, and sync flag 2 is raised.
     */
    @Override
    public final void onGiftBroadcast(final GiftBroadResponse broadcast, final StudioAddMsg studioAddMsg) {
        if (isHistoryRoom) {
            return;
        }

        if (broadcast != null && viewCallback != null) {
            // A changed owner level redraws the room header.
            if (roomModel != null && broadcast.AnchorLV != roomModel.alv) {
                roomModel.alv = (int) broadcast.AnchorLV;
                viewCallback.updateRoomInfo(roomModel, roomModel.selfaudience);
            }

            RoomAudienceModel audienceModel = LiveModule.getInstance().getLiveRoomApi()
                .getAudience(broadcast.uin);
            RoomAudienceModel self = getCurrentUser();
            if (audienceModel != null) {
                if (audienceModel.userid == self.userid) {
                    LiveModule.getInstance().getLiveRoomApi().addSyncFlag(1);
                }

                audienceModel.updatetime = System.currentTimeMillis() / 1000L;
                audienceModel.coin = broadcast.SendEventCost;
            } else {
                LiveModule.getInstance().getLiveRoomApi().addSyncFlag(1);
                // A sender missing from the cache is built from the message, so the chat line
                // still has user data while the resync runs.
                audienceModel = LiveRoomApi.toAudienceModel(studioAddMsg);
            }

            final RoomAudienceModel giftAudience = audienceModel;

            LiveModule.getInstance().getStateModule()
                .getGift(broadcast.GiftId, new NoOpLiveListener() {
                    @Override
                    public final void onGiftLoaded(Gifts gifts) {
                        // The gift fetch answers later. In this callback the local user's own
                        // gifts get no chat line, animation or receive call.
                        if (anchorUserId != broadcast.uin) {
                            if (chatConfig != null && (chatConfig.iAnchorChatSwitch & 0x40000L) == 0L) {
                                if (broadcast.GroupCount > 1) {
                                    // With groups, the range is counted in groups: Index 30, Nums
                                    // 10 and GroupCount 5 give 30/5 − 10/5 + 1 = 5 to 30/5 = 6.
                                    // Without groups, Index 30 and Nums 10 give 21 to 30.
                                    chatPresenter.addGiftMsg(giftAudience, gifts,
                                        (int) (broadcast.Index / broadcast.GroupCount - broadcast.Nums / broadcast.GroupCount + 1L),
                                        (int) (broadcast.Index / broadcast.GroupCount), broadcast.GroupCount, studioAddMsg);
                                } else {
                                    chatPresenter.addGiftMsg(giftAudience, gifts,
                                        (int) (broadcast.Index - broadcast.Nums + 1L),
                                        (int) broadcast.Index, broadcast.GroupCount, studioAddMsg);
                                }
                            }
                            if (chatConfig != null && (chatConfig.iAnchorChatSwitch & 0x20000L) == 0L) {
                                // The animation plays only for gifts with sign flag 2 set;
                                // onGiftReceived below fires for any gift while bit 0x20000 is
                                // clear.
                                if (RoomHelper.hasSignFlag2(gifts)) {
                                    if (broadcast.GroupCount > 1) {
                                        viewCallback.showGiftAnimation(giftAudience, gifts,
                                            (int) (broadcast.Index / broadcast.GroupCount - broadcast.Nums / broadcast.GroupCount + 1L),
                                            (int) (broadcast.Index / broadcast.GroupCount), broadcast.GroupCount);
                                    } else {
                                        viewCallback.showGiftAnimation(giftAudience, gifts,
                                            (int) (broadcast.Index - broadcast.Nums + 1L), (int) broadcast.Index,
                                            broadcast.GroupCount);
                                    }
                                }
                                // Nums is narrowed to int for the view.
                                viewCallback.onGiftReceived(broadcast.uin, gifts, (int) broadcast.Nums);
                            }
                        }
                    }
                });

            // These level-up steps run right away, before the gift fetch answers, so the system
            // lines may come before the gift line.
            if (broadcast.AnchorLVUp == 1L) {
                if (roomModel.userid == anchorUserId) {
                    if (self != null) {
                        self.lv = roomModel.alv;
                    }
                    if (viewCallback != null) {
                        viewCallback.updateLevel(roomModel.alv);
                    }
                }
                chatPresenter.addSystemMsg(
                    getAppContext().getString(R.string.live_scene_txt_viewerlevelup,
                        roomModel.nickname, String.valueOf(broadcast.AnchorLV)));
            }

            if (broadcast.SendLVUp == 1L) {
                if (studioAddMsg.iFromUin == anchorUserId) {
                    if (self != null) {
                        self.lv = (int) broadcast.SendLV;
                    }
                    if (viewCallback != null) {
                        viewCallback.updateLevel((int) broadcast.SendLV);
                    }
                }
                chatPresenter.addSystemMsg(
                    getAppContext().getString(R.string.live_scene_txt_viewerlevelup,
                        studioAddMsg.pcFromNickName, String.valueOf(broadcast.SendLV)));
            }

            // Flag 2 asks for the contribution data to be reloaded after any gift.
            LiveModule.getInstance().getLiveRoomApi().addSyncFlag(2);
        }
    }

    /**
     * Shows a gift the local user sent. A blank message filled with fan medal data stands in for
     * the broadcast, and the range is the single index toNum. onGiftReceived reports a count of 1.
     */
    @Override
    public final void showRecvGift(RecvGiftModel model) {
        StudioAddMsg addMsg = new StudioAddMsg();
        LiveModule.getInstance().getFanMedalModule().fillStudioMsg(addMsg);

        chatPresenter.addGiftMsg(model.userInfo, model.gift, model.toNum, model.toNum, model.groupCount, addMsg);

        if (viewCallback != null) {
            viewCallback.onGiftReceived(model.userId, model.gift, 1);
        }
    }

    /**
     * A user entered. It raises sync flag 1, picks at most one enter effect or barrage line from
     * the switch bits, and updates the viewer counts. Bit 0x10000 suppresses every entry display.
     */
    @Override
    public final void onRealTimeInfoMsg(StudioRealTimeInfo realTimeInfo, StudioAddMsg studioAddMsg) {
        if (isHistoryRoom) {
            return;
        }

        if (viewCallback != null && roomModel != null) {
            LiveModule.getInstance().getLiveRoomApi().addSyncFlag(1);

            // Checked in order: global bit 16 gives an effect unless 0x20000; the room's guard
            // gives a guard effect with the guard avatar; studio bit 16 gives an effect unless
            // 0x20008; bit 1 gives a barrage unless 2; anyone else gives a barrage unless 1.
            if (chatConfig != null && (chatConfig.iAnchorChatSwitch & 0x10000L) == 0L) {
                if (RoomHelper.hasFlagBit16(studioAddMsg.iGlobalIDFlag)) {
                    if ((chatConfig.iAnchorChatSwitch & 0x20000L) == 0L) {
                        viewCallback.showEnterEffect(studioAddMsg, false, studioAddMsg.pcFromHeadImg);
                    }
                } else if (roomModel.guarduser == studioAddMsg.iFromUin) {
                    // A two-bit mask: the guard effect needs both 0x20000 and 0x4 clear, so a
                    // switch of 0x4 alone already hides it.
                    if ((chatConfig.iAnchorChatSwitch & 0x20004L) == 0L) {
                        viewCallback.showEnterEffect(studioAddMsg, true, roomModel.guardavtar);
                    }
                } else if (chatConfig != null) {
                    if (RoomHelper.hasFlagBit16Alt(studioAddMsg.iStudioIDFlag)) {
                        if ((chatConfig.iAnchorChatSwitch & 0x20008L) == 0L) {
                            viewCallback.showEnterEffect(studioAddMsg, false, null);
                        }
                    } else if (RoomHelper.hasFlagBit1(studioAddMsg.iStudioIDFlag)) {
                        if ((chatConfig.iAnchorChatSwitch & 2L) == 0L) {
                            chatPresenter.addBarrageMsg(getAppContext().getString(R.string.live_scene_txt_iscome, studioAddMsg.pcFromNickName), studioAddMsg.iFromUin);
                        }
                    } else if ((chatConfig.iAnchorChatSwitch & 1L) == 0L) {
                        chatPresenter.addBarrageMsg(getAppContext().getString(R.string.live_scene_txt_iscome, studioAddMsg.pcFromNickName), studioAddMsg.iFromUin);
                    }
                }
            }

            // An entry message from the local user carries their current level.
            if (studioAddMsg.iFromUin == anchorUserId) {
                viewCallback.updateLevel((int) studioAddMsg.iFromUserLv);
            }

            if (roomModel != null) {
                roomModel.viewer = realTimeInfo.ShowCount;
                // The total only grows: with 500 stored and 480 reported, 500 stays.
                if (roomModel.totalViewCount < realTimeInfo.TotalViewCount) {
                    roomModel.totalViewCount = realTimeInfo.TotalViewCount;
                }
            }
            viewCallback.updateViewerCount(realTimeInfo.ShowCount, roomModel.totalViewCount);
        }
    }

    /**
     * A user left. The entry is removed from the cache, the counts are updated under the same
     * grow-only total rule, and sync flag 1 is raised.
     */
    @Override
    public final void onRealTimeInfoFrom(StudioRealTimeInfo studioRealTimeInfo, long uin) {
        if (isHistoryRoom) {
            return;
        }

        if (roomModel == null) {
            return;
        }
        // Removal happens before the view check, so the cache stays correct without a view.
        LiveModule.getInstance().getLiveRoomApi()
            .removeAudience(uin);
        if (viewCallback != null) {
            roomModel.viewer = studioRealTimeInfo.ShowCount;
            if (roomModel.totalViewCount < studioRealTimeInfo.TotalViewCount) {
                roomModel.totalViewCount = studioRealTimeInfo.TotalViewCount;
            }
            // A viewer count of 0 updates the model but not the display.
            if (roomModel.viewer > 0L) {
                viewCallback.updateViewerCount(studioRealTimeInfo.ShowCount, roomModel.totalViewCount);
            }
        }

        LiveModule.getInstance().getLiveRoomApi().addSyncFlag(1);
    }

    /**
     * Charm broadcast in a live room. Another sender's broadcast can show a capped charm increase
     * and a cumulative line, while the local user's own broadcast skips the charm display. A
     * missing config or a set 0x20000 bit stops other users' broadcasts entirely.
     */
    @Override
    public final void onCharmBroadcast(final StudioAddMsg studioAddMsg, final CharmBroadResponse model) {
        if (!isHistoryRoom && roomModel != null && studioAddMsg != null && model != null) {
            if (anchorUserId != model.SendUin) {
                // This return also skips the cumulative line below, not just the charm display.
                if (chatConfig == null || (chatConfig.iAnchorChatSwitch & 0x20000L) != 0L) {
                    return;
                }
                if (roomModel.charms < model.RecvUinCharm) {
                    if (viewCallback != null) {
                        long charm = model.RecvUinCharm - roomModel.charms;
                        // The increase shown is capped at 10: charm going from 100 to 107 shows 7,
                        // and from 100 to 150 shows 10.
                        long shownCharm = charm > 10L ? 10L : charm;
                        viewCallback.showCharm(false, model.RecvUinCharm, shownCharm);
                    }
                    roomModel.charms = model.RecvUinCharm;
                }
            }
            // Other users' cumulative lines also need bit 0x10 clear; the local user's own lines
            // skip both checks.
            if (anchorUserId != model.SendUin) {
                if (chatConfig == null || (chatConfig.iAnchorChatSwitch & 0x10L) != 0L) {
                    return;
                }
            }
            // Lines appear only for Cumulative 1 and for 50 and 100 through 500 in hundreds; any
            // other count adds nothing.
            switch ((int) model.Cumulative) {
                case 1:
                    chatPresenter.addUserMsg(getAppContext().getString(R.string.live_scene_txt_liveanchor, studioAddMsg.pcFromNickName), studioAddMsg.iFromUin);
                    break;
                case 50:
                case 100:
                case 200:
                case 300:
                case 400:
                case 500:
                    chatPresenter.addUserMsg(getAppContext().getString(R.string.live_scene_txt_liveanchor2, studioAddMsg.pcFromNickName, String.valueOf(model.Cumulative)), studioAddMsg.iFromUin);
                    break;
            }
        }
    }

    /**
     * A new guard. The previous unexpired guard loses studio flag bit 4 in the cache. The new
     * guard's details and an absolute expiry are stored, and the new guard's entry is patched.
     * Then the owner level, the guardian line and level-ups are handled.
     */
    @Override
    public final void onFightGuard(FightGuardBroadResponse broadcast) {
        if (isHistoryRoom) {
            return;
        }

        if (roomModel != null) {
            // Only a guard whose expiry (seconds) is still in the future gets the flag removed.
            if (roomModel.guarduser != 0L && roomModel.guardexpire > System.currentTimeMillis() / 1000L) {
                RoomAudienceModel audienceModel = findAudience(roomModel.guarduser);
                if (audienceModel != null) {
                    audienceModel.studioflag &= ~4L;
                }
            }
            roomModel.guardprice = broadcast.GuardPrice;
            roomModel.guardavtar = broadcast.GuardHeadImg;
            // The broadcast gives a duration, stored as an absolute time: 600 reported at now 1000
            // s becomes 1600.
            roomModel.guardexpire = broadcast.GuardExpire + System.currentTimeMillis() / 1000L;
            roomModel.guardnickname = broadcast.nickname;
            roomModel.guarduser = broadcast.userid;
            roomModel.guardusername = broadcast.GuardUserName;
            roomModel.guardlv = (int) broadcast.GuardLV;
            if (broadcast.userid != 0L) {
                RoomAudienceModel audienceModel = findAudience(broadcast.userid);
                if (audienceModel != null) {
                    audienceModel.access = broadcast.access;
                    audienceModel.coin = broadcast.GuardEventCost;
                    audienceModel.updatetime = System.currentTimeMillis() / 1000L;
                    audienceModel.globalflag = broadcast.globalFlag;
                    audienceModel.studioflag = broadcast.studioFlag;
                }

                LiveModule.getInstance().getLiveRoomApi().addSyncFlag(2);
            }
            if (viewCallback != null) {
                if (roomModel != null && broadcast.AnchorLV != roomModel.alv) {
                    roomModel.alv = (int) broadcast.AnchorLV;
                    viewCallback.updateRoomInfo(roomModel, roomModel.selfaudience);
                }

                if (broadcast.userid != 0L) {
                    // Other users' guardian lines respect bit 0x40000; the local user's own line
                    // always shows.
                    if (broadcast.userid != anchorUserId) {
                        if (chatConfig != null && (chatConfig.iAnchorChatSwitch & 0x40000L) == 0L) {
                            chatPresenter.addSystemMsg(getAppContext().getString(R.string.live_scene_txt_newguardian,
                                RoomHelper.truncateName(broadcast.nickname),
                                String.valueOf(broadcast.GuardPrice), RoomHelper.truncateName(roomModel.nickname)));
                        }
                    } else {
                        chatPresenter.addSystemMsg(getAppContext().getString(R.string.live_scene_txt_newguardian,
                            RoomHelper.truncateName(broadcast.nickname),
                            String.valueOf(broadcast.GuardPrice), RoomHelper.truncateName(roomModel.nickname)));
                    }
                    if (broadcast.AnchorLVUp == 1L) {
                        if (roomModel.userid == anchorUserId) {
                            RoomAudienceModel self = getCurrentUser();
                            if (self != null) {
                                self.lv = (int) broadcast.AnchorLV;
                            }
                            viewCallback.updateLevel((int) broadcast.AnchorLV);
                        }
                        chatPresenter.addSystemMsg(
                            getAppContext().getString(R.string.live_scene_txt_viewerlevelup,
                                roomModel.nickname, String.valueOf(broadcast.AnchorLV)));
                    }

                    // A guard's level-up sets the local level from GuardLV when the guard is the
                    // local user.
                    if (broadcast.SendLVUp == 1L) {
                        if (broadcast.userid == anchorUserId) {
                            RoomAudienceModel self = getCurrentUser();
                            if (self != null) {
                                self.lv = (int) broadcast.GuardLV;
                            }
                            viewCallback.updateLevel((int) broadcast.GuardLV);
                        }
                        chatPresenter.addSystemMsg(
                            getAppContext().getString(R.string.live_scene_txt_viewerlevelup,
                                broadcast.nickname, String.valueOf(broadcast.GuardLV)));
                    }
                }
            }
        }
    }

    /**
     * Applies a gag or its removal to the cached member, or asks for a resync if the member is not
     * cached. A system line follows when the sender has a nickname.
     */
    @Override
    public final void onGag(GagInfo model, StudioAddMsg studioAddMsg) {
        if (isHistoryRoom) {
            return;
        }

        if (viewCallback != null) {
            RoomAudienceModel audienceModel = LiveModule.getInstance().getLiveRoomApi()
                .getAudience(model.GagUin);
            if (audienceModel != null) {
                // OpType 0 sets memberstatus bit 2 and any other value clears it; gagExpire is
                // copied either way.
                if (model.OpType == 0) {
                    audienceModel.memberstatus |= 2L;
                    audienceModel.gagExpire = model.GagExpire;
                } else {
                    audienceModel.memberstatus &= ~2L;
                    audienceModel.gagExpire = model.GagExpire;
                }
            } else {
                LiveModule.getInstance().getLiveRoomApi().addSyncFlag(1);
            }

            if (!TextUtils.isEmpty(studioAddMsg.pcFromNickName)) {
                String info;
                if (model.GagTimeLen == 0) {
                    info = getAppContext().getString(R.string.live_scene_txt_restorevoice, studioAddMsg.pcFromNickName);
                } else {
                    info = getAppContext().getString(R.string.live_sence_txt_bannedtip3, studioAddMsg.pcFromNickName);
                }

                chatPresenter.addSystemMsg(info);
            }
        }
    }

    /**
     * Applies an admin change to the cached member and redraws the audience list. The line says
     * promote when the message's studio flag has bit 8, otherwise revoke.
     */
    @Override
    public final void onAssignAdmin(AssignAdminInfo model, StudioAddMsg studioAddMsg) {
        if (isHistoryRoom) {
            return;
        }

        if (viewCallback != null) {
            RoomAudienceModel audienceModel = LiveModule.getInstance().getLiveRoomApi()
                .getAudience(model.AdminUin);
            if (audienceModel != null) {
                audienceModel.access = model.Access;
                audienceModel.globalflag = studioAddMsg.iGlobalIDFlag;
                audienceModel.studioflag = studioAddMsg.iStudioIDFlag;
                List<RoomAudienceModel> audienceList = LiveModule.getInstance().getLiveRoomApi()
                    .audienceList;

                viewCallback.updateAudienceList(audienceList);
            } else {
                LiveModule.getInstance().getLiveRoomApi().addSyncFlag(1);
            }

            String info;
            // The wording depends on the message's new flag, not on the previous cached one.
            if (RoomHelper.hasFlagBit8(studioAddMsg.iStudioIDFlag)) {
                info = getAppContext().getString(R.string.live_scene_txt_promotemanager, studioAddMsg.pcFromNickName);
            } else {
                info = getAppContext().getString(R.string.live_scene_txt_revokemanager, studioAddMsg.pcFromNickName);
            }
            chatPresenter.addSystemMsg(info);

            RoomAudienceModel self = getCurrentUser();
            // When the local user is the target, the kick-out list is reloaded, since the member's
            // flags decide whether that list is kept.
            if (self != null && model.AdminUin == self.userid &&
                roomModel != null) {
                LiveModule.getInstance().getLiveRoomApi().getKickOutUserList(roomModel.studioid, true, null);
            }
        }
    }

    /**
     * A user was kicked. It removes the cached entry or asks for a resync, and keeps the kick list
     * up to date when the local user has bit 8 or 2. If the target is the local user, the room is
     * released and a kick message is shown.
     */
    @Override
    public final void onKickOut(
        KickOutUserInfo model, StudioAddMsg studioAddMsg) {
        if (isHistoryRoom) {
            return;
        }

        if (viewCallback != null) {
            RoomAudienceModel audienceModel = LiveModule.getInstance().getLiveRoomApi()
                .getAudience(model.KickOutUin);
            if (audienceModel != null) {
                audienceModel.instudio = false;
                LiveModule.getInstance().getLiveRoomApi().removeAudience(audienceModel.userid);
                if (viewCallback != null) {
                    List<RoomAudienceModel> audienceList = LiveModule.getInstance().getLiveRoomApi()
                        .audienceList;
                    viewCallback.updateAudienceList(audienceList);
                }
            } else {
                LiveModule.getInstance().getLiveRoomApi().addSyncFlag(1);
            }

            RoomAudienceModel self = getCurrentUser();
            // CancleFlag 1 removes the user from the kick list; otherwise the user is added with
            // KickOutType hours.
            if (self != null && (RoomHelper.hasFlagBit8(self.studioflag) || RoomHelper.hasFlagBit2(self.studioflag))) {
                if (model.CancleFlag == 1L) {
                    LiveModule.getInstance().getLiveRoomApi().removeKickOut(model.KickOutUin);
                } else {
                    RoomAudienceModel toModel = new RoomAudienceModel();
                    toModel.userid = model.KickOutUin;
                    // KickOutType counts hours: 2 gives 7200 seconds.
                    toModel.kickTime = model.KickOutType * 3600L;
                    LiveModule.getInstance().getLiveRoomApi()
                        .updateKickOut(toModel, model.KickOutType * 3600L);
                }
            }

            if (!TextUtils.isEmpty(studioAddMsg.pcFromNickName)) {
                String info = getAppContext().getString(R.string.live_sence_txt_kickouttip3, studioAddMsg.pcFromNickName);

                chatPresenter.addSystemMsg(info);

                // The local user's own kick releases the room first and then tells the view, with
                // Reason 1 choosing the blacklist text.
                if (model.KickOutUin == anchorUserId) {
                    onRelease();

                    if (1 == model.Reason) {
                        info = getAppContext().getString(R.string.welive_public_msg_blacklist1);
                    } else {
                        info = getAppContext()
                            .getString(R.string.live_sence_txt_kickouttip1);
                    }
                    viewCallback.onKickedOut(info);
                }
            }
        }
    }

    /**
     * Message type 10004 adds the share line. Type 10005 from another user raises the fan count
     * and adds a follow line when bit 0x20 is clear; the local user's own 10005 only adds the
     * line.
     */
    @Override
    public final void onAdminChange(StudioAddMsg studioAddMsg) {
        if (isHistoryRoom) {
            return;
        }

        if (roomModel == null) {
            return;
        }
        if (viewCallback != null && studioAddMsg != null) {
            // The share line joins the nickname and the text with a space.
            if (studioAddMsg.iMsgType == 10004) {
                chatPresenter.addSystemMsg(studioAddMsg.pcFromNickName + " " +
                    getAppContext().getString(R.string.live_scene_txt_shareroom1));
                return;
            }
            if (studioAddMsg.iMsgType == 10005) {
                // Only other users' follows change fanscount, so following from this device does
                // not count twice.
                if (studioAddMsg.iFromUin != anchorUserId) {
                    roomModel.fanscount += 1L;
                    viewCallback.updateFansInfo(roomModel.fanscount, roomModel.followcount, roomModel.sex);
                    if (chatConfig == null || (chatConfig.iAnchorChatSwitch & 0x20L) != 0L) {
                        return;
                    }
                }
                chatPresenter.addFollowMsg(studioAddMsg.iFromUin, studioAddMsg.pcFromNickName);
            }
        }
    }

    /**
     * A broadcast (re)started. It stops voip, clears the mic user and the local resolution choice,
     * and stores the status. A current or newer event with Status 1 arms liveEndTask for 10
     * seconds.
     */
    @Override
    public final void onStartBroadcast(final StartBroadcastResponse info) {
        LocalLogManager.getInstance().d("LCPP", "startBroadcast broadcast received event:" + info.EventId);
        // force stop voip for restarting
        if (voipActive) {
            shutDownVoip();
        }
        if (viewCallback != null) {
            viewCallback.onMicClosed();
        }
        if (roomModel != null) {
            roomModel.micUserName = null;
            roomModel.micUserNick = null;
            roomModel.micUserHead = null;
            roomModel.currRevNameLocal = null;

            // With eventid 500, an info EventId of 501 (or 500) and Status 1 arms the task;
            // EventId 499 does not.
            if (roomModel.eventid <= info.EventId && info.Status == 1) {
                mHandler.removeCallbacks(liveEndTask);
                mHandler.postDelayed(liveEndTask, 10000L);
                prepareStartPending = true;
            }

            roomModel.livestatus = info.Status;
            if (viewCallback != null) {
                viewCallback.updateLiveStatus(info.Status);
            }
        }
    }

    /**
     * A broadcast ended; a null info comes from onLiveStatus with status 0. A stale event is
     * ignored. Otherwise the mic user is cleared, the status stored, and the room marked ended
     * with recommendations when live or start-pending. Voip stops and the view is told.
     */
    @Override
    public final void onEndBroadcast(EndBroadcastResponse info) {
        LocalLogManager.getInstance().d("LCPP", "endBroadcast broadcast received event:" + (info == null ? 0L : info.EventId));
        if (prepareStartPending) {
            mHandler.removeCallbacks(liveEndTask);
        }

        if (info != null) {
            // An older EventId than the room's clears the pending flag and leaves everything else
            // alone.
            if (roomModel == null || roomModel.eventid > info.EventId) {
                prepareStartPending = false;
                return;
            }
        }
        if (roomModel != null) {
            roomModel.micUserName = null;
            roomModel.micUserNick = null;
            roomModel.micUserHead = null;
            if (info != null) {
                roomModel.livestatus = info.LiveStatus;
            }
            // Only a live (olstatus 1) or start-pending room is marked ended and asks for end-mode
            // recommendations.
            if (roomModel.olstatus == 1 || prepareStartPending) {
                roomModel.isendlive = true;
                checkLiveRecommend(true);
            }
        }
        // force stop voip for ending
        if (voipActive) {
            shutDownVoip();
        }
        if (viewCallback != null) {
            viewCallback.onLiveEnd();
            viewCallback.onMicClosed();
        }
        prepareStartPending = false;
    }

    /**
     * Loads recommendations in the room's language. In end mode the list starts with LiveRoomApi's
     * history video; otherwise it starts with the current video built from roomModel when
     * curVideoId is set and m3u8 exists. Up to two live rooms follow.
     */
    void checkLiveRecommend(final boolean isEnd) {
        LocalLogManager.getInstance().d("LCPP", "checkLiveRecommend:" + (isEnd ? "stop play" : "not living"));
        if (roomModel == null) {
            return;
        }
        LiveModule.getInstance().getLiveApi();
        LiveApi.getRecommendLiveRoomsByLang(LiveApi.SEARCH_TYPE_USER_FLAG, roomModel.gameid, 2, roomModel.pcLang, roomModel.studioid,
            new RequestCallback(getDelegateHelper()) {
                @Override
                public final void deliver(int iCode, Object data) {
                    RecommendLiveRoomsResponse response = (RecommendLiveRoomsResponse) data;
                    if (iCode == 0 && response != null && response.ptRoomList != null) {
                        List<LiveListBean> dataList = new ArrayList<>();
                        // Caps the rooms at 2: a reply with 5 uses the first 2.
                        int maxCount = 2;
                        for (GameLiveRoomItem room : response.ptRoomList) {
                            LiveListBean bean = new LiveListBean();
                            bean.roomItem = room;
                            dataList.add(bean);
                            bean.type = 1;
                            maxCount--;
                            if (maxCount <= 0) {
                                break;
                            }
                        }
                        List<LiveListBean> recommendList = new ArrayList<>();
                        // Video entries get type 2 and room entries type 1, with the video placed
                        // first.
                        if (isEnd) {
                            HistoryVideoItem item = LiveModule.getInstance().getLiveRoomApi()
                                .historyVideo;
                            if (item != null) {
                                LiveListBean bean = new LiveListBean();
                                bean.videoItem = item;
                                bean.type = 2;
                                recommendList.add(bean);
                            }
                        } else if (roomModel.curVideoId != 0L && roomModel.m3u8 != null) {
                            HistoryVideoItem item = new HistoryVideoItem();
                            item.iVideoId = roomModel.curVideoId;
                            item.pcVideoTitle = roomModel.title;
                            item.pcVideoCover = roomModel.thumb;
                            item.pcVideoUrl = roomModel.m3u8;
                            item.iViewCount = roomModel.totalViewCount;
                            item.iAdminLevel = roomModel.alv;
                            item.pcAdminHeadImg = roomModel.avtar;
                            item.pcAdminNickName = roomModel.nickname;
                            item.pcAdminUserName = roomModel.wgusername;
                            item.iRoomID = roomModel.studioid;
                            item.iLiveRoomStatus = roomModel.livestatus;
                            LiveListBean bean = new LiveListBean();
                            bean.videoItem = item;
                            bean.type = 2;
                            recommendList.add(bean);
                        }
                        recommendList.addAll(dataList);
                        if (viewCallback != null) {
                            viewCallback.showRecommendList(recommendList);
                        }
                    }
                }
            });
    }

    /**
     * Only cancels a pending start check; the rest is left to other handlers.
     */
    @Override
    public final void onForbidden(int type, String intro, long studioid) {
        LocalLogManager.getInstance().d("LCPP", "receive disable live report");
        if (prepareStartPending) {
            mHandler.removeCallbacks(liveEndTask);
            prepareStartPending = false;
        }
    }

    /**
     * Passes the list to the view unchanged; hasAnchor marks lists containing a message from
     * anchorUserId.
     */
    final void dispatchChatList(boolean hasAnchor, List<ChatMsgBean> datas) {
        if (viewCallback != null) {
            viewCallback.onChatListUpdated(hasAnchor, datas);
        }
    }

    /**
     * The studio was closed for live rooms: a pending start check is dropped and onLiveByWeb is
     * called.
     */
    @Override
    public final void onStudioClosed() {
        if (isHistoryRoom) {
            return;
        }

        if (prepareStartPending) {
            mHandler.removeCallbacks(liveEndTask);
            prepareStartPending = false;
        }
        if (viewCallback != null) {
            viewCallback.onLiveByWeb();
        }
        LocalLogManager.getInstance().d("LCPP", "onDeviceLiveByWeb");
    }

    /**
     * Updates viewer counts under the same grow-only total rule.
     */
    @Override
    public final void onImitate(ImitateMsg broadcast) {
        if (isHistoryRoom) {
            return;
        }

        if (viewCallback != null) {
            if (roomModel != null) {
                roomModel.viewer = broadcast.ShowCount;
                if (roomModel.totalViewCount < broadcast.TotalViewCount) {
                    roomModel.totalViewCount = broadcast.TotalViewCount;
                }
                viewCallback.updateViewerCount(broadcast.ShowCount, roomModel.totalViewCount);
            }
        }
    }

    /**
     * Same counting rule as onImitate, for the periodic real-time info.
     */
    @Override
    public final void onRealTimeInfo(StudioRealTimeInfo info) {
        if (isHistoryRoom) {
            return;
        }

        // update online viewer count
        if (viewCallback != null) {
            if (roomModel != null) {
                roomModel.viewer = info.ShowCount;
                if (roomModel.totalViewCount < info.TotalViewCount) {
                    roomModel.totalViewCount = info.TotalViewCount;
                }
                viewCallback.updateViewerCount(info.ShowCount, roomModel.totalViewCount);
            }
        }
    }

    /**
     * first viewer show gold box info to other viewers
     */
    @Override
    public final void onGiftBagShow(final GiftBagResponse giftBag) {
        if (isHistoryRoom) {
            return;
        }

        // Bags that come from the profile's own id are skipped; others become unopened bags with a
        // gold-box line, and the chat is flushed.
        if (giftBag != null) {
            if (anchorInfo != null && giftBag.fromUin == anchorInfo.getICAUId().longValue()) {
                return;
            }
            GiftBagItem item = new GiftBagItem(giftBag);
            unopenedGiftBags.add(item);
            if (viewCallback != null) {
                viewCallback.onUnopenedGiftBagsChanged(unopenedGiftBags.size());
            }
            chatPresenter.addGoldBoxMsg(item);
            chatPresenter.startFlush();

            Logger.debug("LCPP", "goldBox " + giftBag.GoldBoxId + " start.");
        }
    }

    /**
     * A bag ran out. A matching unopened bag moves to the opened list and its chat bean is marked
     * status 1. The count updates, the local user's own bag gets an all-received line, and the
     * chat list is redrawn.
     */
    @Override
    public final void onGiftBagOver(GiftBagResponse giftBag) {
        if (isHistoryRoom) {
            return;
        }

        if (giftBag != null) {
            // Matched by GoldBoxId; only the first match moves.
            if (unopenedGiftBags != null && !unopenedGiftBags.isEmpty()) {
                for (Iterator<GiftBagItem> iterator = unopenedGiftBags.iterator(); iterator.hasNext(); ) {
                    GiftBagItem item = iterator.next();
                    if (item.mGiftBagResponse.GoldBoxId.equals(giftBag.GoldBoxId)) {
                        iterator.remove();
                        openedGiftBags.add(item);
                        if (item.bindBean != null) {
                            item.bindBean.setStatus(1);
                        }
                        break;
                    }
                }
            }
        }
        if (viewCallback != null) {
            viewCallback.onUnopenedGiftBagsChanged(unopenedGiftBags != null ? unopenedGiftBags.size() : 0);
        }
        // The all-received line is only for bags the local user put out.
        if (giftBag != null && giftBag.fromUin == anchorUserId) {
            chatPresenter.addSystemMsg(getAppContext().getString(R.string.live_goldbox_txt_allreceived));
        }

        Logger.debug("LCPP", "goldBox " + giftBag.GoldBoxId + " has emptied.");
        dispatchChatList(false, null);
    }

    /**
     * Content messages are shown under the super-admin name, replacing the sender's nickname in
     * the message itself.
     */
    @Override
    public final void onContentMsg(StudioAddMsg studioAddMsg) {
        if (isHistoryRoom) {
            return;
        }

        if (studioAddMsg != null && studioAddMsg.iFromUin != 0L && viewCallback != null) {
            // The nickname is overwritten on the passed message object, so later readers of it see
            // the replaced name.
            studioAddMsg.pcFromNickName = getAppContext().getString(R.string.live_scene_txt_superadmin);
            chatPresenter.addTextMsg(studioAddMsg);
        }
    }

    /**
     * Loads the thanks sticker. When it arrives, a sticker chat line is added and the view shows
     * it with the room owner's avatar.
     */
    @Override
    public final void onThanks(final StudioAddMsg msg, final ThanksMsg thanksMsg) {
        if (isHistoryRoom) {
            return;
        }

        if (thanksMsg != null) {
            LiveModule.getInstance().getStateModule()
                .getSticker(thanksMsg.StickerId, new NoOpLiveListener() {
                    @Override
                    public final void onStickerLoaded(LiveStickerInfo stickerInfo) {
                        // The sender's audience model is built from the message rather than looked
                        // up in the cache.
                        chatPresenter.addStickerMsg(LiveRoomApi.toAudienceModel(msg), thanksMsg.ToUserNickName, stickerInfo.pcStickerName, true, msg);
                        if (viewCallback != null) {
                            viewCallback.showThanksSticker(stickerInfo, roomModel.avtar);
                        }
                    }
                });
        }
    }

    /**
     * Stores the mic user, which getRoomTitle and isVoipEnabled read, shows the avatar and adds
     * the connected notice.
     */
    @Override
    public final void onConnectMicVoip(final StudioAddMsg msg, final ConnectMicVoipMsg voipMsg) {
        LocalLogManager.getInstance().d("LCPP", "receiveMicSuccess");

        if (viewCallback != null && voipMsg != null) {
            if (roomModel != null) {
                roomModel.micUserName = voipMsg.UserName;
                roomModel.micUserNick = voipMsg.NickName;
                roomModel.micUserHead = voipMsg.HeadImgUrl;
            }

            viewCallback.showMicUser(voipMsg.HeadImgUrl);
            chatPresenter.addNoticeMsg(msg, getAppContext().getString(R.string.gamelive_conmic_txt_imcmmsg));
        }
    }

    /**
     * The mic connection closed: the mic user and push address are cleared and the view is told.
     */
    @Override
    public final void onInteractionMsg(StudioAddMsg notice) {
        LocalLogManager.getInstance().d("LCPP", "receiveMicClose");
        if (roomModel != null) {
            roomModel.micUserName = null;
            roomModel.micUserNick = null;
            roomModel.micUserHead = null;
            micPushAddr = null;
        }

        if (viewCallback != null) {
            viewCallback.onMicClosed();
        }
    }

    /**
     * Switch 1 enables betting and any other value disables it; the raw value is kept on the
     * model.
     */
    @Override
    public final void onBetting(BettingMsg msg) {
        if (isHistoryRoom) {
            return;
        }

        if (msg != null && roomModel != null && viewCallback != null) {
            roomModel.bettingSwitch = msg.Switch;
            viewCallback.setBettingEnabled(msg.Switch == 1);
        }
    }

    /**
     * New resolution list for the current live event. revenalist is rebuilt from the first
     * ResolutionCount pairs. If the local choice is gone, it falls back to the server default and
     * adds that url. The view is told of the change either way.
     */
    @Override
    public final void onMultiResolution(MultiResolutionMsg msg) {
        if (isHistoryRoom) {
            return;
        }

        LocalLogManager.getInstance().d("LCPP", "receiveMultiResolution");
        if (roomModel != null) {
            if (roomModel.livestatus != 1L) {
                return;
            }
            // Ignored unless EventId matches the room's event and both lists exist;
            // ResolutionCount must not exceed ResolutionHlsList's size.
            if (msg != null && viewCallback != null && msg.ResolutionList != null
                && msg.EventId == roomModel.eventid && msg.ResolutionHlsList != null) {
                roomModel.revenalist = new ArrayList<>();
                boolean representNeedChange = false;
                for (int i = 0; i < msg.ResolutionCount; i++) {
                    RecvRtmpResolution recv = new RecvRtmpResolution();
                    ResolutionHlsPair resolutionHlsPair = msg.ResolutionHlsList.get(i);
                    recv.pcResolutionName = resolutionHlsPair.Resolution;
                    recv.pcResolutionHls = resolutionHlsPair.AppHls;
                    recv.pcResolutionPro = resolutionHlsPair.ResolutionPro;
                    recv.pcApphls = resolutionHlsPair.AppHls;
                    recv.pcStreamcraftInfo = resolutionHlsPair.StreamcraftInfo;
                    recv.iTimeOutToken = resolutionHlsPair.TimeOutToken;

                    roomModel.rtmpUpdateTime = System.currentTimeMillis() / 1000L;
                    roomModel.revenalist.add(recv);
                    // representNeedChange ends up true when the local choice is still offered
                    // (exact, case-sensitive match), so the current play url is kept.
                    if (roomModel.currRevNameLocal != null
                        && roomModel.currRevNameLocal.equals(roomModel.revenalist.get(i).pcResolutionName)) {
                        representNeedChange = true;
                    }
                }
                LiveRoomApi.initResolutionDesc(getAppContext(), roomModel);
                // Only a vanished choice triggers the fallback; the case-insensitive match takes
                // the first entry named like currRevName.
                if (!representNeedChange) {
                    roomModel.currRevNameLocal = roomModel.currRevName;
                    for (RecvRtmpResolution tmpRev : roomModel.revenalist) {
                        if (tmpRev.pcResolutionName != null &&
                            tmpRev.pcResolutionName.equalsIgnoreCase(roomModel.currRevNameLocal)) {
                            roomModel.rtmp.add(tmpRev.pcApphls);
                            roomModel.streamInfo.add(tmpRev.pcStreamcraftInfo);
                            if (viewCallback != null) {
                                viewCallback.onRecvListRefreshed(true);
                                break;
                            }
                        }
                    }
                }

                // onResolutionChanged fires whether or not the play url changed.
                if (viewCallback != null) {
                    viewCallback.onResolutionChanged(roomModel);
                }
            }
        }
    }

    @Override
    public final void onAnchorChatSwitch(AnchorChatSwitchMsg msg) {
        if (isHistoryRoom) {
            return;
        }

        // Ignored until chatConfig exists; a later loadLiveConfig builds it again from its own
        // sources.
        if (chatConfig != null && msg != null) {
            chatConfig.iAnchorChatSwitch = msg.AnchorChatSwitch;
        }
    }

    /**
     * Clip result pushed over IM. It passes only if it belongs to this user, this room or video,
     * and the current token. It then ends the clip, stops the timeout and shows the preview or a
     * failure.
     */
    @Override
    public final void onClipReady(ClipReadyMsg model) {
        Logger.debug("LCPP", "receiveclip ready");
        if (roomModel == null || model == null) {
            return;
        }

        // A message for another uin is ignored, but only once anchorUserId is known.
        if (anchorUserId != 0L && anchorUserId != model.Uin) {
            return;
        }
        // A live room (olstatus 1) must match studio and event; olstatus 2 must match the current
        // video; other olstatus values skip both checks.
        if (roomModel.olstatus == 1) {
            if (model.StudioId != roomModel.studioid || model.ShowId != roomModel.eventid) {
                return;
            }
        } else if (roomModel.olstatus == 2) {
            if (model.VideoId != roomModel.curVideoId) {
                return;
            }
        }

        // The token ties the message to the newest saveClip call; a stale one is dropped.
        if (clipToken != model.ClipToken) {
            return;
        }
        clipInProgress = false;
        clipToken = 0L;

        // stop timeout task
        mHandler.removeCallbacks(clipTimeoutTask);

        // Success needs RetCode 0 and a clip url; the urls are kept for the save phase.
        if (model.RetCode == 0L && model.sClipUrl != null) {
            clipPreviewUrl = model.sClipUrl;
            clipCoverUrl = model.sClipCoverImg;
            if (viewCallback != null) {
                viewCallback.onClipPreviewReady(model.Apphls, model.StreamcraftInfo, clipCoverUrl);
            }
        } else {
            if (viewCallback != null) {
                viewCallback.onClipFailed(getAppContext().getString(R.string.live_txt_clip_exception));
            }
        }
    }

    @Override
    public final void onNotice(String notice) {
        // The text is stored in the model's trail field only; the view is not told.
        if (roomModel != null) {
            roomModel.trail = notice;
        }
    }

    @Override
    public final void onGiftBagUpdate(GiftBagResponse giftBag) {
        if (isHistoryRoom) {
            return;
        }

        // Adds an already-got line for the named user; skipped without a nickname.
        if (giftBag != null && viewCallback != null && !TextUtils.isEmpty(giftBag.NickName)) {
            chatPresenter.addSystemMsg(getAppContext().getString(R.string.live_goldbox_txt_alreadyget,
                RoomHelper.truncateName(giftBag.NickName)));
        }
    }

    /**
     * check if the history video being watched has been deleted
     */
    @Override
    public final void onHistoryDeleted(long videoId) {
        if (isHistoryRoom && roomModel.curVideoId == videoId) {
            viewCallback.onVideoDeleted();
        }
    }

    @Override
    public final void onTextMsg(String notice) {
        // Stored as the room notice and shown at once.
        if (roomModel != null) {
            roomModel.notice = notice;
        }
        if (viewCallback != null) {
            viewCallback.updateNotice(notice);
        }
    }

    /**
     * Status change for the room. Status 0 runs onEndBroadcast with null info; status 1 on a room
     * marked ended reloads room info.
     */
    @Override
    public final void onLiveStatus(LiveStatus status) {
        if (roomModel != null) {
            LocalLogManager.getInstance().d("LCPP", "receive live status change:" + status.LiveStatus);
            long liveStatus = status.LiveStatus;
            roomModel.livestatus = liveStatus;
            // The status is stored before onEndBroadcast, which then keeps it because its info is
            // null.
            if (liveStatus == 0L) {
                onEndBroadcast((EndBroadcastResponse) null);
            } else if (liveStatus == 1L && roomModel.isendlive) {
                loadRoomInfo();
            }
            if (viewCallback != null) {
                viewCallback.updateLiveStatus(liveStatus);
            }
        }
    }

    /**
     * Messages from anyone but the local user are blocked when the config is missing or bit
     * 0x20000 is set; for example a switch of 0x20000 blocks all others.
     */
    @Override
    public final boolean isBlocked(long fromUin) {
        return fromUin != anchorUserId &&
            (chatConfig == null || (chatConfig.iAnchorChatSwitch & 0x20000L) != 0L);
    }

    @Override
    public final boolean isHideChatList() {
        return hideChatList;
    }

    /**
     * Stores the argument as hideChatList and persists it, so true hides the chat; each direction
     * logs its own statistics event and toast.
     */
    @Override
    public final void setChatVisible(boolean visible) {
        hideChatList = visible;
        LivePrefs.putPref(getAppContext(), "key_hide_chat", Boolean.valueOf(hideChatList));
        if (visible) {
            StatisticsAgent.getInstance().onEvent("01010156");
            ToastUtil.showToastRes(R.string.sc_liveroom_txt_danmuclose);
        } else {
            StatisticsAgent.getInstance().onEvent("01010155");
            ToastUtil.showToastRes(R.string.sc_liveroom_txt_danmushow);
        }
    }

    /**
     * Reports danmuHidden.
     */
    @Override
    public final boolean isScreenLocked() {
        return danmuHidden;
    }

    /**
     * isScreenLocked returns this flag.
     */
    @Override
    public final void setScreenLocked(boolean visible) {
        StatisticsAgent.getInstance().onEvent("01010119");
        danmuHidden = visible;
    }

    /**
     * The connected mic user's nickname, or null when there is none.
     */
    @Override
    public final String getRoomTitle() {
        if (roomModel != null && !TextUtils.isEmpty(roomModel.micUserNick)) {
            return roomModel.micUserNick;
        }
        return null;
    }

    /**
     * Shows the cached current member's level; nothing while that member is unknown.
     */
    final void refreshAudienceLevel() {
        RoomAudienceModel audienceModel = getCurrentUser();
        if (audienceModel != null) {
            if (viewCallback != null) {
                viewCallback.updateLevel(audienceModel.lv);
            }
        }
    }

    @Override
    public final ChatListPresenter getGiftPresenter() {
        return chatPresenter;
    }

    /**
     * Reports clipInProgress, which is true from starting a preview clip until its result or
     * failure.
     */
    @Override
    public final boolean isChatOpen() {
        return clipInProgress;
    }

    /**
     * Switches playback to the named resolution. SDK type 1 only refreshes. Otherwise the url list
     * is cleared and the matching entry is used directly, or refreshed first if its token is out
     * of date. A name with no match leaves the list empty and tells nobody.
     */
    @Override
    public final void onStudioTip(String tip) {
        if (roomModel != null) {
            LocalLogManager.getInstance().d("LCPP", "change revolution:" + tip);
            if (roomModel.iLiveSdkType == 1L) {
                if (viewCallback != null) {
                    viewCallback.onRecvListRefreshed(true);
                }
            } else {
                roomModel.rtmp.clear();
                roomModel.streamInfo.clear();
                if (roomModel.revenalist != null) {
                    for (Iterator<RecvRtmpResolution> ir = roomModel.revenalist.iterator(); ir.hasNext(); ) {
                        RecvRtmpResolution recvRtmpResolution = ir.next();
                        if (recvRtmpResolution.pcResolutionName != null &&
                            recvRtmpResolution.pcResolutionName.equalsIgnoreCase(tip)) {
                            // A url is out of date when the seconds since rtmpUpdateTime exceed
                            // its iTimeOutToken: updated at 1000, token 600 and now 1700 gives 700
                            // > 600, so it is refreshed.
                            if (System.currentTimeMillis() / 1000L - roomModel.rtmpUpdateTime > recvRtmpResolution.iTimeOutToken) {
                                if (DebugFlags.showTokenDebug) {
                                    ToastUtil.showToast("debug:token\u8d85\u65f6\uff0c\u5237\u65b0\u64ad\u653e\u5217\u8868");
                                }
                                // Live rooms refetch the stream list; other rooms refetch the
                                // history video profile. Both callbacks get the name to finish the
                                // switch.
                                if (roomModel != null) {
                                    if (roomModel.olstatus == 1) {
                                        LiveModule.getInstance().getLiveRoomApi()
                                            .getRecvRtmp(roomModel.studioid, "", new RecvListRefreshCallback(this, getDelegateHelper(), tip));
                                        return;
                                    }
                                    LiveModule.getInstance().getLiveRoomApi();
                                    LiveRoomApi.getHistoryVideoProfile(2, roomModel.curVideoId, new HistoryProfileCallback(this, getDelegateHelper(), tip));
                                }
                                return;
                            }
                            // The logged type is 0 for live and 1 otherwise, with action 1 marking
                            // a user switch.
                            int type = roomModel.olstatus == 1 ? 0 : 1;
                            PlayerLogger.getInstance().d("LCPP", "{PLAYING_URL} URL:\"" + recvRtmpResolution.pcApphls + "\" TYPE:" + type + " ACTION:1");
                            roomModel.rtmp.add(recvRtmpResolution.pcApphls);
                            roomModel.streamInfo.add(recvRtmpResolution.pcStreamcraftInfo);
                            roomModel.currRevNameLocal = tip;
                            if (viewCallback != null) {
                                viewCallback.onRecvListRefreshed(true);
                            }
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public final AccountInfo getAccountInfo() {
        return ModuleManager.getInstance().getAccountInfo();
    }

    /**
     * Answer type 1 accepts and rejectVoip sends 2.
     */
    @Override
    public final void acceptVoip(VoipRoomInfo info) {
        requestVoipAnswer(info, 1);
    }

    @Override
    public final void rejectVoip(VoipRoomInfo info) {
        requestVoipAnswer(info, 2);
    }

    /**
     * Sends the voip answer. On an accepted answer it joins the voice channel with the local uid
     * found by user name. It configures audio for a wired headset, and when the server gives a new
     * mic push address it replaces the play list with it. A -315 reply shows a late toast.
     */
    private void requestVoipAnswer(final VoipRoomInfo model, int answerType) {
        LocalLogManager.getInstance().d("LCPP", "getVoipAnswer:answerType:" + answerType);
        if (model == null) {
            return;
        }
        LiveModule.getInstance().getVoipApi()
            .answerVoip(model.iRoomId, answerType, model.pcRoomKey, new RequestCallback(getDelegateHelper()) {
                @Override
                public final void deliver(int iCode, Object data) {
                    VoipAnswerResp resp = (VoipAnswerResp) data;
                    LocalLogManager.getInstance().d("LCPP", "getVoipAnswer:ret:" + iCode);
                    if (iCode == 0 && resp != null) {
                        // answer accepted: join the voice channel and switch to the mic push address
                        if (resp.iAnswerType == 1) {
                            // Set before the engine exists, so a failed create still counts as
                            // active until stopVoip.
                            voipActive = true;
                            voipEngine = RtcEngineFactory.create(1);
                            // Wraps the member array; ptMemberStatus must not be null.
                            List<VoipStatusItem> voipStatusList = Arrays.asList(model.ptMemberStatus);
                            String selfSynTag = ModuleManager.getInstance().getAccountInfo().getUserName();

                            int uid = 0;
                            // The local uid is the member whose username equals the account's; it
                            // stays 0 when none matches.
                            for (VoipStatusItem item : voipStatusList) {
                                if (item.pcUsername.equals(selfSynTag)) {
                                    uid = (int) item.iUId;
                                    break;
                                }
                            }
                            // The stored voipSdkKey from the invite goes to initEngine, and the
                            // invite model's keys go to joinChannel.
                            if (voipEngine != null) {
                                voipSession = new GoLiveSession(3, voipEventListener);
                                voipEngine.initEngine(LiveRoomPresenter.this.getAppContext(), voipSdkKey, uid, voipSession);
                                voipEngine.joinChannel(model.pcSdkKey, model.pcRoomKey, uid, false);
                            }

                            // Audio setup reads the wired-headset state once, at join time.
                            if (voipActive && voipEngine != null) {
                                AudioManager audioManager = (AudioManager) LiveRoomPresenter.this.getAppContext().getSystemService(Context.AUDIO_SERVICE);
                                voipEngine.configureAudio(false, false, true, audioManager.isWiredHeadsetOn());
                            }

                            ToastUtil.showToastRes(R.string.gamelive_conmic_txt_ccsstips);
                            if (viewCallback != null) {
                                viewCallback.setVoipState(true);
                            }

                            // A null address only notifies the view. A new or different address
                            // becomes the only play url, with empty stream info. The same address
                            // changes nothing.
                            if (resp.pcCurPushAddr == null) {
                                if (viewCallback != null) {
                                    viewCallback.onPushAddressChanged();
                                }
                            } else if (micPushAddr == null || !micPushAddr.equals(resp.pcCurPushAddr)) {
                                LocalLogManager.getInstance().d("LCPP", "getVoipAnswer:state:" + micPushAddr);
                                // change push address
                                micPushAddr = resp.pcCurPushAddr;
                                List<String> rtmps = new ArrayList<>();
                                rtmps.add(micPushAddr);
                                roomModel.rtmp.clear();
                                roomModel.rtmp.addAll(rtmps);
                                roomModel.streamInfo.clear();
                                roomModel.streamInfo.add("");
                                if (viewCallback != null) {
                                    viewCallback.onPushAddressChanged();
                                }
                            }
                        }
                    } else if (iCode == -315) {
                        // the invitation timed out
                        ToastUtil.showToastRes(R.string.gamelive_conmic_txt_ulatetips);
                    }
                }
            });
    }

    /**
     * Local teardown only: leaves the channel, drops the session and tells the view. No server
     * request is sent.
     */
    public final void stopVoip() {
        voipActive = false;
        if (voipEngine != null) {
            voipEngine.leaveChannel();
        }
        if (voipSession != null) {
            voipSession.clearRoomType();
            voipSession = null;
        }
        if (viewCallback != null) {
            viewCallback.setVoipState(false);
        }
    }

    /**
     * Tells the server to shut the voice room down, logging only the result, and tears down
     * locally at once without waiting.
     */
    @Override
    public final void shutDownVoip() {
        LocalLogManager.getInstance().d("LCPP", "getVoipShutDown");
        LiveModule.getInstance().getVoipApi();
        VoipApi.shutDownVoip(studioId, voipRoomKey, new RequestCallback(getDelegateHelper()) {
            @Override
            public final void deliver(int iCode, Object data) {
                LocalLogManager.getInstance().d("LCPP", "getVoipShutDown result:" + iCode);
            }
        });

        // Runs right after the request is queued, so local state is cleared even if the server
        // call fails.
        stopVoip();
    }

    /**
     * True when the mic user is the local account's user name; account info must be present.
     */
    @Override
    public final boolean isVoipEnabled() {
        String selfSynTag = ModuleManager.getInstance().getAccountInfo().getUserName();
        return roomModel != null && !TextUtils.isEmpty(roomModel.micUserName) && roomModel.micUserName.equals(selfSynTag);
    }

    /**
     * Reports a voip error type for this room; skipped without a room owner user name.
     */
    public final void reportVoip(final int errorType) {
        if (roomModel != null && !TextUtils.isEmpty(roomModel.wgusername)) {
            LiveModule.getInstance().getVoipApi();
            VoipApi.reportVoip(studioId, voipRoomKey, errorType, roomModel.wgusername, new RequestCallback(getDelegateHelper()) {
                @Override
                public final void deliver(int iCode, Object data) {
                    LocalLogManager.getInstance().d("LCPP", "getVoipReport:" + errorType);
                }
            });
        }
    }

    /**
     * History-room loader. It copies the previous model's display fields into the new one and
     * forces olstatus 3. It installs the new model on the presenter, chat presenter and
     * LiveRoomApi, then builds the play list from the resolution choice or m3u8. The previous
     * roomModel must not be null.
     */
    static void loadHistoryRoomInline(LiveRoomPresenter presenter, LiveRoomModel liveRoomModel, boolean deleted) {
        liveRoomModel.viewer = presenter.roomModel.viewer;
        liveRoomModel.thumb = presenter.roomModel.thumb;
        liveRoomModel.title = presenter.roomModel.title;
        liveRoomModel.avtar = presenter.roomModel.avtar;
        liveRoomModel.nickname = presenter.roomModel.nickname;
        liveRoomModel.gameid = presenter.roomModel.gameid;
        liveRoomModel.curVideoId = presenter.roomModel.curVideoId;
        liveRoomModel.alv = presenter.roomModel.alv;
        liveRoomModel.olstatus = 3;
        liveRoomModel.pausetime = presenter.roomModel.pausetime;
        liveRoomModel.currRevNameLocal = presenter.roomModel.currRevNameLocal;
        if (liveRoomModel.m3u8 == null) {
            liveRoomModel.m3u8 = presenter.roomModel.m3u8;
        }
        presenter.roomModel = liveRoomModel;
        presenter.chatPresenter.roomModel = presenter.roomModel;
        PlayerLogger.getInstance().sid = (int) presenter.roomModel.eventid;
        LiveModule.getInstance().getLiveRoomApi().liveRoom = presenter.roomModel;
        presenter.refreshAnchorInfo();
        presenter.loadLiveConfig();

        LiveRoomModel roomModel = presenter.roomModel;
        // Fresh lists replace whatever the server model carried, so the play urls below are the
        // only ones.
        roomModel.rtmp = new ArrayList<>();
        roomModel.streamInfo = new ArrayList<>();
        if (roomModel.revenalist != null) {
            LiveRoomApi.initResolutionDesc(presenter.getAppContext(), roomModel);
            LocalLogManager.getInstance().d("LCPP", "history rev check finish");

            // For example, a local choice "HD" with offered names "sd" and "hd" is kept; "4K"
            // falls back to currRevName before matching.
            if (roomModel.currRevNameLocal == null || roomModel.rtmp.size() == 0) {
                // A local choice this video does not offer falls back to the server default, as
                // in onMultiResolution.
                boolean offered = false;
                for (RecvRtmpResolution tmpRev : roomModel.revenalist) {
                    offered |= tmpRev.pcResolutionName != null
                        && tmpRev.pcResolutionName.equalsIgnoreCase(roomModel.currRevNameLocal);
                }
                if (!offered) {
                    roomModel.currRevNameLocal = roomModel.currRevName;
                }
                roomModel.rtmp.clear();
                roomModel.streamInfo.clear();
                for (RecvRtmpResolution tmpRev : roomModel.revenalist) {
                    if (tmpRev.pcResolutionName != null &&
                        tmpRev.pcResolutionName.equalsIgnoreCase(roomModel.currRevNameLocal)) {
                        roomModel.rtmp.add(tmpRev.pcApphls);
                        roomModel.streamInfo.add(tmpRev.pcStreamcraftInfo);
                        PlayerLogger.getInstance().d("LCPP", "{PLAYING_URL} URL:\"" + tmpRev.pcApphls + "\" TYPE:1 ACTION:0");
                        break;
                    }
                }
            }
        } else {
            // Without a resolution list the plain m3u8 url is the single play url.
            roomModel.currRevNameLocal = roomModel.currRevName;
            roomModel.rtmp.clear();
            roomModel.rtmp.add(roomModel.m3u8);
            roomModel.streamInfo.add("");
        }

        presenter.viewCallback.initVideo(roomModel);
        LiveRoomModel.isInitRoom = false;
        // Marks the room as the user's own when the owner id equals the profile's id; anchorInfo
        // must be set.
        if (roomModel.userid == presenter.anchorInfo.getICAUId().longValue()) {//self is anchor
            roomModel.selfaudience = true;
        }
        presenter.refreshAudienceLevel();

        // Status 3 or 0 means ended, and 2 or 1 not ended; any other value keeps the model's
        // isendlive.
        if (liveRoomModel.livestatus == 3L || liveRoomModel.livestatus == 0L) {
            roomModel.isendlive = true;
        } else if (liveRoomModel.livestatus == 2L || liveRoomModel.livestatus == 1L) {
            roomModel.isendlive = false;
        }
        LocalLogManager.getInstance().d("LCPP", "history room status:" + (roomModel.isendlive ? "away" : "living"));

        if (presenter.viewCallback != null) {
            presenter.viewCallback.updateRoomInfo(roomModel, roomModel.selfaudience);
            presenter.viewCallback.updateFansInfo(liveRoomModel.fanscount, liveRoomModel.followcount, liveRoomModel.sex);
            LocalLogManager.getInstance().d("LCPP", "history data load complete and prepare play!");
            // A deleted video loads its data but never starts playback.
            if (!deleted) {
                presenter.viewCallback.preparePlay();
                PlayerLogger.getInstance().d("LCPP", "{ENTER_STUDIO_END_SUCCESS}");
            }
        }
    }

    /**
     * Pending messages are ignored here.
     */
    @Override
    public final void onPendingMsg(StudioAddMsg msg) {
    }

    /**
     * RTC session events, handed to GoLiveSession in requestVoipAnswer and implemented by
     * voipEventListener.
     */
    public interface VoipEventListener {
        void onVoipDisconnected();

        void onVoipUserOff(int uid, int reason);
    }
}
