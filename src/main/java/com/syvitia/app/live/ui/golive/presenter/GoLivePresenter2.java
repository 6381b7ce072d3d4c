/*
 * Runs the go-live setup screen. It forwards clarity events from a ClarityManager to a
 * GoLiveListener, and reads and writes live options through LiveModule's LiveSettings and
 * LivePrefs. It also issues the server requests that lead up to a broadcast. A typical path:
 * saveLocalTemp loads the pre-start configuration (clarity list, speed-test nodes, setting tags);
 * clearLocalTemp checks full-HD support, stores the studio and event ids and starts a speed test;
 * setStreamInfo requests the start and hands the RTMP push URLs to the listener. Server results
 * arrive in RequestCallback deliver methods, which fill the fields that later calls read, such as
 * studioId, eventId, settingTags and sdkMode.
 */
package com.syvitia.app.live.ui.golive.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.syvitia.android.aidlbean.model.ClarityInfo;
import com.syvitia.android.aidlbean.model.SKBuiltinString_t;
import com.syvitia.android.aidlbean.response.CheckSupportFHDResp;
import com.syvitia.android.aidlbean.response.SetStartLiveParamResp;
import com.syvitia.app.framework.util.LocalLogManager;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.cache.BroadcastUdpTester;
import com.syvitia.app.live.cache.SpeedTestManager;
import com.syvitia.app.live.cache.LiveLogConfig;
import com.syvitia.app.live.cache.TcpSpeedTest;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.LiveSettings;
import com.syvitia.app.live.core.im.bean.respones.ClarityResponse;
import com.syvitia.app.live.core.model.GoLiveLocalTemp;
import com.syvitia.app.live.core.model.LiveSettingTag;
import com.syvitia.app.live.core.util.LivePrefs;
import com.syvitia.app.live.model.UploadImg;
import com.syvitia.app.live.ui.golive.model.ClarityManager;
import com.syvitia.app.live.ui.golive.model.GoLiveView;
import com.syvitia.app.live.ui.golive.model.SpeedTester;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.upload2.UploadListener;
import com.syvitia.im.core.module.upload2.UploadManager;
import com.syvitia.im.core.module.upload2.UploadTask;
import com.syvitia.im.core.util.LanguageUtil;
import com.syvitia.im.core.util.Md5Util;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.FileUtil;
import com.syvitia.util.Logger;
import com.syvitia.util.NetworkUtil;
import com.pocketsocial.streamcraft.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as a lifecycle handler, so onCreate and onDestroy bracket the publish log session whose
 * start marker the constructor writes.
 */
public final class GoLivePresenter2 extends BaseLifecycleHandler implements GoLiveView {
    /**
     * Copied from liveSettings.liveSdkType when the pre-start configuration loads, then sent as
     * SDKMODE in the start request and returned by getPrivacyType.
     */
    public int sdkMode;
    /**
     * Set by both the full-HD check and the start-live response; setRecordEnabled sends it,
     * together with eventId, in its status-change request.
     */
    long studioId;
    long eventId;
    /**
     * Holds the tags from the last successful pre-start configuration; setRoomId changes their
     * isSelect flags in place.
     */
    List<LiveSettingTag> settingTags;
    /**
     * Mirrors liveSettings.supportFhd; while false, clearLocalTemp strips the high-bitrate data
     * from every ClarityInfo.
     */
    boolean isClarityAutoSelect;
    boolean isCoverEnabled;
    /**
     * May be null, so every callback and listener call in this class checks it first.
     */
    GoLiveListener view;
    ClarityManager model;
    /**
     * Zero means no tag has been picked; setStreamInfo sends its statistics event only when this
     * is non-zero, and the value is always sent in the start request.
     */
    private long tagId = 0;
    private Context mContext;
    /**
     * Rebuilt from scratch on each successful start-live response, with URLs on the fastest tested
     * host placed first.
     */
    List<String> rtmpUrls = new ArrayList<String>();
    /**
     * Once onLiveStarted sets this, onDestroy skips writing the session end marker and cancelling
     * the log.
     */
    private boolean isPublishEnded;

    public GoLivePresenter2(GoLiveListener listener, final Context context) {
        this.view = listener;
        mContext = context;
        // Each ClarityManager callback is passed on to the view only while one is attached.
        model = new ClarityManager(context, new ClarityManager.ClarityListener() {
            @Override
            public void onClarityPrompt(String message, String negative, ClarityResponse from, ClarityResponse to) {
                if (view != null)
                    view.onClarityPrompt(message, negative, from, to);
            }

            @Override
            public void onAutoSwitchChanged(boolean isOpenAutoSwitch) {
                if (view != null)
                    view.onAutoSwitchChanged(isOpenAutoSwitch);
            }

            @Override
            public void onSwitchError(boolean isFinish) {
                if (view != null) {
                    // A switch error is always reported as a bandwidth change with failure and
                    // code 0, whatever isFinish holds.
                    view.onBandwidthChanged(false, 0);
                }
            }

            @Override
            public void onKeepClarity() {
                if (view != null)
                    view.onKeepClarity();
            }

            @Override
            public void onClaritySwitch(ClarityResponse from, ClarityResponse to) {
                if (view != null)
                    view.onClaritySwitch(from, to);
            }

            @Override
            public void onClarityDowngrade(ClarityResponse from, ClarityResponse to) {
                if (view != null)
                    view.onClarityDowngrade(from, to);
            }

            @Override
            public String getCurrentClarityName() {
                if (view != null)
                    return view.getCurrentClarityName();
                // Without a view, the clarity name "custom" is returned.
                return "custom";
            }
        });

        ModuleManager moduleManager = ModuleManager.getInstance();
        AccountInfo accountInfo = moduleManager.getAccountInfo();
        // The user id falls back to 0 when there is no account or no help info, so the session
        // start line is logged in every case.
        long uin = accountInfo == null || accountInfo.getAccountHelpInfo() == null ? 0 : accountInfo.getAccountHelpInfo().getUserId();
        String deviceId = NetworkUtil.getDeviceId(getAppContext());
        LiveLogConfig.getInstance().d("GLSP", "{PUBLISH_SESSION_START} UIN:" + uin + " DEVICE_ID:" + deviceId);
    }

    @Override
    public void hideStartDialog() {
        // Pushes the clarity list the model holds now, which may still be the one from before
        // settings loaded.
        if (view != null) {
            view.onClarityListLoaded(model.mClarityList);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SpeedTester tester = model.bandwidthTester;
        // shutdownNow also interrupts speed tests already running, so none keep working after the
        // screen is gone.
        if (tester.executor != null && !tester.executor.isShutdown()) {
            tester.executor.shutdownNow();
        }
        // Once onLiveStarted has set isPublishEnded, only pending log lines are flushed.
        // Otherwise the end marker is written before the flush so it is included, and the session
        // is closed last.
        if (isPublishEnded) {
            LiveLogConfig.getInstance().flushLog();
        } else {
            LiveLogConfig.getInstance().d("GLSP", "{PUBLISH_SESSION_END}");
            LiveLogConfig.getInstance().flushLog();
            LiveLogConfig.getInstance().cancelLog();
        }
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);
        // Resets the shared log session id each time a screen is created.
        LiveLogConfig.getInstance().sessionId = 0;
    }

    @Override
    public String getTitle() {
        // Returns the account's PC big head image URL, falling back to the live room API's cover
        // URL when there is no account or the URL is null or empty.
        ModuleManager moduleManager = ModuleManager.getInstance();
        AccountInfo accountInfo = moduleManager.getAccountInfo();
        String nickName = accountInfo != null ? accountInfo.getPcBigHeadImgUrl() : null;
        if (nickName == null || TextUtils.isEmpty(nickName)) {
            nickName = LiveModule.getInstance().getLiveRoomApi().getCoverUrl();
        }
        return nickName;
    }

    @Override
    public String getCoverUrl() {
        // Returns the user name from the account service.
        ModuleManager moduleManager = ModuleManager.getInstance();
        return moduleManager.getAccountService().getUserName();
    }

    @Override
    public int getCategoryId() {
        // Returns the notice setting held in LiveSettings.
        LiveSettings liveSettings = LiveModule.getInstance().getLiveSettings();
        return liveSettings.getNoticeSetting();
    }

    @Override
    public void setBandwidth(int noticeSetting) {
        // Writes the value to the "notice_setting_" pref and to the in-memory field, so the next
        // read matches before any reload.
        LiveSettings liveSettings = LiveModule.getInstance().getLiveSettings();
        LivePrefs.putPref(liveSettings.getContext(), "notice_setting_", noticeSetting);
        liveSettings.noticeSetting = noticeSetting;
    }

    @Override
    public void setStreamInfoExtended(String title, String gameId, String gameName, String gameThumbUrl, String videoSelectName, int screenModel, String langId, String langName, String coverUrl, String midCoverUrl, String smallCoverUrl) {
        // Bundles every argument into a GoLiveLocalTemp and stores it as JSON in a user pref.
        // getLocalTemp reads it back under the "golivedata_" key followed by the user name.
        LocalLogManager.getInstance().d("GLSP", "save local data");
        LiveSettings liveSettings = LiveModule.getInstance().getLiveSettings();
        GoLiveLocalTemp temp = new GoLiveLocalTemp();
        temp.title = title;
        temp.gameId = gameId;
        temp.gameName = gameName;
        temp.gameThumbUrl = gameThumbUrl;
        temp.videoSelectName = videoSelectName;
        temp.screenModel = screenModel;
        temp.langId = langId;
        temp.langName = langName;
        temp.coverUrl = coverUrl;
        temp.midCoverUrl = midCoverUrl;
        temp.smallCoverUrl = smallCoverUrl;
        String json = liveSettings.getGson().toJson(temp);
        LivePrefs.putUserPref(liveSettings.getContext(), "golivedata_", json);
    }

    @Override
    public GoLiveLocalTemp getLocalTemp() {
        LocalLogManager.getInstance().d("GLSP", "loadLocalData");
        // Returns null when there is no user name or nothing saved. Gson parses the stored JSON as
        // is, and a malformed value is not caught here.
        LiveSettings liveSettings = LiveModule.getInstance().getLiveSettings();
        Context context = liveSettings.getContext();
        String userName = LivePrefs.getUserName();
        String json;
        if (TextUtils.isEmpty(userName)) {
            json = null;
        } else {
            json = LivePrefs.getStringPref(context, "golivedata_" + userName, null);
        }
        if (json == null) {
            return null;
        }
        return liveSettings.getGson().fromJson(json, GoLiveLocalTemp.class);
    }

    @Override
    public void setRecordEnabled(boolean flag) {
        LocalLogManager.getInstance().d("GLSP", "end last Live");
        // The flag is not read. The call asks the server to set status 0 for the stored studioId
        // and eventId, and forwards every result code, including 0, to onStreamError.
        LiveSettings liveSettings = LiveModule.getInstance().getLiveSettings();
        liveSettings.requestChangeLiveStatus(studioId, eventId, 0, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int iCode, Object o) {
                LocalLogManager.getInstance().d("GLSP", "end last Live result:" + iCode);
                if (view != null) {
                    view.onStreamError(iCode, null, false);
                }
            }
        });
    }

    @Override
    public void setAutoRecord(boolean flag) {
        // Stores the flag as the float-assist setting, which isCameraEnabled reads back.
        LiveSettings liveSettings = LiveModule.getInstance().getLiveSettings();
        liveSettings.setShowFloatAssist(flag);
    }

    @Override
    public void setMirror(boolean flag) {
        // Stores the flag as the message-notice setting, which isMicEnabled reads back.
        LiveSettings liveSettings = LiveModule.getInstance().getLiveSettings();
        liveSettings.setShowMsgNotice(flag);
    }

    @Override
    public void setBeauty(boolean flag) {
        // Stores the flag as the gift-notice setting, which isBeautyEnabled reads back.
        LiveSettings liveSettings = LiveModule.getInstance().getLiveSettings();
        liveSettings.setShowGiftNotice(flag);
    }

    @Override
    public void setMicEnabled(boolean flag) {
        // Persists the flag as the gift-notice sound pref and field, which isMirrorEnabled reads
        // back.
        LiveSettings liveSettings = LiveModule.getInstance().getLiveSettings();
        LivePrefs.putPref(liveSettings.getContext(), "show_gift_notice_sound_", flag);
        liveSettings.showGiftNoticeSound = flag;
    }

    @Override
    public void setCameraEnabled(boolean flag) {
        // Persists the flag as the guard-in sound pref and field, which isRecordEnabled reads
        // back.
        LiveSettings liveSettings = LiveModule.getInstance().getLiveSettings();
        LivePrefs.putPref(liveSettings.getContext(), "show_guard_in_sound_", Boolean.valueOf(flag));
        liveSettings.showGuardInSound = flag;
    }

    @Override
    public void setResolution(int level, int visible) {
        // Passes both values straight to setEnterNoticeFlags; isBandwidthSupported tests bits
        // against the stored flags.
        LiveModule.getInstance().getLiveSettings().setEnterNoticeFlags(level, visible);
    }

    @Override
    public boolean isMicEnabled() {
        LiveSettings liveSettings = LiveModule.getInstance().getLiveSettings();
        return liveSettings.isShowMsgNotice();
    }

    @Override
    public boolean isBeautyEnabled() {
        LiveSettings liveSettings = LiveModule.getInstance().getLiveSettings();
        return liveSettings.isShowGiftNotice();
    }

    @Override
    public boolean isMirrorEnabled() {
        LiveSettings liveSettings = LiveModule.getInstance().getLiveSettings();
        return liveSettings.isShowGiftNoticeSound();
    }

    @Override
    public boolean isRecordEnabled() {
        LiveSettings liveSettings = LiveModule.getInstance().getLiveSettings();
        return liveSettings.isShowGuardInSound();
    }

    @Override
    public boolean isCameraEnabled() {
        LiveSettings liveSettings = LiveModule.getInstance().getLiveSettings();
        return liveSettings.isShowFloatAssist();
    }

    @Override
    public void saveLocalTemp() {
        LiveSettings liveSettings = LiveModule.getInstance().getLiveSettings();

        // The view is told to start and given the current switch state before the request, so it
        // reacts even when the network or login check below fails.
        if (view != null) {
            view.onStartLive();
        }
        updateViewState(model.hasBandwidthData());

        // The configuration request is sent only when checkNetworkAndLogin(true) passes.
        if (checkNetworkAndLogin(true)) {
            LocalLogManager.getInstance().d("GLSP", "getGoLiveSetting");
            RequestCallback callback = new RequestCallback(getDelegateHelper()) {
                @Override
                public void deliver(int iCode, Object o) {
                    // The cast runs for every result code, but the list is used only on success.
                    List<LiveSettingTag> list = (List<LiveSettingTag>) o;
                    LocalLogManager.getInstance().d("GLSP", "getGoLiveSetting:iCode:" + iCode);

                    LiveSettings liveSettings = LiveModule.getInstance().getLiveSettings();

                    if (iCode == 0) {
                        isClarityAutoSelect = liveSettings.supportFhd;

                        ClarityManager clarityManager = model;
                        LiveSettings settings = LiveModule.getInstance().getLiveSettings();
                        // The clarity list and speed-test nodes are refreshed before
                        // updateViewState, so the switch state reflects the newly parsed nodes.
                        clarityManager.mClarityList = settings.getClarityList();
                        String speedIps = settings.getSpeedIpSet();
                        clarityManager.bandwidthTester.parseNodes(speedIps);
                        updateViewState(model.hasBandwidthData());
                        settingTags = list;
                        sdkMode = liveSettings.liveSdkType;
                        isCoverEnabled = liveSettings.globalIdFlag;

                        String coverUrl = null;
                        String midCoverUrl = null;
                        String smallCoverUrl = null;
                        // Cover URLs come from the last saved local temp and stay null when
                        // nothing was saved.
                        GoLiveLocalTemp goLiveLocalTemp = getLocalTemp();
                        if (goLiveLocalTemp != null) {
                            coverUrl = goLiveLocalTemp.coverUrl;
                            midCoverUrl = goLiveLocalTemp.midCoverUrl;
                            smallCoverUrl = goLiveLocalTemp.smallCoverUrl;
                        }

                        if (view != null) {
                            view.onSettingTagsLoaded(list);
                            view.onClarityListLoaded(model.mClarityList);
                            // onStartLive runs a second time here, after the tags and clarity list
                            // have reached the view.
                            view.onStartLive();
                            view.onCategoryResult(isCoverEnabled, coverUrl, midCoverUrl, smallCoverUrl);
                        }
                    } else {
                        ErrorMessages.showError(iCode);
                        LiveLogConfig.getInstance().e("GLSP", "{PUBLISH_SETTING_ERROR} CODE:" + iCode);
                    }
                }
            };
            liveSettings.getPreStartLiveConf(callback);
        }
    }

    @Override
    public boolean isPrivateAllowed(boolean flag) {
        // Runs the bandwidth tester's live-IP test with the given flag and returns its result, or
        // false when there is no tester.
        boolean result = false;
        if (model.bandwidthTester != null) {
            result = model.bandwidthTester.testLiveIp(flag);
        }
        return result;
    }

    @Override
    public ClarityResponse findClarityChecked(String clarity) {
        // Both lookups are delegated to ClarityManager.
        return model.findClarityChecked(clarity);
    }

    @Override
    public ClarityResponse findClarity(String clarity) {
        return model.findClarity(clarity);
    }

    @Override
    public ClarityResponse getCustomClarity() {
        return ClarityManager.getCustomClarity();
    }

    @Override
    public void clearLocalTemp() {
        // Checks full-HD support. Every response first calls onStopLive, then branches on the
        // result code and the studio status.
        LocalLogManager.getInstance().d("GLSP", "checkSupportFhd");
        LiveModule liveModule = LiveModule.getInstance();
        LiveSettings liveSettings = liveModule.getLiveSettings();

        RequestCallback callback = new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int iCode, Object o) {
                CheckSupportFHDResp resp = (CheckSupportFHDResp) o;
                if (view != null) {
                    view.onStopLive();
                }

                LocalLogManager.getInstance().d("GLSP", "checkSupportFhdResp:" + iCode);
                if (iCode == 0) {
                    isClarityAutoSelect = LiveModule.getInstance().getLiveSettings().supportFhd;
                    // The ids are stored before the view check, so later requests use them even
                    // when the view has gone.
                    studioId = resp.iStudioId;
                    eventId = resp.iEventId;

                    if (view == null) {
                        return;
                    }

                    // Status 0 or 3 leads to onRetry and a speed test, status 1 or 2 to a
                    // bandwidth error toast, and any other status only stores the ids.
                    if (resp.iStatus == 0 || resp.iStatus == 3) {
                        if (!isClarityAutoSelect) {
                            // Without automatic selection the high-bitrate options are cleared
                            List<ClarityInfo> clarityInfoList = LiveModule.getInstance().getLiveSettings().getClarityInfoList();
                            List<ClarityInfo> temp = new ArrayList<>();
                            // Each ClarityInfo is changed in place and kept. Any ClarityResponse
                            // with the same name takes its base values. For example, type "HD"
                            // with iBandWidth 2000 and iBitrate 1500 sets the "HD" response to
                            // bandwidth 2000 and bitrate 1500.
                            for (ClarityInfo clarityInfo : clarityInfoList) {
                                clarityInfo.iDefHighBitrate = 0;
                                clarityInfo.iDefHighBandWidth = 0;
                                clarityInfo.iHighBitrateCount = 0;
                                clarityInfo.piHighBitrateList = null;
                                clarityInfo.iHighBandWidthCount = 0;
                                clarityInfo.piHighBandWidthList = null;
                                temp.add(clarityInfo);
                                if (model.mClarityList != null && model.mClarityList.size() > 0) {
                                    for (ClarityResponse response : model.mClarityList) {
                                        if (response != null) {
                                            if (clarityInfo.pcTypeName.equals(response.name)) {
                                                response.bandwidth = (int) clarityInfo.iBandWidth;
                                                response.bitrate = (int) clarityInfo.iBitrate;
                                            }
                                        }
                                    }
                                }
                            }
                            // Writes the stripped list back so later reads of the clarity info see
                            // no high-bitrate options.
                            liveModule.getLiveSettings().setClarityInfoList(temp);
                        }
                        view.onRetry();
                        LocalLogManager.getInstance().d("GLSP", "checkSupportFhdResp testSpeed");
                        // Starts the live-IP speed test; the boolean result is not used here.
                        isPrivateAllowed(true);
                    } else if (resp.iStatus == 1 || resp.iStatus == 2) {
                        view.onBandwidthChanged(true, R.string.live_scene_toast_errorcode4);
                        return;
                    }
                } else {
                    if (view != null) {
                        // Failure codes reach the view and are also shown through ErrorMessages.
                        view.onBandwidthChanged(false, iCode);
                    }
                    ErrorMessages.showError(iCode);
                }
            }
        };
        liveSettings.checkSupportFHD(callback);
    }

    void updateViewState(boolean flag) {
        if (view != null) {
            // Tells the view whether clarity switching is allowed, based on whether bandwidth data
            // exists.
            view.onSwitchAllowed(flag);
        }
    }

    @Override
    public void setClarity(ClarityResponse liveClarity) {
        // Makes the clarity the default in memory and persists its JSON under "custom_clarityset",
        // so it survives restarts.
        LiveSettings liveSettings = LiveModule.getInstance().getLiveSettings();
        liveSettings.defaultClarity = liveClarity;
        LivePrefs.putPref(liveSettings.getContext(), "custom_clarityset", liveSettings.getGson().toJson(liveSettings.defaultClarity));
    }

    @Override
    public void setPrivate(boolean reachable) {
        // Stops the running speed tests, first the UDP clients and then the TCP task and its
        // tests, and records whether the target was reachable.
        SpeedTester tester = model.bandwidthTester;
        SpeedTestManager broadcastTask = tester.speedTask;
        BroadcastUdpTester speedTest = tester.udpChecker;
        if (speedTest != null && speedTest.clients != null) {
            for (int i = 0; i < speedTest.clients.length; i++) {
                speedTest.clients[i].stop(false, reachable);
            }
            if (!reachable) {
                // An unreachable stop also marks the UDP test as not succeeded.
                speedTest.testSucceeded = false;
            }
        }
        if (broadcastTask != null) {
            if (!broadcastTask.active) {
                Logger.d("BroadCastTcpTask", "already stopped");
            }
            // The task is marked inactive even when it was already stopped; the log line only
            // notes that case.
            broadcastTask.active = false;
            broadcastTask.reachable = reachable;
            if (broadcastTask.speedTests != null) {
                for (int i = 0; i < broadcastTask.speedTests.length; i++) {
                    if (broadcastTask.speedTests[i] != null) {
                        TcpSpeedTest broadcast = broadcastTask.speedTests[i];
                        // Reads the task's flags after they were updated, so every non-null
                        // TcpSpeedTest ends inactive with the task's reachable value.
                        boolean running = broadcastTask.active;
                        boolean taskReachable = broadcastTask.reachable;
                        if (!broadcast.active) {
                            Logger.d("BroadCastTcp", "already stopped");
                        }
                        broadcast.active = running;
                        broadcast.reachable = taskReachable;
                    }
                }
            }
        }
    }

    @Override
    public int getPrivacyType() {
        // Returns the sdkMode loaded from settings, 0 before the configuration arrives.
        return sdkMode;
    }

    @Override
    public void setRoomId(long tagId, boolean isSelect) {
        // With no loaded tags, nothing changes and tagId keeps its old value.
        if (settingTags != null && settingTags.size() > 0) {
            for (LiveSettingTag tag : settingTags) {
                // All selections are cleared before matching, so only tags with this id end
                // selected; duplicate ids are all selected, and an unknown id leaves none selected
                // while still being stored.
                tag.isSelect = false;
            }
            for (LiveSettingTag tag : settingTags) {
                if (tagId == tag.iTagId) {
                    tag.isSelect = true;
                }
            }
            this.tagId = tagId;
            if (view != null) {
                view.onSettingTagsLoaded(settingTags);
            }
        }
    }

    @Override
    public void onLiveStarted() {
        // Marks the publish as handed off, which changes how onDestroy closes the log.
        isPublishEnded = true;
    }

    @Override
    public boolean isBandwidthSupported(int flag) {
        LiveSettings liveSettings = LiveModule.getInstance().getLiveSettings();
        // Falls back to the stored flags when the settings are not loaded yet
        return (flag & (liveSettings.ensureSettingsLoaded() ? liveSettings.enterNoticeFlags
                : LivePrefs.getIntPref(liveSettings.getContext(), "show_enter_notice_", 7))) != 0;
    }

    @Override
    public boolean isTitleValid(String filePath) {
        LocalLogManager.getInstance().d("GLSP", "updateCover: " + filePath);
        // Without a login the picked file is deleted and nothing is uploaded.
        if (!checkLogin(true)) {
            FileUtil.delete(filePath);
            LocalLogManager.getInstance().e("GLSP", "updateCover nologin");
            return false;
        }
        ModuleManager moduleManager = ModuleManager.getInstance();
        AccountInfo accountInfo = moduleManager.getAccountInfo();
        if (accountInfo == null) {
            return false;
        }
        String userName = accountInfo.getUserName();
        // The file's MD5 is passed with the user name and path when the upload task is built; a
        // null builder ends the call with false.
        String imgStr = Md5Util.getFileMd5(new File(filePath));

        UploadManager.getInstance();
        UploadTask.UploadTaskBuilder task = UploadManager.buildParams(userName, filePath, imgStr, 4, "avatar");
        if (task == null) {
            return false;
        }
        task.listener = new UploadListener() {

            @Override
            public boolean isFinished(String image) {
                // Always reports the image as not finished, so each submitted task is uploaded.
                return false;
            }

            @Override
            public void onComplete(UploadTask task, final String resp) {
                LocalLogManager.getInstance().d("GLSP", "onUploadSuccess_" + resp);
                UploadImg newImg;
                try {
                    // A reply that fails to parse becomes null and takes the same failure path as
                    // an unsuccessful upload.
                    newImg = new Gson().fromJson(resp, UploadImg.class);
                } catch (JsonParseException e) {
                    newImg = null;
                }
                if (newImg != null && newImg.isSuccess()) {
                    if (view != null) {
                        // On success the three thumbnail URLs returned by the server go to the
                        // view as the clear, mid and small cover.
                        view.onPublishResult(true, null, newImg.getThumbclear(), newImg.getThumbmid(), newImg.getThumbnail());
                    }
                } else {
                    if (view != null) {
                        view.onPublishResult(false, getAppContext().getString(R.string.err_txt_cdn_upload), null, null, null);
                    }
                }
            }

            @Override
            public void onProgress(UploadTask task, long progress, long total) {
            }

            @Override
            public void onError(UploadTask task, int error, final String msg) {
                LocalLogManager.getInstance().e("GLSP", "onUploadError:" + error);
                if (view != null) {
                    // The upload error message is passed through to the view unchanged.
                    view.onPublishResult(false, msg, null, null, null);
                }
            }
        };
        UploadManager.getInstance().submitTask(task.build());
        // True means only that the upload was submitted; the outcome arrives later through
        // onPublishResult.
        return true;
    }

    @Override
    public void setStreamInfo(String tagKey, String title, String tagName, int orientation, String clarity, String challengeId, String language, String coverUrl, String midCoverUrl, String smallCoverUrl) {
        // An empty title or tag key ends the call silently. tagKey must be decimal integer text,
        // since Integer.valueOf parses it below.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(tagKey)) {
            return;
        }
        LocalLogManager.getInstance().d("GLSP", "golive start schedule");

        if (tagId != 0) {
            StatisticsAgent.getInstance().onEvent("06010205");
        }

        String lang;
        // An empty language or "lang_all" is replaced by the server code of the system language.
        if (!TextUtils.isEmpty(language)) {
            lang = language;
            if (language.equals("lang_all")) {
                lang = LanguageUtil.toServerCode(NetworkUtil.getSystemLanguage(), true);
            }
        } else {
            lang = LanguageUtil.toServerCode(NetworkUtil.getSystemLanguage(), true);
        }

        // The map is used only to log the settings as JSON; the request below takes the values as
        // arguments.
        HashMap data = new HashMap();
        data.put("TITLE", title);
        data.put("TAGID", tagKey);
        // Orientation 1 is logged as LAND, and every other value as PORT.
        data.put("LANDSCAPE", orientation == 1 ? "LAND" : "PORT");
        data.put("CLARITY", clarity);
        data.put("CHALLENGEID", challengeId);
        data.put("LANGUAGEID", lang);
        data.put("COVERURL", coverUrl);
        data.put("MIDCOVERURL", midCoverUrl);
        data.put("SMALLCOVERURL", smallCoverUrl);
        data.put("SDKMODE", String.valueOf(sdkMode));
        Gson gson = new Gson();
        String json = gson.toJson(data);
        LiveLogConfig.getInstance().d("GLSP", "{PUBLISH_SETTING} DATA:" + json);

        LiveSettings liveSettings = LiveModule.getInstance().getLiveSettings();
        LiveSettings.requestStartLive(title, clarity, Integer.valueOf(tagKey), orientation, lang, tagId, challengeId, sdkMode, coverUrl, midCoverUrl, smallCoverUrl, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int iCode, Object o) {
                SetStartLiveParamResp resp = (SetStartLiveParamResp) o;
                LocalLogManager.getInstance().d("GLSP", "golive schedule result:" + iCode);
                if (iCode == 0 && resp != null) {
                    studioId = resp.iStudioId;
                    eventId = resp.iEventId;
                    rtmpUrls.clear();
                    ClarityManager clarityManager = model;
                    String fastestIp = null;
                    if (clarityManager.bandwidthTester != null) {
                        SpeedTester tester = clarityManager.bandwidthTester;
                        // currentIndex -1 means no host was picked, so fastestIp stays null and
                        // the URLs keep server order.
                        if (tester.hosts != null && tester.currentIndex != -1) {
                            fastestIp = tester.hosts[tester.currentIndex];
                        }
                    }
                    LocalLogManager.getInstance().d("GLSP", "fastest hostIp:" + fastestIp);
                    LocalLogManager.getInstance().d("GLSP", "golive schedule rtmp List:");
                    if (resp.ptPushRtmpList != null && resp.ptPushRtmpList.length > 0) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("\"");
                        // URLs on the fastest host are moved to the front
                        for (SKBuiltinString_t item : resp.ptPushRtmpList) {
                            if (fastestIp != null && item.pcBuff.contains(fastestIp)) {
                                rtmpUrls.add(0, item.pcBuff);
                                sb.insert(1, item.pcBuff);
                                sb.insert(item.pcBuff.length() + 1, " ");
                            } else {
                                rtmpUrls.add(item.pcBuff);
                                sb.append(item.pcBuff).append(" ");
                            }
                        }
                        sb.append("\"");
                        LiveLogConfig.getInstance().d("GLSP", "{PUBLISH_RTMP} URL:" + sb);
                    }
                    if (view != null) {
                        LocalLogManager.getInstance().d("GLSP", "golive current roomStatus:" + resp.iStudioStatus);
                        // Status 0 or 3 hands the URLs and studio id to the view, status 1 or 2
                        // reports a bandwidth change with code 0, and any other status does
                        // nothing more.
                        if (resp.iStudioStatus == 0 || resp.iStudioStatus == 3) {
                            view.onTagsLoaded(rtmpUrls, studioId);
                        } else if (resp.iStudioStatus == 1 || resp.iStudioStatus == 2) {
                            view.onBandwidthChanged(true, 0);
                        }
                    }
                } else {
                    if (view != null) {
                        // A null response with code 0 also lands here, so the view can receive
                        // failure with code 0.
                        view.onBandwidthChanged(false, iCode);
                    }
                }
            }
        });
    }
}
