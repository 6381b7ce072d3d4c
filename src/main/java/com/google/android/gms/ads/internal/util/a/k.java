/*
 * a hands the future, an l for the tag, and the inline executor cCb to n.a.
 */
package com.google.android.gms.ads.internal.util.a;

import com.google.android.gms.internal.ads.da;

@da
public final class k {
    public static void a(c future, String tag) {
        n.a(future, new l(tag), ae.cCb);
    }
}
