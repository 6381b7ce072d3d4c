// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): the ad
// settings a request signal reads. The stand-in reports them disabled, so no values are read.
package com.google.android.gms.ads.internal.e;

import android.content.Context;

public class ProxyHolder {
    public boolean isEnabled(Context context) {
        return false;
    }

    public String getIdentifier(Context context) {
        return null;
    }

    public String getStatus(Context context) {
        return null;
    }

    public String getLabel(Context context) {
        return null;
    }

    public String getDescription(Context context) {
        return null;
    }
}
