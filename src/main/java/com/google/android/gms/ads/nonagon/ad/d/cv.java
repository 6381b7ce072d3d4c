/*
 * Listener interface with three Context callbacks: cA, cz and onPause.
 */
package com.google.android.gms.ads.nonagon.ad.d;

import android.content.Context;

public interface cv {
    void cA(Context context);

    void cz(Context context);

    void onPause(Context context);
}
