/*
 * Holds the parameters of an ad request, which can be built only through Builder, whose build
 * checks the three required fields before the private constructor copies values across. The
 * constructor derives some fields instead of copying them: it makes a new AdRequestParcel from the
 * builder's parcel, picks video options from two sources, and supplies default native options when
 * template ids are present.
 */
package com.google.android.gms.ads.nonagon.transaction;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.PublisherAdViewOptions;
import com.google.android.gms.ads.internal.client.AdRequestParcel;
import com.google.android.gms.ads.internal.client.AdSizeParcel;
import com.google.android.gms.ads.internal.client.IAppEventListener;
import com.google.android.gms.ads.internal.client.ICorrelationIdProvider;
import com.google.android.gms.ads.internal.client.VideoOptionsParcel;
import com.google.android.gms.ads.internal.formats.NativeAdOptionsParcel;
import com.google.android.gms.ads.internal.instream.InstreamAdConfigurationParcel;
import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Basic parameters for an ad request.
 *
 * <p>{@link TransactionRequest.Builder} can be used to construct an instance.
 */
public final class TransactionRequest {
    public final AdRequestParcel adRequest;
    public final AdSizeParcel adSize;
    public final ArrayList<String> customTemplateIds;
    public final ArrayList<String> templateIds;
    public final String adUnitId;
    public final String contentUrl;
    public final String customData;
    public final int adCount;
    public final IAppEventListener appEventListener;
    public final VideoOptionsParcel videoOptions;
    public final PublisherAdViewOptions publisherAdViewOptions;
    public final InstreamAdConfigurationParcel instreamConfig;
    public final NativeAdOptionsParcel nativeOptions;
    public final ICorrelationIdProvider correlationIdProvider;
    public final Set<String> testDeviceIds;

    private TransactionRequest(TransactionRequest.Builder builder) {
        this.adSize = builder.adSize;
        this.adUnitId = builder.adUnitId;
        this.correlationIdProvider = builder.correlationIdProvider;
        // Builds a separate AdRequestParcel instance from each field of the builder's parcel, so
        // the request does not hold the builder's parcel object itself; builder.adRequest must be
        // non-null, which build ensures.
        this.adRequest = new AdRequestParcel(
                builder.adRequest.versionCode, builder.adRequest.cnG, builder.adRequest.extras, builder.adRequest.gender, builder.adRequest.cnH,
                builder.adRequest.cnI, builder.adRequest.cnJ, builder.adRequest.cnK, builder.adRequest.cnL, builder.adRequest.cnM, builder.adRequest.cnN,
                builder.adRequest.cnO, builder.adRequest.cnP, builder.adRequest.cnQ, builder.adRequest.cnR, builder.adRequest.cnS, builder.adRequest.cnT,
                builder.adRequest.cnU, builder.adRequest.cnV, builder.adRequest.cnW, builder.adRequest.cnX);

        // Explicit video options win; otherwise the video options inside the native options are
        // used, and the result is null only when neither is set.
        this.videoOptions = builder.videoOptions != null ? builder.videoOptions : builder.nativeOptions != null ? builder.nativeOptions.cqd : null;
        this.templateIds = builder.templateIds;
        this.customTemplateIds = builder.customTemplateIds;
        // Native options exist only when template ids are set: with templateIds null the result is
        // null even if nativeOptions was given, and with templateIds set but no nativeOptions a
        // default NativeAdOptions is wrapped.
        this.nativeOptions = builder.templateIds == null ? null :
            builder.nativeOptions == null ? new NativeAdOptionsParcel(new NativeAdOptions.Builder().build()) : builder.nativeOptions;
        this.contentUrl = builder.contentUrl;
        this.customData = builder.customData;
        this.adCount = builder.adCount;
        // These three are always null in requests built here, because the builder has no fields
        // for them.
        this.publisherAdViewOptions = null;
        this.appEventListener = null;
        this.instreamConfig = null;
        // Shares the builder's set rather than copying it, so ids added through the builder later
        // also appear here.
        this.testDeviceIds = builder.testDeviceIds;
    }

    /** Builder for {@link TransactionRequest}. */
    public static final class Builder {
        public ArrayList<String> customTemplateIds;
        public ArrayList<String> templateIds;
        public AdSizeParcel adSize;
        public AdRequestParcel adRequest;
        public String adUnitId;
        public String contentUrl;
        public String customData;
        /**
         * Package-private with a default of 1, so only code in this package can change the ad
         * count.
         */
        int adCount = 1;
        public ICorrelationIdProvider correlationIdProvider;
        public VideoOptionsParcel videoOptions;
        public NativeAdOptionsParcel nativeOptions;
        public final Set<String> testDeviceIds = new HashSet<>();

        /** Build the {@link TransactionRequest}. */
        public TransactionRequest build() {
            // Each check throws NullPointerException with its message; customTemplateIds,
            // templateIds, contentUrl, customData and the option fields may stay null.
            Preconditions.checkNotNull(adUnitId, "ad unit must not be null");
            Preconditions.checkNotNull(adSize, "ad size must not be null");
            Preconditions.checkNotNull(adRequest, "ad request must not be null");
            return new TransactionRequest(this);
        }
    }
}
