/*
 * get() builds a new a_2 on every call from the cLP components of the stored b_2: Dt(), Du(), Dw()
 * wrapped in a new safebrowsing.j, then Dv(). Java evaluates these arguments left to right, so Dw
 * runs before Dv.
 */
package com.google.android.gms.ads.nonagon;

import com.google.android.gms.internal.ads.zq;
import com.google.android.gms.internal.ads.zw;

public final class InternalAdsFactory implements zq
{
	private final b_2 serviceComponents;
	
	public InternalAdsFactory(final b_2 serviceComponents) {
		this.serviceComponents = serviceComponents;
	}
	
	@Override
	public final Object get() {
		final b_2.a components = this.serviceComponents.cLP;
		return (com.google.android.gms.ads.internal.a_2)zw.f(new com.google.android.gms.ads.internal.a_2(components.Dt(), components.Du(), new com.google.android.gms.ads.internal.safebrowsing.j(components.Dw()), components.Dv()), "Cannot return null from a non-@Nullable @Provides method");
	}
}
