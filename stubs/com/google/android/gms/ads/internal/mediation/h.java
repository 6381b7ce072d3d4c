// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.mediation;

public class h {
    public h(int p0) {
    }
    public int cup;
    public com.google.android.gms.ads.internal.mediation.h.Cur cur;
    public com.google.android.gms.ads.internal.mediation.h.Cuu cuu;

    /** What cur gives; only the members the callers use. */
    public static class Cur {
        public void destroy() throws android.os.RemoteException {
        }
    }

    /** What cuu gives; only the members the callers use. */
    public static class Cuu {
        // The adapter's bid: the stand-in's adapters bid nothing.
        public int getCpmValueInUsdCents() throws android.os.RemoteException {
            return 0;
        }
    }
}
