// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): the flag store
// of a context. The stand-in holds no flags, so it gives an empty bundle.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;

public class ContextFlagStore implements FlagStore {
    public ContextFlagStore(Context context) {
    }

    @Override
    public Bundle getFlags() {
        return new Bundle();
    }
}
