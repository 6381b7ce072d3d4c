/*
 * Mutable holder for a native ad's assets, set and read through public fields with no setters or
 * validation.
 */
package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.internal.ads.AdsMarker;

import java.util.List;
import java.util.Map;

@AdsMarker
public class NativeAdData {
    public String headline;
    public List<NativeAd.Image> images;
    public String body;
    public NativeAd.Image icon;
    public String price;
    /**
     * Boxed Double, so an unset rating stays null instead of reading as 0.0.
     */
    public Double starRating;
    public String store;
    public String callToAction;
    public String advertiser;
    public com.google.android.gms.ads.VideoController videoController;
    public boolean overrideImpressionRecording;
    public boolean overrideClickHandling;
    public Object mediaView;
    /**
     * Each instance starts with its own empty Bundle, so extras can be added without a null check;
     * assigning the field replaces that Bundle.
     */
    public Bundle extras = new Bundle();

    /**
     * Empty body here; the class is not final, so a subclass can override it to act on the ad view
     * and its named asset views.
     */
    public void trackViews(View view, Map<String, View> map, Map<String, View> map2) {
    }
}
