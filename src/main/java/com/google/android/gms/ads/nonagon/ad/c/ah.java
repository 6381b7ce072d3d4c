/*
 * Has no members; ai through am receive an instance as their module argument.
 */
package com.google.android.gms.ads.nonagon.ad.c;

public final class ah {
}
