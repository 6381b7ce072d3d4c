/*
 * SDK callback that only logs a debug line when initialization finishes.
 */
package com.syvitia.android.gamelive.util;

import com.syvitia.sdk.IGGSDK;
import com.syvitia.util.Logger;

public final class InitFinishListener implements IGGSDK.Callback {
    @Override
    public final void finish() {
        Logger.d("IGGSDK initialize finish");
    }
}
