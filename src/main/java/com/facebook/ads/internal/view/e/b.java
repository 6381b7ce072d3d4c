/*
 * Hosts a playable ad: first a loading screen, then a toolbar, a WebView loading the playable URL,
 * and a bottom bar with a description and a hidden call-to-action. Two f instances drive it. bmB,
 * when bmw.f is set, defers building that layout through its nD. bmA, triggered once after the
 * page reports b(), feeds dq progress to the toolbar and toast and reveals the button in nD. The
 * layout is shown only by the assets callback b(), unless a web error set bmG first. Taps and CTA
 * calls from the page's JavaScript are also reported.
 */
package com.facebook.ads.internal.view.e;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.internal.adapters.a.j;
import com.facebook.ads.internal.adapters.a.k;
import com.facebook.ads.internal.s.a.f;
import com.facebook.ads.internal.s.a.w;
import com.facebook.ads.internal.s.a.y;
import com.facebook.ads.internal.view.a_2;
import com.facebook.ads.internal.view.component.i;
import com.facebook.ads.internal.view.f_2;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class b extends RelativeLayout implements f.a, com.facebook.ads.internal.view.c.a.d {
  public final f_2 bmy;
  
  public final f bmA;
  
  public final f bmB;
  
  private final com.facebook.ads.internal.adapters.a.a bmx;
  
  final j bmw;
  
  private final k bmv;
  
  private final com.facebook.ads.internal.o.c bbj;
  
  private RelativeLayout bmF;
  
  private com.facebook.ads.internal.view.component.c bmD;
  
  private com.facebook.ads.internal.view.e.a bmE;
  
  /**
   * Guards the page-loaded handling so the listener call and bmA.a() happen at most once.
   */
  final AtomicBoolean bmz = new AtomicBoolean();
  
  /**
   * Set on a web error; b() then never reveals the web view.
   */
  boolean bmG = false;
  
  public WeakReference<com.facebook.ads.internal.view.c.a> bkD;
  
  public c bmI;
  
  /**
   * Kept as a field because the web view receives it only through a WeakReference; without this
   * reference it could be collected.
   */
  private com.facebook.ads.internal.view.c.a.b bmC;
  
  public Toast bmH;
  
  private static final int a_4 = (int)(y.aYc * 64.0F);
  
  private static final RelativeLayout.LayoutParams bmt = new RelativeLayout.LayoutParams(-1, -1);
  
  private static final int c = (int)(y.aYc * 16.0F);
  
  private static final int d = (int)(y.aYc * 12.0F);
  
  private static final int e = (int)(y.aYc * 10.0F);
  
  private static final float bmu = (int)(y.aYc * 4.0F);
  
  public interface c {
    void a(com.facebook.ads.internal.t.a viewabilityChecker, w touchData);
    
    void aw(boolean state);
    
    void b();
    
    void c();
    
    void nD();
  }
  
  public b(Context context, k adInfo, com.facebook.ads.internal.o.c client, a_2.a callback, c eventListener, boolean timerEnabled) {
    super(context);
    this.bmv = adInfo;
    this.bmw = adInfo.e.i;
    this.bmx = adInfo.d_3;
    this.bbj = client;
    this.bmI = eventListener;
    this.bmy = new f_2(context, callback, f_2.a.CROSS);
    // With timerEnabled false, bmA is built with 0 instead of bmw.c.
    this.bmA = new f(timerEnabled ? this.bmw.c : 0, this);
    // Built with 3 when bmw.f is set, else 0; its only effect on finishing is building the
    // playable layout through nO.
    this.bmB = new f(this.bmw.f ? 3 : 0, new f.a() {
          @Override
          public final void dq(int seconds) {}
          
          @Override
          public final void nD() {
            b.this.nO();
          }
        });
    this.bmy.a(this.bmx.a, true);
    this.bmy.setShowPageDetails(false);
    this.bmy.a(this.bmv.a, this.bmv.g, this.bmw.c);
    this.bmy.setToolbarListener(new f_2.b() {
          @Override
          public final void nD() {
            if (b.this.bmI != null)
              b.this.bmI.b(); 
          }
        });
    y.bU(this.bmy);
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
    layoutParams.addRule(10);
    this.bmy.setLayoutParams(layoutParams);
    this.bmE = new com.facebook.ads.internal.view.e.a(getContext(), this.bmv);
    setLayoutParams(bmt);
    y.F(this, this.bmx.a.as(true));
    addView(this.bmE, bmt);
    y.F(this, -14473425);
    setLayoutParams(bmt);
  }
  
  /**
   * Builds the playable layout hidden: the web view sits 50 and the bottom bar 200 pixels low,
   * ready for b() to slide them up by those amounts.
   */
  private void nO() {
    this.bmF = new RelativeLayout(getContext());
    y.bU(this.bmF);
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
    layoutParams.setMargins(c, d, c, d);
    // Rule 12 aligns the bottom bar to the parent's bottom edge.
    layoutParams.addRule(12);
    this.bmF.setLayoutParams(layoutParams);
    com.facebook.ads.internal.view.component.c button = new com.facebook.ads.internal.view.component.c(getContext(), true, false, this.bmx.a);
    button.setButtonColor(452984831);
    button.setText(this.bmv.c_3.b);
    button.getBackground().setAlpha(0);
    y.bU(button);
    button.setOnClickListener(new a(this));
    button.setTextSize(14.0F);
    button.setIncludeFontPadding(false);
    button.setPadding(e, e, e, e);
    RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(-2, -2);
    // Rule 11 pins the button to the right; it stays INVISIBLE (4) until nD, but still reserves
    // space for the description's LEFT_OF rule.
    layoutParams1.addRule(11);
    button.setLayoutParams(layoutParams1);
    button.setVisibility(4);
    this.bmD = button;
    com.facebook.ads.internal.view.component.c cta = this.bmD;
    i descriptionView = new i(getContext(), this.bmv.d_3.a, true, 16, 14, 0);
    y.bU(descriptionView);
    descriptionView.a(this.bmv.b.a_4, this.bmv.b.b, false, true);
    descriptionView.getDescriptionTextView().setAlpha(0.8F);
    RelativeLayout.LayoutParams descriptionParams = new RelativeLayout.LayoutParams(-1, -2);
    descriptionParams.addRule(0, cta.getId());
    descriptionParams.setMargins(0, 0, c, 0);
    descriptionView.setLayoutParams(descriptionParams);
    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams)this.bmD.getLayoutParams();
    // Rules 6 and 8 align the button's top and bottom with the description, centering it against
    // the text block.
    layoutParams2.addRule(6, descriptionView.getId());
    layoutParams2.addRule(8, descriptionView.getId());
    this.bmC = new com.facebook.ads.internal.view.c.a.c() {
        @Override
        public final void a(WebResourceError error) {
          b.access$3400(b.this, true);
          if (b.this.bkD.get() != null)
            b.this.bkD.get().setVisibility(4); 
          if (b.this.bmI != null)
            b.this.bmI.c(); 
        }
        
        @Override
        public final void b() {
          // compareAndSet flips bmz only on the first call, so later calls do nothing; it flips
          // even if the web view or listener is missing, and the work is then skipped for good.
          if (b.this.bmz.compareAndSet(false, true) && b.this.bkD.get() != null && b.this.bmI != null) {
            com.facebook.ads.internal.view.c.a webView = b.this.bkD.get();
            b.this.bmI.a(webView.getViewabilityChecker(), webView.getTouchDataRecorder());
            b.this.bmA.a();
          } 
        }
      };
    com.facebook.ads.internal.view.c.a webView = new com.facebook.ads.internal.view.c.a(getContext(), new WeakReference<com.facebook.ads.internal.view.c.a.b>(this.bmC), 10);
    webView.setLogMultipleImpressions(false);
    webView.setWaitForAssetsToLoad(true);
    webView.setCheckAssetsByJavascriptBridge(false);
    WebSettings webSettings = webView.getSettings();
    webSettings.setLoadWithOverviewMode(true);
    webSettings.setUseWideViewPort(true);
    this.bkD = new WeakReference<com.facebook.ads.internal.view.c.a>(webView);
    webView.loadUrl(this.bmw.a);
    webView.setOnTouchListener(new b_2(webView, this.bbj, this.bmv));
    // The page can call FbPlayableAd.onCTAClick(), which goes through the same path as the button
    // click.
    webView.addJavascriptInterface(new d(), "FbPlayableAd");
    webView.setCornerRadius(bmu);
    y.F(this, -14473425);
    RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(-1, -1);
    webViewParams.setMargins(c, 0, c, 0);
    // Rules 3 and 2 place the web view between the toolbar and the bottom bar.
    webViewParams.addRule(3, this.bmy.getId());
    webViewParams.addRule(2, this.bmF.getId());
    webView.setLayoutParams(webViewParams);
    webView.setVisibility(4);
    // Registers this view's b() to reveal the layout once the assets are loaded.
    webView.setOnAssetsLoadedListener(this);
    this.bmF.addView(descriptionView);
    this.bmF.addView(this.bmD);
    addView(this.bmy);
    addView(webView);
    addView(this.bmF);
    this.bmy.setVisibility(4);
    webView.setVisibility(4);
    webView.setTranslationY(50.0F);
    this.bmF.setVisibility(4);
    this.bmF.setTranslationY(200.0F);
  }
  
  /**
   * With bmw.f set, the current views stay until bmB's callback calls nO; otherwise they are
   * removed and the layout is built at once.
   */
  public final void c() {
    if (this.bmw.f) {
      this.bmB.a();
    } else {
      removeAllViews();
      nO();
    } 
  }
  
  // Updates the countdown text shown in the toast.
  final void dt(int seconds) {
    if (this.bmH == null)
      return; 
    // Gravity 49 is TOP and CENTER_HORIZONTAL, offset down by a_4.
    this.bmH.setGravity(49, 0, a_4);
    String secondsText = String.valueOf(seconds);
    TextView textView = f((ViewGroup)this.bmH.getView());
    if (textView != null) {
      // Fills the "[secs]" placeholder, e.g. "Play in [secs]s" with 5 becomes "Play in 5s".
      textView.setText(this.bmw.e.replace("[secs]", secondsText));
      textView.setGravity(17);
    } 
  }
  
  @Override
  public final void b() {
    // Skipped after a web error (bmG) or once the web view has been collected.
    if (!this.bmG && this.bkD.get() != null) {
      com.facebook.ads.internal.view.c.a webView = getAdWebView();
      if (webView == null)
        return; 
      y.e(this);
      webView.setVisibility(0);
      y.bW(this.bmE);
      this.bmy.setVisibility(0);
      this.bmF.setVisibility(0);
      webView.animate().setStartDelay(100L).setDuration(300L).translationYBy(-50.0F);
      this.bmF.animate().setStartDelay(100L).setDuration(300L).translationYBy(-200.0F);
    } 
  }
  
  @Override
  public final void dq(int seconds) {
    // Fraction of bmw.c elapsed: with bmw.c of 30 and 12 seconds given, 1 - 12/30 = 0.6, so
    // progress is 60.
    float progress = 1.0F - (float)seconds / this.bmw.c;
    this.bmy.setProgress(progress * 100.0F);
    dt(seconds);
  }
  
  /**
   * Runs as bmA's listener: notifies the listener, then reveals the call-to-action button.
   */
  @Override
  public final void nD() {
    if (this.bmI != null)
      this.bmI.nD(); 
    this.bmy.a(true);
    y.f(this, 500);
    this.bmD.setVisibility(0);
  }
  
  // Shows the countdown toast unless one is already visible.
  static void access$3000(b view) {
    // A new toast is made only when none exists or its view is not VISIBLE (0) in a window, which
    // avoids stacking toasts on repeated taps.
    if (view.bmH == null || view.bmH.getView().getWindowVisibility() != 0) {
      view.bmH = Toast.makeText(view.getContext(), view.bmw.e, 1);
      // The placeholder text is replaced at once with bmA.c before showing.
      view.dt(view.bmA.c);
      view.bmH.show();
    } 
  }
  
  // Called when the call-to-action is clicked in the view or from the page's JavaScript.
  static void access$3200(final b view) {
    if (view.bmI != null)
      view.bmI.aw(!view.bmA.pg()); 
    if (view.bmA.pg())
      return; 
    (new Handler(Looper.getMainLooper())).post(new Runnable() {
          @Override
          public void run() {
            b.access$3000(view);
          }
        });
  }
  
  /**
   * Marks the error state; the returned value is ignored by the caller.
   */
  static boolean access$3400(b view, boolean value) {
    view.bmG = true;
    return true;
  }
  
  // Returns the first TextView found in the given view hierarchy.
  private static TextView f(ViewGroup group) {
    for (int index = 0; index < group.getChildCount(); index++) {
      View view = group.getChildAt(index);
      if (view instanceof TextView)
        return (TextView)view; 
      if (view instanceof ViewGroup) {
        TextView found = f((ViewGroup)view);
        if (found != null)
          return found; 
      } 
    } 
    return null;
  }
  
  public com.facebook.ads.internal.view.c.a getAdWebView() {
    return (this.bkD != null) ? this.bkD.get() : null;
  }
  
  static class a implements View.OnClickListener {
    /**
     * Weak reference so the button's listener does not keep this view reachable.
     */
    final WeakReference<b> aYU;
    
    a(b view) {
      this.aYU = new WeakReference<b>(view);
    }
    
    @Override
    public void onClick(View clicked) {
      if (this.aYU.get() != null)
        b.access$3200(this.aYU.get()); 
    }
  }
  
  static class b_2 implements View.OnTouchListener {
    final WeakReference<com.facebook.ads.internal.view.c.a> aYU;
    
    final com.facebook.ads.internal.o.c bbo;
    
    final k bmK;
    
    @Override
    public boolean onTouch(View view, MotionEvent event) {
      if (this.aYU.get() == null)
        return false; 
      // Action 1 is ACTION_UP, so each finished tap is reported once.
      if (event.getAction() != 1)
        return false; 
      Map<String, String> map = new HashMap<String, String>();
      this.aYU.get().getViewabilityChecker().f(map);
      map.put("touch", com.facebook.ads.internal.s.a.k.j(this.aYU.get().getTouchDataRecorder().pQ()));
      // Returning false leaves the event to the web view, so the page still gets the tap.
      this.bbo.e(this.bmK.g, map);
      return false;
    }
    
    private b_2(com.facebook.ads.internal.view.c.a webView, com.facebook.ads.internal.o.c client, k adInfo) {
      this.aYU = new WeakReference<com.facebook.ads.internal.view.c.a>(webView);
      this.bbo = client;
      this.bmK = adInfo;
    }
  }
  
  /**
   * Bridge object exposed to page JavaScript under the name FbPlayableAd.
   */
  class d {
    private d() {}
    
    @JavascriptInterface
    public void onCTAClick() {
      b.access$3200(b.this);
    }
  }
}
