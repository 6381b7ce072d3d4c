// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.clearcut.events;

public class a {

    public static class e {
        public com.google.android.gms.ads.internal.clearcut.events.a.e.Cnc cnc;
        public java.lang.Object eventId;

        /** What cnc gives; only the members the callers use. */
        public static class Cnc {
            public com.google.android.gms.ads.internal.clearcut.events.a.e.Cnc.Cmv cmv;

            /** What cmv gives; only the members the callers use. */
            public static class Cmv {
                public java.lang.Object cmD;
            }
        }
    }
}
