/*
 * Final class that declares no members and no constants.
 */
package com.google.android.gms.ads.nonagon.ad.nativead;

public final class NativeAdConstants {
}
