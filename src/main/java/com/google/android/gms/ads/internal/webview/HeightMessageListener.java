/*
 * Reads the height entry from a message map, parses it as an integer and, when it differs from the
 * owner's cIn value, stores it and requests a new layout.
 */
package com.google.android.gms.ads.internal.webview;

import android.text.TextUtils;

import com.google.android.gms.ads.internal.util.bd;

import java.util.Map;

/**
 * Handles content height messages from the web view.
 */
final class HeightMessageListener implements com.google.android.gms.ads.internal.gmsg.c {
  private final ag owner;

  HeightMessageListener(ag owner) {
    this.owner = owner;
  }

  @Override
  public final void onGmsg(Object sender, Map params) {
    if (params == null) {
      return;
    }
    String contentHeightString = (String) params.get("height");
    if (TextUtils.isEmpty(contentHeightString)) {
      return;
    }
    // Text that is not an integer, such as 250px, throws NumberFormatException, which is logged
    // and otherwise ignored.
    try {
      int contentHeight = Integer.parseInt(contentHeightString);
      // Locking on owner keeps the compare and the write of cIn together, and an unchanged height
      // skips requestLayout, so two messages both reporting 250 trigger only one layout.
      synchronized (owner) {
        if (owner.cIn != contentHeight) {
          owner.cIn = contentHeight;
          owner.requestLayout();
        }
      }
    } catch (Exception e) {
      bd.d("Exception occurred while getting webview content height", e);
    }
  }
}
