package com.google.android.gms.ads.internal.safebrowsing;

import android.content.Context;

import java.util.Map;
import java.util.Set;

/**
 * Source of per-url metadata. d parses each returned value as JSON.
 */
public interface c {

  /**
   * Fetch the metadata for given urls.
   */
  com.google.android.gms.ads.internal.util.a.c<Map<String, String>> a(Context context, Set<String> urls);

}
