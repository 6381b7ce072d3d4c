/*
 * Carries one bundle and stores it, as given, under content_info in the target bundle; the
 * argument to fill must be a Bundle or the cast throws.
 */
package com.google.android.gms.ads.nonagon.signals;

import android.os.Bundle;

public final class ContentInfoSignal implements BundleFiller {
    private final Bundle contentInfo;

    public ContentInfoSignal(Bundle contentInfo) {
        this.contentInfo = contentInfo;
    }

    @Override
    public final void fill(Object object) {
        ((Bundle) object).putBundle("content_info", this.contentInfo);
    }
}
