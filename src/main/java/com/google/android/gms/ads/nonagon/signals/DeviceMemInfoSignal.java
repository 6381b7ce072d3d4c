/*
 * Puts a stored memory-info Bundle under android_mem_info inside the target bundle's device
 * sub-bundle, so it can sit beside other device entries.
 */
package com.google.android.gms.ads.nonagon.signals;

import android.os.Bundle;

import com.google.android.gms.ads.nonagon.bundle.BundleHelper;

public final class DeviceMemInfoSignal implements BundleFiller {
    private final Bundle memInfo;
    
    public DeviceMemInfoSignal(Bundle memInfo) {
        this.memInfo = memInfo;
    }
    
    @Override
    public final void fill(Object o) {
        Bundle bundle = (Bundle) o;
        // Reusing any existing device bundle keeps entries other signals already wrote there.
        Bundle deviceBundle = BundleHelper.getBundleOrEmpty(bundle, "device");
        deviceBundle.putBundle("android_mem_info", this.memInfo);
        // Putting device back is what attaches a newly created empty bundle; for an existing one
        // it just rewrites the same reference.
        bundle.putBundle("device", deviceBundle);
    }
}
