// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.client;

public class AdSizeParcel {
    public java.lang.Object cnY;
    public boolean cnZ;
    public java.lang.Object coa;
    public boolean cob;
    public boolean coc;
    public java.lang.String formatString;
    public java.lang.Object height;
    public int heightPixels;
    public boolean isFluid;
    public java.lang.Object supportedAdSizes;
    public boolean width;
    public int widthPixels;
}
