/*
 * Decides whether a click may proceed and reports clicks while protection is active. Protection is
 * active when the a instance's zS() result has cyI set, or when the config sets cxF. The click and
 * touch listeners set clickedByUser, which isClickAllowed then requires. reportClick sends the URL
 * to a when one exists, and otherwise pings each configured URL template.
 */
package com.google.android.gms.ads.internal;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.request.AutoClickProtectionConfigurationParcel;
import com.google.android.gms.ads.internal.safebrowsing.a;
import com.google.android.gms.ads.internal.util.bl;
import com.google.android.gms.internal.ads.da;

import javax.annotation.ParametersAreNonnullByDefault;

@da
@ParametersAreNonnullByDefault
public final class AutoClickProtector {
    /**
     * Public and written by the click and touch listeners; nothing here resets it, so one gesture
     * allows every later click.
     */
    public boolean clickedByUser;
    private final Context mContext;
    private AutoClickProtectionConfigurationParcel config;
    private a safeBrowsing;

    public AutoClickProtector(Context context, a safeBrowsing, AutoClickProtectionConfigurationParcel config) {
        this.mContext = context;
        this.safeBrowsing = safeBrowsing;
        this.config = config;
        // A null config becomes a default parcel, so later reads of cxF and cxG need no null
        // check.
        if (this.config == null) {
            this.config = new AutoClickProtectionConfigurationParcel();
        }
    }

    /**
     * The a check runs first; config.cxF is consulted only when a is null or its cyI is false.
     */
    private final boolean isProtectionActive() {
        if (this.safeBrowsing != null && this.safeBrowsing.zS().cyI) {
            return true;
        }
        if (this.config.cxF) {
            return true;
        }
        return false;
    }

    // While protection is active, only clicks preceded by a user gesture are allowed.
    public final boolean isClickAllowed() {
        if (isProtectionActive()) {
            return this.clickedByUser;
        }
        return true;
    }

    public final void reportClick(String str) {
        if (isProtectionActive()) {
            // Null becomes an empty string, so both the a call and Uri.encode get a non-null
            // value.
            if (str == null) {
                str = "";
            }
            // When a is present, it alone receives the click and the configured URLs are not
            // pinged.
            if (this.safeBrowsing != null) {
                this.safeBrowsing.a(str, null, 3);
            } else if (this.config.cxF && this.config.cxG != null) {
                // Ping each configured URL with the navigation URL filled in.
                for (String str2 : this.config.cxG) {
                    // Null or empty templates are skipped.
                    if (!TextUtils.isEmpty(str2)) {
                        // Every placeholder occurrence is replaced with the encoded URL, for
                        // example a template x={NAVIGATION_URL} with str "a b" becomes x=a%20b.
                        String url = str2.replace("{NAVIGATION_URL}", Uri.encode(str));
                        aq.CF();
                        bl.k(this.mContext, "", url);
                    }
                }
            }
        }
    }
}
