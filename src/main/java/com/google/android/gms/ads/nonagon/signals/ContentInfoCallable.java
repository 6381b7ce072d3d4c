/*
 * Fetches the content info bundle for the provider's context through ViewUtils and wraps it in a
 * ContentInfoSignal; ContentInfoSignalProvider runs one per request on its executor.
 */
package com.google.android.gms.ads.nonagon.signals;

import android.os.Bundle;

import com.google.android.gms.ads.internal.AdServices;
import com.google.android.gms.ads.internal.util.ViewUtils;

import java.util.concurrent.Callable;

/*package*/ final class ContentInfoCallable implements Callable {
    private final ContentInfoSignalProvider provider;

    /*package*/ ContentInfoCallable(ContentInfoSignalProvider provider) {
        this.provider = provider;
    }

    @Override
    public final Object call() {
        AdServices.getUtilHelper();
        // The bundle is passed along as returned, with no copy made here.
        Bundle contentInfo = ViewUtils.getContentInfo(this.provider.context);

        return new ContentInfoSignal(contentInfo);
    }
}
