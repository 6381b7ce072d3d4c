/*
 * Builds the ad size signal from the request's target size and the device's display metrics. It
 * runs as the transform step in AdSizeSignalProvider.getSignals and reads the target size and
 * context through that provider's fields. It picks a format string and a fluid flag, then joins
 * every non-fluid supported size into a pipe-separated WxH list.
 */
package com.google.android.gms.ads.nonagon.signals;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.internal.client.AdSizeParcel;
import com.google.android.gms.ads.internal.util.concurrent.Function;

final class AdSizeFunction
    implements Function {

    private final AdSizeSignalProvider provider;

    AdSizeFunction(AdSizeSignalProvider provider2) {
        this.provider = provider2;
    }

    @Override
    public final Object apply(Object obj) {
        AdSizeParcel targetAdSize = this.provider.targeting.adSize;
        String str = null;
        boolean isFluid = false;
        if (targetAdSize.supportedAdSizes != null) {
            // Take the first non-fluid size's format and note whether any size is fluid.
            boolean isFluid2 = false;
            boolean isStandard = false;
            for (AdSizeParcel adSize : targetAdSize.supportedAdSizes) {
                if (!adSize.isFluid && !isStandard) {
                    str = adSize.formatString;
                    isStandard = true;
                }
                if (adSize.isFluid && !isFluid2) {
                    isFluid2 = true;
                    isFluid = true;
                }
                // Stop once both a format and a fluid entry are found, since later entries cannot
                // change either value.
                if (isStandard && isFluid2) {
                    break;
                }
            }
        } else {
            // With no supported-size list, the format and fluid flag come from the target itself,
            // and the size list built below stays empty.
            str = targetAdSize.formatString;
            isFluid = targetAdSize.isFluid;
        }
        Context context = this.provider.context;
        float density = 0.0f;
        Resources resources = context.getResources();
        int displayWidth = 0;
        int displayHeight = 0;
        // Without resources or metrics, density and display size stay 0, so the widths and heights
        // below are written as stored.
        if (!(resources == null || resources.getDisplayMetrics() == null)) {
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            density = displayMetrics.density;
            displayWidth = displayMetrics.widthPixels;
            displayHeight = displayMetrics.heightPixels;
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (targetAdSize.supportedAdSizes != null) {
            boolean isFluid3 = false;
            for (AdSizeParcel adSize2 : targetAdSize.supportedAdSizes) {
                if (adSize2.isFluid) {
                    isFluid3 = true;
                } else {
                    if (stringBuilder.length() != 0) {
                        stringBuilder.append("|");
                    }
                    // A width of -1 (or a height of -2) is replaced by pixels divided by density
                    // when density is known. For example, widthPixels 640 at density 2.0 gives
                    // 320. Otherwise the stored value is written as it is.
                    stringBuilder.append((adSize2.width != -1 || density == 0.0f) ? adSize2.width : (int) (((float) adSize2.widthPixels) / density));
                    stringBuilder.append("x");
                    stringBuilder.append((adSize2.height != -2 || density == 0.0f) ? adSize2.height : (int) (((float) adSize2.heightPixels) / density));
                }
            }
            // A fluid size is listed first as 320x50.
            if (isFluid3) {
                // For example, entries fluid, 300x250 and 728x90 give "320x50|300x250|728x90". A
                // lone fluid entry gives just "320x50", with no separator.
                if (stringBuilder.length() != 0) {
                    stringBuilder.insert(0, "|");
                }
                stringBuilder.insert(0, "320x50");
            }
        }
        return new AdSizeSignal(targetAdSize, str, isFluid, stringBuilder.toString(), density, displayWidth, displayHeight);
    }
}
