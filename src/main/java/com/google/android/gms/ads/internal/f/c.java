package com.google.android.gms.ads.internal.f;

import com.google.android.gms.ads.internal.clearcut.a_2;
import com.google.android.gms.ads.internal.client.AdSizeParcel;
import com.google.android.gms.ads.internal.request.AdRequestInfoParcel;
import com.google.android.gms.ads.internal.request.AdResponseParcel;
import com.google.android.gms.ads.internal.util.au;
import com.google.android.gms.internal.ads.da;

import org.json.JSONObject;

/**
 * Data used for building a {@link b}.
 */
@da
public final class c {
  public final AdRequestInfoParcel cAd;
  public final AdResponseParcel cAe;
  public final com.google.android.gms.ads.internal.mediation.b czO;
  public final AdSizeParcel cwa;
  public final int errorCode;
  public final long czS;
  public final long czT;
  public final JSONObject czM;
  public final a_2 cAb;
  public final boolean cAc;

  /**
   * Initializes a new c object. The mediation config, ad size and extras arguments are not used.
   *
   * @param adRequestInfo {@link AdRequestInfoParcel} containing info associated
   *     with the ad request.
   * @param adResponse {@link AdResponseParcel} containing info from the ad response.
   * @param errorCode Error code associated with the ad.
   */
  public c(AdRequestInfoParcel adRequestInfo, AdResponseParcel adResponse,
      com.google.android.gms.ads.internal.mediation.b rewardedMediationConfig, AdSizeParcel adSize,
      int errorCode, long requestTimeMillis, long responseTimeMillis, JSONObject extrasJson,
      com.google.android.gms.ads.internal.clearcut.b clearcutLogger) {
    // In this constructor czO, cwa and czM are always null and cAc is always false. The logger is
    // wrapped in a new a_2.
    this.cAd = adRequestInfo;
    this.cAe = adResponse;
    this.czO = null;
    this.cwa = null;
    this.errorCode = errorCode;
    this.czS = requestTimeMillis;
    this.czT = responseTimeMillis;
    this.czM = null;
    this.cAb = new a_2(clearcutLogger);
    this.cAc = false;
  }

  /**
   * Initializes a new c object with an {@link a_2}.
   *
   * @param adRequestInfo {@link AdRequestInfoParcel} containing info associated
   *     with the ad request.
   * @param adResponse {@link AdResponseParcel} containing info from the ad response.
   * @param adSize {@link AdSizeParcel} containing the size information of the ad.
   * @param errorCode Error code associated with the ad.
   * @param isAutoClickEnabled When null, the value is taken from the ad request.
   */
  public c(AdRequestInfoParcel adRequestInfo, AdResponseParcel adResponse,
      com.google.android.gms.ads.internal.mediation.b mediationConfig, AdSizeParcel adSize,
      int errorCode, long requestTimeMillis, long responseTimeMillis, JSONObject extrasJson,
      a_2 clearcutLogger, Boolean isAutoClickEnabled) {
    this.cAd = adRequestInfo;
    this.cAe = adResponse;
    this.czO = mediationConfig;
    this.cwa = adSize;
    this.errorCode = errorCode;
    this.czS = requestTimeMillis;
    this.czT = responseTimeMillis;
    this.czM = extrasJson;
    this.cAb = clearcutLogger;
    // An explicit value wins. Otherwise it is derived from the request's cnP, so adRequestInfo and
    // its cvZ must then be non-null.
    if (isAutoClickEnabled != null) {
      this.cAc = isAutoClickEnabled;
    } else {
      this.cAc = au.w(adRequestInfo.cvZ.cnP);
    }
  }
}
