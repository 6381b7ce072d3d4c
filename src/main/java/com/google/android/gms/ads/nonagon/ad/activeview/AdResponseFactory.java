/*
 * Builds an AdVisibility record for active view tracking from a version parcel, a JSON object and
 * an ad type string, each read from a source passed to the constructor. get() reads all four
 * sources in field order but discards the AdConfig value, derives a native flag from the ad type,
 * and combines these with an id from ViewUtils.generateId().
 */
package com.google.android.gms.ads.nonagon.ad.activeview;

import com.google.android.gms.ads.internal.AdServices;
import com.google.android.gms.ads.internal.util.ViewUtils;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.visibility.AdVisibility;
import com.google.android.gms.ads.nonagon.transaction.AdConfig;
import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.zq;
import com.google.android.gms.internal.ads.zw;

import org.json.JSONObject;

public final class AdResponseFactory implements zq {
    private final aab<AdConfig> transactionProvider;
    private final aab<VersionInfoParcel> versionProvider;
    private final aab<JSONObject> jsonProvider;
    private final aab<String> adTypeProvider;

    public AdResponseFactory(aab<AdConfig> transaction, aab<VersionInfoParcel> version, aab<JSONObject> json, aab<String> adType) {
        this.transactionProvider = transaction;
        this.versionProvider = version;
        this.jsonProvider = json;
        this.adTypeProvider = adType;
    }

    @Override
    public final Object get() {
        // The AdConfig value is read but never kept or passed on.
        transactionProvider.get();
        VersionInfoParcel version = versionProvider.get();
        JSONObject json = jsonProvider.get();
        String adType = adTypeProvider.get();
        // Only the exact lowercase string "native" sets the flag, so "Native" gives false. Calling
        // equals on the literal means a null adType also gives false instead of throwing.
        boolean isNative = "native".equals(adType);
        AdServices.getInstance();
        // This runs on every get(), so each AdVisibility gets its own generateId() result rather
        // than sharing one.
        String id = ViewUtils.generateId();
        // The fifth constructor argument is always false here.
        return (AdVisibility) zw.f(new AdVisibility(id, version, adType, json, false, isNative),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
