/*
 * Factory that builds a Safe Browsing manager only when the ad response carries a config in cxu;
 * otherwise it returns null, which callers must handle. The manager gets cvH as its frame URL and
 * this factory's metadata source.
 */
package com.google.android.gms.ads.internal.safebrowsing;

import android.content.Context;

import com.google.android.gms.ads.internal.request.AdResponseParcel;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.ads.da;

@da
public final class j implements b {

  private c czd;

  public j(c metadataSource) {
    this.czd = metadataSource;
  }

  @Override
  public final a a(Context context, VersionInfoParcel versionInfo,
      AdResponseParcel adResponse) {
    if (adResponse.cxu == null) {
      return null;
    }
    return new d(context, versionInfo, adResponse.cxu, adResponse.cvH, czd);
  }

}
