/*
 * Gates Safe Browsing debug logging: messages reach bd only when the eqn flag, read through
 * am.yL(), is true. isEnabled lets callers skip building costly messages, such as the resource
 * list in d's zW.
 */
package com.google.android.gms.ads.internal.safebrowsing;

import com.google.android.gms.ads.internal.client.am;
import com.google.android.gms.ads.internal.util.bd;
import com.google.android.gms.internal.ads.auh;
import com.google.android.gms.internal.ads.aut;
import com.google.android.gms.internal.ads.da;

@da
public final class m {
  public static void cN(String message) {
    auh<Boolean> loggingFlag = aut.eqn;
    if (am.yL().a(loggingFlag).booleanValue()) {
      bd.cN(message);
    }
  }

  public static boolean isEnabled() {
    auh<Boolean> loggingFlag = aut.eqn;
    return am.yL().a(loggingFlag).booleanValue();
  }
}
