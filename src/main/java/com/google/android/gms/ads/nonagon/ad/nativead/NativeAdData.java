/*
 * Holds a native ad's assets: text and images keyed by name in two SimpleArrayMaps, plus the icon,
 * logo, video controller, attribution, views and extras. ClearDataTask resets all of them when the
 * controller is destroyed.
 */
package com.google.android.gms.ads.nonagon.ad.nativead;

import android.os.Bundle;
import android.support.v4.util.SimpleArrayMap;
import android.view.View;

import com.google.android.gms.ads.internal.client.IVideoController;
import com.google.android.gms.ads.internal.formats.InternalNativeAdImage;
import com.google.android.gms.ads.internal.formats.client.IAttributionInfo;
import com.google.android.gms.ads.internal.formats.client.INativeAdImage;
import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.List;

/**
 * Fields are package-private. `ClearDataTask` writes them directly and, on destroy, empties the
 * two asset maps and nulls every other one.
 */
public final class NativeAdData {
    String advertiser;
    IVideoController videoController;
    List<InternalNativeAdImage> images;
    View overlayView;
    View contentView;
    IObjectWrapper overlayWrapper;
    IObjectWrapper wrappedView;
    IAttributionInfo attributionInfo;
    Bundle extras;
    INativeAdImage icon;
    INativeAdImage logo;
    /**
     * Both maps are created when the object is built and are only cleared, never reassigned, so
     * getString needs no null check.
     */
    SimpleArrayMap<String, INativeAdImage> imageAssets = new SimpleArrayMap<>();
    SimpleArrayMap<String, String> stringAssets = new SimpleArrayMap<>();

    public final String getString(String _key) {
        // Returns null for a key that is not in stringAssets.
        return this.stringAssets.get(_key);
    }

    public final Bundle getExtras() {
        // Created lazily; after ClearDataTask nulls extras, the next call returns a fresh empty
        // Bundle instead of the old one.
        if (this.extras == null) {
            this.extras = new Bundle();
        }
        return this.extras;
    }
}
