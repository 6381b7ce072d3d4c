/*
 * Adds app-install assets to the base mapper as public fields; starRating is a primitive double,
 * so it reads 0.0 until set.
 */
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.formats.NativeAd;

import java.util.List;

@Deprecated
public class NativeAppInstallAdMapper extends NativeAdMapper {
    public String body;
    public String callToAction;
    public String headline;
    public NativeAd.Image icon;
    public List<NativeAd.Image> images;
    public String price;
    public double starRating;
    public String store;
}
