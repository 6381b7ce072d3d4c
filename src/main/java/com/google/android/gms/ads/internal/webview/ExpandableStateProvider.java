/*
 * Reports through a single boolean query whether the implementing object can be expanded.
 */
package com.google.android.gms.ads.internal.webview;

public interface ExpandableStateProvider {
  public boolean isExpandable();
}
