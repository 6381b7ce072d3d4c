/*
 * Callback that reports a screen name through the proxy's setCurrentScreen. It passes the stored
 * context wrapped by ObjectWrapper, the name, and the context's package name.
 */
package com.google.android.gms.ads.internal.e;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.measurement.IAppMeasurementProxy;
import com.google.android.gms.dynamic.ObjectWrapper;

final class i implements b.b_2 {
  private final Context czA;
  private final String czB;

  i(Context context, String screenName) {
    this.czA = context;
    this.czB = screenName;
  }

  @Override
  public final void b(IAppMeasurementProxy proxy) throws RemoteException {
    Context context = this.czA;
    String screenName = this.czB;
    proxy.setCurrentScreen(ObjectWrapper.wrap(context), screenName, context.getPackageName());
  }
}
