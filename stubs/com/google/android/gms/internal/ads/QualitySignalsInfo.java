// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): the inputs of
// the quality signals sent with an ad request. The stand-in gathers no signals, so its bundle is empty.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;

public class QualitySignalsInfo {
    public Context context;
    public AppStateReporter appStateReporter = new AppStateReporter();

    /** Builds the quality-signals bundle. */
    public static class AppStateReporter {
        public Bundle getSignalsBundle(Context context, QualitySignalsInfo info) {
            return new Bundle();
        }
    }
}
