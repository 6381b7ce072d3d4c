/*
 * Bundle filler that writes its message string under the "ms" key of the Bundle passed to fill.
 */
package com.google.android.gms.ads.nonagon.signals;

import android.os.Bundle;

final class MessageBundleWriter
    implements BundleFiller {

    private final String message;

    MessageBundleWriter(String message2) {
        this.message = message2;
    }

    @Override
    public final void fill(Object obj) {
        ((Bundle) obj).putString("ms", this.message);
    }
}
