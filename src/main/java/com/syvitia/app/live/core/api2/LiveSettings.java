/*
 * Holds the live-streaming preferences for the signed-in account and issues the go-live requests.
 * Per-user notice toggles are read once from LivePrefs under keys ending in the user name and
 * cached until reset; while no user name is available the getters fall back to LivePrefs user
 * prefs, and the setters write through to LivePrefs. Clarity presets, the speed test address list
 * and feature flags sit in public fields that PreStartLiveConfCallback and CheckSupportFHDCallback
 * fill from server replies. When those caches are empty, they are restored lazily from JSON prefs,
 * with built-in defaults if nothing is stored.
 */
package com.syvitia.app.live.core.api2;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.model.ClarityInfo;
import com.syvitia.android.aidlbean.model.LiveStatus;
import com.syvitia.android.aidlbean.request.AgoraEventReportReq;
import com.syvitia.android.aidlbean.request.ChangeLiveStatusRequest;
import com.syvitia.android.aidlbean.request.SetStartLiveParamReq;
import com.syvitia.android.aidlbean.request.CheckSupportFHDReq;
import com.syvitia.android.aidlbean.request.GetPreStartLiveConfReq;
import com.syvitia.android.aidlbean.response.AgoraEventReportResp;
import com.syvitia.android.aidlbean.response.ChangeLiveStatusResponse;
import com.syvitia.android.aidlbean.response.SetStartLiveParamResp;
import com.syvitia.app.live.core.im.bean.respones.ClarityResponse;
import com.syvitia.app.live.core.util.LivePrefs;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.api.callback.SimpleApiCallback;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.BaseManager;
import com.syvitia.im.core.module.ModuleManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LiveSettings extends LiveModuleBase {
    /**
     * Comma-separated addresses from the last pre-start reply; getSpeedIpSet rereads the pref
     * while this is empty.
     */
    public String speedIpSet;
    public ClarityResponse defaultClarity;
    /**
     * Converted presets; PreStartLiveConfCallback replaces this list and persists it under
     * "clarityset".
     */
    public List<ClarityResponse> mClarityList = new ArrayList();
    /**
     * Raw server presets, persisted under "custom_list_clarityset" by setClarityInfoList.
     */
    public List<ClarityInfo> clarityInfoList = new ArrayList();

    /**
     * True once the per-user fields below hold values for the current account; reset clears it.
     */
    private boolean settingsLoaded;
    private boolean showMsgNotice;
    private boolean showGiftNotice;
    public boolean showGiftNoticeSound;
    public boolean showGuardInSound;
    private boolean showFloatAssist;
    public boolean showFloatAssistNew;
    /**
     * Bit set of enter-notice options, default 7 (lowest three bits set), changed through
     * setEnterNoticeFlags.
     */
    public int enterNoticeFlags;
    public int noticeSetting;

    /**
     * Sent with getPreStartLiveConf and overwritten from its reply.
     */
    public int liveSdkType;
    public boolean supportFhd;//是否支持高清
    /**
     * Set from the pre-start reply through RoomHelper.hasAnchorSignedFlag.
     */
    public boolean globalIdFlag;

    @Override
    public final void reset() {
        super.reset();
        // The next getter then reloads the per-user values from prefs for whichever account is
        // signed in at that time.
        settingsLoaded = false;
    }

    @Override
    public final void attach(BaseManager baseManager, Context context) {
        super.attach(baseManager, context);
        // Loads the per-user values now if an account is already known; otherwise each getter
        // retries the load.
        ensureSettingsLoaded();
    }

    /**
     * Returns false without touching the cached fields when there is no account or user name, so
     * callers fall back to user prefs. On success each key is a prefix plus the user name, and the
     * defaults are 0 for noticeSetting, 7 for the enter flags, false for showFloatAssist and true
     * for the rest.
     */
    public final boolean ensureSettingsLoaded() {
        if (settingsLoaded) {
            return true;
        }
        AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
        if (accountInfo == null) {
            return false;
        }
        if (accountInfo.getUserName() == null) {
            return false;
        }
        noticeSetting = LivePrefs.getIntPref(getContext(), "notice_setting_" + accountInfo.getUserName(), 0);
        showMsgNotice = LivePrefs.getBoolPref(getContext(), "show_msg_notice_" + accountInfo.getUserName(), true);
        showGiftNotice = LivePrefs.getBoolPref(getContext(), "show_gift_notice_" + accountInfo.getUserName(), true);
        showGiftNoticeSound = LivePrefs.getBoolPref(getContext(), "show_gift_notice_sound_" + accountInfo.getUserName(), true);
        showGuardInSound = LivePrefs.getBoolPref(getContext(), "show_guard_in_sound_" + accountInfo.getUserName(), true);
        enterNoticeFlags = LivePrefs.getIntPref(getContext(), "show_enter_notice_" + accountInfo.getUserName(), 7);
        showFloatAssist = LivePrefs.getBoolPref(getContext(), "show_float_assist_" + accountInfo.getUserName(), false);
        showFloatAssistNew = LivePrefs.getBoolPref(getContext(), "show_float_assist_new_" + accountInfo.getUserName(), true);
        settingsLoaded = true;
        return true;
    }

    //region gson
    private Gson gson;

    /**
     * Created on first use and reused for every JSON conversion here and in
     * PreStartLiveConfCallback.
     */
    public final Gson getGson() {
        if (this.gson == null) {
            this.gson = new Gson();
        }
        return this.gson;
    }
    //endregion

    public final void setClarityInfoList(List<ClarityInfo> list) {
        // Replaces the cached raw presets and persists them as JSON, so a later getClarityInfoList
        // with an empty cache reads them back.
        this.clarityInfoList = list;
        LivePrefs.putPref(getContext(), "custom_list_clarityset", getGson().toJson(this.clarityInfoList));
    }

    public final List<ClarityResponse> getClarityList() {
        // Parses prefs only while the cache is null or empty; a stored list wins over the built-in
        // default of three presets (360P, 480P, 720P).
        if (this.mClarityList == null || this.mClarityList.size() == 0) {
            String defaultJson = "[{\"bandwidth\":1700,\"bitrate\":700,\"fps\":30,\"name\":\"sd\",\"resolution\":{\"height\":360,\"width\":640},\"resolutionName\":\"360P\"},{\"bandwidth\":2500,\"bitrate\":1500,\"fps\":30,\"name\":\"hd\",\"resolution\":{\"height\":480,\"width\":864},\"resolutionName\":\"480P\"},{\"bandwidth\":3000,\"bitrate\":2000,\"fps\":30,\"name\":\"fhd\",\"resolution\":{\"height\":720,\"width\":1280},\"resolutionName\":\"720P\"}]";
            // The anonymous TypeToken subclass keeps the generic element type, which Gson needs to
            // build ClarityResponse items instead of maps.
            Type type = new TypeToken<List<ClarityResponse>>() {
            }.getType();
            this.mClarityList = getGson().fromJson(LivePrefs.getStringPref(getContext(), "clarityset", defaultJson), type);
        }
        return this.mClarityList;
    }

    public final ClarityResponse getDefaultClarity() {
        // Parsed once from "custom_clarityset", falling back to the built-in 720P preset, and then
        // kept, since reset does not clear it.
        if (this.defaultClarity == null) {
            String defaultJson = "{\"bandwidth\":3000,\"bitrate\":2000,\"fps\":30,\"name\":\"fhd\",\"resolution\":{\"height\":720,\"width\":1280},\"resolutionName\":\"720P\"}";
            this.defaultClarity = getGson().fromJson(LivePrefs.getStringPref(getContext(), "custom_clarityset", defaultJson), ClarityResponse.class);
        }
        return this.defaultClarity;
    }

    public final List<ClarityInfo> getClarityInfoList() {
        // Same lazy pattern as getClarityList, for the raw presets that also carry candidate lists
        // of bandwidth, bitrate and fps.
        if (this.clarityInfoList == null || this.clarityInfoList.size() == 0) {
            String defaultJson = "[{\"iBandWidth\":1700,\"iBandWidthCount\":3,\"iBitrate\":700,\"iBitrateCount\":3,\"iDefHighBandWidth\":0,\"iDefHighBitrate\":0,\"iFps\":30,\"iFpsCount\":3,\"iHeight\":360,\"iHighBandWidthCount\":0,\"iHighBitrateCount\":0,\"iWidth\":640,\"pcResolution\":\"360P\",\"pcTypeDesc\":\"流畅\",\"pcTypeName\":\"sd\",\"piBandWidthList\":[1500,1700,1900],\"piBitrateList\":[500,700,900],\"piFpsList\":[20,25,30]},{\"iBandWidth\":2500,\"iBandWidthCount\":3,\"iBitrate\":1500,\"iBitrateCount\":3,\"iDefHighBandWidth\":0,\"iDefHighBitrate\":0,\"iFps\":30,\"iFpsCount\":3,\"iHeight\":480,\"iHighBandWidthCount\":0,\"iHighBitrateCount\":0,\"iWidth\":864,\"pcResolution\":\"480P\",\"pcTypeDesc\":\"高清\",\"pcTypeName\":\"hd\",\"piBandWidthList\":[2000,2200,2500],\"piBitrateList\":[1000,1200,1500],\"piFpsList\":[20,25,30]},{\"iBandWidth\":3000,\"iBandWidthCount\":3,\"iBitrate\":2000,\"iBitrateCount\":3,\"iDefHighBandWidth\":0,\"iDefHighBitrate\":0,\"iFps\":30,\"iFpsCount\":3,\"iHeight\":720,\"iHighBandWidthCount\":0,\"iHighBitrateCount\":0,\"iWidth\":1280,\"pcResolution\":\"720P\",\"pcTypeDesc\":\"超清\",\"pcTypeName\":\"fhd\",\"piBandWidthList\":[2500,2700,3000],\"piBitrateList\":[1500,1700,2000],\"piFpsList\":[20,25,30]}]";
            Type type = new TypeToken<List<ClarityInfo>>() {
            }.getType();
            this.clarityInfoList = getGson().fromJson(LivePrefs.getStringPref(getContext(), "custom_list_clarityset", defaultJson), type);
        }
        return this.clarityInfoList;
    }

    public final String getSpeedIpSet() {
        // Rereads the pref while the cached value is null or empty, so an empty stored value costs
        // a pref read on every call.
        if (TextUtils.isEmpty(speedIpSet)) {
            speedIpSet = LivePrefs.getStringPref(getContext(), "speedipset", "");
        }
        return speedIpSet;
    }

    public final int getNoticeSetting() {
        // Cached value when the account is known; otherwise read straight from user prefs with the
        // same prefix and default.
        if (ensureSettingsLoaded()) {
            return noticeSetting;
        }
        return LivePrefs.getUserIntPref(getContext(), "notice_setting_", 0);
    }

    public final void setShowFloatAssist(boolean show) {
        // Persists first, then updates the field, which changes even if the per-user values were
        // never loaded; a later load rereads them from prefs.
        LivePrefs.putUserPref(getContext(), "show_float_assist_", show);
        showFloatAssist = show;
    }

    public final void setShowMsgNotice(boolean show) {
        LivePrefs.putUserPref(getContext(), "show_msg_notice_", show);
        showMsgNotice = show;
    }

    public final void setShowGiftNotice(boolean show) {
        LivePrefs.putUserPref(getContext(), "show_gift_notice_", show);
        showGiftNotice = show;
    }

    public final boolean isShowMsgNotice() {
        if (ensureSettingsLoaded()) {
            return showMsgNotice;
        }
        // Fallback used when no user name is known, with the same default true as
        // ensureSettingsLoaded.
        return LivePrefs.getUserBoolPref(getContext(), "show_msg_notice_", true);
    }

    public final boolean isShowFloatAssist() {
        if (ensureSettingsLoaded()) {
            return showFloatAssist;
        }
        return LivePrefs.getUserBoolPref(getContext(), "show_float_assist_", false);
    }

    public final boolean isShowGiftNotice() {
        if (ensureSettingsLoaded()) {
            return showGiftNotice;
        }
        return LivePrefs.getUserBoolPref(getContext(), "show_gift_notice_", true);
    }

    public final boolean isShowGiftNoticeSound() {
        if (ensureSettingsLoaded()) {
            return showGiftNoticeSound;
        }
        return LivePrefs.getUserBoolPref(getContext(), "show_gift_notice_sound_", true);
    }

    public final boolean isShowGuardInSound() {
        if (ensureSettingsLoaded()) {
            return showGuardInSound;
        }
        return LivePrefs.getUserBoolPref(getContext(), "show_guard_in_sound_", true);
    }

    public final int getShowEnterNotice() {
        if (ensureSettingsLoaded()) {
            return enterNoticeFlags;
        }
        return LivePrefs.getUserIntPref(getContext(), "show_enter_notice_", 7);
    }

    /**
     * Clears the bits in mask, then ORs in flags; bits of flags outside mask are set too. Example:
     * current 7, mask 2, flags 0 gives (~2 & 7) | 0 = 5; with flags 2 it stays 7.
     */
    public final void setEnterNoticeFlags(int flags, int mask) {
        int current;
        if (ensureSettingsLoaded()) {
            current = enterNoticeFlags;
        } else {
            // Without a loaded account this reads the user pref (default 7) and caches it in the
            // field before the bit update.
            enterNoticeFlags = getShowEnterNotice();
            current = enterNoticeFlags;
        }
        // keep the bits outside the mask, then set the given ones
        enterNoticeFlags = (~mask & current) | flags;
        // The new value is written to the user pref whether or not the per-user values were
        // loaded.
        LivePrefs.putUserPref(getContext(), "show_enter_notice_", enterNoticeFlags);
    }

    /**
     * 获取开播配置信息: the reply fills the speed test addresses, clarity presets, SDK type and
     * feature flags (PreStartLiveConfCallback) and delivers the go-live tags.
     */
    public final int getPreStartLiveConf(RequestCallback requestCallback) {
        GetPreStartLiveConfReq req = new GetPreStartLiveConfReq();
        // The current liveSdkType goes out with the request and the reply replaces it; the return
        // value is whatever callApi returns.
        req.iSelectLiveSdkType = liveSdkType;
        return ApiManager.getInstance().callApi(NetCmd.MM_GetPreStartLiveConf, req, new PreStartLiveConfCallback(this, requestCallback));
    }

    /**
     * 是否支持高清: the reply sets supportFhd.
     */
    public final int checkSupportFHD(RequestCallback requestCallback) {
        // Sends an empty request; CheckSupportFHDCallback updates supportFhd only on code 0.
        return ApiManager.getInstance().callApi(NetCmd.MM_CheckSupportFHD, new CheckSupportFHDReq(), new CheckSupportFHDCallback(this, requestCallback));
    }

    /**
     * Copies each argument into its request field and sends it; the reply goes to requestCallback
     * through SimpleApiCallback and no cached setting changes.
     */
    public static void requestStartLive(String title, String clarityType, int gameId, int across, String sysLang, long tagId, String challengeId, int liveSdkType, String liveCover, String midLiveCover, String smallLiveCover, RequestCallback<SetStartLiveParamResp> requestCallback) {
        SetStartLiveParamReq setStartLiveParamReq = new SetStartLiveParamReq();
        setStartLiveParamReq.pcTitle = title;
        setStartLiveParamReq.iGameId = gameId;
        setStartLiveParamReq.iAcross = across;
        setStartLiveParamReq.pcClarityType = clarityType;
        setStartLiveParamReq.iTagId = tagId;
        setStartLiveParamReq.pcSysLang = sysLang;
        setStartLiveParamReq.pcLiveChallengeId = challengeId;
        setStartLiveParamReq.iSelectLiveSdkType = liveSdkType;
        setStartLiveParamReq.pcLiveCover = liveCover;
        setStartLiveParamReq.pcMidLiveCover = midLiveCover;
        setStartLiveParamReq.pcSmallLiveCover = smallLiveCover;
        ApiManager.getInstance().callApi(NetCmd.MM_SetStartLiveParam, setStartLiveParamReq, new SimpleApiCallback(requestCallback));
    }

    /**
     * Wraps the studio, event and status values in a LiveStatus and sends it; nothing here touches
     * the cached settings.
     */
    public static void requestChangeLiveStatus(long studioId, long eventId, long status, RequestCallback<ChangeLiveStatusResponse> requestCallback) {
        ChangeLiveStatusRequest changeLiveStatusRequest = new ChangeLiveStatusRequest();
        LiveStatus liveStatus = new LiveStatus();
        liveStatus.iStudioId = studioId;
        liveStatus.iLiveStatus = status;
        liveStatus.iEventId = eventId;
        changeLiveStatusRequest.tLiveStatus = liveStatus;
        ApiManager.getInstance().callApi(NetCmd.MM_ChangeLiveStatus, changeLiveStatusRequest, new SimpleApiCallback(requestCallback));
    }

    /**
     * Sends the room id, live event id and event type as given; the reply goes straight to
     * requestCallback.
     */
    public static void requestAgoraEventReport(long roomId, long liveEventId, long eventType, RequestCallback<AgoraEventReportResp> requestCallback) {
        AgoraEventReportReq agoraEventReportReq = new AgoraEventReportReq();
        agoraEventReportReq.iRoomId = roomId;
        agoraEventReportReq.iEventType = eventType;
        agoraEventReportReq.iLiveEventId = liveEventId;
        ApiManager.getInstance().callApi(NetCmd.MM_AgoraEventReport, agoraEventReportReq, new SimpleApiCallback(requestCallback));
    }

}
