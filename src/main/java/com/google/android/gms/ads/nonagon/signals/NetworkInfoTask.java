/*
 * Reads the carrier operator, network type and phone type from the telephony service. Only if the
 * app holds the network state permission does it also read the active network's type, detailed
 * state and metered flag. It packages all of these into a NetworkBundleFiller.
 */
package com.google.android.gms.ads.nonagon.signals;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.google.android.gms.ads.internal.AdInternals;
import com.google.android.gms.ads.internal.util.AdUtil;

import java.util.concurrent.Callable;

final class NetworkInfoTask implements Callable {
    private final NetworkInfoProvider provider;

    @Override
    public final Object call() {
        String networkOperator;
        int networkType;
        int phoneType;
        int activeNetworkType;
        boolean metered;
        int detailedState;
        NetworkInfo activeNetworkInfo;
        TelephonyManager telephonyManager = (TelephonyManager) this.provider.context.getSystemService(
                                               "phone");
        networkOperator = telephonyManager.getNetworkOperator();
        networkType = telephonyManager.getNetworkType();
        phoneType = telephonyManager.getPhoneType();
        AdInternals.getAdUtil();
        // -1 stays as the result when the permission is held but no active network exists.
        activeNetworkType = -1;
        if (AdUtil.hasPermission(this.provider.context, "android.permission.ACCESS_NETWORK_STATE")) {
            ConnectivityManager connectivityManager = (ConnectivityManager) this.provider.context
                    .getSystemService("connectivity");
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                activeNetworkType = activeNetworkInfo.getType();
                // The detailed state is stored as its enum ordinal, so the number depends on the
                // order of NetworkInfo.DetailedState.
                detailedState = activeNetworkInfo.getDetailedState().ordinal();
            } else {
                // -1 marks the detailed state when there is no active network.
                detailedState = -1;
            }
            // isActiveNetworkMetered needs API 16, so older releases report the network as
            // unmetered.
            if (Build.VERSION.SDK_INT >= 16) {
                metered = connectivityManager.isActiveNetworkMetered();
            } else {
                metered = false;
            }
        } else {
            // -2 marks a missing network state permission.
            activeNetworkType = -2;
            metered = false;
            detailedState = -1;
        }
        // The argument order differs from the declaration order: the active network type fills the
        // count slot, and the telephony network type comes second.
        return new NetworkBundleFiller(networkOperator, activeNetworkType, networkType, phoneType, metered, detailedState);
    }

    NetworkInfoTask(NetworkInfoProvider networkInfoProvider) {
        this.provider = networkInfoProvider;
    }
}
