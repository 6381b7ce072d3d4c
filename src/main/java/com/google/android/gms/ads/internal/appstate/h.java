// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): the task
// that registers the app state's CSI reporter. It loads and shows no ads.
package com.google.android.gms.ads.internal.appstate;

import com.google.android.gms.ads.internal.util.a.c;
import com.google.android.gms.ads.internal.util.a.n;

final class h {
    private final AppState appState;

    h(AppState appState) {
        this.appState = appState;
    }

    // The stand-in reporter sends nothing, so there is no service to register it with: the
    // future holds the reporter at once.
    final c<com.google.android.gms.ads.internal.c.e> zQ() {
        return n.ak(this.appState.getCsiReporter());
    }
}
