package com.google.android.gms.ads.internal.safebrowsing;

import android.content.Context;

import com.google.android.gms.ads.internal.request.AdResponseParcel;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

/**
 * Factory for per-ad SafeBrowsing managers. Implementations may return null, for example when the
 * response carries no config.
 */
public interface b {

  /**
   * Create an instance of {@link a} if enabled. Otherwise, caller must handle the null-return properly.
   *
   * @param context the android UI context for the AdView.
   * @param versionInfo the version info.
   * @param adResponse the ad response parcel.
   */
  a a(Context context, VersionInfoParcel versionInfo,
      AdResponseParcel adResponse);
}
