// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): an image of a
// native ad (icon or logo). The stand-in loads no native ads, so nothing of it is called.
package com.google.android.gms.ads.internal.formats.client;

public interface INativeAdImage {
}
