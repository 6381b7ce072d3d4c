/*
 * Holder pairing a fixed cJB string with two mutable strings and a key-sorted map.
 */
package com.google.android.gms.ads.internal;

import java.util.Map;
import java.util.TreeMap;

final class ap {
    String cJD;
    String cJE;
    final String cJB;
    final Map<String, String> cJC = new TreeMap<>();

    public ap(String str) {
        this.cJB = str;
    }
}
