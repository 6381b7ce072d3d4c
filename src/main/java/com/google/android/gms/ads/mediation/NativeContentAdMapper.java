/*
 * Adds content-ad assets to the base mapper as public fields, including an advertiser name and a
 * logo image.
 */
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.formats.NativeAd;

import java.util.List;

@Deprecated
public class NativeContentAdMapper extends NativeAdMapper {
    public String advertiser;
    public String body;
    public String callToAction;
    public String headline;
    public List<NativeAd.Image> images;
    public NativeAd.Image logo;
}
