/*
 * Load callback generic over ad and listener types; its only declared method reports failure with
 * a message.
 */
package com.google.android.gms.ads.mediation.rtb;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface RtbLoadCallback<TAd, TRtbEventListener> {
    void onFailure(String errorMessage);
}
