/*
 * Builds a full-size screen for a playable ad, stacking three parts in a centered vertical
 * LinearLayout. The parts are a rounded icon loaded from the ad info, a centered title and
 * description, and a pill holding a small image and the playable info's text. Each part starts
 * shifted down and shrunk, then animates into place, and lower parts start farther away. The pill
 * image's load callback holds it weakly and hides it when loading fails.
 */
package com.facebook.ads.internal.view.e;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.internal.adapters.a.j;
import com.facebook.ads.internal.adapters.a.k;
import com.facebook.ads.internal.s.a.y;
import com.facebook.ads.internal.view.c.d;
import com.facebook.ads.internal.view.c.e;
import com.facebook.ads.internal.view.component.f;
import com.facebook.ads.internal.view.component.i;

import java.lang.ref.WeakReference;

public class a extends RelativeLayout {
  private final k bdU;
  
  private LinearLayout bms;
  
  private f bmq;
  
  private i bmr;
  
  /**
   * Icon side: 72 scaled by y.aYc and truncated, e.g. 144 for a factor of 2.0.
   */
  private static final int a = (int)(y.aYc * 72.0F);
  
  /**
   * Side length of the pill's small image.
   */
  private static final int b = (int)(y.aYc * 16.0F);
  
  /**
   * Spacing unit; the margins and padding below use c or c / 2.
   */
  private static final int c = (int)(y.aYc * 16.0F);
  
  private static final RelativeLayout.LayoutParams bmo = new RelativeLayout.LayoutParams(-1, -1);
  
  public a(Context context, k adInfo) {
    super(context);
    this.bdU = adInfo;
    LinearLayout linearLayout = new LinearLayout(getContext());
    // Gravity 17 is CENTER and orientation 1 is VERTICAL, so the three parts are stacked and
    // centered.
    linearLayout.setGravity(17);
    linearLayout.setOrientation(1);
    this.bmq = new f(getContext());
    y.F(this.bmq, 0);
    this.bmq.setRadius(50);
    (new d(this.bmq)).qb().a(this.bdU.a.b);
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(a, a);
    this.bmr = new i(getContext(), this.bdU.d_3.a, true, false, true);
    this.bmr.a(this.bdU.b.a_4, this.bdU.b.b, false, true);
    this.bmr.getDescriptionTextView().setAlpha(0.8F);
    this.bmr.setAlignment(17);
    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(-2, -2);
    // The text block gets a full unit above it and half a unit below.
    layoutParams1.setMargins(0, c, 0, c / 2);
    this.bms = new LinearLayout(getContext());
    this.bms.setGravity(17);
    // The pill is padded by a full unit on the sides and half a unit top and bottom.
    this.bms.setPadding(c, c / 2, c, c / 2);
    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
    layoutParams2.setMargins(0, c / 2, 0, 0);
    j playableInfo = this.bdU.e.i;
    TextView textView = new TextView(getContext());
    textView.setTextColor(-1);
    y.a(textView, false, 16);
    textView.setText(playableInfo.d);
    LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-2, -2);
    ImageView imageView = new ImageView(getContext());
    d imageLoader = (new d(imageView)).qb();
    // The callback is attached before a(...) starts the load, so a failure is sure to reach it.
    imageLoader.bkG = new a_2(imageView);
    imageLoader.a(playableInfo.b);
    LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(b, b);
    // The right margin separates the image from the text that follows it in the pill.
    layoutParams4.setMargins(0, 0, c / 2, 0);
    this.bms.addView(imageView, layoutParams4);
    this.bms.addView(textView, layoutParams3);
    GradientDrawable gradientDrawable = new GradientDrawable();
    // A radius of 100 rounds the ends fully as long as the pill is under 200 pixels tall.
    gradientDrawable.setCornerRadius(100.0F);
    // ARGB 0x1BFFFFFF, a mostly transparent white fill.
    gradientDrawable.setColor(469762047);
    y.a(this.bms, gradientDrawable);
    linearLayout.addView(this.bmq, layoutParams);
    linearLayout.addView(this.bmr, layoutParams1);
    linearLayout.addView(this.bms, layoutParams2);
    y.F(this, -14473425);
    addView(linearLayout, bmo);
    // Offsets of 150, 170 and 190 all animate over the same 200 ms, so lower parts travel farther
    // and move faster.
    F(this.bmq, 150);
    F(this.bmr, 170);
    F(this.bms, 190);
  }
  
  // Slides the view up from the given offset while scaling it to full size.
  private static void F(View view, int offset) {
    view.setTranslationY(offset);
    view.setScaleY(0.75F);
    view.setScaleX(0.75F);
    // Moving by -offset returns exactly to the resting position; the interpolator factor 2.0 eases
    // out more strongly than the default of 1.
    view.animate().translationYBy(-offset).scaleX(1.0F).scaleY(1.0F).setDuration(200L).setInterpolator(new DecelerateInterpolator(2.0F));
  }
  
  /**
   * Load callback for the pill image; it holds the view through a WeakReference so a pending load
   * does not keep it reachable.
   */
  static class a_2 implements e {
    final WeakReference<ImageView> aYU;
    
    @Override
    public final void a(boolean success) {
      // Visibility 8 is GONE, so a failed image takes no space and the pill shows only the text.
      if (!success && this.aYU.get() != null)
        this.aYU.get().setVisibility(8); 
    }
    
    private a_2(ImageView imageView) {
      this.aYU = new WeakReference<ImageView>(imageView);
    }
  }
}
