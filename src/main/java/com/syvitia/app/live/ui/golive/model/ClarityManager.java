/*
 * Chooses a streaming clarity from a measured upload bandwidth and reports the choice to a
 * ClarityListener. The constructor snapshots the clarity list from live settings and builds a
 * SpeedTester whose callbacks hold the decision logic. onSuccess either keeps, switches or
 * downgrades the listener's current clarity directly or, without auto-adjust, posts a
 * recommendation prompt. Failure and cancel reach the UI thread through small Callable classes
 * that read the package-private listener, and tier data comes from the ClarityInfo list in live
 * settings, read afresh on each lookup.
 */
package com.syvitia.app.live.ui.golive.model;

import android.content.Context;
import android.text.TextUtils;

import bolts.Task;

import com.syvitia.android.aidlbean.model.ClarityInfo;
import com.syvitia.app.framework.util.LocalLogManager;
import com.syvitia.app.live.cache.LiveLogConfig;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.im.bean.respones.ClarityResponse;
import com.syvitia.app.live.core.model.ResolutionResponse;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.util.DebugFlags;
import com.syvitia.util.Logger;
import com.syvitia.util.NetworkUtil;
import com.pocketsocial.streamcraft.R;

import java.util.Iterator;
import java.util.List;

public final class ClarityManager {
    private Context mContext;
    /**
     * Package-private so the three Callable classes can read it when they run; it may be null, and
     * every use here checks it before calling.
     */
    ClarityListener listener;
    /**
     * Filled once in the constructor. getClarityNameForBandwidth needs it to be non-null, while
     * findClarity and findClarityChecked treat null or empty as no match.
     */
    public List<ClarityResponse> mClarityList;
    public SpeedTester bandwidthTester;

    public final boolean hasBandwidthData() {
        return this.bandwidthTester.hosts != null && this.bandwidthTester.hosts.length > 0;
    }

    /**
     * Walks mClarityList from its last entry to its first and returns the first name whose
     * bandwidth threshold the value meets, so the later of two qualifying entries wins. Example:
     * thresholds 500, 1000 and 2000 in list order with bandwidth 1200 give the 1000 entry.
     * Bandwidth 300 matches nothing and yields the literal "slow", which onSuccess turns into the
     * network-error tip.
     */
    public final String getClarityNameForBandwidth(int bandwidth) {
        for (int i = this.mClarityList.size() - 1; i >= 0; i--) {
            if (bandwidth >= this.mClarityList.get(i).bandwidth) {
                return this.mClarityList.get(i).name;
            }
        }
        return "slow";
    }

    /**
     * Stores the listener and context, snapshots the clarity list, builds the tester, then logs a
     * session-start line with the user id (0 without account or help info) and the device id; this
     * class never starts the test itself.
     */
    public ClarityManager(Context context, ClarityListener clarityListener) {
        this.listener = clarityListener;
        this.mContext = context;
        this.mClarityList = LiveModule.getInstance().getLiveSettings().getClarityList();
        this.bandwidthTester = new SpeedTester(new SpeedTester.Listener() {

            @Override // com.syvitia.app.live.ui.golive.model.SpeedTester.Listener
            public final void onSuccess(boolean autoAdjust, int bandwidth) {
                String tip;
                String clarityName;
                String result = "bandwidth test done, bandwidth " + bandwidth + "\r\n";
                Logger.e("GLSS", "GLSS " + result);
                LiveLogConfig.getInstance().i("GLSS", result);
                // keep some headroom below the measured bandwidth
                int usableBandwidth = bandwidth - 100;
                // Clamps at zero so a weak link still maps to the lowest tier: a measured 850
                // gives 750, and a measured 60 gives -40, which becomes 0.
                if (usableBandwidth < 0) {
                    usableBandwidth = 0;
                }
                if (autoAdjust) {
                    if (ClarityManager.this.listener != null) {
                        // getCurrentClarityName must not return null, because findClarity calls
                        // equals on the name. pickedClarity is null when no tier fits, and
                        // onClaritySwitch then receives a null target.
                        ClarityResponse currentClarity = ClarityManager.this.findClarity(ClarityManager.this.listener.getCurrentClarityName());
                        ClarityResponse pickedClarity = currentClarity != null ? ClarityManager.pickClarity(currentClarity, usableBandwidth) : null;
                        // With supportFhd set, the decision is only bandwidth against the current
                        // clarity's threshold. Without it, a clarity that still fits is kept only
                        // if its exact bitrate is also listed in the ClarityInfo of the same name.
                        boolean isShowNewAutoClarity = LiveModule.getInstance().getLiveSettings().supportFhd;
                        if (currentClarity != null) {
                            if (isShowNewAutoClarity) {
                                if (usableBandwidth >= currentClarity.bandwidth) {
                                    ClarityManager.this.listener.onKeepClarity();
                                } else {
                                    ClarityManager.this.listener.onClaritySwitch(currentClarity, pickedClarity);
                                }
                            } else if (usableBandwidth >= currentClarity.bandwidth) {
                                ClarityInfo currentInfo = ClarityManager.findClarityInfo(currentClarity.name);
                                boolean bitrateSupported = false;
                                if (currentInfo != null) {
                                    long[] bitrates = currentInfo.piBitrateList;
                                    int length = bitrates.length;
                                    int index = 0;
                                    while (true) {
                                        if (index >= length) {
                                            break;
                                        } else if (currentClarity.bitrate == bitrates[index]) {
                                            bitrateSupported = true;
                                            break;
                                        } else {
                                            index++;
                                        }
                                    }
                                }
                                if (!bitrateSupported) {
                                    // This is the same lookup as currentInfo, so it is non-null
                                    // exactly when an info exists but lacks the bitrate; the
                                    // listener then gets a downgrade built from that info's
                                    // default bitrate and bandwidth. When no info matches the name
                                    // at all, onSwitchError(true) is sent instead.
                                    ClarityInfo defaultInfo = ClarityManager.findClarityInfo(currentClarity.name);
                                    if (defaultInfo != null) {
                                        ClarityManager.this.listener.onClarityDowngrade(currentClarity, ClarityManager.buildClarity((int) defaultInfo.iBitrate, (int) defaultInfo.iBandWidth, currentClarity, defaultInfo));
                                        return;
                                    }
                                    ClarityManager.this.listener.onSwitchError(true);
                                    return;
                                }
                                ClarityManager.this.listener.onKeepClarity();
                            } else {
                                ClarityManager.this.listener.onClaritySwitch(currentClarity, pickedClarity);
                            }
                        }
                    }
                    return;
                }
                clarityName = ClarityManager.this.getClarityNameForBandwidth(usableBandwidth);
                if (clarityName.equals("slow")) {
                    tip = mContext.getString(R.string.chat_voicesim_txt_neterrortips);
                } else {
                    ClarityResponse checkedClarity = ClarityManager.this.findClarityChecked(clarityName);
                    if (checkedClarity != null) {
                        tip = mContext.getString(R.string.screenrec_setclarity_txt_recomtips) + checkedClarity.desc;
                    } else if (DebugFlags.DEBUG) {
                        Logger.e("GLSS", "error get bandwidth string");
                        throw new IllegalArgumentException("error get bandwidth string");
                    } else {
                        tip = mContext.getString(R.string.screenrec_setclarity_txt_recomtips) + mContext.getString(R.string.sc_pc_live_txt_customize);
                    }
                }
                // The name is recomputed from the same bandwidth, so it equals clarityName.
                // suggestedClarity is null whenever findClarity finds no entry or pickClarity
                // finds no tier at or below the usable bandwidth.
                ClarityResponse matchedClarity = ClarityManager.this.findClarity(ClarityManager.this.getClarityNameForBandwidth(usableBandwidth));
                ClarityResponse suggestedClarity = matchedClarity != null ? ClarityManager.pickClarity(matchedClarity, usableBandwidth) : null;
                // Unlike the auto-adjust path, the prompt here and the failure and cancel reports
                // below go through Task.call with Task.UI_THREAD_EXECUTOR, not a direct listener call.
                Task.call(new ClarityChangeCall(ClarityManager.this, tip, clarityName, suggestedClarity, matchedClarity), Task.UI_THREAD_EXECUTOR);
            }

            // A failed test is reported as onAutoSwitchChanged(enabled) through ClarityStateCall;
            // a cancelled one, below, is reported as onSwitchError(enabled) through
            // ClarityErrorCall.
            @Override // com.syvitia.app.live.ui.golive.model.SpeedTester.Listener
            public final void onFailed(boolean enabled) {
                Task.call(new ClarityStateCall(ClarityManager.this, enabled), Task.UI_THREAD_EXECUTOR);
            }

            @Override // com.syvitia.app.live.ui.golive.model.SpeedTester.Listener
            public final void onCancelled(boolean enabled) {
                Task.call(new ClarityErrorCall(ClarityManager.this, enabled), Task.UI_THREAD_EXECUTOR);
            }
        });
        AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
        long userId = accountInfo != null && accountInfo.getAccountHelpInfo() != null ? accountInfo.getAccountHelpInfo().getUserId().longValue() : 0;
        String deviceId = NetworkUtil.getDeviceId(this.mContext.getApplicationContext());
        LocalLogManager instance = LocalLogManager.getInstance();
        instance.d("GLSS", "{PUBLISH_SESSION_START} UIN:" + userId + " DEVICE_ID:" + deviceId);
    }

    /**
     * The name "custom" returns the settings' default clarity as it is, without the bitrate
     * correction that getCustomClarity applies; any other name must match an entry exactly. name
     * must be non-null.
     */
    public final ClarityResponse findClarity(String name) {
        if (name.equals("custom")) {
            return LiveModule.getInstance().getLiveSettings().getDefaultClarity();
        }
        if (this.mClarityList != null && this.mClarityList.size() > 0) {
            for (ClarityResponse clarityResponse : this.mClarityList) {
                if (clarityResponse.name.equals(name)) {
                    return clarityResponse;
                }
            }
        }
        return null;
    }

    /**
     * Searches every ClarityInfo from last to first and returns the highest-position tier whose
     * bandwidth is at most the given value, taken from the first info, counting from the end, that
     * has one. The passed clarity supplies only fps. Returns null when no tier in any info
     * qualifies; the settings' info list must be non-null.
     */
    private static ClarityResponse pickClarity(ClarityResponse clarityResponse, int bandwidth) {
        List<ClarityInfo> clarityInfos = LiveModule.getInstance().getLiveSettings().getClarityInfoList();
        for (int index = clarityInfos.size() - 1; index >= 0; index--) {
            ClarityInfo clarityInfo = clarityInfos.get(index);
            long[] bandwidths = clarityInfo.piBandWidthList;
            long[] highBandwidths = clarityInfo.piHighBandWidthList;
            boolean hasHighBandwidth;
            boolean hasHighBitrate = false;
            // Bandwidth and bitrate lists are merged independently, and positions must line up.
            // Example: bandwidths [800, 1200] plus high [2000] give [800, 1200, 2000], and
            // bitrates [600, 900] plus high [1500] give [600, 900, 1500]. With 1500 usable, 2000
            // is skipped and position 1 gives bitrate 900 at bandwidth 1200.
            if (clarityInfo.iHighBandWidthCount > 0) {
                hasHighBandwidth = true;
            } else {
                hasHighBandwidth = false;
            }
            long[] mergedBandwidths = mergeBandwidthLists(bandwidths, highBandwidths, hasHighBandwidth);
            long[] bitrates = clarityInfo.piBitrateList;
            long[] highBitrates = clarityInfo.piHighBitrateList;
            if (clarityInfo.iHighBitrateCount > 0) {
                hasHighBitrate = true;
            }
            long[] mergedBitrates = mergeBandwidthLists(bitrates, highBitrates, hasHighBitrate);
            for (int position = mergedBandwidths.length - 1; position >= 0; position--) {
                if (mergedBandwidths[position] <= ((long) bandwidth)) {
                    return buildClarity((int) mergedBitrates[position], (int) mergedBandwidths[position], clarityResponse, clarityInfo);
                }
            }
        }
        return null;
    }

    /**
     * Matches pcTypeName exactly and skips null entries; returns null for a null or empty info
     * list, an empty name, or no match.
     */
    private static ClarityInfo findClarityInfo(String name) {
        List<ClarityInfo> clarityInfos = LiveModule.getInstance().getLiveSettings().getClarityInfoList();
        if (clarityInfos == null || clarityInfos.size() <= 0 || TextUtils.isEmpty(name)) {
            return null;
        }
        for (ClarityInfo clarityInfo : clarityInfos) {
            if (clarityInfo != null && name.equals(clarityInfo.pcTypeName)) {
                return clarityInfo;
            }
        }
        return null;
    }

    /**
     * Builds a new ClarityResponse with resolution, name, description and resolution label from
     * the info, fps from the given clarity, and bitrate and bandwidth from the arguments,
     * narrowing longs to int.
     */
    private static ClarityResponse buildClarity(int bitrate, int bandwidth, ClarityResponse clarityResponse, ClarityInfo clarityInfo) {
        ClarityResponse result = new ClarityResponse();
        result.resolution = new ResolutionResponse();
        result.resolution.width = (int) clarityInfo.iWidth;
        result.resolution.height = (int) clarityInfo.iHeight;
        result.name = clarityInfo.pcTypeName;
        result.bitrate = bitrate;
        result.desc = clarityInfo.pcTypeDesc;
        result.resolutionName = clarityInfo.pcResolution;
        result.fps = clarityResponse.fps;
        result.bandwidth = bandwidth;
        return result;
    }

    /**
     * When includeHigh is false, the input array itself is returned rather than a copy; otherwise
     * a new array holds values followed by highValues.
     */
    private static long[] mergeBandwidthLists(long[] values, long[] highValues, boolean includeHigh) {
        if (!includeHigh) {
            return values;
        }
        long[] merged = new long[(values.length + highValues.length)];
        System.arraycopy(values, 0, merged, 0, values.length);
        System.arraycopy(highValues, 0, merged, values.length, highValues.length);
        return merged;
    }

    /**
     * Unlike findClarity, "custom" goes through getCustomClarity, so its bitrate may be corrected,
     * and list entries with an empty name are skipped.
     */
    public final ClarityResponse findClarityChecked(String name) {
        if (name.equals("custom")) {
            return getCustomClarity();
        }
        if (this.mClarityList != null && this.mClarityList.size() > 0) {
            for (ClarityResponse clarityResponse : this.mClarityList) {
                if (!TextUtils.isEmpty(clarityResponse.name) && clarityResponse.name.equals(name)) {
                    return clarityResponse;
                }
            }
        }
        return null;
    }

    /**
     * Only when supportFhd is off, checks the default clarity's bitrate against the first
     * ClarityInfo of the same name. A bitrate that is missing from the list is overwritten, in the
     * object getDefaultClarity returned. Example: bitrate 1500 with listed [1000, 2000] and
     * iBitrate 1000 becomes 1000.
     */
    public static ClarityResponse getCustomClarity() {
        ClarityResponse customClarity = LiveModule.getInstance().getLiveSettings().getDefaultClarity();
        if (customClarity != null) {
            LocalLogManager instance = LocalLogManager.getInstance();
            instance.d("GLSS", "getCustomClarity:" + customClarity.name + " bitrate:" + customClarity.bitrate);
        }
        List<ClarityInfo> clarityInfos = LiveModule.getInstance().getLiveSettings().getClarityInfoList();
        if (!LiveModule.getInstance().getLiveSettings().supportFhd && customClarity != null && clarityInfos != null && clarityInfos.size() > 0) {
            Iterator<ClarityInfo> iterator = clarityInfos.iterator();
            while (iterator.hasNext()) {
                ClarityInfo info = iterator.next();
                if (info != null && !TextUtils.isEmpty(info.pcTypeName) && info.pcTypeName.equals(customClarity.name)) {
                    boolean bitrateSupported = false;
                    for (long bitrate : info.piBitrateList) {
                        // A zero bitrate never counts as supported, even if 0 is in the list, so
                        // it is always replaced.
                        if (bitrate == customClarity.bitrate && customClarity.bitrate != 0) {
                            bitrateSupported = true;
                        }
                    }
                    // fall back to the default bitrate of this clarity
                    if (!bitrateSupported) {
                        customClarity.bitrate = (int) info.iBitrate;
                    }
                    break;
                }
            }
        }
        if (customClarity != null) {
            LocalLogManager.getInstance().d("GLSS", "getCustomClarity1:" + customClarity.name + " bitrate:" + customClarity.bitrate);
        }
        return customClarity;
    }

    /**
     * onClarityPrompt, onAutoSwitchChanged and the cancel-time onSwitchError arrive through Task
     * on the UI thread executor. onKeepClarity, onClaritySwitch, onClarityDowngrade and the
     * no-info onSwitchError(true) are called directly from onSuccess, which also queries
     * getCurrentClarityName.
     */
    public interface ClarityListener {
        void onClaritySwitch(ClarityResponse currentClarity, ClarityResponse targetClarity);

        void onClarityPrompt(String tip, String clarityName, ClarityResponse suggestedClarity, ClarityResponse matchedClarity);

        void onKeepClarity();

        String getCurrentClarityName();

        void onClarityDowngrade(ClarityResponse currentClarity, ClarityResponse targetClarity);

        void onAutoSwitchChanged(boolean enabled);

        void onSwitchError(boolean enabled);
    }
}
