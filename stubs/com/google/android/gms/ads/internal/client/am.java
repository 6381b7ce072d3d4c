// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): the
// client registry the obfuscated in-tree files reach settings through.
package com.google.android.gms.ads.internal.client;

import java.util.UUID;

public class am {
    private static final String CLIENT_ID = UUID.randomUUID().toString();

    /** The settings. */
    public static ClientFlags yL() {
        return ClientFlags.getInstance();
    }

    /** Client utilities: nothing to hand out here. */
    public static void yH() {
    }

    /** An id of this app process, made once per run. */
    public static String yM() {
        return CLIENT_ID;
    }
}
