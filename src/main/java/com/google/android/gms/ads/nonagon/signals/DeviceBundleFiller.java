/*
 * Holds device and locale values captured once at construction and writes them into a Bundle when
 * fill is called. Flat values go on the top level of the bundle. The build string, the custom tabs
 * flag and an optional store version go into nested device, browser and play_store bundles. Each
 * nested bundle is put back onto its parent after it is obtained, so later writes land in the
 * bundle the parent actually holds.
 */
package com.google.android.gms.ads.nonagon.signals;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.ads.nonagon.bundle.BundleHelper;

public final class DeviceBundleFiller implements BundleFiller {
    private final boolean cog;
    private final boolean coh;
    private final String gl;
    private final boolean simulator;
    private final boolean latchsky;
    private final boolean sidewinder;
    private final String hl;
    private final String mv;
    private final String playStoreVersion;
    private final String build;
    private final boolean browserCustomTabsCapable;
    private final String submodel;

    public DeviceBundleFiller(boolean cog, boolean coh, String gl, boolean simulator,
                              boolean latchsky, boolean sidewinder, String hl, String mv, String playStoreVersion,
                              String build, boolean browserCustomTabsCapable, String submodel) {
        this.cog = cog;
        this.coh = coh;
        this.gl = gl;
        this.simulator = simulator;
        this.latchsky = latchsky;
        this.sidewinder = sidewinder;
        this.hl = hl;
        this.mv = mv;
        this.playStoreVersion = playStoreVersion;
        this.build = build;
        this.browserCustomTabsCapable = browserCustomTabsCapable;
        this.submodel = submodel;
    }

    @Override
    public final void fill(Object obj) {
        // The cast throws ClassCastException if anything other than a Bundle is passed, because
        // the raw BundleFiller type is implemented.
        Bundle bundle = (Bundle) obj;
        bundle.putBoolean("cog", this.cog);
        bundle.putBoolean("coh", this.coh);
        bundle.putString("gl", this.gl);
        bundle.putBoolean("simulator", this.simulator);
        bundle.putBoolean("is_latchsky", this.latchsky);
        bundle.putBoolean("is_sidewinder", this.sidewinder);
        bundle.putString("hl", this.hl);
        bundle.putString("mv", this.mv);
        bundle.putString("submodel", this.submodel);
        // Putting the returned bundle back under device makes the parent hold the very object
        // written to next, whether it was found or newly made.
        Bundle device = BundleHelper.getBundleOrEmpty(bundle, "device");
        bundle.putBundle("device", device);
        device.putString("build", this.build);
        Bundle child = BundleHelper.getBundleOrEmpty(device, "browser");
        device.putBundle("browser", child);
        child.putBoolean("is_browser_custom_tabs_capable", this.browserCustomTabsCapable);
        // The play_store bundle is created only when a store version was found, so a null or empty
        // version leaves it out entirely; browser is written on every call.
        if (!TextUtils.isEmpty(this.playStoreVersion)) {
            child = BundleHelper.getBundleOrEmpty(device, "play_store");
            device.putBundle("play_store", child);
            child.putString("package_version", this.playStoreVersion);
        }
    }
}
