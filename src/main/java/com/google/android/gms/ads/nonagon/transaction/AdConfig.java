/*
 * Reads one ad configuration object from a streaming JSON reader into final fields. The
 * package-private constructor walks the object's keys once, sends each known key to a typed read,
 * hands nested structures to JsonUtil, AdSizeSpec.parseList, AdPayload and parcel helpers, and
 * skips everything else. Every value starts at a default, so a key absent from the JSON leaves
 * that default in the final field. The reader must sit at the object's opening brace and is left
 * just past its closing brace, which lets ServerResponse read the next config from the same array.
 */
package com.google.android.gms.ads.nonagon.transaction;

import android.util.JsonReader;

import com.google.android.gms.ads.internal.AdServices;
import com.google.android.gms.ads.internal.reward.mediation.client.RewardItemParcel;
import com.google.android.gms.ads.internal.safebrowsing.SafeBrowsingConfigParcel;
import com.google.android.gms.ads.internal.util.JsonUtil;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/** Contains configuration information for an ad. */
public final class AdConfig {
    public final String bidResponse;
    public final boolean allowPubRenderedAttribution;
    public final boolean allowPubOwnedAdView;
    public final boolean allowCustomClickGesture;
    public final boolean renderTestLabel;
    /**
     * Either -1 or an orientation value taken from the app info for landscape or portrait; see the
     * orientation case in the constructor.
     */
    public final int orientation;
    /** Render timeout in milliseconds. */
    public final int renderTimeoutMs;
    /**
     * Only 0 or 1; any other number read from JSON is replaced by 0.
     */
    public final int impressionType;
    public final String allocationId;
    public final String qdata;
    public final String id;
    @Nullable
    public final AdPayload ad;
    public final JSONObject extras;
    public final JSONObject debugSignals;
    public final List<String> clickUrls;
    public final List<AdSizeSpec> adSizes;
    public final List<String> manualTrackingUrls;
    public final List<String> adapters;
    public final boolean isCustomCloseBlocked;
    public final boolean isClosableAreaDisabled;
    public final List<String> impUrls;
    public final List<String> videoCompleteUrls;
    public final List<String> fillUrls;
    public final List<String> videoRewardUrls;
    @Nullable
    public final RewardItemParcel reward;
    public final JSONObject data;
    public final String debugDialogString;
    /**
     * The active_view JSON object serialized back to a string, or an empty string when the key is
     * absent.
     */
    public final String activeView;
    public final List<String> videoStartUrls;
    public final List<AdSizeSpec> containerSizes;
    public final boolean enableOmid;
    public final JSONObject omidSettings;
    public final List<String> renderers;
    public final SafeBrowsingConfigParcel safeBrowsing;
    public final List<String> adLoadUrls;
    /**
     * 0 when the key is absent or its string is unknown, otherwise 1 to 5 according to the ad_type
     * mapping in the constructor.
     */
    public final int adType;
    public final boolean isAnalyticsLoggingEnabled;

    /**
     * Throws IOException, IllegalStateException, JSONException or NumberFormatException on
     * malformed or wrongly typed input, and ServerResponse.parse turns these into
     * FailedToParseTransactionException. When a key appears twice, the later value overwrites the
     * earlier one.
     */
    AdConfig(JsonReader reader) throws IllegalStateException, IOException, JSONException, NumberFormatException {
        // Lists default to Collections.emptyList(), which is shared and rejects add or remove, so
        // code receiving one of these fields for an absent key must not modify it.
        List<String> renderers = Collections.emptyList();
        List<String> clickUrls = Collections.emptyList();
        List<String> impUrls = Collections.emptyList();
        List<String> adLoadUrls = Collections.emptyList();
        List<String> videoStartUrls = Collections.emptyList();
        List<String> videoEndUrls = Collections.emptyList();
        List<String> videoRewardUrls = Collections.emptyList();
        List<String> videoCompleteUrls = Collections.emptyList();
        List<String> fillUrls = Collections.emptyList();
        List<String> manualTrackingUrls = Collections.emptyList();
        List<AdSizeSpec> containerSizes = Collections.emptyList();
        List<String> adapters = Collections.emptyList();
        List<AdSizeSpec> adSizes = Collections.emptyList();
        // JSON objects default to new empty instances rather than null.
        JSONObject data = new JSONObject();
        JSONObject debugSignals = new JSONObject();
        JSONObject extras = new JSONObject();
        JSONObject omidSettings = new JSONObject();
        // ad and safeBrowsing stay null when their key is missing, as does reward below, so
        // callers must check them before use.
        AdPayload ad = null;
        SafeBrowsingConfigParcel safeBrowsing = null;
        String allocationId = "";
        String id = "";
        String qdata = "";
        String activeView = "";
        String debugDialogString = "";
        String bidResponse = "";
        boolean allowPubRenderedAttribution = false;
        boolean allowPubOwnedAdView = false;
        boolean allowCustomClickGesture = false;
        boolean renderTestLabel = false;
        boolean isCustomCloseBlocked = false;
        boolean isClosableAreaDisabled = false;
        // -1 means no orientation was requested; it is also kept for any orientation string other
        // than landscape or portrait.
        int orientation = -1;
        int renderTimeoutMs = 0;
        boolean enableOmid = false;
        boolean isAnalyticsLoggingEnabled = false;
        RewardItemParcel reward = null;
        int impressionType = 0;
        int adType = 0;

        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Guards the string switch, which would throw NullPointerException on a null name; an
            // empty name falls through to default and its value is skipped.
            if (name == null) {
                name = "";
            }

            switch(name) {
                case "renderers":
                    renderers = JsonUtil.readStringList(reader);
                    break;
                case "ad_type":
                    // Case-sensitive match: "banner" gives 1, "interstitial" 2, "native_express"
                    // 3, "native" 4, "rewarded" 5, and anything else, such as "Banner", gives 0.
                    String adTypeString = reader.nextString();

                    if ("banner".equals(adTypeString)) {
                        adType = 1;
                    } else if ("interstitial".equals(adTypeString)) {
                        adType = 2;
                    } else if ("native_express".equals(adTypeString)) {
                        adType = 3;
                    } else if ("native".equals(adTypeString)) {
                        adType = 4;
                    } else if ("rewarded".equals(adTypeString)) {
                        adType = 5;
                    } else {
                        adType = 0;
                    }

                    break;
                case "click_urls":
                    clickUrls = JsonUtil.readStringList(reader);
                    break;
                case "imp_urls":
                    impUrls = JsonUtil.readStringList(reader);
                    break;
                case "ad_load_urls":
                    adLoadUrls = JsonUtil.readStringList(reader);
                    break;
                case "impression_type":
                    // Only 0 and 1 are accepted, so 2 or -1 becomes 0; a non-numeric string makes
                    // nextInt throw NumberFormatException.
                    impressionType = reader.nextInt();
                    if (impressionType != 0 && impressionType != 1) {
                        impressionType = 0;
                    }

                    break;
                case "video_start_urls":
                    videoStartUrls = JsonUtil.readStringList(reader);
                    break;
                case "reward_granted_urls":
                    videoEndUrls = JsonUtil.readStringList(reader);
                    break;
                case "video_reward_urls":
                    videoRewardUrls = JsonUtil.readStringList(reader);
                    break;
                case "video_complete_urls":
                    videoCompleteUrls = JsonUtil.readStringList(reader);
                    break;
                case "rewards":
                    // The rewards array is read in full before conversion, so the reader moves
                    // past all of it even though a single RewardItemParcel is stored.
                    reward = RewardItemParcel.j(JsonUtil.readJsonArray(reader));
                    break;
                case "fill_urls":
                    fillUrls = JsonUtil.readStringList(reader);
                    break;
                case "manual_tracking_urls":
                    manualTrackingUrls = JsonUtil.readStringList(reader);
                    break;
                case "container_sizes":
                    containerSizes = AdSizeSpec.parseList(reader);
                    break;
                case "ad":
                    // AdPayload has to consume the whole nested value so that the next nextName
                    // call lands on a key.
                    ad = new AdPayload(reader);
                    break;
                case "ad_sizes":
                    adSizes = AdSizeSpec.parseList(reader);
                    break;
                case "adapters":
                    adapters = JsonUtil.readStringList(reader);
                    break;
                case "allocation_id":
                    allocationId = reader.nextString();
                    break;
                case "data":
                    data = JsonUtil.readJsonObject(reader);
                    break;
                case "id":
                    id = reader.nextString();
                    break;
                case "qdata":
                    qdata = reader.nextString();
                    break;
                case "active_view":
                    // Kept only as a string: the object is read and immediately serialized with
                    // toString.
                    activeView = JsonUtil.readJsonObject(reader).toString();
                    break;
                case "safe_browsing":
                    safeBrowsing = SafeBrowsingConfigParcel.E(JsonUtil.readJsonObject(reader));
                    break;
                case "debug_dialog_string":
                    debugDialogString = reader.nextString();
                    break;
                case "debug_signals":
                    debugSignals = JsonUtil.readJsonObject(reader);
                    break;
                case "extras":
                    extras = JsonUtil.readJsonObject(reader);
                    break;
                case "allow_pub_rendered_attribution":
                    allowPubRenderedAttribution = reader.nextBoolean();
                    break;
                case "allow_pub_owned_ad_view":
                    allowPubOwnedAdView = reader.nextBoolean();
                    break;
                case "allow_custom_click_gesture":
                    allowCustomClickGesture = reader.nextBoolean();
                    break;
                case "render_test_label":
                    renderTestLabel = reader.nextBoolean();
                    break;
                case "is_custom_close_blocked":
                    isCustomCloseBlocked = reader.nextBoolean();
                    break;
                case "is_closable_area_disabled":
                    isClosableAreaDisabled = reader.nextBoolean();
                    break;
                case "orientation":
                    // Matched ignoring case, so "LANDSCAPE" also works; the numeric value comes
                    // from AdServices.getAppInfo(), which must be available whenever a config with
                    // this key is parsed.
                    String orientationString = reader.nextString();

                    if ("landscape".equalsIgnoreCase(orientationString)) {
                        orientation = AdServices.getAppInfo().getLandscapeOrientation();
                    } else if ("portrait".equalsIgnoreCase(orientationString)) {
                        orientation = AdServices.getAppInfo().getPortraitOrientation();
                    } else {
                        orientation = -1;
                    }

                    break;
                case "render_timeout_ms":
                    // Taken as-is in milliseconds with no range check, so zero or negative values
                    // pass through.
                    renderTimeoutMs = reader.nextInt();
                    break;
                case "enable_omid":
                    enableOmid = reader.nextBoolean();
                    break;
                case "bid_response":
                    bidResponse = reader.nextString();
                    break;
                case "omid_settings":
                    omidSettings = JsonUtil.readJsonObject(reader);
                    break;
                case "is_analytics_logging_enabled":
                    isAnalyticsLoggingEnabled = reader.nextBoolean();
                    break;
                default:
                    // skipValue consumes the whole value, including nested arrays or objects,
                    // which keeps the reader aligned on the next key.
                    reader.skipValue();
                    break;
            }
        }
        // Consumes the closing brace so the caller's reader is positioned after this object.
        reader.endObject();

        // Fields are assigned only after the whole object has been read, so an exception in the
        // middle of parsing leaves no partly built AdConfig.
        this.renderers = renderers;
        this.adType = adType;
        this.clickUrls = clickUrls;
        this.impUrls = impUrls;
        this.adLoadUrls = adLoadUrls;
        this.impressionType = impressionType;
        this.videoStartUrls = videoStartUrls;
        this.videoRewardUrls = videoRewardUrls;
        this.videoCompleteUrls = videoCompleteUrls;
        this.reward = reward;
        this.fillUrls = fillUrls;
        this.manualTrackingUrls = manualTrackingUrls;
        this.containerSizes = containerSizes;
        this.ad = ad;
        this.adapters = adapters;
        this.adSizes = adSizes;
        this.allocationId = allocationId;
        this.data = data;
        this.id = id;
        this.qdata = qdata;
        this.activeView = activeView;
        this.safeBrowsing = safeBrowsing;
        this.debugDialogString = debugDialogString;
        this.debugSignals = debugSignals;
        this.extras = extras;
        this.allowPubRenderedAttribution = allowPubRenderedAttribution;
        this.allowPubOwnedAdView = allowPubOwnedAdView;
        this.allowCustomClickGesture = allowCustomClickGesture;
        this.renderTestLabel = renderTestLabel;
        this.isCustomCloseBlocked = isCustomCloseBlocked;
        this.isClosableAreaDisabled = isClosableAreaDisabled;
        this.orientation = orientation;
        this.renderTimeoutMs = renderTimeoutMs;
        this.enableOmid = enableOmid;
        this.bidResponse = bidResponse;
        this.omidSettings = omidSettings;
        this.isAnalyticsLoggingEnabled = isAnalyticsLoggingEnabled;
    }
}
