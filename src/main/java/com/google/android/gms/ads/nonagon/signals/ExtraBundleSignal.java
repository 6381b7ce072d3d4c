/*
 * Copies every entry of a stored extras Bundle into the target bundle.
 */
package com.google.android.gms.ads.nonagon.signals;

import android.os.Bundle;

public final class ExtraBundleSignal implements BundleFiller {
	private final Bundle extras;
	
	public ExtraBundleSignal(Bundle extras) {
		this.extras = extras;
	}

	@Override
	public final void fill(final Object o) {
		Bundle bundle = (Bundle) o;
		// Null extras leave the target untouched; otherwise putAll overwrites any keys the target
		// already holds.
		if (extras != null) {
		    bundle.putAll(extras);
		}
	}
}
