/*
 * Callable that takes entry cJj of a JSON ads array and runs it through a new child zzba built
 * from the parent's context, dependencies, ad size, ad unit ID, adapter creator and version info.
 * The child's request is a copy of the parent's request info that carries the single-ad JSON in
 * its extras under "_ad". call() then waits on the child's zzkv() result and returns it.
 */
package com.google.android.gms.ads.internal;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.internal.client.AdRequestParcel;
import com.google.android.gms.ads.internal.client.AdSizeParcel;
import com.google.android.gms.ads.internal.appstate.c;
import com.google.android.gms.ads.internal.mediation.client.IAdapterCreator;
import com.google.android.gms.ads.internal.request.AdRequestInfoParcel;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

/** Loads the ad at one index of a multi-ad response through a separate ad manager. */
final class ab implements Callable {
  private final zzba cJm;
  private final int cJj;
  private final JSONArray cJk;
  private final int cJl;
  private final c cyb;

  ab(zzba adManager, int nextIndex, JSONArray ads, int totalAds, c requestInfo) {
    this.cJm = adManager;
    this.cJj = nextIndex;
    this.cJk = ads;
    this.cJl = totalAds;
    this.cyb = requestInfo;
  }

  @Override
  public Object call() throws Exception {
    // An index at or past the end yields null rather than throwing, for example index 3 on a
    // three-entry array.
    if (this.cJj >= this.cJk.length()) {
      return null;
    } else {
      // Only one entry is copied, so the child sees a single-ad response: index 1 of [A,B,C]
      // becomes {"ads":[B]}.
      JSONArray singleAd = new JSONArray();
      singleAd.put(this.cJk.get(this.cJj));
      JSONObject jsonData = new JSONObject();
      jsonData.put("ads", singleAd);
      Context context = this.cJm.zzbsw.zzso;
      a_2 adDependencies = this.cJm.zzbtc;
      AdSizeParcel adSize = this.cJm.zzbsw.cwa;
      String adUnitId = this.cJm.zzbsw.adUnitId;
      IAdapterCreator adapterCreator = this.cJm.zzbte;
      VersionInfoParcel versionInfo = this.cJm.zzbsw.versionInfo;
      zzba childAdManager = new zzba(context, adDependencies, adSize, adUnitId, adapterCreator, versionInfo, true);
      // Passes the parent's and child's zzbsw objects to a zzba static helper before the child is
      // initialised with zzkt and given the parent's zzbss.
      zzba.access$3000(this.cJm, this.cJm.zzbsw, childAdManager.zzbsw);
      childAdManager.zzkt();
      childAdManager.zza(this.cJm.zzbss);
      com.google.android.gms.ads.internal.c.c requestTracker = childAdManager.zzbsr;
      int index = this.cJj;
      // Records the total ad count and this ad's index as strings on the child's tracker, for
      // example "3" and "1".
      requestTracker.I("num_ads_requested", String.valueOf(this.cJl));
      requestTracker.I("ad_index", String.valueOf(index));
      AdRequestInfoParcel adRequestInfo = this.cyb.cAd;
      String jsonDataString = jsonData.toString();
      // Copying into a new Bundle keeps the added "_ad" key out of the parent request's extras,
      // and null extras start from an empty Bundle.
      Bundle extras = adRequestInfo.cvZ.extras != null ? new Bundle(adRequestInfo.cvZ.extras) : new Bundle();
      extras.putString("_ad", jsonDataString);
      // Rebuilds the request parcel field by field around the new extras, with null passed where
      // the original cnV field would go.
      AdRequestParcel requestParcel = new AdRequestParcel(adRequestInfo.cvZ.versionCode, adRequestInfo.cvZ.cnG, extras, adRequestInfo.cvZ.gender, adRequestInfo.cvZ.cnH, adRequestInfo.cvZ.cnI, adRequestInfo.cvZ.cnJ, adRequestInfo.cvZ.cnK, adRequestInfo.cvZ.cnL, adRequestInfo.cvZ.cnM, adRequestInfo.cvZ.cnN, adRequestInfo.cvZ.cnO, adRequestInfo.cvZ.cnP, adRequestInfo.cvZ.cnQ, adRequestInfo.cvZ.cnR, adRequestInfo.cvZ.cnS, adRequestInfo.cvZ.cnT, adRequestInfo.cvZ.cnU, null, adRequestInfo.cvZ.cnW, adRequestInfo.cvZ.cnX);
      // Rebuilds the request info around the new parcel; two fields pass through n.ak, and the
      // constant 1 replaces the original cwO value.
      AdRequestInfoParcel.a requestInfoParcel = new AdRequestInfoParcel.a(adRequestInfo.cvY, requestParcel, adRequestInfo.cwa, adRequestInfo.adUnitId, adRequestInfo.applicationInfo, adRequestInfo.cwb, adRequestInfo.cwd, adRequestInfo.cpx, adRequestInfo.versionInfo, adRequestInfo.cwe, adRequestInfo.cwg, adRequestInfo.cwq, adRequestInfo.cwh, adRequestInfo.cwi, adRequestInfo.cwj, adRequestInfo.cwk, adRequestInfo.cjU, adRequestInfo.cwl, adRequestInfo.cwm, adRequestInfo.requestId, adRequestInfo.cwn, adRequestInfo.cwo, adRequestInfo.cwp, adRequestInfo.cws, adRequestInfo.cwt, adRequestInfo.cwz, adRequestInfo.cwu, adRequestInfo.cwv, adRequestInfo.cww, adRequestInfo.cwx, com.google.android.gms.ads.internal.util.a.n.ak(adRequestInfo.cwy), adRequestInfo.cwA, adRequestInfo.ctt, adRequestInfo.cwB, adRequestInfo.cwC, adRequestInfo.cwD, adRequestInfo.cwE, adRequestInfo.cwF, adRequestInfo.cwG, adRequestInfo.cwK, com.google.android.gms.ads.internal.util.a.n.ak(adRequestInfo.cwc), adRequestInfo.cwL, adRequestInfo.cwM, adRequestInfo.cwN, 1, adRequestInfo.cwP, adRequestInfo.cwQ, adRequestInfo.cwR, adRequestInfo.cwS, adRequestInfo.cwT, adRequestInfo.cwU, adRequestInfo.cwW);
      childAdManager.zza(requestInfoParcel, childAdManager.zzbsr);
      // Waits on the value from the child's zzkv() through get() and casts the result to v.
      return (com.google.android.gms.ads.internal.formats.v) childAdManager.zzkv().get();
    }
  }
}
