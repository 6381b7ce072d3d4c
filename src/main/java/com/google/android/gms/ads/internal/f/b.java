/*
 * Snapshot of one ad response, plus public flags that callers may change. The first constructor
 * copies values from a c builder, mostly from its response (cAe) and request info (cAd), and
 * passes null for the web view and mediation objects whatever arguments it gets. The second
 * constructor stores each argument as given and routes every list through w. zZ reads the web
 * view's client and answers false when either one is missing.
 */
package com.google.android.gms.ads.internal.f;

import com.google.android.gms.ads.internal.clearcut.a_2;
import com.google.android.gms.ads.internal.client.AdRequestParcel;
import com.google.android.gms.ads.internal.client.AdSizeParcel;
import com.google.android.gms.ads.internal.formats.v;
import com.google.android.gms.ads.internal.mediation.client.IMediationAdapter;
import com.google.android.gms.ads.internal.mediation.zzc;
import com.google.android.gms.ads.internal.request.AutoClickProtectionConfigurationParcel;
import com.google.android.gms.ads.internal.reward.mediation.client.RewardItemParcel;
import com.google.android.gms.internal.ads.da;

import java.util.Collections;
import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

import org.json.JSONObject;

/** Data about a single ad response, plus mutable tracking flags. */
@da
@ParametersAreNonnullByDefault
public final class b {

  public final AdRequestParcel cvZ;
  public final com.google.android.gms.ads.internal.webview.a cvF;
  public final List<String> cto;
  public final int errorCode;
  public final List<String> ctp;
  public final List<String> cxd;
  public final int orientation;
  public final long ctv;
  public final String cwd;
  public final boolean cxb;
  public final com.google.android.gms.ads.internal.mediation.a cuq;
  public final IMediationAdapter cur;
  public final String cus;
  /**
   * Rewarded mediation config, supplied by the builder's czO.
   */
  public final com.google.android.gms.ads.internal.mediation.b czO;

  public final zzc cut;
  /**
   * Ad size from the builder's cwa; the first c constructor leaves that null.
   */
  public final AdSizeParcel czQ;
  private final long cxa;
  private final long cxc;
  public final long czS;
  public final long czT;
  public final String cxf;
  public final JSONObject czM;
  public final List<String> ctq;
  public final boolean cxr;

  public final v czU;
  public final String czP;
  public final String cxv;

  public final boolean cxE;
  public final boolean cxy;

  private final String cxC;
  /**
   * These flags and czN all start false and are the only fields that can change after
   * construction.
   */
  public boolean czV = false;
  public boolean czW = false;
  public boolean czX = false;
  public boolean czY = false;
  public boolean czZ = false;
  public boolean cAa = false;
  public final boolean cAc;
  public final boolean cxA;
  public final boolean cxB;
  public final RewardItemParcel cxo;
  public final List<String> czR;
  public final List<String> cxq;
  public final List<String> cts;
  private final AutoClickProtectionConfigurationParcel cxs;
  /**
   * Clearcut logger from the builder; the first c constructor wraps its argument in a new a_2.
   */
  public final a_2 cAb;
  public boolean czN;

  /**
   * Creates a {@link b} from a {@link c}; the remaining arguments are not used.
   */
  public b(
      c builder,
      com.google.android.gms.ads.internal.webview.a webView,
      com.google.android.gms.ads.internal.mediation.a mediationConfig,
      IMediationAdapter mediationAdapter,
      String mediationAdapterName,
      zzc mediationInfo,
      v nativeAdFormat,
      String contentId) {
    // Arguments are positional: cAe.cxc goes to the load time and cAe.cxa to the expiration, and
    // cAe.cxp fills both the fallback and the click-tracking lists.
    this(
        builder.cAd.cvZ,
        null,
        builder.cAe.cto,
        builder.errorCode,
        builder.cAe.ctp,
        builder.cAe.cxd,
        builder.cAe.orientation,
        builder.cAe.ctv,
        builder.cAd.cwd,
        builder.cAe.cxb,
        null,
        null,
        null,
        builder.czO,
        null,
        builder.cAe.cxc,
        builder.cwa,
        builder.cAe.cxa,
        builder.czS,
        builder.czT,
        builder.cAe.cxf,
        builder.czM,
        null,
        builder.cAe.cxo,
        builder.cAe.cxp,
        builder.cAe.cxp,
        builder.cAe.cxr,
        builder.cAe.cxs,
        null,
        builder.cAe.cts,
        builder.cAe.cxv,
        builder.cAb,
        builder.cAe.cxy,
        builder.cAc,
        builder.cAe.cxA,
        builder.cAe.ctq,
        builder.cAe.cxB,
        builder.cAe.cxC,
        builder.cAe.cxE);
  }

  /**
   * Initializes a new b.
   *
   * @param adRequest AdRequestParcel that was used to make this ad.
   * @param errorCode Error code associated with the ad.
   * @param orientation Orientation to be used.
   * @param adSize AdSizeParcel associated with this ad.
   */
  public b(
      AdRequestParcel adRequest,
      com.google.android.gms.ads.internal.webview.a webView,
      List<String> clickUrls,
      int errorCode,
      List<String> impressionUrls,
      List<String> manualImpressionUrls,
      int orientation,
      long timeoutMillis,
      String adUnitId,
      boolean isFromCache,
      com.google.android.gms.ads.internal.mediation.a mediationConfig,
      IMediationAdapter mediationAdapter,
      String mediationAdapterName,
      com.google.android.gms.ads.internal.mediation.b rewardedMediationConfig,
      zzc mediationInfo,
      long loadTimeMillis,
      AdSizeParcel adSize,
      long expirationMillis,
      long requestTimeMillis,
      long responseTimeMillis,
      String contentUrl,
      JSONObject extrasJson,
      v nativeAdFormat,
      RewardItemParcel reward,
      List<String> fallbackUrls,
      List<String> clickTrackingUrls,
      boolean isMediationEnabled,
      AutoClickProtectionConfigurationParcel autoClickProtection,
      String contentId,
      List<String> trackingUrls,
      String templateId,
      a_2 clearcutLogger,
      boolean isFullScreen,
      boolean isAutoClickEnabled,
      boolean isVideoAd,
      List<String> resourceUrls,
      boolean isNativeAd,
      String uniqueId,
      boolean isInternal) {
    // Lists pass through w, so they are read-only views over the caller's lists, not copies, and
    // later changes to a source list still show through.
    this.cvZ = adRequest;
    this.cvF = webView;
    this.cto = w(clickUrls);
    this.errorCode = errorCode;
    this.ctp = w(impressionUrls);
    this.cxd = w(manualImpressionUrls);
    this.orientation = orientation;
    this.ctv = timeoutMillis;
    this.cwd = adUnitId;
    this.cxb = isFromCache;
    this.cuq = mediationConfig;
    this.cur = mediationAdapter;
    this.cus = mediationAdapterName;
    this.czO = rewardedMediationConfig;
    this.cut = mediationInfo;
    this.cxc = loadTimeMillis;
    this.czQ = adSize;
    this.cxa = expirationMillis;
    this.czS = requestTimeMillis;
    this.czT = responseTimeMillis;
    this.cxf = contentUrl;
    this.czM = extrasJson;
    this.czU = nativeAdFormat;
    this.cxo = reward;
    this.czR = w(fallbackUrls);
    this.cxq = w(clickTrackingUrls);
    this.cxr = isMediationEnabled;
    this.cxs = autoClickProtection;
    this.czP = contentId;
    this.cts = w(trackingUrls);
    this.cxv = templateId;
    this.cAb = clearcutLogger;
    this.cxy = isFullScreen;
    this.cAc = isAutoClickEnabled;
    this.cxA = isVideoAd;
    this.ctq = w(resourceUrls);
    this.cxB = isNativeAd;
    this.cxC = uniqueId;
    this.cxE = isInternal;
  }

  /** Wraps the list in an unmodifiable view, or returns null for a null list. */
  private static <T> List<T> w(List<T> source) {
    // Writes through the returned view throw UnsupportedOperationException.
    return source == null ? null : Collections.unmodifiableList(source);
  }

  public final boolean zZ() {
    // False when there is no web view or it has no client; otherwise the client's own zZ decides.
    return this.cvF != null
        && this.cvF.getAdWebViewClient() != null
        && this.cvF.getAdWebViewClient().zZ();
  }
}
