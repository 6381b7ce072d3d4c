/*
 * Stateless singleton that asks the proxy for the current screen name, then falls back to the
 * screen class and finally to an empty string, so its result is never null.
 */
package com.google.android.gms.ads.internal.e;

import android.os.RemoteException;

import com.google.android.gms.ads.measurement.IAppMeasurementProxy;

final class h implements b.a {
  static final b.a czz = new h();

  private h() {}

  @Override
  public final Object a(IAppMeasurementProxy appMeasurementProxy)
      throws RemoteException {
    String currentScreenName = appMeasurementProxy.getCurrentScreenName();
    if (currentScreenName != null) {
      return currentScreenName;
    }

    String currentScreenClass = appMeasurementProxy.getCurrentScreenClass();
    if (currentScreenClass != null) {
      return currentScreenClass;
    }

    return "";
  }
}
