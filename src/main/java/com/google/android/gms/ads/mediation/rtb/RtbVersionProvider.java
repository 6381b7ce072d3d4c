/*
 * Abstract source of two versions, the SDK's and the adapter's, each returned as an
 * AdapterVersion.
 */
package com.google.android.gms.ads.mediation.rtb;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public abstract class RtbVersionProvider {
    public abstract AdapterVersion getSdkVersion();
    public abstract AdapterVersion getAdapterVersion();
}
