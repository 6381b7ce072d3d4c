// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): the web view
// that hosts an ad's video, as its video controller sees it.
package com.google.android.gms.ads.internal.g;

public interface h {
    void q(String command, java.util.Map<String, ?> params);

    void By();

    android.view.View getView();
}
