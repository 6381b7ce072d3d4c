// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.common.util;

public class n {
    // Whether a webview screenshot may be taken for a safe-browsing report: the stand-in sends no
    // reports, so never.
    public static boolean Ha() {
        return false;
    }
}
