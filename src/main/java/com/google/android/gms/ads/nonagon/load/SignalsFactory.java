/*
 * Starts signal collection on each get call by asking the QualitySignalsCollector to fill a new,
 * empty Bundle. The resulting future is wrapped in a TaskChainer step named signals so it is
 * tracked like the other chained steps.
 */
package com.google.android.gms.ads.nonagon.load;

import android.os.Bundle;

import com.google.android.gms.ads.nonagon.futures.TaskChainer;
import com.google.android.gms.ads.nonagon.signals.QualitySignalsCollector;
import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Preconditions;
import com.google.android.gms.internal.ads.Provider;

public final class SignalsFactory implements Factory {
	private final Provider<TaskChainer> builder;
	private final Provider<QualitySignalsCollector<Bundle>> signalsProvider;

	private SignalsFactory(Provider<TaskChainer> builder, Provider<QualitySignalsCollector<Bundle>> signalsProvider) {
		this.builder = builder;
		this.signalsProvider = signalsProvider;
	}

	public static SignalsFactory create(Provider<TaskChainer> builder, Provider<QualitySignalsCollector<Bundle>> signalsProvider) {
		return new SignalsFactory(builder, signalsProvider);
	}

	@Override
	public final Object get() {
		Provider<TaskChainer> builder = this.builder;
		Provider<QualitySignalsCollector<Bundle>> signalsProvider = this.signalsProvider;
		TaskChainer taskChainer = builder.get();
		QualitySignalsCollector<Bundle> signalsCollector = signalsProvider.get();
		// A new Bundle on each call keeps separate calls from writing into the same signals
		// object; checkNotNull checks the chain future, not the Bundle it later yields.
		return Preconditions.checkNotNull(taskChainer.named("signals").withFuture(signalsCollector.collectSignals(new Bundle())).toFuture(), "Cannot return null from a non-@Nullable @Provides method");
	}
}
