/*
 * Builds a new AdUrlReporter on each get call from seven providers, with a fresh UrlPinger
 * configured from the Context and the SDK version in the version info. Every provider is resolved
 * before construction, so a failing provider shows up as an exception from get.
 */
package com.google.android.gms.ads.nonagon.macro;

import android.content.Context;

import com.google.android.gms.ads.internal.AdServices;
import com.google.android.gms.ads.internal.util.client.UrlPinger;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.nonagon.render.LoadTimeRecorder;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Preconditions;
import com.google.android.gms.internal.ads.Provider;

import java.util.concurrent.Executor;

public final class AdUrlReporterFactory implements Factory {
	private final Provider<Context> contextProvider;
	private final Provider<Executor> executorProvider;
	private final Provider<LoadTimeRecorder> rendererProvider;
	private final Provider<VersionInfoParcel> versionInfoProvider;
	private final Provider<String> sequenceNumberProvider;
	private final Provider<String> sessionIdProvider;
	private final Provider<Clock> clockProvider;

	/**
	 * Sequence number and session id are both Provider of String, so swapping them here or in the
	 * reporter call below would compile silently.
	 */
	public AdUrlReporterFactory(Provider<Context> context, Provider<Executor> executor, Provider<LoadTimeRecorder> loadTimeRecorder, Provider<VersionInfoParcel> versionInfo, Provider<String> sequenceNumber, Provider<String> sessionId, Provider<Clock> clock) {
		this.contextProvider = context;
		this.executorProvider = executor;
		this.rendererProvider = loadTimeRecorder;
		this.versionInfoProvider = versionInfo;
		this.sequenceNumberProvider = sequenceNumber;
		this.sessionIdProvider = sessionId;
		this.clockProvider = clock;
	}

	@Override
	public final Object get() {
		Provider<Context> contextProvider = this.contextProvider;
		Provider<Executor> executorProvider = this.executorProvider;
		Provider<LoadTimeRecorder> rendererProvider = this.rendererProvider;
		Provider<VersionInfoParcel> versionInfoProvider = this.versionInfoProvider;
		Provider<String> sequenceNumberProvider = this.sequenceNumberProvider;
		Provider<String> sessionIdProvider = this.sessionIdProvider;
		Provider<Clock> clockProvider = this.clockProvider;
		Context context = contextProvider.get();
		Executor executor = executorProvider.get();
		LoadTimeRecorder loadTimeRecorder = rendererProvider.get();
		VersionInfoParcel versionInfo = versionInfoProvider.get();
		String sequenceNumber = sequenceNumberProvider.get();
		String sessionId = sessionIdProvider.get();
		Clock clock = clockProvider.get();
		// AdUrlReporter takes the executor first and the context near the end, which differs from
		// this factory's order. versionInfo.sdkVersion feeds both the pinger config and the
		// reporter's @gw_sdkver@ value.
		return Preconditions.checkNotNull(new AdUrlReporter(executor, new UrlPinger(AdServices.getUtilHelper().createPingerConfig(context, versionInfo.sdkVersion)), loadTimeRecorder, versionInfo, sequenceNumber, sessionId, context, clock), "Cannot return null from a non-@Nullable @Provides method");
	}
}
