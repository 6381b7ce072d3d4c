/*
 * Metadata source that answers every lookup with an already completed future holding an empty map.
 * As a result, zV in d tags no threats, and a report is sent only under the non-threat rules in
 * zW.
 */
package com.google.android.gms.ads.internal.safebrowsing;

import android.content.Context;

import com.google.android.gms.internal.ads.da;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/** A {@link c} implementation that never returns any metadata. */
@da
public final class k implements c {
  @Override
  public final com.google.android.gms.ads.internal.util.a.c<Map<String, String>> a(Context context, Set<String> urls) {
    return com.google.android.gms.ads.internal.util.a.n.ak(Collections.<String, String>emptyMap());
  }
}
