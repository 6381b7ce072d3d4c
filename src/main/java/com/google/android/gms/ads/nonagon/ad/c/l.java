/*
 * Final class that declares no fields, constructors or methods.
 */
package com.google.android.gms.ads.nonagon.ad.c;

public final class l {
}
