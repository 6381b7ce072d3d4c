/*
 * Supplies a general Context and, separately, an Activity for callers that need one.
 */
package com.google.android.gms.ads.internal.webview;

import android.app.Activity;
import android.content.Context;

public interface ContextProvider {
  public Context getContext();

  public Activity getActivityContext();
}
