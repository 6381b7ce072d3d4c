// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): where
// the client's settings are found.
package com.google.android.gms.ads.internal.client;

public class ClientRegistry {
    public static ClientFlags getFlags() {
        return ClientFlags.getInstance();
    }
}
