/*
 * Runs an anchor's screen-share live broadcast as one shared object. getInstance(view) binds the
 * current screen, and startSession starts a chain: it loads the anchor profile, connects IM,
 * enters the studio, loads the room configuration, then starts an RTC screen pusher and
 * PushRecordService. Server broadcasts arrive through the BroadcastListener callbacks, which
 * update roomModel, viewer counts, gift bags and the chat list, and then reach liveView,
 * floatLiveView, floating tips or toasts. Push-state changes come back as LiveEvent posts and
 * LiveStateListener calls, and a main-thread Handler runs the timers, heartbeat, reconnect,
 * floating camera and gift sounds. A VoIP mic connection to one invited user at a time runs on a
 * second engine, and its audio is resampled into the screen stream.
 */
package com.syvitia.app.live.ui.golive.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.model.ChatConf;
import com.syvitia.android.aidlbean.model.LiveStickerInfo;
import com.syvitia.android.aidlbean.model.LiveVoiceMsgInfo;
import com.syvitia.android.aidlbean.model.LiveVoiceMsgResourceItem;
import com.syvitia.android.aidlbean.model.SKBuiltinString_t;
import com.syvitia.android.aidlbean.model.SimpleVoipRoomInfo;
import com.syvitia.android.aidlbean.model.StudioAddMsg;
import com.syvitia.android.aidlbean.model.VoipRoomInfo;
import com.syvitia.android.aidlbean.request.GetLiveConfigureReq;
import com.syvitia.android.aidlbean.response.FollowUserResponse;
import com.syvitia.android.aidlbean.response.GagUserResponse;
import com.syvitia.android.aidlbean.response.ReceiveGoldBoxResponse;
import com.syvitia.android.aidlbean.response.VoipInviteResp;
import com.syvitia.android.aidlbean.response.VoipNewChannelResp;
import com.syvitia.app.common.model.CatchedException;
import com.syvitia.app.framework.service.download.DownloadService;
import com.syvitia.app.framework.util.LanguageUtil;
import com.syvitia.app.framework.util.LocalLogManager;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.util.permission.overlay.PermissionUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.LiveBridge;
import com.syvitia.app.live.cache.GoLiveSession;
import com.syvitia.app.live.cache.LiveLogConfig;
import com.syvitia.app.live.cache.PlayerLogger;
import com.syvitia.app.live.cache.ThrottledDispatcher;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.LiveStateModule;
import com.syvitia.app.live.core.api2.LiveImConnector;
import com.syvitia.app.live.core.api2.LiveRoomApi;
import com.syvitia.app.live.core.api2.LiveSettings;
import com.syvitia.app.live.core.api2.NoOpLiveListener;
import com.syvitia.app.live.core.api2.VoipApi;
import com.syvitia.app.live.core.im.BroadcastListener;
import com.syvitia.app.live.core.im.ConnectListener;
import com.syvitia.app.live.core.im.bean.model.GiftBagItem;
import com.syvitia.app.live.core.im.bean.model.KickOutUserInfo;
import com.syvitia.app.live.core.im.bean.model.LiveStatus;
import com.syvitia.app.live.core.im.bean.respones.AnchorChatSwitchMsg;
import com.syvitia.app.live.core.im.bean.respones.AssignAdminInfo;
import com.syvitia.app.live.core.im.bean.respones.BettingMsg;
import com.syvitia.app.live.core.im.bean.respones.CharmBroadResponse;
import com.syvitia.app.live.core.im.bean.respones.ClarityResponse;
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
import com.syvitia.app.live.core.im.bean.respones.StartBroadcastResponse;
import com.syvitia.app.live.core.im.bean.respones.StudioRealTimeInfo;
import com.syvitia.app.live.core.im.bean.respones.ThanksMsg;
import com.syvitia.app.live.core.listener.LiveCallback;
import com.syvitia.app.live.core.model.ChatMsgBean;
import com.syvitia.app.live.core.model.Gifts;
import com.syvitia.app.live.core.model.LiveRoomModel;
import com.syvitia.app.live.core.model.ResolutionResponse;
import com.syvitia.app.live.core.model.RoomAudienceModel;
import com.syvitia.app.live.core.util.LivePrefs;
import com.syvitia.app.live.core.util.RoomHelper;
import com.syvitia.app.live.eventbus.model.LiveEvent;
import com.syvitia.app.live.eventbus.model.LiveFlowEvent;
import com.syvitia.app.live.model.LiveLogBean;
import com.syvitia.app.live.ui.golive.FloatMessageWindow;
import com.syvitia.app.live.ui.golive.GoLiveProfileActivity;
import com.syvitia.app.live.ui.golive.LiveOption;
import com.syvitia.app.live.ui.golive.model.LiveRoomView;
import com.syvitia.app.live.ui.golive.push.PushRecordService;
import com.syvitia.app.live.ui.live.presenter.ChatListPresenter;
import com.syvitia.app.live.ui.widget.floatwindow.FloatCameraManager;
import com.syvitia.app.live.ui.widget.floatwindow.FloatCameraView;
import com.syvitia.app.live.ui.widget.floatwindow.goliveassist.GoLiveFloatManager;
import com.syvitia.app.live.ui.widget.floatwindow.goliveassist.model.LiveAudienceCountEvent;
import com.syvitia.app.tracking.EventRouter;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.dao.model.ProfileAnchorInfo;
import com.syvitia.im.core.eventbus.model.GoLiveEvent;
import com.syvitia.im.core.eventbus.model.LoginEvent;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.listeners.account.ImCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.emoticon.StickerPaths;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.livesdk.AudioVideoPreProcessing;
import com.syvitia.livesdk.IAgoraDataCallback;
import com.syvitia.livesdk.LiveCast;
import com.syvitia.livesdk.Resampler;
import com.syvitia.c.RtcEngineApi;
import com.syvitia.c.RtcEngineFactory;
import com.syvitia.util.ActivityContextUtil;
import com.syvitia.util.DateTimeUtils;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.Logger;
import com.syvitia.util.NetworkUtil;
import com.pocketsocial.streamcraft.R;

import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import bolts.Continuation;
import bolts.Task;

import org.acra.ACRA;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Only the static instance field holds the singleton. endSession sets it back to null, so the next
 * getInstance(view) builds a fresh presenter for the next broadcast. The Handler, the EventBus
 * subscribers, the request callbacks and the audio callbacks all share the fields below.
 * liveStatus is 0 outside a session, 1 after a connect-success or frame-continue event, and 2
 * after a frame-suspend event.
 */
public final class GoLivePresenter extends BaseLifecycleHandler implements BroadcastListener, LiveRoomView, IAgoraDataCallback {
    public static int unsetValue = -1;
    /**
     * Static getInstance(), isActive() and the chat callbacks in getInstance(view) read this
     * field. The callbacks check it for null, so chat batches that arrive after endSession are
     * dropped.
     */
    private static volatile GoLivePresenter instance = null;
    /**
     * liveView is the full activity screen and floatLiveView is the floating assistant. Many
     * results go to floatLiveView only while GoLiveFloatManager reports the float as visible, and
     * otherwise to liveView. onDestroy clears liveView while the session keeps running.
     */
    public LiveRoomView.LiveRoomListener liveView;
    public LiveRoomView.LiveRoomListener floatLiveView;
    private String selfUid;
    private Activity activity;
    /**
     * Resolution, fps and bitrate for the screen push. startSession builds them, and startPusher
     * and PushRecordService.startPushRecord read them.
     */
    private ClarityResponse clarity;
    private int liveType = 1;
    private GoLiveSession sdkEventHandler;
    public RtcEngineApi screenPusher;
    private RtcEngineApi micPusher;
    /**
     * roomKey holds the SDK key passed to initEngine. roomKeyValue holds the channel or VoIP room
     * key. voipUid is the uid used to join. startPusher, createVoipChannel and onVoipRoomInfo each
     * overwrite them.
     */
    private String roomKey;
    private int voipUid;
    String roomKeyValue = null;
    public long studioId;
    public int eventId;
    public ChatConf chatConf;
    /**
     * Boxes announced by onGiftBagShow wait here. When the server ends a box or a receive request
     * succeeds, the item moves to giftBagsOpened. Lookups by GoldBoxId check the pending list
     * first, then the opened list.
     */
    private List<GiftBagItem> giftBagsPending = new ArrayList<>();
    private List<GiftBagItem> giftBagsOpened = new ArrayList<>();
    /**
     * Counts the entries in recentChats, up to 100. ConcurrentLinkedQueue.size() walks the whole
     * queue, so this counter is used for the cap instead.
     */
    private int chatQueueSize = 0;
    /**
     * Keeps the last 100 chat beans. startSession replays them when a screen reattaches to a
     * session that is already live.
     */
    public ConcurrentLinkedQueue<ChatMsgBean> recentChats = new ConcurrentLinkedQueue<>();
    private AudioVideoPreProcessing audioPreProcessor = new AudioVideoPreProcessing();
    public FloatMessageWindow flowTipView;
    public FloatMessageWindow chatTipView;
    /**
     * chatTicks is the elapsed live time in seconds shown by onTimerTick. tickCounter counts the
     * ticks since the base time mStartTime, and the next tick is scheduled from those two.
     */
    private int chatTicks = 0;
    public int viewerCount;
    private int tickCounter = 0;
    public ProfileAnchorInfo anchorInfo;
    public int screenMode;
    public int liveStatus = 0;
    public int lastLiveStatus = 0;
    /**
     * While countdownPaused is true, each timer tick only restarts the timer base and does not
     * advance chatTicks.
     */
    public boolean countdownPaused = true;
    /**
     * keepLiveCountdown counts down once per message-101 tick. keepLiveStartTime is compared
     * against SystemClock uptime, because sendEmptyMessageAtTime takes an uptimeMillis timestamp.
     * keepLiveEnded becomes true once the countdown reaches zero.
     */
    public int keepLiveCountdown;
    public long keepLiveStartTime;
    public boolean keepLiveEnded = false;
    public int keepLiveTick = 0;
    public LiveRoomModel roomModel;
    private long mStartTime;
    /**
     * 是否停止录屏
     */
    private boolean stopRequested = false;
    /**
     * Counts quality events (LiveEvent 1000040). Every fifth one uploads the live log.
     */
    private int qualityCheckCount = 0;
    ChatListPresenter chatPresenter;
    /**
     * The screen-capture Intent is taken from liveView once and kept. A later reconnect can then
     * restart capture after the activity view has been detached.
     */
    private Intent projectionIntent;
    public boolean pendingStart = false;
    public boolean liveStarted = false;
    /**
     * The push server addresses parsed from the semicolon list given to startSession. startPusher
     * refuses to publish while this is null or empty.
     */
    private ArrayList<String> serverAddrs;
    /**
     * The highest-coin gift seen in the current 5-second window. Message 1005 plays its sound and
     * then clears it.
     */
    private Gifts maxGift;
    /**
     * muted selects the audio route. toggleMute flips it, the mixed-audio callback pushes only
     * while it is false, and the playback callback pushes only while it is true.
     */
    public boolean muted = false;
    public boolean micActive = false;
    /**
     * micActive means a mic link exists or is being set up, and it blocks a second invite.
     * micConnected is set only by onConnectMicVoip, so onInteractionMsg tears down only a link
     * that was really made.
     */
    private boolean micConnected = false;
    public ConnectMicVoipMsg micConnectMsg;
    private List<LiveVoiceMsgInfo> voiceMsgList;
    /**
     * Both audio callbacks write into this one 4096-byte output buffer. One callback requires
     * muted and the other requires not muted, so only one of them writes at a given mute state.
     */
    private int bufferSize = 1024 * 4;
    private byte[] resampleBuffer = new byte[bufferSize];
    private Resampler captureResampler = new Resampler();
    private Resampler playbackResampler = new Resampler();
    /**
     * Each resampler is configured on its first frame. The flags are cleared on every
     * connect-success event, so the next frame reads the pre-processor's rates again.
     */
    private boolean captureResamplerReady = false;
    private boolean playbackResamplerReady = false;
    /**
     * Ensures registerPreProcessing runs once per mic link. stopMicConnection and endSession clear
     * it after deregistering.
     */
    private boolean preProcessingRegistered = false;
    /**
     * stateListener.onLiveStarted sets this true. stopMic and loadSelfInfo set it false.
     */
    public boolean voipReady = false;
    private boolean firstFlowEvent = true;
    /**
     * A pool of up to 10 simultaneous streams for gift and enter sounds. endSession releases it,
     * so this object cannot play sounds after its session ends.
     */
    SoundPool playPool = new SoundPool(10, 2, 5);
    /**
     * Maps a sound file path to the sample id returned by SoundPool.load, so repeat plays skip
     * loading.
     */
    private final ConcurrentHashMap<String, Integer> loadedSounds = new ConcurrentHashMap<>();
    /**
     * Bound to the main looper, so every timer and delayed action below runs on the UI thread.
     * Messages are cancelled by code: stopTimers removes 100 and 102, resetHeartbeat removes 101,
     * and cancelReconnect removes 1003.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message message) {
            switch (message.what) {
                case 100:
                    onTimerTick();
                    break;
                case 101:
                    Logger.d("GLPP", "GLPP MSG_KEEP_LIVE");
                    onKeepLiveTick();
                    break;
                case 102:
                    // The next 102 is posted before the report is sent, so exactly one heartbeat
                    // message stays pending. Removing 102 in stopTimers ends the 60-second cycle.
                    mHandler.sendEmptyMessageDelayed(102, 60000L);
                    reportLiveHeart();
                    break;
                case 1003:
                    delayReconnect();
                    break;
                case 1004: {
                    // Any earlier floating camera view is removed first. A new one is built only
                    // when FloatCameraManager.currentView is null after that removal.
                    FloatCameraManager.removeFloatView(getAppContext());
                    Context context = getAppContext();
                    // Message.arg1 is an int, so the prop id was narrowed when it was posted and
                    // is widened back here. Only ids within int range arrive unchanged.
                    long propId = message.arg1;
                    Context appContext = ActivityContextUtil.getContext(context);
                    if (FloatCameraManager.currentView == null) {
                        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                        params.type = PermissionUtil.getFloatWindowType(appContext);
                        params.format = PixelFormat.RGBA_8888;
                        // These two flags keep the overlay from taking key focus and let touches
                        // outside its bounds reach the app underneath. A top-left gravity with x
                        // and y set to 0 pins it to the corner.
                        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                        params.gravity = Gravity.TOP | Gravity.LEFT;
                        params.x = 0;
                        params.y = 0;
                        try {
                            WindowManager windowManager = (WindowManager) appContext.getSystemService("window");
                            FloatCameraManager.currentView = new FloatCameraView(appContext, windowManager, propId);
                            if (windowManager != null) {
                                windowManager.addView(FloatCameraManager.currentView, params);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                case 1005:
                    // The first gift in onGiftBroadcast starts this 5-second window. Only the
                    // costliest gift collected in it gets a sound, and clearing maxGift opens the
                    // next window.
                    if (maxGift != null) {
                        playVoiceEffect((int) maxGift.id);
                    }
                    maxGift = null;
                    break;
                default:
                    break;
            }
        }
    };

    private GoLivePresenter(LiveRoomView.LiveRoomListener liveView) {
        this.liveView = liveView;

        LiveModule.getInstance().getImConnector();
        LiveImConnector.dispatch(this);
        EventBus.getDefault().register(this);
        // Chat tips use the LiveOption types set in this class: 0 for chat, 2 for enter, 3 for
        // gift and subscribe, 4 for guard. isChanged returns true only when the first option's
        // type is greater than the second's.
        chatThrottle = new ThrottledDispatcher<>(800L, new ThrottledDispatcher.DispatchListener() {
            @Override
            public final boolean isChanged(Object peek, Object last) {
                LiveOption peekOption = (LiveOption) peek;
                LiveOption lastOption = (LiveOption) last;
                return peekOption.type > lastOption.type;
            }

            @Override
            public final void onDispatch(Object pending) {
                LiveOption option = (LiveOption) pending;
                // A tip is dropped when it is flushed after the broadcast has left status 1, for
                // example after a suspend event or after cleanupLive.
                if (liveStatus == 1) {
                    Context ctx = getAppContext();
                    String value = option.label;
                    // The tip is a toast, which shows over whatever app is being streamed.
                    ToastUtil.showToast(value);
                }
            }
        });
        // isChanged always returns true here, so every new flow event counts as a change for the
        // dispatcher.
        flowThrottle = new ThrottledDispatcher<>(800L, new ThrottledDispatcher.DispatchListener() {
            @Override
            public final boolean isChanged(Object peek, Object last) {
                return true;
            }

            @Override
            public final void onDispatch(Object pending) {
                LiveFlowEvent flowEvent = (LiveFlowEvent) pending;
                if (flowTipView != null) {
                    // The first event after the presenter is built opens the window with a 30 dp y
                    // offset. Later events reuse the position the window already has.
                    if (firstFlowEvent) {
                        firstFlowEvent = false;
                        flowTipView.setUser(flowEvent.userid, flowEvent.nickName);
                        flowTipView.show(flowEvent.nickName, flowEvent.lv, flowEvent.text, flowEvent.type, 0, DisplayUtil.dp2px(30.0F));
                    } else {
                        flowTipView.setUser(flowEvent.userid, flowEvent.nickName);
                        flowTipView.show(flowEvent.nickName, flowEvent.lv, flowEvent.text, flowEvent.type);
                    }
                }
            }
        });
    }

    /**
     * Always rebinds liveView and always builds a new ChatListPresenter, even when the singleton
     * already exists. A reattaching screen therefore gets a fresh chat pipeline bound to its own
     * view.
     */
    public static GoLivePresenter getInstance(LiveRoomView.LiveRoomListener view) {
        if (instance == null) {
            instance = new GoLivePresenter(view);
        }
        instance.liveView = view;
        // The old chat presenter is released first, so only one chat presenter feeds the views.
        if (instance.chatPresenter != null) {
            instance.chatPresenter.release();
        }
        instance.chatPresenter = new ChatListPresenter(instance.getAppContext(), true);
        instance.chatPresenter.listener = new ChatListPresenter.ChatListener() {
            @Override
            public final void onListReady(List<ChatMsgBean> beans) {
                // The callbacks read the static instance, not a captured one. After endSession
                // nulls it, late batches are ignored.
                if (instance != null) {
                    LiveRoomView.LiveRoomListener listener = instance.liveView;
                    if (listener != null) {
                        listener.onChatMessages(beans);
                    }
                    if (instance.floatLiveView != null) {
                        instance.floatLiveView.onChatMessages(beans);
                    }
                    // When the floating assistant is hidden, the red dot turns on if any bean in
                    // the batch is of type 1, 2, 4, 7 or 9. The loop stops at the first match.
                    if (!GoLiveFloatManager.getInstance().isAssistShowing() && beans != null) {
                        for (ChatMsgBean bean : beans) {
                            int type = bean.getMsgType();
                            if (type != 1 && type != 2 && type != 4 && type != 7 && type != 9) {
                                continue;
                            }
                            GoLiveFloatManager.getInstance().setReddotVisibility(true);
                            break;
                        }
                    }
                    for (ChatMsgBean bean : beans) {
                        instance.recentChats.offer(bean);
                        // The queue is capped at 100. With 100 stored, offering a new bean makes
                        // 101 and the poll drops the oldest, back to 100. Below the cap the
                        // counter grows instead.
                        if (instance.chatQueueSize + 1 > 100) {
                            instance.recentChats.poll();
                        } else {
                            instance.chatQueueSize++;
                        }
                    }
                }

            }

            @Override
            public final void onBarrageReady(ChatMsgBean bean) {
                if (instance != null) {
                    // A barrage item goes to one view only: the floating view when it is shown,
                    // otherwise the activity view.
                    if (instance.floatLiveView != null && GoLiveFloatManager.getInstance().isFloatVisible()) {
                        instance.floatLiveView.onChatMessage(bean);
                        return;
                    }
                    if (instance.liveView != null) {
                        instance.liveView.onChatMessage(bean);
                    }
                }
            }
        };
        return instance;
    }

    /**
     * True from the first getInstance(view) until endSession or clearInstance.
     */
    public static boolean isActive() {
        return instance != null;
    }

    public static GoLivePresenter getInstance() {
        return instance;
    }

    @Override
    public final void onCreate(Activity activity, Bundle bundle) {
        super.onCreate(activity, bundle);
        this.activity = activity;
        registerWithType(LiveModule.getInstance().getLiveRoomApi(), new LiveCallback() {
            @Override
            public final void onStickerReceived(long userId, final String emotionItemDir) {
                LiveModule.getInstance().getStateModule().getSticker(userId, new NoOpLiveListener() {
                    @Override
                    public final void onStickerLoaded(LiveStickerInfo info) {
                        // Stickers are turned into chat messages using the room owner's member
                        // record. roomModel must already be set by enterStudio when a sticker
                        // arrives.
                        LiveModule.getInstance().getLiveRoomApi().loadMember(roomModel.studioid, roomModel.userid, new RequestCallback(getDelegateHelper()) {
                            @Override
                            public final void deliver(int iCode, Object object) {
                                RoomAudienceModel model = (RoomAudienceModel) object;
                                if (iCode == 0 && model != null) {
                                    StudioAddMsg msg = new StudioAddMsg();
                                    LiveModule.getInstance().getFanMedalModule().fillStudioMsg(msg);
                                    chatPresenter.addStickerMsg(model, emotionItemDir, info.pcStickerName, false, msg);
                                }

                            }
                        });
                    }
                });
            }
        }, 2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(LoginEvent event) {
        switch (event) {
            case KICK_OUT:
                Logger.d("GLPP", "kicked out by login.");
                stopLive(true);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(GoLiveEvent event) {
        switch (event.action) {
            case 3:
                inviteChannel(event.userName);
                break;
            case 4:
                shutDownVoip();
                break;
            default:
                break;
        }
    }

    /**
     * Both dispatchers are assigned in the constructor. enqueueChatTip and enqueueFlowEvent then
     * queue items into them.
     */
    private ThrottledDispatcher chatThrottle;
    private ThrottledDispatcher flowThrottle;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(LiveEvent event) {
        switch (event.action) {
            case 1000001:
            case 1000006:
                Logger.e("GLPP", "reconnect  EXCEPTION or FRAME_RATE_CHANGE");
                stopScreenPush();
                LocalLogManager.getInstance().e("GLPP", "reconnect:getGoLiveStatus():" + liveStatus);
                // A live session with network is restarted at once through onEnterStudioSuccess.
                // In any other case, delayReconnect decides 10 seconds later.
                if (NetworkUtil.isConnected(getAppContext()) && liveStatus == 1) {
                    onEnterStudioSuccess();
                } else {
                    // Removing first keeps at most one delayed reconnect pending when exceptions
                    // repeat.
                    mHandler.removeMessages(1003);
                    mHandler.sendEmptyMessageDelayed(1003, 10000L);
                }
                break;
            case 1000004: {
                EventRouter.track("golive_success", 1, null);
                EventRouter.track("golive_success", 2, null);
                // The stream was just rebuilt, so both resamplers are set up again from the
                // current audio rates on their next frame.
                captureResamplerReady = false;
                playbackResamplerReady = false;
                Logger.e("GLPP", "reconnect  RTMP_CONNECT_SUCCESS");
                if (liveView != null) {
                    liveView.onRankChanged(1);
                }
                if (floatLiveView != null) {
                    floatLiveView.onRankChanged(1);
                }
                // Status becomes 1 only after both views have been told. The values logged below
                // are for the session log.
                liveStatus = 1;
                int rate = event.bit;
                int fps = event.fps;
                int width = event.width;
                int height = event.height;
                int gop = event.gop;
                String link = event.currentLink;
                StringBuilder sb = new StringBuilder();
                sb.append(" session connect success, stream params:");
                sb.append("studioid:");
                sb.append(studioId);
                sb.append(" sessionid:");
                sb.append(eventId);
                if (!TextUtils.isEmpty(link)) {
                    sb.append(" rtmp:");
                    sb.append(link);
                }
                sb.append(" bitrate:");
                sb.append(rate);
                sb.append("kbps,fps:");
                sb.append(fps);
                sb.append(",resolution:");
                sb.append(width);
                sb.append("*");
                sb.append(height);
                sb.append(",gop:");
                sb.append(gop);
                sb.append("\r\n");
                LiveLogConfig.getInstance().i("GLPP", sb.toString());
                break;
            }
            case 1000005:
                Logger.e("GLPP", "reconnect  FRAME_LOW_EXCEPTION");
                // A low frame rate ends the session through stopLiveNormally. The server gets the
                // end-of-studio report, after the view has been shown error -1 and asked to
                // resume.
                showError(-1);
                if (liveView != null) {
                    liveView.onResumeLive();
                }
                stopLiveNormally();
                break;
            case 1000002:
                // A failed connection stops the session first. The view is then told through
                // onMicOn, or a long network toast is shown when no view is attached.
                Logger.e("GLPP", "reconnect  RTMP_CONNECT_FAIL");
                stopLiveNormally();
                if (liveView != null) {
                    liveView.onMicOn();
                } else {
                    ToastUtil.showToastRes(R.string.network_low_close_tip, 1);
                }
                break;
            case 1000010:
                Logger.e("GLPP", "reconnect  EXCEPTION_AUDIO");
                showError(4097);
                stopLiveNormally();
                break;
            case 1000011:
                Logger.e("GLPP", "reconnect  FRAME_CONTINUE");
                if (liveView != null) {
                    liveView.onRankChanged(1);
                }
                if (floatLiveView != null) {
                    floatLiveView.onRankChanged(1);
                }
                liveStatus = 1;
                break;
            case 1000007:
                Logger.e("GLPP", "reconnect  FRAME_SUSPEND");
                if (liveView != null) {
                    liveView.onRankChanged(2);
                }
                if (floatLiveView != null) {
                    floatLiveView.onRankChanged(2);
                }
                liveStatus = 2;
                break;
            case 1000040:
                // Uploads on every fifth quality event, for example the 5th, 10th and 15th. The
                // counter is never reset in this class.
                qualityCheckCount++;
                if (qualityCheckCount % 5 == 0) {
                    LiveLogConfig.getInstance().uploadLog();
                }
                break;
            case 1000041: {
                Logger.e("GLPP", " SHOW_FLOAT");
                // The floating camera opens one second later, through message 1004, on the
                // Handler.
                Message msg = new Message();
                msg.what = 1004;
                msg.arg1 = (int) event.propId;
                mHandler.sendMessageDelayed(msg, 1000L);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Splits the list on semicolons, so "a;b" gives [a, b]. A null or empty list keeps the
     * previous serverAddrs untouched. When a list is given, the old addresses are replaced.
     */
    private void parseServerList(String list) {
        if (!TextUtils.isEmpty(list)) {
            serverAddrs = new ArrayList<>();
            String[] sb = list.split(";");
            if (sb != null && sb.length > 0) {
                serverAddrs.addAll(Arrays.asList(sb));
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Logger.i("GLPP", "onDestroy = " + liveView);
        liveView = null;
        if (flowTipView != null) {
            flowTipView.dismiss();
        }
        if (chatTipView != null) {
            chatTipView.dismiss();
        }
    }

    /**
     * True between onPause and onResume. Floating flow tips and chat tips are built only while it
     * is true.
     */
    boolean paused;

    @Override
    public final void onResume() {
        super.onResume();
        paused = false;
        if (getChatDisplayMode() == 0) {
            EventBus.getDefault().post(new LiveFlowEvent(2));
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        paused = true;
    }


    /**
     * Drops the singleton reference without any teardown. stopLive and onStartBroadcast do the
     * full stop.
     */
    public static void clearInstance() {
        instance = null;
    }

    /**
     * After unregistering, this object no longer receives its own EventBus events. The
     * LiveFlowEvent(2) it then posts goes to other subscribers only.
     */
    private void unregisterEvents() {
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().post(new LiveFlowEvent(2));
    }

    @Override
    public final void onInitialized() {
        super.onInitialized();
        registerWithType(LiveModule.getInstance().getVoipApi(), voipListener, 2);
    }

    private LiveCallback voipListener = new LiveCallback() {
        @Override
        public final void onVoipSync(SimpleVoipRoomInfo info) {
            Logger.d("GLPP", "GLPP onVoipSync");
            Logger.d("GLPP", "GLPP getVoipSync:isMicCreate:" + micActive + " mRoomKey:" + roomKeyValue);
            if (!TextUtils.isEmpty(roomKeyValue)) {
                LiveModule.getInstance().getVoipApi();
                VoipApi.syncVoip(studioId, roomKeyValue, 0, new RequestCallback(getDelegateHelper()) {
                    @Override
                    public final void deliver(int iCode, Object object) {
                        Logger.d("GLPP", "GLPP getVoipSync:icode:" + iCode);
                    }
                });
                return;
            }
            Logger.d("GLPP", "GLPPgetVoipSync:out");
            stopMicConnection();
        }

        @Override
        public final void onVoipRoomInfo(VoipRoomInfo info) {
            if (info != null) {
                roomKeyValue = info.pcRoomKey;
                roomKey = info.pcSdkKey;
            }
        }
    };

    /**
     * Full session stop. logout true means the server has already ended the session, so no
     * status-0 request is sent.
     */
    private void stopLive(boolean logout) {
        // A null instance means endSession already ran, and nothing local is left to undo. Only
        // the end report is sent, and only when logout is false.
        if (instance == null) {
            if (!logout) {
                reportStudioEnd(eventId);
            }
            return;
        }

        // The order matters. Events stop first, then cleanupLive clears status and timers, then
        // the push stops and the views are told. endSession comes last because it releases the
        // chat presenter and nulls instance.
        unregisterEvents();
        long s = System.currentTimeMillis();
        cleanupLive(logout);
        stopScreenPush();
        LivePrefs.saveGoLiveHistoryTime(getAppContext(), 0L);
        if (liveView != null) {
            liveView.onLiveStopped();
        }
        if (floatLiveView != null) {
            floatLiveView.onLiveStopped();
        }

        endSession();
        stopMic();
        Logger.d("GLPP", "GLPP stopLive:curTime:" + (System.currentTimeMillis() - s));
        if (GoLiveFloatManager.getInstance().isFloatVisible() && liveView != null) {
            liveView.onLiveStarted();
        }

    }

    /**
     * Ends the session's logs and local state. The log is flushed before it is uploaded, so the
     * final lines are included. Releasing playPool and nulling instance makes this presenter
     * single-use; getInstance(view) then builds a new one.
     */
    private void endSession() {
        LiveLogConfig.getInstance().i("GLPP", "session end\r\n");
        LiveLogConfig.getInstance().d("GLPP", "{PUBLISH_SESSION_END}");
        LiveLogConfig.getInstance().flushLog();
        LiveLogConfig.getInstance().uploadLog();

        LiveModule.getInstance().getLiveRoomApi().resetState();
        audioPreProcessor.deregisterPreProcessing();
        preProcessingRegistered = false;
        chatPresenter.release();
        chatPresenter = null;
        playPool.release();
        instance = null;
        recentChats.clear();
    }

    /**
     * The normal stop path: cleanupLive reports status 0 to the server.
     */
    public final void stopLiveNormally() {
        stopLive(false);
    }

    /**
     * Statistics are logged before leaveChannel, while the engine still holds them. A failure to
     * leave is reported to ACRA without a crash, so the stop sequence goes on.
     */
    private void stopScreenPush() {
        Logger.d("GLPP", "GLPP stopScreenLivePush");
        if (screenPusher != null) {
            LiveLogConfig.getInstance().d("GLPP", "{PUBLISH_STATISTIC} DATA:" + screenPusher.getStatistics());
        }
        PushRecordService.stopPush(getAppContext());
        try {
            if (screenPusher != null) {
                screenPusher.leaveChannel();
            }
            if (micPusher != null) {
                micPusher.leaveChannel();
            }
        } catch (Exception e) {
            ACRA.getErrorReporter().handleSilentException(new CatchedException(e));
        }

    }

    /**
     * With liveStatus 0 this starts a new session: clarity is built from the given size, fps and
     * bitrate, then initLive starts the chain to the screen push. Otherwise a new screen attaches
     * to the running session.
     */
    public final void startSession(long studioId, String roomKey, String sdkKey, String channelId, int screenMode, int width, int height, int fps, int bitrate, String list, int liveType) {
        if (liveStatus == 0) {
            clarity = new ClarityResponse();
            clarity.resolution = new ResolutionResponse();
            clarity.resolution.width = width;
            clarity.resolution.height = height;
            clarity.fps = fps;
            clarity.bitrate = bitrate;
            this.studioId = studioId;
            this.liveType = liveType;
            parseServerList(list);
            initLive(roomKey, sdkKey, channelId, screenMode);
        } else {
            // On reattach, the room, viewer count and total audience are replayed to the new view.
            if (roomModel != null && liveView != null) {
                liveView.onRoomChanged(roomModel);
                liveView.onViewerCountChanged(viewerCount);
                notifyAudienceCount(roomModel.totalViewCount);
            }
            if (liveStatus != 2) {
                // The queue is copied into a list first. The chat callback may be adding to it
                // while the views read the snapshot.
                ArrayList<ChatMsgBean> recenttemp = new ArrayList<>(recentChats);
                if (liveView != null) {
                    liveView.onChatMessages(recenttemp);
                }
                if (floatLiveView != null) {
                    floatLiveView.onChatMessages(recenttemp);
                }
                // In status 1 this checks the screen capture and restarts it if the record service
                // is not pushing. In status 2 the push is left as it is.
                onEnterStudioSuccess();
            }
        }
    }

    /**
     * The total audience count goes out as an EventBus event, for subscribers such as the floating
     * assistant.
     */
    private static void notifyAudienceCount(long count) {
        LiveAudienceCountEvent event = new LiveAudienceCountEvent();
        event.count = count;
        EventBus.getDefault().post(event);
    }

    /**
     * Only the screen mode is stored here before loading the anchor profile. The key and channel
     * arguments are not read in this method.
     */
    private void initLive(String roomKey, String sdkKey, String channelId, int screenMode) {
        this.screenMode = screenMode;
        loadSelfInfo();
    }

    /**
     * Mode 0 shows background notices in floating FloatMessageWindow tips. Mode 1 shows them as
     * throttled toast tips through chatThrottle.
     */
    private static int getChatDisplayMode() {
        return LiveModule.getInstance().getLiveSettings().getNoticeSetting();
    }

    public static long getLiveSessionId() {
        return LiveModule.getInstance().getStateModule().getLiveSessionId();
    }

    /**
     * Status 1 is sent as 1, and any other value as 2; for example, 0 is sent as 2. Both views
     * receive the result code together with the caller's original status.
     */
    public final void setLiveStatus(final int status) {
        int netStatus = status != 1 ? 2 : 1;
        LiveModule.getInstance().getLiveSettings();
        LiveSettings.requestChangeLiveStatus(studioId, eventId, netStatus, new RequestCallback(getDelegateHelper()) {
            @Override
            public final void deliver(int iCode, Object object) {
                if (liveView != null) {
                    liveView.onNetworkChanged(iCode, status);
                }
                if (floatLiveView != null) {
                    floatLiveView.onNetworkChanged(iCode, status);
                }
            }
        });
    }

    /**
     * Cancels the keep-live countdown (message 101) and zeroes it. The 60-second server heartbeat
     * (102) is stopped separately by stopTimers.
     */
    public final void resetHeartbeat() {
        mHandler.removeMessages(101);
        keepLiveCountdown = 0;
    }

    /**
     * Without a cached anchor profile the session cannot start. With a view attached, error 509 is
     * toasted and the view is paused. With no view, nothing is shown. On success, IM connect and
     * the configuration load start in parallel.
     */
    private void loadSelfInfo() {
        LocalLogManager.getInstance().d("GLPP", "getSelfInfo");
        LiveModule.getInstance().getLiveRoomApi();
        anchorInfo = LiveRoomApi.getAnchorInfo();
        if (anchorInfo != null) {
            selfUid = String.valueOf(anchorInfo.getICAUId());
            voipReady = false;
            connectIm();
            loadLiveConfigure();
        } else if (liveView != null) {
            ToastUtil.showToastRes(R.string.live_errorcode_509);
            liveView.onPauseLive();
        }

    }

    /**
     * On success, missing voice files are downloaded and chatConf is cached. This runs in parallel
     * with connectIm, so handlers that read chatConf check it for null. On failure the session is
     * stopped.
     */
    private void loadLiveConfigure() {
        LiveModule.getInstance().getStateModule().getLiveConfigure(false, new RequestCallback(getDelegateHelper()) {
            @Override
            public final void deliver(int iCode, Object object) {
                Logger.e("GLPP", "getLiveConfigure:code:" + iCode);
                if (iCode == 0) {
                    loadVoiceConfigure();
                    chatConf = LiveModule.getInstance().getStateModule().chatConf;
                    return;
                }
                onConfigureFailed(iCode);
                PlayerLogger.getInstance().e("GLPP", "{ENTER_STUDIO_END_FAIL} CODE:" + iCode + " MSG:\"getConfigure fail.\"");
                stopLiveNormally();
            }
        });
    }


    /**
     * Sends status 0 for the current studio and event, so the server ends the broadcast. The
     * sessionId argument is not used. Nothing is sent when checkNetworkAndLogin(false) fails.
     */
    private void reportStudioEnd(int sessionId) {
        if (checkNetworkAndLogin(false)) {
            LiveModule.getInstance().getLiveSettings();
            LiveSettings.requestChangeLiveStatus(studioId, eventId, 0L, new RequestCallback(getDelegateHelper()) {
                @Override
                public final void deliver(int iCode, Object object) {
                    if (iCode != 0) {
                        ErrorMessages.showError(iCode);
                    }
                }
            });
        }
    }

    /**
     * Once IM connects, the studio is entered with studioId. A successful enter stores roomModel
     * and starts the push through onEnterStudioSuccess. A failed enter stops the session.
     */
    private void connectIm() {
        PlayerLogger.getInstance().d("GLPP", "{ENTER_STUDIO_START}");
        LocalLogManager.getInstance().d("GLPP", "connectIm..");
        LiveModule.getInstance().getImConnector().connect(new ConnectListener() {
            @Override
            public final void onConnected() {
                LocalLogManager.getInstance().d("GLPP", "loadRoomInfo...");
                LiveModule.getInstance().getLiveRoomApi().enterStudio(studioId, 0L, new RequestCallback(getDelegateHelper()) {
                    @Override
                    public final void deliver(int iCode, Object object) {
                        LiveRoomModel model = (LiveRoomModel) object;
                        if (iCode == 0 && model != null) {
                            roomModel = model;
                            if (liveView != null) {
                                liveView.onRoomChanged(roomModel);
                            }
                            onEnterStudioSuccess();
                        } else {
                            onConfigureFailed(iCode);
                            stopLiveNormally();
                        }
                    }
                });
            }

            @Override
            public final void onConnectFailed(int code, String msg) {
                PlayerLogger.getInstance().e("GLPP", "{ENTER_STUDIO_END_FAIL} CODE:" + code + " MSG:\"im connectfail " + msg + "\"");
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(msg);
                }
            }

            @Override
            public final void onDisconnected(int code, String msg) {
                PlayerLogger.getInstance().e("GLPP", "{ENTER_STUDIO_END_FAIL} CODE:" + code + " MSG:\"im disconnected " + msg + "\"");
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(msg);
                }
            }
        });
    }

    /**
     * Reached on the first studio enter and on every reconnect. It starts or checks screen capture
     * and registers this object as the IM auth callback.
     */
    final void onEnterStudioSuccess() {
        PlayerLogger.getInstance().d("GLPP", "{ENTER_STUDIO_END_SUCCESS}");

        startScreenCapture(true);

        // onPrepareLive is sent here only when the push had already started, as on a reattach or
        // reconnect. On a first start, stateListener.onLiveStarted sends it.
        if (liveStarted && liveView != null) {
            liveView.onPrepareLive();
        }

        LiveModule.getInstance().getImConnector();
        LiveImConnector.setAuthCallback(this);
    }

    /**
     * Builds the screen RTC engine from roomModel. An iLiveSdkType of 1 selects factory type 1,
     * and any other value selects type 3. Returns false when there is no roomModel or engine, when
     * clarity is missing, or when there are no server addresses; startScreenLive then posts
     * 1000001.
     */
    private boolean startPusher() {
        if (roomModel != null) {
            if (roomModel.iLiveSdkType == 1L) {
                screenPusher = RtcEngineFactory.create(1);
            } else {
                screenPusher = RtcEngineFactory.create(3);
            }
            if (screenPusher != null) {
                roomKeyValue = roomModel.pcChannelId;
                roomKey = roomModel.pcSdkKey;
                voipUid = roomModel.iUid;
                sdkEventHandler = new GoLiveSession(4, stateListener);
                screenPusher.initEngine(getAppContext(), roomKey, voipUid, sdkEventHandler);
                ArrayList<String> addrs = serverAddrs;
                // The engine is initialized even when these checks fail, but publishing and a true
                // result need clarity, a resolution and at least one server address.
                if (clarity != null && clarity.resolution != null && addrs != null && addrs.size() > 0) {
                    boolean enabled = screenPusher.startPublish(roomKey, roomKeyValue, voipUid, 1, screenMode == 0, addrs, clarity.resolution.width, clarity.resolution.height, clarity.bitrate, clarity.fps, 3, 5000);
                    LocalLogManager.getInstance().d("GLPP", "join channel result:" + enabled);
                    return enabled;
                }
            }
        }
        return false;
    }

    /**
     * Only API 21 (Lollipop) and later. Capture is skipped when already live and pushing. When
     * pushing while not live, the old push is stopped first. When not pushing, capture starts.
     */
    private void startScreenCapture(boolean enabled) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            boolean status = PushRecordService.isPushing();
            LiveLogConfig.getInstance().d("GLPP", "{PUBLISH_START}");
            if (liveStatus != 1 || !status) {
                if (status) {
                    stopScreenPush();
                }
                // The Intent is read from the view only once. Later reconnects reuse it, even when
                // liveView is null.
                if (projectionIntent == null && liveView != null) {
                    projectionIntent = liveView.getLiveIntent();
                }
                if (projectionIntent != null) {
                    startScreenLive(projectionIntent, screenMode, false, true);
                }
            }
        }
    }

    /**
     * Resets session state without touching the push. The reconnect, keep-live and timers are
     * cancelled, the IM link is released, and the start flags are cleared. serverSuspend true
     * skips the status-0 report.
     */
    private void cleanupLive(boolean serverSuspend) {
        cancelReconnect();
        liveStatus = 0;
        resetHeartbeat();
        if (!serverSuspend) {
            reportStudioEnd(eventId);
        }
        Logger.e("GLPP", "reportLiveEnd");
        stopTimers();
        LiveModule.getInstance().getImConnector().release(true);
        LiveModule.getInstance().getImConnector();
        LiveImConnector.dispatch(this);
        LiveModule.getInstance().getImConnector();
        LiveImConnector.clearAuthCallback(this);
        // Setting stopRequested makes startScreenLive skip starting the record service if it is
        // still running.
        stopRequested = true;
        liveStarted = false;
        keepLiveEnded = false;
    }

    /**
     * A null nickName does nothing. msgType 1 sends a follow, and any other value sends an
     * unfollow. A blacklisted user gets a toast instead of a follow.
     */
    public final void followUser(String nickName, long micUid, int msgType, boolean complete) {
        if (nickName == null) {
            return;
        }
        boolean follow = true;
        if (msgType == 1 && isUserBlacklisted()) {
            ToastUtil.showToastRes(R.string.welive_public_msg_blacklist1);
        } else {
            if (checkNetworkAndLogin(true)) {
                // For a follow of a cached user, with complete set, the view handles it through
                // onUserKicked and no request is sent.
                if (complete && msgType == 1 && RoomHelper.isCachedUser(nickName)) {
                    if (floatLiveView != null && GoLiveFloatManager.getInstance().isFloatVisible()) {
                        floatLiveView.onUserKicked(nickName, micUid, msgType);
                        return;
                    }
                    if (liveView != null) {
                        liveView.onUserKicked(nickName, micUid, msgType);
                        return;
                    }
                }

                RequestCallback callback = new RequestCallback(getDelegateHelper()) {
                    @Override
                    public final void deliver(int iCode, Object object) {
                        FollowUserResponse follow = (FollowUserResponse) object;
                        // Success needs code 0 and a zero iRet on the first user entry. iOpType 1
                        // means followed; any other value is treated as unfollowed.
                        if (iCode == 0 && follow != null && follow.ptUserList[0].iRet == 0) {
                            if (follow.iOpType == 1L) {
                                EventRouter.track("follow", 1, null);
                                EventRouter.track("follow", 2, null);
                                ToastUtil.showToastRes(R.string.live_scene_msg_successfollow);
                            } else {
                                ToastUtil.showToastRes(R.string.me_game_txt_canceltis);
                            }
                            if (floatLiveView != null && GoLiveFloatManager.getInstance().isFloatVisible()) {
                                floatLiveView.onScoreChanged((int) follow.iOpType);
                            } else if (liveView != null) {
                                liveView.onScoreChanged((int) follow.iOpType);
                            }
                        } else {
                            ErrorMessages.showError(iCode);
                        }

                    }
                };
                ModuleManager.getInstance().getContactManager().followUser(nickName, msgType == 1 ? follow : false, callback);
            }
        }
    }

    /**
     * Returns false when checkNetworkAndLogin fails and nothing is sent. True means only that the
     * report was submitted. The result comes later through liveView.onFollowChanged.
     */
    public final boolean reportUser(long userId, int type) {
        if (!checkNetworkAndLogin(true)) {
            return false;
        }
        ImCallback callback = new ImCallback() {
            @Override
            public final void onResult(boolean ret, String msg) {
                if (liveView != null) {
                    liveView.onFollowChanged(ret, msg);
                }
            }
        };
        ModuleManager.getInstance().getReportModule().reportUser(userId, type, null, callback);
        return true;
    }

    /**
     * Sends a thanks title for the given audience member in the current studio. Only failures are
     * shown.
     */
    public final void setUserTitle(final RoomAudienceModel model, final long title) {
        if (checkNetworkAndLogin(true)) {
            LiveModule.getInstance().getStateModule().sendThanks(studioId, model.userid, title, model.nickname, new RequestCallback(getDelegateHelper()) {
                @Override
                public final void deliver(int iCode, Object object) {
                    if (iCode != 0) {
                        ErrorMessages.showErrorToast(iCode);
                    }
                }
            });
        }
    }

    /**
     * Lifts the kick of the user (kick op type 1 with the kick time in whole hours). On success
     * the user's kickTime becomes -1 and the user leaves the kicked list.
     */
    public final void cancelKick(final RoomAudienceModel model) {
        if (checkNetworkAndLogin(true) && roomModel != null) {
            // The stored kick time is in seconds and is sent in whole hours. For example, 5400
            // seconds is sent as 1, because integer division truncates.
            LiveRoomApi.kickOutUserByType(roomModel.studioid, model.userid, model.kickTime / 3600L, new RequestCallback(getDelegateHelper()) {
                @Override
                public final void deliver(int iCode, Object object) {
                    if (iCode == 0) {
                        model.kickTime = -1L;
                        LiveModule.getInstance().getLiveRoomApi().removeKickOut(model.userid);
                        showOperateToast(R.string.msg_operated_succ);
                    } else {
                        showOperateToast(R.string.sc_livenotice_txt_operating_failure);
                    }
                }
            });
        }
    }

    /**
     * On success the kick time is stored on the model and in the room's kick list. kickTime uses
     * the seconds unit that onKickOut stores, and roomModel must be set.
     */
    public final void kickUser(final RoomAudienceModel model, final long kickTime) {
        if (checkNetworkAndLogin(true)) {
            LiveModule.getInstance().getLiveRoomApi();
            LiveRoomApi.kickOutUser(roomModel.studioid, model.userid, kickTime, new RequestCallback(getDelegateHelper()) {
                @Override
                public final void deliver(int iCode, Object object) {
                    if (iCode == 0) {
                        model.kickTime = kickTime;
                        LiveModule.getInstance().getLiveRoomApi().updateKickOut(model, kickTime);
                        showOperateToast(R.string.msg_operated_succ);
                        return;
                    }
                    // Code -500 shows the kick-limit text as the view's title, on the floating
                    // view when it is visible. Other failures get the generic failure toast.
                    if (iCode == -500) {
                        if (floatLiveView != null && GoLiveFloatManager.getInstance().isFloatVisible()) {
                            floatLiveView.onTitleChanged(getAppContext().getString(R.string.live_sence_txt_kickout_limit));
                            return;
                        }
                        if (liveView != null) {
                            liveView.onTitleChanged(getAppContext().getString(R.string.live_sence_txt_kickout_limit));
                        }
                    } else {
                        showOperateToast(R.string.sc_livenotice_txt_operating_failure);
                    }
                }
            });
        }
    }

    /**
     * Mutes (gag true) or unmutes the user in the chat of the room.
     */
    public final void gagUser(final RoomAudienceModel model, boolean gag) {
        if (checkNetworkAndLogin(true)) {
            LiveModule.getInstance().getLiveRoomApi();
            // gag false sends operation 1 (lift), and gag true sends 0 (mute).
            LiveRoomApi.gagUser(roomModel.studioid, model.userid, !gag ? 1 : 0, new RequestCallback(getDelegateHelper()) {
                @Override
                public final void deliver(int iCode, Object object) {
                    GagUserResponse rsp = (GagUserResponse) object;
                    // While the floating assistant is shown, results go to its status line.
                    // Otherwise a successful mute shows a toast and errors use ErrorMessages. A
                    // successful unmute shows nothing.
                    if (GoLiveFloatManager.getInstance().isAssistShowing()) {
                        if (iCode != 0) {
                            GoLiveFloatManager.getInstance().updateStatus(ErrorMessages.errorMessage(iCode));
                        } else if (rsp.iOpType == 0L) {
                            GoLiveFloatManager.getInstance().updateStatus(getAppContext().getString(R.string.live_sence_txt_bannedtip3, model.nickname));
                        }

                    } else if (iCode == 0) {
                        if (rsp.iOpType == 0L) {
                            ToastUtil.showToast(getAppContext().getString(R.string.live_sence_txt_bannedtip3, model.nickname));
                        }
                    } else {
                        ErrorMessages.showError(iCode);
                    }
                }
            });
        }
    }

    /**
     * Grants or revokes studio admin for the member. A grant also removes the member from the
     * local kick list. Success and failure go to the assistant's status line when it is shown, and
     * to toasts otherwise.
     */
    public final void setAdmin(final RoomAudienceModel model, final boolean flag) {
        LiveModule.getInstance().getLiveRoomApi();
        LiveRoomApi.setStudioAuthority(roomModel.studioid, model.userid, flag, new RequestCallback(getDelegateHelper()) {
            @Override
            public final void deliver(int iCode, Object object) {
                if (flag) {
                    LiveModule.getInstance().getLiveRoomApi().removeKickOut(model.userid);
                }
                if (GoLiveFloatManager.getInstance().isAssistShowing()) {
                    if (iCode == 0) {
                        if (flag) {
                            GoLiveFloatManager.getInstance().updateStatus(getAppContext().getResources().getString(R.string.group_profile_gcard_txt_setmanasuccess));
                        } else {
                            GoLiveFloatManager.getInstance().updateStatus(getAppContext().getResources().getString(R.string.group_profile_gcard_txt_cancelmanasuccess));
                        }
                    } else {
                        GoLiveFloatManager.getInstance().updateStatus(ErrorMessages.errorMessage(iCode));
                    }

                } else if (iCode == 0) {
                    if (flag) {
                        ToastUtil.showToast(getAppContext().getResources().getString(R.string.group_profile_gcard_txt_setmanasuccess));
                    } else {
                        ToastUtil.showToast(getAppContext().getResources().getString(R.string.group_profile_gcard_txt_cancelmanasuccess));
                    }
                } else {
                    ErrorMessages.showError(iCode);
                }
            }
        });
    }

    /**
     * Reads the blacklist flag of the logged-in account. followUser checks it before a follow.
     */
    public static boolean isUserBlacklisted() {
        return ModuleManager.getInstance().getAccountInfo().isBlackListed();
    }

    /**
     * Only one mic guest is allowed. With no current mic user, the view is asked to accept the new
     * one. A request from the current mic user re-shows the accepted connection. Anyone else gets
     * the one-guest toast.
     */
    public final void handleMicRequest(String userName, String nickName) {
        if (checkNetworkAndLogin(true)) {
            if (roomModel != null) {
                if (TextUtils.isEmpty(roomModel.micUserName)) {
                    if (liveView != null) {
                        liveView.onUserJoined(userName, nickName);
                    }
                } else if (roomModel.micUserName.equals(userName)) {
                    if (liveView != null) {
                        liveView.onConnectMicAccepted(micConnectMsg);
                    }
                } else {
                    ToastUtil.showToastRes(R.string.gamelive_conmic_txt_justone);
                }
            }
        }
    }

    /**
     * The first tick fires one second after now. Later ticks are scheduled from this base, so
     * Handler delays do not add up.
     */
    private void startTimer() {
        mStartTime = SystemClock.uptimeMillis() + 1000L;
        tickCounter = 0;

        mHandler.sendEmptyMessageAtTime(100, mStartTime);
    }

    /**
     * Stops the elapsed-time ticks (100) and the 60-second heartbeat (102), and resets the elapsed
     * seconds to 0.
     */
    private void stopTimers() {
        mHandler.removeMessages(100);
        mHandler.removeMessages(102);
        chatTicks = 0;
    }

    /**
     * Each tick shows chatTicks and then advances it. If the timer starts at uptime 5000, ticks
     * are due at 6000, 7000, 8000 and so on, because each one is mStartTime plus tickCounter
     * seconds.
     */
    private void onTimerTick() {
        mHandler.removeMessages(100);
        // While paused, the base is reset one second ahead and chatTicks keeps its value. The
        // shown time therefore freezes and resumes without a jump.
        if (countdownPaused) {
            startTimer();
            return;
        }
        String timeInHour = DateTimeUtils.formatTime(chatTicks++, true);
        tickCounter++;
        mHandler.sendEmptyMessageAtTime(100, mStartTime + tickCounter * 1000);
        if (liveView != null) {
            liveView.onNoticeChanged(timeInHour);
        }
        if (floatLiveView != null) {
            floatLiveView.onNoticeChanged(timeInHour);
        }
    }

    /**
     * Shows the countdown and then lowers it, scheduling the next tick from keepLiveStartTime.
     * Ticks continue after the count reaches zero, with keepLiveEnded true, until resetHeartbeat
     * removes message 101.
     */
    private void onKeepLiveTick() {
        String timeText = DateTimeUtils.formatTime(keepLiveCountdown--, false);
        keepLiveTick++;
        mHandler.sendEmptyMessageAtTime(101, keepLiveStartTime + keepLiveTick * 1000);
        keepLiveEnded = keepLiveCountdown <= 0;
        if (liveView != null) {
            liveView.onMuteChanged(keepLiveEnded, timeText);
        }
    }

    /**
     * Runs 10 seconds after a push exception that could not be handled at once. Live with network
     * restarts the push. Live without network, or not live and offline, shows error 2 and stops.
     * Not live but online does nothing.
     */
    private void delayReconnect() {
        LocalLogManager.getInstance().e("GLPP", "delayReconnect:getGoLiveStatus:" + liveStatus + " " + NetworkUtil.isConnected(getAppContext()));
        if (liveStatus == 1) {
            if (NetworkUtil.isConnected(getAppContext())) {
                onEnterStudioSuccess();
                return;
            }
            showError(2);
            stopLiveNormally();
            return;
        }
        if (!NetworkUtil.isConnected(getAppContext())) {
            showError(2);
            stopLiveNormally();
        }
    }

    /**
     * Event report type 2, sent every 60 seconds from message 102. Only the result code is logged.
     */
    private void reportLiveHeart() {
        Logger.d("GLPP", "GLPP reportLiveHeart");
        LiveModule.getInstance().getLiveSettings();
        LiveSettings.requestAgoraEventReport(studioId, eventId, 2L, new RequestCallback(getDelegateHelper()) {
            @Override
            public final void deliver(int iCode, Object object) {
                Logger.d("GLPP", "GLPP reportLiveHeart:code:" + iCode);
            }
        });
    }

    /**
     * Only liveType 1 reports a start (type 1). A successful report starts the 60-second heartbeat
     * cycle, so other live types never start message 102.
     */
    private void reportLiveStart() {
        Logger.d("GLPP", "GLPP reportLiveStart:" + liveType);
        if (liveType == 1) {
            LiveModule.getInstance().getLiveSettings();
            LiveSettings.requestAgoraEventReport(studioId, eventId, 1L, new RequestCallback(getDelegateHelper()) {
                @Override
                public final void deliver(int iCode, Object object) {
                    Logger.d("GLPP", "GLPP reportLiveStart:code:" + iCode);
                    if (iCode == 0) {
                        // heartbeat keeps the live session alive on the server
                        mHandler.removeMessages(102);
                        mHandler.sendEmptyMessageDelayed(102, 60000L);
                    }
                }
            });
        }
    }

    /**
     * Each resource is stored as <md5>.mp3 in the sound directory. Files already present are
     * skipped, and only missing ones are downloaded. getVoiceResourceMd5 later builds the same
     * path to play them.
     */
    private void loadVoiceConfigure() {
        voiceMsgList = LiveModule.getInstance().getStateModule().voiceMsgList;
        if (voiceMsgList != null && voiceMsgList.size() > 0) {
            int size = voiceMsgList.size();
            for (int i = 0; i < size; i++) {
                LiveVoiceMsgInfo voiceMsgInfo = voiceMsgList.get(i);
                Logger.e("GLPP", "getLiveConfigure:liveVoiceList:" + voiceMsgInfo.iItemId + "   " + voiceMsgInfo.iType + "  " + voiceMsgInfo.iSubType);
                LiveVoiceMsgResourceItem[] resourceItems = voiceMsgInfo.ptResourceList;
                if (resourceItems != null && resourceItems.length > 0) {
                    for (int j = 0; j < resourceItems.length; j++) {
                        LiveVoiceMsgResourceItem liveVoiceResItem = resourceItems[j];
                        String path = StickerPaths.getSoundDir() + File.separator + liveVoiceResItem.pcMd5 + ".mp3";
                        if (!new File(path).exists()) {
                            Logger.e("GLPP", "getLiveConfigure:down:" + liveVoiceResItem.pcUrl + "   " + liveVoiceResItem.pcMd5);
                            DownloadService.download(getAppContext(), liveVoiceResItem.pcUrl, liveVoiceResItem.pcMd5);
                        }
                    }
                }
            }
        }
    }

    /**
     * The error and pause reach the user only while a view is attached. With no view this does
     * nothing, and the callers still stop the session.
     */
    final void onConfigureFailed(int iCode) {
        if (liveView != null) {
            ErrorMessages.showError(iCode);
            liveView.onPauseLive();
        }
    }

    /**
     * While the floating assistant is shown, the text goes into the assistant; otherwise a toast
     * is shown.
     */
    private void showOperateToast(int resId) {
        if (GoLiveFloatManager.getInstance().isAssistShowing()) {
            GoLiveFloatManager.getInstance().updateCount(resId);
            return;
        }
        ToastUtil.showToastRes(resId);
    }

    /**
     * Builds a system flow tip of msgType 1 and type 1, only while the screen is paused.
     */
    private void showSystemFlowTip(String text) {
        if (paused) {
            LiveFlowEvent event = new LiveFlowEvent(1);
            event.text = text;
            event.type = 1;
            enqueueFlowEvent(event);
        }
    }

    @Override
    public final void onMessage(StudioAddMsg msg) {
        if (msg != null && msg.iFromUin != 0L) {
            chatPresenter.addTextMsg(msg);
            dispatchChatMsg(msg);
        }
    }

    /**
     * Only while paused. Mode 0 queues a floating flow tip. Mode 1 queues a throttled tip, but
     * only when message notices are enabled.
     */
    private void dispatchChatMsg(StudioAddMsg msg) {
        if (paused) {
            int mode = getChatDisplayMode();
            if (mode == 0) {
                LiveFlowEvent event = new LiveFlowEvent(0);
                event.lv = msg.iFromUserLv;
                event.nickName = msg.pcFromNickName;
                event.text = msg.tMsgContent.pcBuff;
                event.type = 0;
                enqueueFlowEvent(event);
            } else if (mode == 1 && LiveModule.getInstance().getLiveSettings().isShowMsgNotice()) {
                // Locale.US keeps the level digits in ASCII. Level 12, nick "Ann" and text "hi"
                // give "LV12 Ann:hi".
                String notice = String.format(Locale.US, "LV%d %s:%s", msg.iFromUserLv, msg.pcFromNickName, msg.tMsgContent.pcBuff);
                enqueueChatTip(new LiveOption(0, notice));
            }
        }
    }

    @Override
    public final void onGiftBroadcast(final GiftBroadResponse giftBroadcast, final StudioAddMsg studioMsg) {
        if (giftBroadcast != null) {
            if (liveView != null) {
                liveView.onBalanceChanged(giftBroadcast.AnchorIncome);
            }
            final SystemConfig cfg = SystemConfig.getInstance();
            cfg.putLong("app_grade_condition_receive_coin" + ModuleManager.getInstance().getAccountInfo().getUserName(), (long) giftBroadcast.AnchorIncome);
            cfg.commit();
            RoomAudienceModel model = LiveModule.getInstance().getLiveRoomApi().getAudience(giftBroadcast.uin);
            // A cached audience member gets the send time in epoch seconds and the event cost.
            // Otherwise a model is built from the message.
            if (model != null) {
                model.updatetime = System.currentTimeMillis() / 1000L;
                model.coin = giftBroadcast.SendEventCost;
            } else {
                model = LiveRoomApi.toAudienceModel(studioMsg);
            }
            final RoomAudienceModel giftModel = model;
            LiveModule.getInstance().getStateModule().getGift(giftBroadcast.GiftId, new NoOpLiveListener() {
                @Override
                public final void onGiftLoaded(Gifts gift) {
                    // Index and Nums count single gifts. With GroupCount above 1 they are shown in
                    // groups: Index 30, Nums 10 and GroupCount 5 give end 30/5 = 6 and start 6 -
                    // 10/5 + 1 = 5. A single gift with Index 30 and Nums 10 gives the range 21 to
                    // 30.
                    if (giftBroadcast.GroupCount > 1) {
                        showGiftFlowAndMsg(giftModel, gift, (int) (giftBroadcast.Index / giftBroadcast.GroupCount - giftBroadcast.Nums / giftBroadcast.GroupCount + 1L), (int) (giftBroadcast.Index / giftBroadcast.GroupCount), giftBroadcast.GroupCount, studioMsg);
                    } else {
                        showGiftFlowAndMsg(giftModel, gift, (int) (giftBroadcast.Index - giftBroadcast.Nums + 1L), (int) giftBroadcast.Index, giftBroadcast.GroupCount, studioMsg);
                    }

                    // The first gift opens a 5-second window for message 1005. A later gift
                    // replaces maxGift when its coin is equal or higher, so a tie goes to the
                    // latest gift.
                    if (maxGift == null) {
                        mHandler.sendEmptyMessageDelayed(1005, 5000L);
                        maxGift = gift;
                    } else {
                        Logger.d("GLPP", "GLPP receiveGiftMsg:maxGift:" + maxGift.id + " coin:" + maxGift.coin);
                        if (maxGift.coin <= gift.coin) {
                            maxGift = gift;
                        }
                    }
                }
            });
        }
    }

    @Override
    public final void onLiveSubscribe(StudioAddMsg msg, final LiveSubscribeMsg liveSubscribe) {
        if (msg != null && msg.iFromUin != 0L) {
            chatPresenter.addNoticeMsg(msg, getAppContext().getString(R.string.sc_subscription_txt_chat));
            roomModel.totalincome = liveSubscribe.AnchorIncome;
            if (liveView != null) {
                liveView.onBalanceChanged(liveSubscribe.AnchorIncome);
            }
            if (LiveModule.getInstance().getLiveSettings().isShowGiftNoticeSound()) {
                String path = StickerPaths.getSoundDir() + File.separator + getVoiceResourceMd5(3, 1, 0) + ".mp3";
                try {
                    loadOrPlaySound(path);
                    // SoundPool has one load-complete listener, and each setter replaces it. Every
                    // listener in this class plays the sample that just loaded, so a first-time
                    // load plays once it finishes.
                    playPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                        @Override
                        public final void onLoadComplete(SoundPool pool, int sampleId, int status) {
                            pool.play(sampleId, 1.0F, 1.0F, 0, 0, 1.0F);
                        }
                    });
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
            RoomAudienceModel model = LiveRoomApi.toAudienceModel(msg);
            if (paused) {
                String notice = getAppContext().getString(R.string.sc_subscription_txt_chat);
                int mode = getChatDisplayMode();
                if (mode == 0) {
                    LiveFlowEvent event = new LiveFlowEvent(1);
                    event.lv = model.lv;
                    event.nickName = model.nickname;
                    event.text = notice;
                    event.type = 3;
                    event.userid = model.userid;
                    enqueueFlowEvent(event);
                } else if (mode == 1 && LiveModule.getInstance().getLiveSettings().isShowGiftNotice()) {
                    String message = model.nickname + " " + notice;
                    enqueueChatTip(new LiveOption(3, message));
                }
            }
        }
    }

    /**
     * The small icon sicon is used, falling back to icon when sicon is empty. If the chat
     * presenter lacks that drawable, the image is downloaded first, and the floating notice and
     * chat line are added only after the download completes.
     */
    private void showGiftFlowAndMsg(final RoomAudienceModel model, final Gifts gift, final int start, final int end, final int groupCount, final StudioAddMsg studioMsg) {
        String sicon = gift.sicon;
        String icon = TextUtils.isEmpty(gift.sicon) ? gift.icon : sicon;
        if (!chatPresenter.hasDrawable(icon)) {
            ImageShow.getInstance().downloadImage(getAppContext(), icon, new ImageShow.DownloadCallback() {
                @Override
                public void onComplete(String url) {
                    showGiftFlow(model, gift, start, end, studioMsg.iStudioIDFlag, studioMsg.iGlobalIDFlag);
                    chatPresenter.addGiftMsg(model, gift, start, end, groupCount, studioMsg);
                }
            });
            return;
        }
        showGiftFlow(model, gift, start, end, studioMsg.iStudioIDFlag, studioMsg.iGlobalIDFlag);
        chatPresenter.addGiftMsg(model, gift, start, end, groupCount, studioMsg);
    }

    /**
     * Only while paused. With k above 1 the sent-gift text gets "X" and the count added, so 5 of a
     * gift ends with "X5". The start index i is not used in the text.
     */
    final void showGiftFlow(RoomAudienceModel model, Gifts gift, int i, int k, long studioFlag, long globalFlag) {
        if (paused) {
            String notice;
            if (k > 1) {
                notice = getAppContext().getString(R.string.live_scene_txt_sentgift, gift.name) + "X" + k;
            } else {
                notice = getAppContext().getString(R.string.live_scene_txt_sentgift, gift.name);
            }
            int mode = getChatDisplayMode();
            if (mode == 0) {
                LiveFlowEvent event = new LiveFlowEvent(1);
                event.lv = model.lv;
                event.nickName = model.nickname;
                event.text = notice;
                event.type = 3;
                event.userid = model.userid;
                enqueueFlowEvent(event);
            } else if (mode == 1 && LiveModule.getInstance().getLiveSettings().isShowGiftNotice()) {
                String message = String.format("LV%d %s", model.lv, model.nickname) + " " + notice;
                enqueueChatTip(new LiveOption(3, message));
            }
        }
    }

    /**
     * The option becomes the dispatcher's pending item and is sent through the 800 ms throttle.
     */
    private void enqueueChatTip(LiveOption option) {
        chatThrottle.setPending(option);
        chatThrottle.send();
    }

    @Override
    public final void onRealTimeInfoMsg(StudioRealTimeInfo realtime, StudioAddMsg msg) {
        if (anchorInfo != null && anchorInfo.getICAUId().longValue() != msg.iFromUin) {
            if (RoomHelper.hasFlagBit16(msg.iGlobalIDFlag)) {
                if (floatLiveView != null && GoLiveFloatManager.getInstance().isFloatVisible()) {
                    floatLiveView.onStudioMsgAdded(msg, false, msg.pcFromHeadImg);
                } else {
                    if (liveView != null) {
                        liveView.onStudioMsgAdded(msg, false, msg.pcFromHeadImg);
                    }
                }
            } else {
                if (roomModel != null && roomModel.guarduser == msg.iFromUin) {
                    if (chatConf != null && (chatConf.iAnchorChatSwitch & 4L) == 0L) {
                        if (floatLiveView != null && GoLiveFloatManager.getInstance().isFloatVisible()) {
                            floatLiveView.onStudioMsgAdded(msg, true, roomModel.guardavtar);
                        } else {
                            if (liveView != null) {
                                liveView.onStudioMsgAdded(msg, true, roomModel.guardavtar);
                            }
                        }
                    }
                } else {
                    if (chatConf != null) {
                        if (RoomHelper.hasFlagBit16Alt(msg.iStudioIDFlag)) {
                            if ((chatConf.iAnchorChatSwitch & 8L) == 0L) {
                                if (floatLiveView != null && GoLiveFloatManager.getInstance().isFloatVisible()) {
                                    floatLiveView.onStudioMsgAdded(msg, false, null);
                                } else {
                                    if (liveView != null) {
                                        liveView.onStudioMsgAdded(msg, false, null);
                                    }
                                }
                            }
                        } else if (RoomHelper.hasFlagBit1(msg.iStudioIDFlag)) {
                            if ((chatConf.iAnchorChatSwitch & 2L) == 0L) {
                                chatPresenter.addBarrageMsg(getAppContext().getString(R.string.live_scene_txt_iscome, msg.pcFromNickName), msg.iFromUin);
                            }
                        } else if ((chatConf.iAnchorChatSwitch & 1L) == 0L) {
                            chatPresenter.addBarrageMsg(getAppContext().getString(R.string.live_scene_txt_iscome, msg.pcFromNickName), msg.iFromUin);
                        }
                    }

                }
            }
        }
        viewerCount = (int) realtime.ShowCount;
        if (liveView != null) {
            liveView.onViewerCountChanged(viewerCount);
        }
        // The total view count only grows. With 120 stored and 100 reported, it stays 120.
        if (roomModel.totalViewCount < realtime.TotalViewCount) {
            roomModel.totalViewCount = realtime.TotalViewCount;
        }
        notifyAudienceCount(roomModel.totalViewCount);
        if (RoomHelper.hasFlagBit4(msg.iStudioIDFlag)) {
            playEnterSound(true);
        }
        if (paused) {
            // filterSetting picks which enter notices appear while paused: bit 1 guards, bit 2 and
            // bit 4 the two special flags, bit 8 plain viewers. The first match sets the title.
            int filterSetting = LiveModule.getInstance().getLiveSettings().getShowEnterNotice();
            boolean showEnter = false;
            String title = "";
            if (RoomHelper.hasFlagBit4(msg.iStudioIDFlag) && (filterSetting & 1) != 0) {
                title = getAppContext().getString(R.string.live_scene_txt_guardianangel2);
                showEnter = true;
            } else if (RoomHelper.hasFlagBit16Alt(msg.iStudioIDFlag) && (filterSetting & 2) != 0) {
                title = getAppContext().getString(R.string.sc_livenotice_txt_enter3a);
                showEnter = true;
            } else if (RoomHelper.hasFlagBit32(msg.iStudioIDFlag) && (filterSetting & 4) != 0) {
                title = getAppContext().getString(R.string.sc_livenotice_txt_enter4a);
                showEnter = true;
            } else if ((msg.iStudioIDFlag & 0x34L) == 0L && (filterSetting & 8) != 0) {
                showEnter = true;
            }
            if (showEnter) {
                String notice = getAppContext().getString(R.string.sc_livenotice_txt_enter1a, title, msg.pcFromNickName);
                int mode = getChatDisplayMode();
                if (mode == 0) {
                    LiveFlowEvent event = new LiveFlowEvent(0);
                    event.lv = msg.iFromUserLv;
                    event.nickName = msg.pcFromNickName;
                    event.text = notice;
                    event.type = 2;
                    enqueueFlowEvent(event);
                } else if (mode == 1 && LiveModule.getInstance().getLiveSettings().isShowMsgNotice()) {
                    enqueueChatTip(new LiveOption(2, notice));
                }
            }
        }
    }


    @Override
    public final void onRealTimeInfoFrom(StudioRealTimeInfo realtime, long userid) {
        viewerCount = (int) realtime.ShowCount;
        if (liveView != null) {
            liveView.onViewerCountChanged(viewerCount);
        }
        if (roomModel.totalViewCount < realtime.TotalViewCount) {
            roomModel.totalViewCount = realtime.TotalViewCount;
        }
        notifyAudienceCount(roomModel.totalViewCount);
    }

    @Override
    public final void onCharmBroadcast(StudioAddMsg msg, CharmBroadResponse charmBroadcast) {
        if (chatConf != null && (chatConf.iAnchorChatSwitch & 0x10L) == 0L && msg != null) {
            switch ((int) charmBroadcast.Cumulative) {
                case 1:
                    chatPresenter.addSystemMsg(getAppContext().getString(R.string.live_scene_txt_liveanchor, msg.pcFromNickName));
                    break;
                case 50:
                case 100:
                case 200:
                case 300:
                case 400:
                case 500:
                    chatPresenter.addSystemMsg(getAppContext().getString(R.string.live_scene_txt_liveanchor2, msg.pcFromNickName, String.valueOf(charmBroadcast.Cumulative)));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void onFightGuard(final FightGuardBroadResponse broadcast) {
        if (roomModel != null) {
            roomModel.guardprice = broadcast.GuardPrice;
            roomModel.guardavtar = broadcast.GuardHeadImg;
            // The broadcast gives the remaining time in seconds, and this stores an absolute epoch
            // second. 86400 received at epoch 1,000,000 stores 1,086,400.
            roomModel.guardexpire = broadcast.GuardExpire + System.currentTimeMillis() / 1000L;
            roomModel.guardnickname = broadcast.nickname;
            roomModel.guarduser = broadcast.userid;
            roomModel.guardusername = broadcast.GuardUserName;
            roomModel.guardlv = (int) broadcast.GuardLV;

            if (liveView != null) {
                liveView.onBalanceChanged(broadcast.AnchorIncome);
            }
            if (broadcast.userid != 0L) {
                chatPresenter.addSystemMsg(getAppContext().getString(R.string.live_scene_txt_newguardian, RoomHelper.truncateName(broadcast.nickname), String.valueOf(broadcast.GuardPrice), RoomHelper.truncateName(roomModel.nickname)));
            }
            if (paused && roomModel != null) {
                String notice = getAppContext().getString(R.string.gamelive_app_txt_guardiannt, RoomHelper.truncateName(roomModel.guardnickname), String.valueOf(roomModel.guardprice));
                int mode = getChatDisplayMode();
                if (mode == 0) {
                    LiveFlowEvent event = new LiveFlowEvent(1);
                    event.userid = roomModel.guarduser;
                    event.nickName = roomModel.guardnickname;
                    event.text = notice;
                    event.type = 4;
                    enqueueFlowEvent(event);
                } else if (mode == 1 && LiveModule.getInstance().getLiveSettings().isShowGiftNotice()) {
                    enqueueChatTip(new LiveOption(4, notice));
                }

            }
            playEnterSound(false);
        }
    }

    @Override
    public final void onGag(GagInfo gagInfo, StudioAddMsg msg) {
        if (!TextUtils.isEmpty(msg.pcFromNickName)) {
            String notice;
            if (gagInfo.GagTimeLen == 0) {
                notice = getAppContext().getString(R.string.live_scene_txt_restorevoice, msg.pcFromNickName);
            } else {
                notice = getAppContext().getString(R.string.live_sence_txt_bannedtip3, msg.pcFromNickName);
            }
            chatPresenter.addSystemMsg(notice);
        }
    }

    @Override
    public final void onAssignAdmin(AssignAdminInfo assignAdminInfo, StudioAddMsg msg) {
        boolean grant = (assignAdminInfo.Access & 2L) != 0L;
        String notice;
        if (grant) {
            notice = getAppContext().getString(R.string.live_scene_txt_promotemanager, msg.pcFromNickName);
        } else {
            notice = getAppContext().getString(R.string.live_scene_txt_revokemanager, msg.pcFromNickName);
        }
        ChatListPresenter presenter = chatPresenter;
        presenter.executor.execute(presenter.new HintMsgTask(notice));
    }

    @Override
    public final void onKickOut(KickOutUserInfo kickOutInfo, StudioAddMsg msg) {
        String notice;
        if (!TextUtils.isEmpty(msg.pcFromNickName)) {
            notice = getAppContext().getString(R.string.live_sence_txt_kickouttip3, msg.pcFromNickName);
            chatPresenter.addSystemMsg(notice);
        }
        if (kickOutInfo.CancleFlag == 1L) {
            LiveModule.getInstance().getLiveRoomApi().removeKickOut(kickOutInfo.KickOutUin);
        } else {
            RoomAudienceModel model = new RoomAudienceModel();
            model.userid = kickOutInfo.KickOutUin;
            model.kickTime = kickOutInfo.KickOutType * 3600L;
            LiveModule.getInstance().getLiveRoomApi().updateKickOut(model, kickOutInfo.KickOutType * 3600L);
        }
    }

    @Override
    public final void onAdminChange(StudioAddMsg msg) {
        String notice;
        if (msg != null) {
            if (msg.iMsgType == 10004) {
                notice = msg.pcFromNickName + " " + getAppContext().getString(R.string.live_scene_txt_shareroom1);
                chatPresenter.addSystemMsg(notice);
            } else if (msg.iMsgType == 10005) {
                if (chatConf != null && (chatConf.iAnchorChatSwitch & 0x20L) == 0L) {
                    chatPresenter.addFollowMsg(msg.iFromUin, msg.pcFromNickName);
                }
            }
        }
    }
    /**
     * Lets only the first guard request through until something resets this public flag.
     */
    public boolean guardRequested = false;

    /**
     * Shows the request on the visible view, then gathers the anchor's own audience record and the
     * requester's member record before passing both, with roomModel, to onAudienceChanged. The
     * anchor record is loaded only when it is not cached.
     */
    public final void handleGuardRequest(final ChatMsgBean bean) {
        if (!guardRequested && anchorInfo != null && roomModel != null) {
            guardRequested = true;
            if (floatLiveView != null && GoLiveFloatManager.getInstance().isFloatVisible()) {
                floatLiveView.onStreamStatusChanged(bean.getNickName(), true);
            } else {
                if (liveView != null) {
                    liveView.onStreamStatusChanged(bean.getNickName(), true);
                }
            }
            final RoomAudienceModel selfModel = getSelfRoomAudience();
            if (selfModel == null) {
                LiveModule.getInstance().getLiveRoomApi().loadAudience(anchorInfo.getICAUId().longValue(), new RequestCallback(getDelegateHelper()) {
                    @Override
                    public final void deliver(int iCode, Object object) {
                        final RoomAudienceModel loadedSelf = (RoomAudienceModel) object;
                        if (iCode == 0 && loadedSelf != null) {
                            LiveModule.getInstance().getLiveRoomApi().loadMember(studioId, bean.userid, new RequestCallback(getDelegateHelper()) {
                                @Override
                                public final void deliver(int iCode, Object object) {
                                    RoomAudienceModel guardModel = (RoomAudienceModel) object;
                                    if (iCode == 0 && guardModel != null) {
                                        if (floatLiveView != null && GoLiveFloatManager.getInstance().isFloatVisible()) {
                                            floatLiveView.onAudienceChanged(loadedSelf, guardModel, roomModel);
                                        } else {
                                            if (liveView != null) {
                                                liveView.onAudienceChanged(loadedSelf, guardModel, roomModel);
                                            }
                                        }
                                    }

                                }
                            });
                        }

                    }
                });
            } else {
                LiveModule.getInstance().getLiveRoomApi().loadMember(studioId, bean.userid, new RequestCallback(getDelegateHelper()) {
                    @Override
                    public final void deliver(int iCode, Object object) {
                        RoomAudienceModel guardModel = (RoomAudienceModel) object;
                        if (iCode == 0 && guardModel != null) {
                            if (floatLiveView != null && GoLiveFloatManager.getInstance().isFloatVisible()) {
                                floatLiveView.onAudienceChanged(selfModel, guardModel, roomModel);
                            } else {
                                if (liveView != null) {
                                    liveView.onAudienceChanged(selfModel, guardModel, roomModel);
                                }
                            }
                        }

                    }
                });
            }
        }

    }

    @Override
    public final void onStartBroadcast(StartBroadcastResponse startBroadcast) {
        Logger.e("GLPP", "GLPP startBroadcast:EventId:" + startBroadcast.EventId + " " + eventId);
        if (startBroadcast.EventId > eventId) {
            stopScreenPush();
            EventBus.getDefault().post(new LiveFlowEvent(2));
            String message = getAppContext().getString(R.string.gamelive_app_txt_otherdevicetips);
            if (GoLiveFloatManager.getInstance().isFloatVisible()) {
                GoLiveFloatManager.getInstance().showErrorAndStop(message);
            }
            if (liveView != null) {
                liveView.onCoverChanged(message);
            }
            LocalLogManager.getInstance().e("GLPP", "kickOut");
            // These steps repeat cleanupLive and stopLive, but with no end-of-studio request and
            // with PushRecordService.unusedFlag set. endSession still nulls instance and releases
            // the chat presenter.
            if (instance != null) {
                unregisterEvents();
                long s = System.currentTimeMillis();
                cancelReconnect();
                liveStatus = 0;
                resetHeartbeat();
                Logger.e("GLPP", "reportLiveEnd");
                stopTimers();
                LiveModule.getInstance().getImConnector().release(true);
                LiveModule.getInstance().getImConnector();
                LiveImConnector.dispatch(this);
                LiveModule.getInstance().getImConnector();
                LiveImConnector.clearAuthCallback(this);
                keepLiveEnded = false;
                PushRecordService.unusedFlag = true;
                LivePrefs.saveGoLiveHistoryTime(getAppContext(), 0L);
                if (liveView != null) {
                    liveView.onLiveStopped();
                }
                endSession();
                stopMic();
                Logger.d("GLPP", "GLPP stopLive:curTime:" + (System.currentTimeMillis() - s));
            }
        }
    }

    @Override
    public final void onEndBroadcast(EndBroadcastResponse endBroadcast) {
        Logger.e("GLPP", "GLPP endBroadcast:EventId:" + endBroadcast.EventId + " " + eventId);
        if (endBroadcast.ChangeReason == 1 && eventId <= endBroadcast.EventId) {
            stopScreenPush();
            EventBus.getDefault().post(new LiveFlowEvent(2));
            String message = getAppContext().getString(R.string.gamelive_app_txt_otherdevicetips);
            if (GoLiveFloatManager.getInstance().isFloatVisible()) {
                GoLiveFloatManager.getInstance().showErrorAndStop(message);
            }
            if (liveView != null) {
                liveView.onCoverChanged(message);
            }
            PushRecordService.unusedFlag = true;
        } else if (endBroadcast.EventId == eventId) {
            showError(-1);
            stopLiveNormally();
        }

    }

    @Override
    public final void onForbidden(int type, String text, long endTime) {
        Logger.e("GLPP", "GLPP onDisableLive");
        stopLiveNormally();
        String message;
        if (type == 1) {
            message = getAppContext().getString(R.string.welive_public_msg_blacklist1);
        } else if (type == 0) {
            message = getAppContext().getString(R.string.gamelive_app_txt_bannedlive);
        } else {
            message = text;
        }
        if (liveView != null) {
            liveView.onRequestTimeout(message, endTime);
        }

        if (GoLiveFloatManager.getInstance().isFloatVisible()) {
            GoLiveFloatManager floatManager = GoLiveFloatManager.getInstance();
            if (floatManager.assistView != null) {
                floatManager.assistView.getGoLiveProfileView().onRequestTimeout(message, endTime);
            }
            GoLiveProfileActivity.showBanDialog(floatManager.appContext, message, endTime, null, true);
            floatManager.close();
        }
    }

    @Override
    public final void onStudioClosed() {
        if (liveView != null) {
            liveView.onCoverChanged(getAppContext().getString(R.string.weblive_scene_tip_txt_multiload2));
        }
        Logger.e("GLPP", "GLPP onDeviceLiveByWeb");
    }

    @Override
    public final void onImitate(ImitateMsg msg) {
        if (liveView != null) {
            // The pre-increment passes the updated count to the view. The same applies to the
            // decrement in onRealTimeInfo.
            liveView.onViewerCountChanged(++viewerCount);
        }
        if (roomModel.totalViewCount < msg.TotalViewCount) {
            roomModel.totalViewCount = msg.TotalViewCount;
        }
        notifyAudienceCount(roomModel.totalViewCount);

    }

    @Override
    public final void onRealTimeInfo(StudioRealTimeInfo realtime) {
        if (liveView != null && viewerCount > 0) {
            liveView.onViewerCountChanged(--viewerCount);
        }
        if (roomModel.totalViewCount < realtime.TotalViewCount) {
            roomModel.totalViewCount = realtime.TotalViewCount;
        }
        notifyAudienceCount(roomModel.totalViewCount);
    }

    @Override
    public final void onGiftBagShow(GiftBagResponse gift) {
        if (gift != null) {
            GiftBagItem item = new GiftBagItem(gift);
            giftBagsPending.add(item);
            if (liveView != null) {
                liveView.onLevelChanged(giftBagsPending.size());
            }
            if (floatLiveView != null) {
                floatLiveView.onLevelChanged(giftBagsPending.size());
            }
            if (!GoLiveFloatManager.getInstance().isAssistShowing()) {
                GoLiveFloatManager.getInstance().setReddotVisibility(true);
            }
            chatPresenter.addGoldBoxMsg(item);
            chatPresenter.startFlush();

        }
    }

    @Override
    public final void onGiftBagOver(GiftBagResponse gift) {
        if (gift != null && giftBagsPending != null && !giftBagsPending.isEmpty()) {
            for (GiftBagItem item : giftBagsPending) {
                if (item.mGiftBagResponse != null && item.mGiftBagResponse.GoldBoxId.equals(gift.GoldBoxId)) {
                    giftBagsPending.remove(item);
                    giftBagsOpened.add(item);
                    if (item.bindBean != null) {
                        item.bindBean.setStatus(1);
                    }
                    if (liveView != null) {
                        liveView.onChatMessages(null);
                    }
                    break;
                }
            }
        }
        if (liveView != null) {
            liveView.onLevelChanged(giftBagsPending != null ? giftBagsPending.size() : 0);
        }
        if (floatLiveView != null) {
            floatLiveView.onLevelChanged(giftBagsPending != null ? giftBagsPending.size() : 0);
        }

        // A box the anchor created gets the all-received line. selfUid comes from loadSelfInfo and
        // must be set before this runs, because Long.parseLong fails on null.
        if (gift != null && gift.fromUin == Long.parseLong(selfUid)) {
            chatPresenter.addSystemMsg(getAppContext().getString(R.string.live_goldbox_txt_allreceived));
        }

    }

    @Override
    public final void onGiftBagUpdate(GiftBagResponse gift) {
        if (gift != null && !TextUtils.isEmpty(gift.NickName)) {
            chatPresenter.addSystemMsg(getAppContext().getString(R.string.live_goldbox_txt_alreadyget, RoomHelper.truncateName(gift.NickName)));
        }
    }

    @Override
    public final void onLiveStatus(LiveStatus liveStatus) {
        if (liveStatus != null && liveStatus.LiveStatus == 0L) {
            stopLiveNormally();
        }
    }

    @Override
    public final void onPendingMsg(StudioAddMsg msg) {
        if (msg != null && msg.tMsgContent != null && liveView != null) {
            liveView.onTagChanged(msg.tMsgContent.pcBuff);
        }
    }

    @Override
    public final void onContentMsg(StudioAddMsg msg) {
        if (msg != null && msg.iFromUin != 0L) {
            if (liveView != null) {
                msg.pcFromNickName = getAppContext().getString(R.string.live_scene_txt_superadmin);
                chatPresenter.addTextMsg(msg);
            }
            dispatchChatMsg(msg);
        }
    }

    @Override
    public final void onConnectMicVoip(StudioAddMsg msg, ConnectMicVoipMsg voip) {
        Logger.d("GLPP", "GLPP receiveMicSuccess:");
        micConnectMsg = voip;
        micActive = true;
        micConnected = true;
        if (roomModel != null && voip != null) {
            roomModel.micUserName = voip.UserName;
            GoLiveEvent ev = new GoLiveEvent();
            ev.action = 1;
            ev.userName = voip.UserName;
            EventBus.getDefault().post(ev);
        }
        PushRecordService.stopAudio();
        refreshSdkState();
        if (liveView != null) {
            liveView.onConnectMicRequest(voip);
            chatPresenter.addNoticeMsg(msg, getAppContext().getString(R.string.gamelive_conmic_txt_imcmmsg));
        }
    }

    @Override
    public final void onInteractionMsg(StudioAddMsg msg) {
        Logger.d("GLPP", "GLPP receiveMicClose");
        if (micConnected) {
            micConnected = false;
            stopMicConnection();
            Task.delay(1000L).continueWith(new Continuation<Void, Object>() {
                @Override
                public final Object then(Task<Void> task) {
                    PushRecordService.startAudio();
                    PushRecordService.setAudioMute(muted);
                    return null;
                }
            }, Task.BACKGROUND_EXECUTOR, null);
            if (liveView != null) {
                liveView.onMicOff();
            }
            GoLiveEvent event = new GoLiveEvent();
            event.action = 2;
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public final void onAnchorChatSwitch(AnchorChatSwitchMsg chatSwitchMsg) {
        if (chatConf != null && chatSwitchMsg != null) {
            chatConf.iAnchorChatSwitch = chatSwitchMsg.AnchorChatSwitch;
        }
    }


    /**
     * Echoes the text into the local chat list at once, then sends it. The echo and the request
     * share a client id. For room 42, uid 7 and time 1000 ms the id is "APP_TEXT#42#7#0#1000". The
     * bean's timestamp is in seconds.
     */
    public final void sendChatText(String content) {
        final ChatMsgBean bean;
        List<ChatMsgBean> list = new ArrayList<>();
        if (roomModel == null) {
            return;
        }
        final long roomId = roomModel.studioid;
        final RoomAudienceModel selfModel = getSelfRoomAudience();
        if (roomId != 0L && selfModel != null && roomModel != null && anchorInfo != null) {
            BigInteger clientId = new BigInteger(String.valueOf(anchorInfo.getICAUId()));
            bean = new ChatMsgBean();
            bean.setRoomId(roomId);
            bean.setClientMsgID("APP_TEXT#" + roomId + "#" + clientId.toString() + "#0#" + System.currentTimeMillis());
            bean.setEmojiFlag(1);
            bean.setMsgType(1);
            bean.setNickName(selfModel.nickname);
            bean.setContent(content);
            bean.setTimeStamp((long) ((double) System.currentTimeMillis() / 1000.0D));
        } else {
            bean = null;
        }
        if (bean != null) {
            list.add(bean);
            // Without login nothing is sent. Without the cached anchor member the local echo is
            // skipped, but the message is still sent.
            if (checkLogin(true)) {
                if (anchorInfo != null) {
                    RoomAudienceModel selfAudience = LiveModule.getInstance().getLiveRoomApi().anchorMember;
                    if (selfAudience != null) {
                        StudioAddMsg msg = new StudioAddMsg();
                        msg.pcFromNickName = selfAudience.nickname;
                        msg.iFromUserLv = selfAudience.lv;
                        msg.tMsgContent = new SKBuiltinString_t();
                        msg.tMsgContent.pcBuff = content;
                        msg.iMsgType = 1;
                        msg.iFromUin = selfAudience.userid;
                        msg.iFromAccess = selfAudience.access;
                        msg.iGlobalIDFlag = selfAudience.globalflag;
                        msg.iStudioIDFlag = selfAudience.studioflag;
                        msg.tMsgId = new SKBuiltinString_t();
                        msg.tMsgId.pcBuff = bean.getClientMsgID();
                        LiveModule.getInstance().getFanMedalModule().fillStudioMsg(msg);
                        chatPresenter.addTextMsg(msg);
                        chatPresenter.startFlush();
                    } else {
                        LocalLogManager.getInstance().e("GLPP", "why selfmodel null?");
                    }
                }
                LiveModule.getInstance().getLiveRoomApi();
                LiveRoomApi.sendStudioMsgs(list, new RequestCallback(getDelegateHelper()) {
                    @Override
                    public final void deliver(int iCode, Object object) {
                        Logger.d("GLPPsendComment:iCode:" + iCode);
                        if (iCode == 0) {
                            StatisticsAgent.getInstance().onEvent("04030610");
                        } else {
                            ErrorMessages.showError(iCode);
                        }

                    }
                });
            }
        }
    }

    /**
     * Sends a gift bag of gold coins in the room, to be shared by number receivers.
     */
    public final void sendGiftBag(int number, int gold, int studioId) {
        Logger.e("GLPP", "GLPP sendGiftBag");
        if (checkNetworkAndLogin(true)) {
            LiveModule.getInstance().getLiveRoomApi().sendGoldBox(studioId, gold, number, new RequestCallback(getDelegateHelper()) {
                @Override
                public final void deliver(int iCode, Object object) {
                    if (iCode != 0) {
                        ErrorMessages.showErrorToast(iCode);
                    }
                }
            });
        }
    }

    /**
     * Returns the oldest pending box, or null when the list is empty.
     */
    private GiftBagItem peekGiftBag() {
        if (giftBagsPending != null && giftBagsPending.size() > 0) {
            return giftBagsPending.get(0);
        }
        return null;
    }

    private static RoomAudienceModel getSelfRoomAudience() {
        RoomAudienceModel audienceModel = LiveModule.getInstance().getLiveRoomApi().anchorMember;
        return audienceModel;
    }

    /**
     * Records the current liveStatus so callers can compare it later.
     */
    public final void markLastLiveStatus() {
        lastLiveStatus = liveStatus;
    }

    /**
     * Writes a session-start line and a JSON bean with the uid, date and, when package info can be
     * read, a line with the SDK level, package, app version and push and player library versions.
     */
    public final void logSessionStart() {
        LiveLogConfig.getInstance().i("GLPP", "session start\r\n");
        LiveLogBean bean = new LiveLogBean();
        bean.uid = selfUid;
        PackageInfo info = null;
        try {
            info = getAppContext().getPackageManager().getPackageInfo(getAppContext().getPackageName(), 0);
        } catch (Exception e) {
            // without package info the log bean has no ua line
        }
        if (info != null) {
            bean.ua = "android version:" + Build.VERSION.SDK_INT + "/" + info.packageName + " " + info.versionName
                    + "/sdk " + LiveCast.get_version() + "/ijk " + IjkMediaPlayer.getVersion() + "\r\n";
        }
        bean.date = DateTimeUtils.currentDate();
        Gson gson = new Gson();
        LiveLogConfig.getInstance().i("GLPP", gson.toJson(bean));
    }

    public static void logPauseState(boolean paused) {
        String state = paused ? "on Pause" : "on Resume";
        LiveLogConfig.getInstance().i("GLPP", state);
    }

    /**
     * Linear search by GoldBoxId, skipping items that have no response attached.
     */
    private GiftBagItem findPendingGiftBag(String id) {
        if (giftBagsPending != null && giftBagsPending.size() > 0) {
            for (GiftBagItem response : giftBagsPending) {
                if (response.mGiftBagResponse != null && response.mGiftBagResponse.GoldBoxId.equals(id)) {
                    return response;
                }
            }
        }
        return null;
    }

    private GiftBagItem findOpenedGiftBag(String tempId) {
        if (giftBagsOpened != null && giftBagsOpened.size() > 0) {
            for (GiftBagItem response : giftBagsOpened) {
                if (response.mGiftBagResponse != null && response.mGiftBagResponse.GoldBoxId.equals(tempId)) {
                    return response;
                }
            }
        }
        return null;
    }

    /**
     * With no bean or box id, the oldest pending box is used. Otherwise the id is searched in
     * pending, then in opened. Returns false when no box is found. Returns true once the receive
     * request is sent, and the outcome arrives later.
     */
    public final boolean openGiftBag(ChatMsgBean b) {
        String id = null;
        GiftBagItem item;
        if (b != null) {
            id = b.goldBoxId;
        }
        if (id == null) {
            item = peekGiftBag();
            if (item == null) {
                return false;
            }
        } else {
            item = findPendingGiftBag(id);
            if (item == null) {
                item = findOpenedGiftBag(id);
                if (item == null) {
                    return false;
                }
            }
        }

        Logger.d("GLPP", "GLPP openGiftBag");
        if (b == null) {
            b = item.bindBean;
        }
        // The bean is marked status 1 and both lists are redrawn before the server answers.
        if (b != null) {
            b.setStatus(1);
            if (liveView != null) {
                liveView.onChatMessages(null);
            }
            if (floatLiveView != null) {
                floatLiveView.onChatMessages(null);
            }
        }
        final GiftBagItem finalItem = item;
        LiveModule.getInstance().getLiveRoomApi();
        LiveRoomApi.receiveGoldBox(roomModel.studioid, item.mGiftBagResponse.GoldBoxId, new RequestCallback(getDelegateHelper()) {
            @Override
            public final void deliver(int iCode, Object object) {
                ReceiveGoldBoxResponse response = (ReceiveGoldBoxResponse) object;
                if (iCode == 0) {
                    if (response != null) {
                        long gift = response.iTakeGold;
                        int roomFlag = RoomHelper.getFollowFlag(response.pcCreatorUserName);
                        AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
                        String nickname = accountInfo == null ? "" : accountInfo.getUserName();
                        // iReceiveStatus 3 and 5 update the box view and 2 removes it. Any other
                        // status is shown as a receive of iTakeGold gold with the creator's follow
                        // flag and the account's user name.
                        finalItem.receiveStatus = response.iReceiveStatus;
                        if (response.iReceiveStatus == 3L) {
                            if (floatLiveView != null && GoLiveFloatManager.getInstance().isFloatVisible()) {
                                floatLiveView.onGiftBagUpdated(finalItem);
                            } else {
                                if (liveView != null) {
                                    liveView.onGiftBagUpdated(finalItem);
                                }
                            }
                        } else if (response.iReceiveStatus == 2L) {
                            if (floatLiveView != null && GoLiveFloatManager.getInstance().isFloatVisible()) {
                                floatLiveView.onGiftBagRemoved(finalItem);
                            } else {
                                if (liveView != null) {
                                    liveView.onGiftBagRemoved(finalItem);
                                }
                            }
                        } else if (response.iReceiveStatus == 5L) {
                            if (floatLiveView != null && GoLiveFloatManager.getInstance().isFloatVisible()) {
                                floatLiveView.onGiftBagUpdated(finalItem);
                            } else {
                                if (liveView != null) {
                                    liveView.onGiftBagUpdated(finalItem);
                                }
                            }
                        } else if (floatLiveView != null && GoLiveFloatManager.getInstance().isFloatVisible()) {
                            floatLiveView.onGiftBagSent(finalItem, gift, roomFlag, nickname);
                        } else {
                            if (liveView != null) {
                                liveView.onGiftBagSent(finalItem, gift, roomFlag, nickname);
                            }
                        }
                        // A successful receive moves the box from pending to opened by index, then
                        // enables the button from the pending count.
                        if (giftBagsPending != null && giftBagsPending.size() > 0) {
                            for (int i = 0; i < giftBagsPending.size(); i++) {
                                GiftBagItem pendingItem = giftBagsPending.get(i);
                                if (pendingItem.mGiftBagResponse != null && pendingItem.mGiftBagResponse.GoldBoxId.equals(finalItem.mGiftBagResponse.GoldBoxId)) {
                                    giftBagsPending.remove(i);
                                    giftBagsOpened.add(pendingItem);
                                    break;
                                }
                            }
                        }
                        if (liveView != null) {
                            liveView.setGiftBagBtnEnable(giftBagsPending != null ? giftBagsPending.size() : 0);
                        }
                        if (floatLiveView != null) {
                            floatLiveView.setGiftBagBtnEnable(giftBagsPending != null ? giftBagsPending.size() : 0);
                        }

                    }
                } else {
                    // On failure the box stays where it is, and the button is reset from the
                    // pending count.
                    ErrorMessages.showErrorToast(iCode);
                    if (giftBagsPending != null) {
                        if (liveView != null) {
                            liveView.setGiftBagBtnEnable(giftBagsPending.size());
                        }
                        if (floatLiveView != null) {
                            floatLiveView.setGiftBagBtnEnable(giftBagsPending.size());
                        }

                    }

                }

            }
        });
        return true;
    }

    /**
     * Both methods touch micPusher only for liveType 1. They differ only in the second
     * configureAudio argument, and the last one reports whether a wired headset is plugged in.
     */
    public final void refreshMicOn() {
        if (micPusher != null && liveType == 1) {
            micPusher.configureAudio(false, true, true, isWiredHeadsetOn2());
        }
    }

    public final void refreshMicOff() {
        if (micPusher != null && liveType == 1) {
            micPusher.configureAudio(false, false, true, isWiredHeadsetOn2());
        }
    }

    /**
     * Full mic teardown: flags and keys are cleared, the room's mic user and VoIP id are removed,
     * the screen engine's channel is left, and the session handler is dropped. Any failure while
     * leaving is printed and ignored.
     */
    public final void stopMic() {
        micActive = false;
        voipReady = false;
        roomKeyValue = null;
        micConnectMsg = null;
        if (roomModel != null) {
            roomModel.micUserName = null;
            roomModel.voipId = null;
        }
        try {
            if (screenPusher != null) {
                screenPusher.leaveChannel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (sdkEventHandler != null) {
            sdkEventHandler.clearRoomType();
            sdkEventHandler = null;
        }
        if (liveView != null) {
            liveView.onMicOff();
        }
    }

    /**
     * Clears the mic state for both live types. The room key is dropped only for iLiveSdkType 0.
     * liveType 0 leaves the mic engine, builds a new type-4 session handler and stops audio
     * pre-processing. Other types leave the screen engine's channel.
     */
    public final void stopMicConnection() {
        micConnectMsg = null;
        if (roomModel != null && roomModel.iLiveSdkType == 0L) {
            roomKeyValue = null;
        }
        micActive = false;
        if (roomModel != null) {
            roomModel.micUserName = null;
            roomModel.voipId = null;
        }
        if (liveView != null) {
            liveView.onMicOff();
        }
        if (liveType == 0) {
            if (micPusher != null) {
                micPusher.leaveChannel();
            }
            sdkEventHandler = new GoLiveSession(4, stateListener);
            audioPreProcessor.deregisterPreProcessing();
            preProcessingRegistered = false;
            return;
        }
        if (screenPusher != null) {
            screenPusher.leaveChannel();
        }
    }

    /**
     * Does nothing until a mic link is active. It then passes the current mute state and headset
     * state to the mic engine.
     */
    public final void refreshSdkState() {
        Logger.d("GLPP", "GLPP sdkRefresh:isMuter" + muted);

        if (!micActive) {
            return;
        }

        if (micPusher != null) {
            micPusher.configureAudio(false, muted, true, isWiredHeadsetOn2());
        }
    }

    /**
     * Any failure to read the audio service counts as no headset.
     */
    private boolean isWiredHeadsetOn2() {
        try {
            return ((AudioManager) getAppContext().getSystemService("audio")).isWiredHeadsetOn();
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }


    /**
     * With no active mic, a missing room key creates a VoIP channel first, and an existing key
     * invites straight away.
     */
    public final void inviteChannel(String invitee) {
        Logger.d("GLPP", "GLPP inviteChannel:" + roomKeyValue + " isMicCreate:" + micActive);
        if (!micActive) {
            if (TextUtils.isEmpty(roomKeyValue)) {
                createVoipChannel(invitee);
            } else {
                sendVoipInvite(invitee);
            }
        } else {
            ToastUtil.showToastRes(R.string.gamelive_conmic_txt_justone);
        }

    }

    /**
     * On success the keys come from the new channel, and the mic engine is built with factory type
     * 1. A type-3 session handler is created, or the existing one is reset with
     * setDefaultRoomType. The invite then goes out. On failure the view's mic is turned off.
     */
    private void createVoipChannel(final String invitee) {
        Logger.d("GLPP", "GLPP getVoipNewChannel");
        if (micActive) {
            stopMicConnection();
        }
        if (checkNetworkAndLogin(true)) {
            LiveModule.getInstance().getVoipApi();
            VoipApi.createVoipChannel(new RequestCallback(getDelegateHelper()) {
                @Override
                public final void deliver(int iCode, Object object) {
                    VoipNewChannelResp voipResp = (VoipNewChannelResp) object;
                    Logger.d("GLPP", "GLPP getVoipNewChannel:icode:" + iCode);
                    if (iCode == 0 && voipResp != null) {
                        roomKeyValue = voipResp.pcRoomKey;
                        roomModel.voipId = roomKeyValue;
                        roomKey = voipResp.pcSdkKey;
                        micPusher = RtcEngineFactory.create(1);
                        if (micPusher != null) {
                            if (sdkEventHandler == null) {
                                sdkEventHandler = new GoLiveSession(3, stateListener);
                            } else {
                                sdkEventHandler.setDefaultRoomType(true, true);
                            }
                            voipUid = (int) voipResp.iUid;
                            micPusher.initEngine(getAppContext(), roomKey, voipUid, sdkEventHandler);
                        }

                        sendVoipInvite(invitee);
                    } else {
                        if (liveView != null) {
                            liveView.onMicOff();
                        }
                        ErrorMessages.showErrorToast(iCode);
                    }
                }
            });
        }
    }

    /**
     * Invites one user with invite type 3 into roomKeyValue. On success the mic engine joins the
     * channel and audio pre-processing is registered once, so mixed and playback frames start
     * arriving in the audio callbacks.
     */
    public final void sendVoipInvite(String uid) {
        Logger.d("GLPP", "GLPP voipInvite");
        if (micActive) {
            stopMicConnection();
        }
        if (checkNetworkAndLogin(true)) {
            Logger.d("GLPP", "GLPP voipInvite1");
            List<String> voipInvitees = new ArrayList<>();
            voipInvitees.add(uid);
            LiveModule.getInstance().getVoipApi().inviteToVoip(studioId, roomKeyValue, 3, voipInvitees, new RequestCallback(getDelegateHelper()) {
                @Override
                public final void deliver(int iCode, Object object) {
                    VoipInviteResp voipResp = (VoipInviteResp) object;
                    Logger.d("GLPP", "GLPP voipInvite:icode:" + iCode);
                    if (iCode == 0 && voipResp != null) {
                        if (micPusher != null) {
                            if (sdkEventHandler == null) {
                                sdkEventHandler = new GoLiveSession(3, stateListener);
                            } else {
                                sdkEventHandler.setDefaultRoomType(true, true);
                            }
                            micPusher.initEngine(getAppContext(), roomKey, voipUid, sdkEventHandler);
                            micPusher.joinChannel(roomKey, roomKeyValue, voipUid, false);
                            Logger.d("GLPP", "GLPP voipInvite:mRoomKey:" + roomKeyValue);
                        }

                        if (!preProcessingRegistered) {
                            audioPreProcessor.set_callback(GoLivePresenter.this);
                            audioPreProcessor.registerPreProcessing();
                            preProcessingRegistered = true;
                        }

                        ToastUtil.showToastRes(R.string.gamelive_conmic_txt_waitcftips);
                    } else {
                        ErrorMessages.showErrorToast(iCode);
                    }
                }
            });
        }
    }

    /**
     * The toast goes into the assistant when it is shown. With a mic link the mute goes to the mic
     * engine; otherwise the record service mutes its own audio.
     */
    public final void toggleMute() {
        muted = !muted;
        int resId = muted ? R.string.chat_voicesim_txt_silencetips : R.string.chat_voicesim_txt_unsilencetips;
        if (GoLiveFloatManager.getInstance().isAssistShowing()) {
            GoLiveFloatManager.getInstance().updateCount(resId);
        } else {
            ToastUtil.showToastRes(resId);
        }
        if (micActive) {
            refreshSdkState();
        } else {
            PushRecordService.setAudioMute(muted);
        }
    }


    /**
     * The shutdown request is sent, and local mic state is cleared at once without waiting for the
     * reply.
     */
    public final void shutDownVoip() {
        Logger.d("GLPP", "GLPP getVoipShutDown");
        LiveModule.getInstance().getVoipApi();
        VoipApi.shutDownVoip(studioId, roomKeyValue, new RequestCallback(getDelegateHelper()) {
            @Override
            public final void deliver(int iCode, Object object) {
                Logger.d("GLPP", "GLPP getVoipShutDown:icode:" + iCode);
            }
        });
        stopMicConnection();
    }

    /**
     * Sends a result code for the current guest's call. Nothing is sent when no guest user name is
     * known.
     */
    public final void reportVoipResult(final int result) {
        if (micConnectMsg != null && !TextUtils.isEmpty(micConnectMsg.UserName)) {
            LiveModule.getInstance().getVoipApi();
            VoipApi.reportVoip(studioId, roomKeyValue, result, micConnectMsg.UserName, new RequestCallback(getDelegateHelper()) {
                @Override
                public final void deliver(int iCode, Object object) {
                    Logger.d("GLPP", "GLPP getVoipReport:" + result);
                }
            });
        }
    }

    /**
     * Finds the sound file md5 for the current language. Type 1 matches iSubType against the item
     * id, and other types against subType. No match, or no resource in the current language, gives
     * null.
     */
    private String getVoiceResourceMd5(int type, int subType, int itemId) {
        List<LiveVoiceMsgInfo> voiceList = this.voiceMsgList;
        if (voiceList != null && voiceList.size() > 0) {
            LiveVoiceMsgInfo voiceMsgInfo = null;
            if (type == 1) {
                // gift sounds are keyed by the gift id
                for (LiveVoiceMsgInfo candidate : this.voiceMsgList) {
                    if (candidate.iType == type && candidate.iSubType == itemId) {
                        voiceMsgInfo = candidate;
                        break;
                    }
                }
            } else {
                for (LiveVoiceMsgInfo liveVoiceMsgInfo : this.voiceMsgList) {
                    if (liveVoiceMsgInfo.iType == type && liveVoiceMsgInfo.iSubType == subType) {
                        voiceMsgInfo = liveVoiceMsgInfo;
                        break;
                    }
                }
            }
            if (voiceMsgInfo == null) {
                voiceMsgInfo = new LiveVoiceMsgInfo();
            }

            String lang = LanguageUtil.getCurrentLanguageKey(getAppContext());
            if (voiceMsgInfo != null && !TextUtils.isEmpty(lang) && voiceMsgInfo.ptResourceList != null && voiceMsgInfo.ptResourceList.length > 0) {
                LiveVoiceMsgResourceItem[] resourceItems = voiceMsgInfo.ptResourceList;
                for (int i = 0; i < resourceItems.length; i++) {
                    if (lang.equals(resourceItems[i].pcLang)) {
                        return resourceItems[i].pcMd5;
                    }
                }
            }
        } else {
            // With no voice list loaded, configure type 128 is requested and voice files are
            // reloaded when it returns. This call still returns null, so the first sound after an
            // empty list is silent.
            LiveStateModule liveStateModule = LiveModule.getInstance().getStateModule();
            RequestCallback callback = new RequestCallback(getDelegateHelper()) {
                @Override
                public final void deliver(int iCode, Object object) {
                    loadVoiceConfigure();
                }
            };
            GetLiveConfigureReq req = new GetLiveConfigureReq();
            req.iConfigureType = 128L;
            ApiManager.getInstance().callApi(NetCmd.MM_GetLiveConfigure, req, new LiveStateModule.LiveConfigureCallback(liveStateModule, callback));
        }
        return null;
    }

    /**
     * Plays the configured sound for a gift id when gift sounds are enabled. Nothing plays when no
     * md5 is found.
     */
    public final void playVoiceEffect(int itemId) {
        if (LiveModule.getInstance().getLiveSettings().isShowGiftNoticeSound()) {
            String md5 = getVoiceResourceMd5(1, 0, itemId);
            if (!TextUtils.isEmpty(md5)) {
                String path = StickerPaths.getSoundDir() + File.separator + md5 + ".mp3";

                try {
                    loadOrPlaySound(path);
                } catch (Resources.NotFoundException notfound) {
                    notfound.printStackTrace();
                    return;
                }

                playPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public final void onLoadComplete(SoundPool pool, int sampleId, int status) {
                        pool.play(sampleId, 1.0F, 1.0F, 0, 0, 1.0F);
                    }
                });
            }
        }
    }

    /**
     * Guard entries use the guard sound setting and voice 2/2. Other callers use the gift-notice
     * setting and voice 2/1.
     */
    private void playEnterSound(boolean isGuard) {
        boolean canPlay = isGuard ? LiveModule.getInstance().getLiveSettings().isShowGuardInSound() : LiveModule.getInstance().getLiveSettings().isShowGiftNoticeSound();
        if (canPlay) {
            String md5 = null;
            if (isGuard) {
                md5 = getVoiceResourceMd5(2, 2, 0);
            } else {
                md5 = getVoiceResourceMd5(2, 1, 0);
            }
            if (!TextUtils.isEmpty(md5)) {
                String path = StickerPaths.getSoundDir() + File.separator + md5 + ".mp3";

                try {
                    loadOrPlaySound(path);
                } catch (Resources.NotFoundException notfound) {
                    notfound.printStackTrace();
                    return;
                }

                playPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public final void onLoadComplete(SoundPool pool, int sampleId, int status) {
                        pool.play(sampleId, 1.0F, 1.0F, 0, 0, 1.0F);
                    }
                });
            }
        }
    }

    /**
     * A cached path plays at once. A new path is only loaded, and the load-complete listener plays
     * it. An id of 0 or less is not cached, so the next call tries loading again.
     */
    private void loadOrPlaySound(String path) {
        Integer sampleId = loadedSounds.get(path);
        if (sampleId != null) {
            playPool.play(sampleId, 1.0F, 1.0F, 0, 0, 1.0F);
            return;
        }
        int loaded = playPool.load(path, 0);
        if (loaded > 0) {
            loadedSounds.put(path, loaded);
        }
    }

    /**
     * Nothing is shown while the floating assistant is shown. msgType 0 uses the chat tip window.
     * Enter notices (type 2) show even when message notices are off. msgType 1 goes through the
     * flow throttle. Any other msgType dismisses both windows.
     */
    private void enqueueFlowEvent(LiveFlowEvent event) {
        if (!GoLiveFloatManager.getInstance().isAssistShowing()) {
            if (event.msgType == 0) {
                if (LiveModule.getInstance().getLiveSettings().isShowMsgNotice() || event.type == 2) {
                    if (chatTipView == null) {
                        chatTipView = new FloatMessageWindow(getAppContext(), new FloatMessageWindow.FloatMessageCallback() {
                            @Override
                            public final void onClose() {
                                StatisticsAgent.getInstance().onEvent("08010406");
                                LiveModule.getInstance().getLiveSettings().setShowMsgNotice(false);
                                // Closing the chat tip turns message notices off. It also passes 0
                                // and 15, and 15 covers the four enter-filter bits 1, 2, 4 and 8
                                // tested in onRealTimeInfoMsg.
                                LiveModule.getInstance().getLiveSettings().setEnterNoticeFlags(0, 15);
                                chatTipView.dismiss();
                            }

                            @Override
                            public final void onThank() {
                            }
                        });
                        // The first chat tip opens with a 66 dp y offset. Later ones reuse the
                        // window.
                        chatTipView.show(event.nickName, event.lv, event.text, event.type, 0, DisplayUtil.dp2px(66.0F));
                        return;
                    }
                    chatTipView.show(event.nickName, event.lv, event.text, event.type);
                }
            } else if (event.msgType == 1) {
                if (LiveModule.getInstance().getLiveSettings().isShowGiftNotice()) {
                    if (flowTipView == null) {
                        flowTipView = new FloatMessageWindow(getAppContext(), new FloatMessageHandler(this));
                    }
                    flowThrottle.setPending(event);
                    flowThrottle.send();
                }
            } else {
                if (flowTipView != null) {
                    flowTipView.dismiss();
                }
                if (chatTipView != null) {
                    chatTipView.dismiss();
                }
            }
        }
    }

    /**
     * When startPusher fails, LiveEvent 1000001 is posted, and its handler retries at once or
     * after 10 seconds. Only cleanupLive sets stopRequested true, so the record service starts
     * only if no cleanupLive ran after the flag was cleared.
     */
    public final void startScreenLive(Intent data, int screenMode, boolean useCamera, boolean activityChanged) {
        stopRequested = false;
        if (!startPusher()) {
            LiveEvent event = new LiveEvent(1000001);
            EventBus.getDefault().post(event);
            LocalLogManager.getInstance().d("GLPP", "cant startScreenLive");
            return;
        }
        LocalLogManager.getInstance().d("GLPP", "startScreenLive");
        if (!stopRequested) {
            PushRecordService.startPushRecord(activity, data, screenMode, serverAddrs, activityChanged, clarity, liveType);
        }
    }


    private void cancelReconnect() {
        mHandler.removeMessages(1003);
    }

    /**
     * A view shows the reason itself. With no view, a generic long toast is shown.
     */
    private void showError(int reason) {
        if (liveView != null) {
            liveView.onLiveError(reason);
        } else {
            ToastUtil.showToastRes(R.string.gamelive_app_txt_unusualtips, 1);
        }
    }

    /**
     * Receives engine events through the GoLiveSession handlers built with it.
     */
    LiveStateListener stateListener = new LiveStateListener() {
        @Override
        public final void onVoipError() {
            if (!micActive) {
                if (liveType == 1) {
                    showError(-1);
                    stopLiveNormally();
                }
            } else {
                stopMic();
            }
        }

        @Override
        public final void onUserOffline(int uid, int reason) {
            Logger.d("GLPP", "GLPP eventUserOff:uid:" + uid + " reason:" + reason);
            int connectReason = reason == 1 ? 7 : 4;
            if (connectReason == 7) {
                reportVoipResult(1);
            } else {
                reportVoipResult(5);
            }
            shutDownVoip();
        }

        @Override
        public final void onPublishFailed(int type) {
            if (type == 0) {
                EventBus.getDefault().post(new LiveEvent(1000002));
            }
        }

        @Override
        public final void onLiveStarted() {
            refreshSdkState();
            voipReady = true;
            if (!liveStarted) {
                liveStarted = true;
                LiveEvent event = new LiveEvent(1000004);
                EventBus.getDefault().post(event);
                reportLiveStart();
                startTimer();

                if (liveView != null) {
                    liveView.onPrepareLive();
                }
            }
        }
    };

    /**
     * GoLiveSession reports engine errors, start, remote leave and publish failure through this.
     */
    public interface LiveStateListener {
        void onVoipError();

        void onLiveStarted();

        void onUserOffline(int uid, int reason);

        void onPublishFailed(int type);
    }

    /**
     * These broadcasts are ignored by this presenter. The empty bodies only satisfy the interface.
     */
    @Override
    public final void onThanks(StudioAddMsg msg, ThanksMsg thanksMsg) {
    }

    @Override
    public final void onBetting(BettingMsg msg) {
    }

    @Override
    public final void onClipReady(ClipReadyMsg msg) {
    }

    @Override
    public final void onMultiResolution(MultiResolutionMsg msg) {
    }

    @Override
    public final void onSessionEnd() {
    }

    @Override
    public final void onHistoryDeleted(long value) {
    }

    @Override
    public final void onNotice(String text) {
    }

    @Override
    public final void onTextMsg(String text) {
    }

    /**
     * Raw recorded audio is not used. Only the mixed and playback callbacks below feed the stream.
     */
    @Override
    public final void onRecordAudioData(byte[] data) {
    }

    @Override
    //mix data of recorded audio & voip audio.
    public final void onMixedAudioData(byte[] data) {
        // Only while a mic link is active and not muted. The mixed frame is resampled into the
        // shared buffer, and only a positive output length is pushed to the screen engine.
        if (micActive && !muted) {
            if (!captureResamplerReady) {
                captureResampler.set_resampler(audioPreProcessor.getMixedAudioSampleRate(), audioPreProcessor.getMixedAudioChannels(), 44100, audioPreProcessor.getMixedAudioChannels(), audioPreProcessor.getMixedAudioSampleRate());
                captureResamplerReady = true;
            }
            int len = captureResampler.resample(data, data.length, resampleBuffer, bufferSize);
            if (screenPusher != null && len > 0) {
                screenPusher.pushAudioFrame(resampleBuffer, len);
            }
        }
    }

    @Override
    //voip from others' side only which has been received by micPusher.
    public final void onPlaybackAudioData(byte[] data) {
        // Only while muted. The remote guest's audio alone still reaches the stream, through the
        // same shared buffer as the mixed path.
        if (micActive && muted) {
            if (!playbackResamplerReady) {
                playbackResampler.set_resampler(audioPreProcessor.getPlaybackAudioSampleRate(), audioPreProcessor.getPlaybackAudioChannels(), 44100, audioPreProcessor.getPlaybackAudioChannels(), audioPreProcessor.getPlaybackAudioSampleRate());
                playbackResamplerReady = true;
            }
            int len = playbackResampler.resample(data, data.length, resampleBuffer, bufferSize);
            if (screenPusher != null && len > 0) {
                screenPusher.pushAudioFrame(resampleBuffer, len);
            }
        }
    }
}
