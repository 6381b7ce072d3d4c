/*
 * Renders an ad from an HTML string in the transaction config by loading it into a newly built ad
 * web view and wiring that web view to the component made by cQL. a checks that config.cTP carries
 * HTML in cvJ, and b should follow only a true result, since b reads cTP without a null check. b
 * chains a render lambda onto n.ak(null) with zzfrc; the lambda builds the web view, creates the
 * component, connects its listeners, loads the HTML and returns a value derived from page load.
 * popupHelper is shared between the lambda, which may fill it, and the callback from aa.a.
 */
package com.google.android.gms.ads.nonagon.render;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.internal.client.AdSizeParcel;
import com.google.android.gms.ads.internal.util.a.ae;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.webview.AdWebViewFactory;
import com.google.android.gms.ads.nonagon.ad.d.cz;
import com.google.android.gms.internal.ads.abt;
import com.google.android.gms.internal.ads.auh;
import com.google.android.gms.internal.ads.aut;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

public final class y implements a<com.google.android.gms.ads.nonagon.ad.f.b> {
  private final com.google.android.gms.ads.nonagon.ad.f.e cQL;
  private final com.google.android.gms.ads.nonagon.ad.g.a cQV;
  private final Executor zzfrc;
  private final com.google.android.gms.ads.nonagon.transaction.h targeting;
  final VersionInfoParcel cIG;
  final Context zzso;

  public y(
      Context context,
      VersionInfoParcel versionInfo,
      com.google.android.gms.ads.nonagon.transaction.h targeting,
      Executor executor,
      com.google.android.gms.ads.nonagon.ad.f.e adFactory,
      com.google.android.gms.ads.nonagon.ad.g.a webViewParams) {
    this.zzso = context;
    this.targeting = targeting;
    this.cQL = adFactory;
    this.zzfrc = executor;
    this.cIG = versionInfo;
    this.cQV = webViewParams;
  }

  @Override
  public final boolean a(com.google.android.gms.ads.nonagon.transaction.g data, com.google.android.gms.ads.nonagon.transaction.a config) {
    // True only when both cTP and its cvJ are non-null; b later uses cvJ as the HTML and cTP.cvH
    // as the base URL.
    return config.cTP != null && config.cTP.cvJ != null;
  }

  @Override
  public final com.google.android.gms.ads.internal.util.a.c<com.google.android.gms.ads.nonagon.ad.f.b> b(com.google.android.gms.ads.nonagon.transaction.g data, com.google.android.gms.ads.nonagon.transaction.a config) {
    // Created outside the lambda so the callback added at the end can reach it; its fields stay
    // null unless the older-platform branch below fills them.
    com.google.android.gms.ads.nonagon.ad.g.o popupHelper = new com.google.android.gms.ads.nonagon.ad.g.o();
    com.google.android.gms.ads.internal.util.a.a<Object, Object> renderFunction = unused -> {
      com.google.android.gms.ads.nonagon.ad.g.a webViewParams = this.cQV;
      AdSizeParcel adSize = this.targeting.cwa;
      // Context, version info and the remaining settings come from cQV, not from zzso or cIG; the
      // size comes from the targeting's cwa.
      com.google.android.gms.ads.internal.webview.a webView = AdWebViewFactory.a(webViewParams.zzso, com.google.android.gms.ads.internal.webview.c.a(adSize), adSize.cnY, false, false, webViewParams.cKl, webViewParams.versionInfo, null, new com.google.android.gms.ads.nonagon.ad.g.b(webViewParams), webViewParams.cOM, webViewParams.cAb);
      webView.bg(config.cxE);
      Context context = this.zzso;
      final View view = webView.getView();
      // Only applied on older platform versions.
      if (com.google.android.gms.common.util.n.Ha() && !com.google.android.gms.common.util.n.isAtLeastL()) {
        popupHelper.cPl = com.google.android.gms.ads.nonagon.ad.g.o.a(context, view);
        // zzso is set only when cPl is non-null, so the helper holds either both values or a null
        // context.
        popupHelper.zzso = popupHelper.cPl == null ? null : context;
      }
      // render starts empty and is set only after cQL.a returns, so ab, built before the component
      // exists, can reach the component only through render.
      final com.google.android.gms.ads.internal.util.a.e render = com.google.android.gms.ads.internal.util.a.e.AI();
      com.google.android.gms.ads.nonagon.ad.f.c component = this.cQL.a(new com.google.android.gms.ads.nonagon.ad.c.c(data, config, null), new com.google.android.gms.ads.nonagon.ad.f.d(new ab(this, webView, config, render), webView));
      render.set(component);
      com.google.android.gms.ads.internal.gmsg.e.a(webView, component.Eb());
      component.DI().b(new ac(webView), ae.cCb);
      com.google.android.gms.ads.nonagon.ad.g.a.a_2 listeners = component.Ed();
      webView.getAdWebViewClient().a(new com.google.android.gms.ads.nonagon.ad.g.c(listeners), listeners.zzgcb, listeners.zzfwa, new com.google.android.gms.ads.nonagon.ad.g.d(listeners), new com.google.android.gms.ads.nonagon.ad.g.e(listeners), true, null, listeners.cOQ, new com.google.android.gms.ads.nonagon.ad.g.l(listeners), listeners.cOS);
      webView.setOnTouchListener(new com.google.android.gms.ads.nonagon.ad.g.f(listeners));
      webView.setOnClickListener(new com.google.android.gms.ads.nonagon.ad.g.g(listeners));
      auh<Boolean> flag = aut.epk;
      // The touch tracker is attached only when the aut.epk flag reads true and cKl.dMg is
      // non-null; otherwise this step is skipped.
      if (com.google.android.gms.ads.internal.client.am.yL().a(flag).booleanValue()) {
        abt adTouchTracker = listeners.cKl.dMg;
        if (adTouchTracker != null) {
          adTouchTracker.cL(webView.getView());
        }
      }
      listeners.cOO.b(webView, listeners.zzfrc);
      listeners.cOO.b(new com.google.android.gms.ads.nonagon.ad.g.h(webView), listeners.zzfrc);
      listeners.cOO.cN(webView.getView());
      webView.c("/trackActiveViewUnit", new com.google.android.gms.ads.nonagon.ad.g.i(listeners, webView));
      // Held weakly, so cOP's reference alone does not keep the web view from being garbage
      // collected.
      listeners.cOP.cMe = new WeakReference<>(webView);
      com.google.android.gms.ads.nonagon.ad.d.g universalListener = listeners.cOR;
      // Destroys the web view when the registered listener fires.
      com.google.android.gms.ads.nonagon.ad.d.y tearDownHandler = () -> webView.destroy();
      Executor listenerExecutor = listeners.zzfrc;
      universalListener.a(com.google.android.gms.ads.nonagon.ad.d.u.a(new cz(universalListener, tearDownHandler), listenerExecutor));
      component.Ed();
      String baseUrl = config.cTP.cvH;
      String html = config.cTP.cvJ;
      final com.google.android.gms.ads.internal.util.a.e loaded = com.google.android.gms.ads.internal.util.a.e.AI();
      // k is attached to the web view client before webView.i starts loading, so loaded is wired
      // up before any event from this load can arrive.
      webView.getAdWebViewClient().a(new com.google.android.gms.ads.nonagon.ad.g.k(loaded));
      webView.i(baseUrl, html, null);
      // BR is registered on loaded only when config.cTW is true, while BK below is registered in
      // every case; both use zzfrc.
      if (config.cTW) {
        loaded.a(() -> webView.BR(), this.zzfrc);
      }
      loaded.a(() -> webView.BK(), this.zzfrc);
      // The lambda's result is derived from loaded through af(component) on ae.cCb, so b's
      // returned value depends on page load, not just on creating the web view.
      return com.google.android.gms.ads.internal.util.a.n.a(loaded, new af(component), ae.cCb);
    };
    com.google.android.gms.ads.internal.util.a.c future = com.google.android.gms.ads.internal.util.a.n.a(com.google.android.gms.ads.internal.util.a.n.ak(null), renderFunction, this.zzfrc);
    // aa.a receives the same popupHelper object that the lambda may have filled on older
    // platforms.
    future.a(aa.a(popupHelper), this.zzfrc);
    return future;
  }
}
