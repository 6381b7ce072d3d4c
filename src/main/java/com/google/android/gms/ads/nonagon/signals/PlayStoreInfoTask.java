/*
 * Collects device, locale and intent-resolution facts on the executor and returns them as a
 * DeviceBundleFiller. It probes whether a map intent and a web intent resolve, and reads the
 * locale country and language. It also reads emulator and device-type hints, the two store version
 * strings, and the build fingerprint and model. Finally, it checks whether the default web handler
 * belongs to the custom tabs package.
 */
package com.google.android.gms.ads.nonagon.signals;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import com.google.android.gms.common.util.DeviceProperties;
import com.google.android.gms.internal.ads.CustomTabsSupport;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

final class PlayStoreInfoTask implements Callable {
    private final PlayStoreInfoProvider provider;

    @Override
    public final Object call() {
        PlayStoreInfoProvider playStoreInfoProvider = this.provider;
        PackageManager packageManager = playStoreInfoProvider.context.getPackageManager();
        Locale locale = Locale.getDefault();
        // Each probe is true when some default-category activity would handle the URI.
        boolean geoResolvable = PlayStoreInfoProvider.resolveActivity(packageManager, "geo:0,0?q=donuts") != null;
        boolean webResolvable = PlayStoreInfoProvider.resolveActivity(packageManager, "http://www.google.com") != null;
        String country = locale.getCountry();
        // A device name starting with generic is recorded as the simulator hint.
        boolean startsWith = Build.DEVICE.startsWith("generic");
        boolean latchsky = DeviceProperties.isLatchsky(playStoreInfoProvider.context);
        boolean sidewinder = DeviceProperties.isSidewinder(playStoreInfoProvider.context);
        String language = locale.getLanguage();
        String marketAppVersion = PlayStoreInfoProvider.getMarketAppVersion(playStoreInfoProvider.context, packageManager);
        String vendingVersion = PlayStoreInfoProvider.getVendingVersion(playStoreInfoProvider.context);
        String fingerprint = Build.FINGERPRINT;
        // True when the default handler for web links is the custom tabs capable package.
        boolean browserCustomTabsCapable = false;
        // When there is no package manager, this check is skipped and the flag stays false.
        if (packageManager != null) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.example.com"));
            ResolveInfo defaultActivity = packageManager.resolveActivity(intent, 0);
            // The default handler is resolved with flags 0, but the candidates use
            // MATCH_DEFAULT_ONLY. If the default names an activity that is not among the
            // candidates, such as a chooser, no match is found and the flag stays false.
            List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 65536);
            if (activities != null && defaultActivity != null) {
                for (int index = 0; index < activities.size(); index++) {
                    ResolveInfo candidate = activities.get(index);
                    // The match is by activity class name only. The first match ends the loop, and
                    // the flag then depends on whether the default's package equals the custom
                    // tabs package.
                    if (defaultActivity.activityInfo.name.equals(candidate.activityInfo.name)) {
                        browserCustomTabsCapable = defaultActivity.activityInfo.packageName
                                .equals(CustomTabsSupport.getCustomTabsPackage(playStoreInfoProvider.context));
                        break;
                    }
                }
            }
        }
        // Positional arguments: the two probes fill cog and coh, the market app version goes to
        // mv, and the vending version goes to playStoreVersion, which decides whether a play_store
        // bundle is written.
        return new DeviceBundleFiller(geoResolvable, webResolvable, country, startsWith,
                                      latchsky, sidewinder, language,
                                      marketAppVersion,
                                      vendingVersion, fingerprint,
                                      browserCustomTabsCapable, Build.MODEL);
    }

    PlayStoreInfoTask(PlayStoreInfoProvider playStoreInfoProvider) {
        this.provider = playStoreInfoProvider;
    }
}
