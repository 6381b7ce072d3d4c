/*
 * Callback bound to one carousel holder and item that sends the item's URL and data map through
 * the client at most once per item position. It returns without sending if the holder's bmc.b() is
 * true, the URL is empty, or the position is already marked in the holder's SparseBooleanArray.
 */
package com.facebook.ads.internal.view.carousel.adapter;

import android.text.TextUtils;

import com.facebook.ads.internal.s.a.k;
import com.facebook.ads.internal.s.a.w;

import java.util.Map;

class g$1 extends com.facebook.ads.internal.t.a.a_2 {
  final g val$bme;
  final String val$a;
  final b val$bmd;
  final Map val$bfa;
  final w val$bdT;
  final com.facebook.ads.internal.o.c val$bdK;
  
  g$1(g holder, String url, b item, Map data, w touchData, com.facebook.ads.internal.o.c client) {
    this.val$bme = holder;
    this.val$a = url;
    this.val$bmd = item;
    this.val$bfa = data;
    this.val$bdT = touchData;
    this.val$bdK = client;
  }
  
  // Logs the click for an item position only once.
  @Override
  public final void nD() {
    if (this.val$bme.bmc.b())
      return; 
    if (TextUtils.isEmpty(this.val$a))
      return; 
    if (this.val$bme.blZ.get(this.val$bmd.a))
      return; 
    // bma is optional on the holder; when set, it merges its own entries into the shared data map
    // before sending.
    if (this.val$bme.bma != null)
      this.val$bme.bma.f(this.val$bfa); 
    // Recorded touch data is encoded under "touch", replacing any earlier value for that key in
    // the same map.
    this.val$bfa.put("touch", k.j(this.val$bdT.pQ()));
    this.val$bdK.b(this.val$a, this.val$bfa);
    // The position is marked only after sending, so an early return leaves it unmarked and a later
    // call can still send.
    this.val$bme.blZ.put(this.val$bmd.a, true);
  }
}
