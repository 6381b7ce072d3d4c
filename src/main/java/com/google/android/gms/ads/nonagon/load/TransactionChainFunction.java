/*
 * Base async step that turns a request parcel into a transaction future. apply casts its input,
 * emits onRequestSignals, hands off to buildTransaction, and registers TransactionResultListener,
 * which emits onRequestFinished on success.
 */
package com.google.android.gms.ads.nonagon.load;

import com.google.android.gms.ads.internal.request.NonagonRequestParcel;
import com.google.android.gms.ads.internal.util.concurrent.AsyncFunction;
import com.google.android.gms.ads.internal.util.concurrent.FutureUtils;
import com.google.android.gms.ads.internal.util.concurrent.ListenableExecutors;
import com.google.android.gms.ads.internal.util.concurrent.ListenableFuture;
import com.google.android.gms.ads.nonagon.ad.d.AdEventEmitter;
import com.google.android.gms.ads.nonagon.ad.d.AdLifecycleListener;
import com.google.android.gms.ads.nonagon.transaction.TransactionData;

public abstract class TransactionChainFunction implements AsyncFunction {
	final AdEventEmitter transactionTracker;

	public TransactionChainFunction(AdEventEmitter emitter) {
		this.transactionTracker = emitter;
	}

	@Override
	public final ListenableFuture apply(Object requestData) throws Exception {
		// The input must be a NonagonRequestParcel, or a ClassCastException is thrown before any
		// event is emitted.
		NonagonRequestParcel parcel = (NonagonRequestParcel) requestData;
		this.transactionTracker.emit(AdLifecycleListener::onRequestSignals);
		ListenableFuture<TransactionData> transactionFuture = this.buildTransaction(parcel);
		// The future is returned unchanged; the callback only observes it and runs on the
		// completing thread through the direct executor.
		FutureUtils.addCallback(transactionFuture, new TransactionResultListener(this), ListenableExecutors.directExecutor);
		return transactionFuture;
	}

	protected abstract ListenableFuture<TransactionData> buildTransaction(NonagonRequestParcel request) throws NonagonLoadException;
}
