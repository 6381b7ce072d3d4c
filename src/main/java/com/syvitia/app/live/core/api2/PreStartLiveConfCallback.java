/*
 * Applies a successful go-live configuration reply to LiveSettings before handing it on. On code 0
 * it joins the speed test addresses into a comma list and converts each clarity preset into a
 * ClarityResponse. It persists both preset lists and the addresses through LivePrefs, then copies
 * the SDK type, signed flag and high-definition flag. The base callback then receives the reply
 * whatever the code. convert turns the reply's tag list into unselected LiveSettingTag items, or
 * null when there are none.
 */
package com.syvitia.app.live.core.api2;

import android.text.TextUtils;

import com.syvitia.android.aidlbean.model.ClarityInfo;
import com.syvitia.android.aidlbean.model.LiveTag;
import com.syvitia.android.aidlbean.model.SKBuiltinString_t;
import com.syvitia.android.aidlbean.response.GetPreStartLiveConfResp;
import com.syvitia.app.live.core.im.bean.respones.ClarityResponse;
import com.syvitia.app.live.core.model.LiveSettingTag;
import com.syvitia.app.live.core.model.ResolutionResponse;
import com.syvitia.app.live.core.util.LivePrefs;
import com.syvitia.app.live.core.util.RoomHelper;
import com.syvitia.im.core.api.callback.ApiCallback;
import com.syvitia.im.core.listeners.RequestCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PreStartLiveConfCallback extends ApiCallback {
    final LiveSettings settings;

    public PreStartLiveConfCallback(LiveSettings liveSettings, RequestCallback requestCallback) {
        super(requestCallback);
        settings = liveSettings;
    }

    @Override
    public final void onResult(int code, String message, int cmdId, Object data) {
        GetPreStartLiveConfResp confResp = (GetPreStartLiveConfResp) data;
        if (code == 0) {
            // Skipped when the list is missing or empty, so the previous speedIpSet and its pref
            // stay as they are.
            if (!(confResp.ptSpeedRtmpList == null || confResp.ptSpeedRtmpList.length <= 0)) {
                StringBuilder sb = new StringBuilder();
                for (SKBuiltinString_t speedRtmp : confResp.ptSpeedRtmpList) {
                    sb.append(speedRtmp.pcBuff).append(",");
                }
                String joined = sb.toString();
                if (!TextUtils.isEmpty(joined)) {
                    // Drops the trailing comma: entries "a" and "b" build "a,b," and store "a,b".
                    settings.speedIpSet = joined.substring(0, joined.length() - 1);
                    LivePrefs.putPref(settings.getContext(), "speedipset", settings.speedIpSet);
                }
            }
            if (!(confResp.ptClarityList == null || confResp.ptClarityList.length <= 0)) {
                List<ClarityResponse> clarityList = new ArrayList<>();
                for (ClarityInfo clarityInfo : confResp.ptClarityList) {
                    // Null entries are left out of the converted list, but Arrays.asList below
                    // keeps them in the raw list.
                    if (clarityInfo != null) {
                        ClarityResponse clarityResponse = new ClarityResponse();
                        ResolutionResponse resolutionResponse = new ResolutionResponse();
                        resolutionResponse.width = (int) clarityInfo.iWidth;
                        resolutionResponse.height = (int) clarityInfo.iHeight;
                        clarityResponse.resolution = resolutionResponse;
                        clarityResponse.fps = (int) clarityInfo.iFps;
                        clarityResponse.name = clarityInfo.pcTypeName;
                        clarityResponse.desc = clarityInfo.pcTypeDesc;
                        clarityResponse.resolutionName = clarityInfo.pcResolution;
                        // Only iDefHighBitrate decides which pair is used: with iDefHighBitrate
                        // 2500 and iDefHighBandWidth 3200 the preset gets bitrate 2500 and
                        // bandwidth 3200; with 0 it takes iBitrate and iBandWidth.
                        if (clarityInfo.iDefHighBitrate == 0) {
                            clarityResponse.bitrate = (int) clarityInfo.iBitrate;
                            clarityResponse.bandwidth = (int) clarityInfo.iBandWidth;
                        } else {
                            clarityResponse.bitrate = (int) clarityInfo.iDefHighBitrate;
                            clarityResponse.bandwidth = (int) clarityInfo.iDefHighBandWidth;
                        }
                        clarityList.add(clarityResponse);
                    }
                }
                // The converted list is cached and saved as JSON under "clarityset"; the raw array
                // is saved separately as a fixed-size list backed by the array.
                settings.mClarityList = clarityList;
                LivePrefs.putPref(settings.getContext(), "clarityset", settings.getGson().toJson(settings.mClarityList));
                settings.setClarityInfoList(Arrays.asList(confResp.ptClarityList));
            }
            // Overwritten on every successful reply, even when both lists above were absent.
            settings.liveSdkType = (int) confResp.iLiveSdkType;
            settings.globalIdFlag = RoomHelper.hasAnchorSignedFlag(confResp.iGlobalIDFlag);
            settings.supportFhd = confResp.iSupportFHD == 1;
        }
        // Forwards the original reply for every code, after the settings have been updated on
        // success.
        super.onResult(code, message, cmdId, confResp);
    }

    @Override
    public final Object convert(int code, String message, int cmdId, Object data) {
        GetPreStartLiveConfResp confResp = (GetPreStartLiveConfResp) data;
        // Returns null rather than an empty list when the reply or its tags are missing.
        if (confResp == null || confResp.ptTagList == null || confResp.ptTagList.length <= 0) {
            return null;
        }
        ArrayList tagList = new ArrayList();
        for (LiveTag liveTag : confResp.ptTagList) {
            LiveSettingTag liveSettingTag = new LiveSettingTag();
            // Every tag starts unselected.
            liveSettingTag.isSelect = false;
            liveSettingTag.iTagId = liveTag.iTagId;
            liveSettingTag.pcIconUrl = liveTag.pcIconUrl;
            liveSettingTag.iTagType = liveTag.iTagType;
            liveSettingTag.pcName = liveTag.pcName;
            tagList.add(liveSettingTag);
        }
        return tagList;
    }
}
