/*
 * Mutable three-part version number; for example, 1.2.3 is major 1, minor 2, micro 3.
 */
package com.google.android.gms.ads.mediation.rtb;

public final class AdapterVersion {
    public int major;
    public int minor;
    public int micro;
}
