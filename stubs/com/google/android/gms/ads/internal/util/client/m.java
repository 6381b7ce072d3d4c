// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.util.client;

public class m {
    public final android.content.Context dnY;

    private m(android.content.Context context) {
        this.dnY = context;
    }

    // Loads the remote ad module: the stand-in has none, so this always fails.
    public static m bU(android.content.Context context) throws zzn {
        throw new zzn();
    }
}
