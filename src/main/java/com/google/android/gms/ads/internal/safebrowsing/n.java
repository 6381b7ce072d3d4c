// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): the resource
// filter of the safe-browsing manager. It holds the resource names the configuration lists; no
// resource needs an extra permission here.
package com.google.android.gms.ads.internal.safebrowsing;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class n {
    static final Map<String, String> cze = Collections.emptyMap();
    final List<String> czf;
    final d czg;
    final Context zzso;

    n(Context context, List<String> resourceNames, d manager) {
        this.zzso = context;
        this.czf = resourceNames != null ? resourceNames : new ArrayList<String>();
        this.czg = manager;
    }
}
