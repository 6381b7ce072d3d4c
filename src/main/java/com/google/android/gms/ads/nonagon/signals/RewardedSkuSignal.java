/*
 * Writes the owning provider's context package name into the target bundle under
 * rewarded_sku_package.
 */
package com.google.android.gms.ads.nonagon.signals;

import android.os.Bundle;

final class RewardedSkuSignal implements BundleFiller {
	private final RewardedSkuSignalProvider owner;

    RewardedSkuSignal(RewardedSkuSignalProvider owner) {
        this.owner = owner;
    }

    /**
     * The value written is the context's package name; the provider's sku string only decides
     * whether this signal exists.
     */
    @Override
    public final void fill(Object o) {
        ((Bundle) o).putString("rewarded_sku_package", this.owner.context.getPackageName());
    }
}
