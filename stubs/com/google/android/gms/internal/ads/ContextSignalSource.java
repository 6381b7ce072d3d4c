// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): the signal
// source of a context and its flags. The stand-in sends no signals.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;

public class ContextSignalSource implements SignalSource {
    public ContextSignalSource(Context context, Bundle flags) {
    }
}
