/*
 * Wraps an event name and parameter bundle. When handed a proxy, it logs that event through
 * logEvent with the fixed first argument "am".
 */
package com.google.android.gms.ads.internal.e;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.ads.measurement.IAppMeasurementProxy;

final class e implements b.b_2 {
  private final String csO;
  private final Bundle czu;

  e(String eventName, Bundle eventParams) {
    this.csO = eventName;
    this.czu = eventParams;
  }

  @Override
  public final void b(IAppMeasurementProxy proxy) throws RemoteException {
    proxy.logEvent("am", csO, czu);
  }
}
