/*
 * Bundle filler that stores its list of ad type names under the "ad_types" key of the Bundle it is
 * given.
 */
package com.google.android.gms.ads.nonagon.signals;

import android.os.Bundle;

import java.util.ArrayList;

final class AdTypesBundleWriter
    implements BundleFiller {

    private final ArrayList adTypes;

    AdTypesBundleWriter(ArrayList adTypes2) {
        this.adTypes = adTypes2;
    }

    @Override
    public final void fill(Object obj) {
        ((Bundle) obj).putStringArrayList("ad_types", this.adTypes);
    }
}
