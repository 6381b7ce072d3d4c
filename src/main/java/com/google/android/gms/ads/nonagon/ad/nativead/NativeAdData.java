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
 * Fields are package-private. `ClearDataTask` writes them directly and nulls every one on destroy.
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

    public static String getString(String _key) {
        return (String) ((SimpleArrayMap) null).get(_key);
    }

    /**
     * Never returns null. After `ClearDataTask` nulls `extras`, the next call creates a fresh
     * empty `Bundle`.
     */
    public final Bundle getExtras() {
        if (this.extras == null) {
            this.extras = new Bundle();
        }
        return this.extras;
    }
}
