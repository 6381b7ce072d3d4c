/*
 * Tells the owner's emitter that the request finished when the transaction future succeeds.
 */
package com.google.android.gms.ads.nonagon.load;

import com.google.android.gms.ads.internal.util.concurrent.FutureCallback;
import com.google.android.gms.ads.nonagon.ad.d.AdLifecycleListener;

final class TransactionResultListener implements FutureCallback {
	private final TransactionChainFunction owner;

	TransactionResultListener(TransactionChainFunction owner) {
		this.owner = owner;
	}

	@Override
	public final void onSuccess(Object result) {
		owner.transactionTracker.emit(AdLifecycleListener::onRequestFinished);
	}

	@Override
	public final void onFailure(Throwable error) {
	}
}
