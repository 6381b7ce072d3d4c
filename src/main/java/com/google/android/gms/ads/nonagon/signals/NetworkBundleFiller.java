/*
 * Carries network and telephony values produced by NetworkInfoTask and writes them into a Bundle.
 * The carrier, connection type, network type and phone type go on the top level. The active
 * network state and metered flag go in a nested device.network bundle.
 */
package com.google.android.gms.ads.nonagon.signals;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.ads.nonagon.bundle.BundleHelper;

final class NetworkBundleFiller implements BundleFiller {
    private final String carrier;
    private final int count;
    private final int networkType;
    private final int phoneType;
    private final boolean activeNetworkMetered;
    private final int activeNetworkState;

    public NetworkBundleFiller(String carrier, int count, int networkType, int phoneType, boolean activeNetworkMetered,
                               int activeNetworkState) {
        this.carrier = carrier;
        this.count = count;
        this.networkType = networkType;
        this.phoneType = phoneType;
        this.activeNetworkMetered = activeNetworkMetered;
        this.activeNetworkState = activeNetworkState;
    }

    @Override
    public final void fill(Object obj) {
        Bundle bundle = (Bundle) obj;
        Bundle bundle2 = bundle;
        // The carrier is omitted when it is null or empty, rather than written as an empty string.
        BundleHelper.putStringIf(bundle2, "carrier", this.carrier, !TextUtils.isEmpty(this.carrier));
        // count holds the active network type. A value of -2, set when the network state
        // permission is missing, suppresses the cnt key, while -1 for no active network is still
        // written.
        BundleHelper.putIntegerIf(bundle, "cnt", Integer.valueOf(this.count), this.count != -2);
        bundle.putInt("gnt", this.networkType);
        bundle.putInt("pt", this.phoneType);
        Bundle device = BundleHelper.getBundleOrEmpty(bundle, "device");
        bundle.putBundle("device", device);
        Bundle network = BundleHelper.getBundleOrEmpty(device, "network");
        device.putBundle("network", network);
        network.putInt("active_network_state", this.activeNetworkState);
        network.putBoolean("active_network_metered", this.activeNetworkMetered);
    }
}
