/*
 * Contract for attaching a view and for being told that it was shown or hidden.
 */
package com.google.android.gms.ads.internal;

import android.view.View;

public interface AdViewCallbacks {
    void attachView(View view);

    void onHidden();

    void onShown();
}
