/*
 * Creates the ad web view a along one of two paths chosen by a flag. After aut.bo(context), a true
 * value from am.yL().a(aut.eoa) sends the call straight to hx.a with the same arguments. Otherwise
 * construction is wrapped in an ac, run through at.d and cast to a. Only this second path wraps
 * its failures.
 */
package com.google.android.gms.ads.internal.webview;

import android.content.Context;

import com.google.android.gms.ads.internal.a_2;
import com.google.android.gms.ads.internal.c_2;
import com.google.android.gms.ads.internal.util.at;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.ads.abx;
import com.google.android.gms.internal.ads.aut;
import com.google.android.gms.internal.ads.da;
import com.google.android.gms.internal.ads.hx;

import javax.annotation.ParametersAreNonnullByDefault;

@da
@ParametersAreNonnullByDefault
public final class AdWebViewFactory {

    /**
     * Checked exception for a failed ac path; cause keeps the original Throwable.
     */
    public static class WebViewCannotBeObtainedException extends Exception {
        public WebViewCannotBeObtainedException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    public static a a(Context context, c adSize, String str, boolean z, boolean z2, abx adWebViewHost, VersionInfoParcel versionInfoParcel, com.google.android.gms.ads.internal.c.c cVar, c_2 refreshTimerController, a_2 adDependencies, com.google.android.gms.ads.internal.clearcut.a_2 clearcut) throws WebViewCannotBeObtainedException {
        aut.bo(context);
        if (com.google.android.gms.ads.internal.client.am.yL().a(aut.eoa).booleanValue()) {
            return hx.a(context, adSize, str, z, z2, adWebViewHost, versionInfoParcel, cVar, refreshTimerController, adDependencies, clearcut);
        }
        try {
            return (a) at.d(new ac(context, adSize, str, z, z2, adWebViewHost, versionInfoParcel, cVar, refreshTimerController, adDependencies, clearcut));
        } catch (Throwable e) {
            // Catching Throwable also wraps Errors and a ClassCastException from the cast, so
            // callers see one checked type.
            throw new WebViewCannotBeObtainedException("Webview initialization failed.", e);
        }
    }
}
