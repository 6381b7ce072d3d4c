/*
 * Joins the click and touch listener interfaces into one type, which NativeAdView implements.
 */
package com.google.android.gms.ads.nonagon.ad.nativead;

import android.view.View;

public interface ClickTouchListener extends View.OnClickListener, View.OnTouchListener {
}
