// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): finds the
// browser package that handles Custom Tabs, through the support library's Custom Tabs client.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.support.customtabs.CustomTabsClient;

public class CustomTabsSupport {
    /** The package of the browser that serves Custom Tabs, or null when there is none. */
    public static String getCustomTabsPackage(Context context) {
        return CustomTabsClient.getPackageName(context, null);
    }
}
