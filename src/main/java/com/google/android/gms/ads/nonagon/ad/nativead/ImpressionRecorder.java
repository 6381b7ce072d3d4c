/*
 * Callback whose boolean result NativeAdController stores as its impressionRecorded flag.
 */
package com.google.android.gms.ads.nonagon.ad.nativead;

import android.os.Bundle;

public interface ImpressionRecorder {
    boolean recordImpression(Bundle extras);
}
