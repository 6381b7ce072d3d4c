/*
 * Listener for one carousel item: on nD it forwards to the holder's bmc only for position 0, then
 * forwards to bma.
 */
package com.facebook.ads.internal.view.carousel.adapter;

class g$2 implements com.facebook.ads.internal.view.component.a.a.b.a {
  final g val$bmg;
  final b val$bmf;
  
  @Override
  public final void nD() {
    if (this.val$bmf.a == 0)
      this.val$bmg.bmc.nD(); 
    this.val$bmg.bma.nD();
  }
  
  g$2(g holder, b item) {
    this.val$bmg = holder;
    this.val$bmf = item;
  }
}
