package com.google.android.gms.ads.nonagon.signals;

import android.os.Bundle;

import com.google.android.gms.ads.nonagon.bundle.BundleHelper;

/**
 * Holds an OMID version string and adds it under omid_v through BundleHelper.putStringIfNotNull.
 */
public final class OmidSignal implements BundleFiller {
	private final String omidVersion;
	
	/**
	 * The version is null when OmidSignalCallable decided not to collect it.
	 */
	public OmidSignal(String omidVersion) {
		this.omidVersion = omidVersion;
	}

	@Override
	public final void fill(Object o) {
		BundleHelper.putStringIfNotNull((Bundle) o, "omid_v", this.omidVersion);
	}

}
