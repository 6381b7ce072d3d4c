/*
 * Produces a future for the request parcel by resolving ten providers on each get call and then
 * waiting on the two asynchronous inputs, the signals Bundle future and the string future. Once
 * both have settled through allOf, NonagonRequestCallable runs with every resolved value. The
 * TaskChainer names this step request-parcel and supplies the chain that joins the futures. Plain
 * inputs such as version info, application info, request id, asset names, package info, the
 * collector and the session id are captured when get runs, not when the futures complete.
 */
package com.google.android.gms.ads.nonagon.load;

import android.os.Bundle;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.google.android.gms.ads.internal.util.ChatFilterSwitchView;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.util.concurrent.ListenableFuture;
import com.google.android.gms.ads.nonagon.futures.TaskChainer;
import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Preconditions;
import com.google.android.gms.internal.ads.Provider;

import java.util.List;

public final class RequestParcelFactory implements Factory {
	private final Provider<TaskChainer> builder;
	private final Provider<ListenableFuture<Bundle>> signalsFuture;
	private final Provider<VersionInfoParcel> versionInfo;
	private final Provider<ApplicationInfo> applicationInfo;
	private final Provider<String> requestId;
	private final Provider<List<String>> assetNames;
	private final Provider<PackageInfo> packageInfo;
	private final Provider<ListenableFuture<String>> stringFuture;
	private final Provider<ChatFilterSwitchView> collector;
	private final Provider<String> sessionId;

	private RequestParcelFactory(Provider<TaskChainer> builder, Provider<ListenableFuture<Bundle>> signalsFuture, Provider<VersionInfoParcel> versionInfo, Provider<ApplicationInfo> applicationInfo, Provider<String> requestId, Provider<List<String>> assetNames, Provider<PackageInfo> packageInfo, Provider<ListenableFuture<String>> stringFuture, Provider<ChatFilterSwitchView> collector, Provider<String> sessionId) {
		this.builder = builder;
		this.signalsFuture = signalsFuture;
		this.versionInfo = versionInfo;
		this.applicationInfo = applicationInfo;
		this.requestId = requestId;
		this.assetNames = assetNames;
		this.packageInfo = packageInfo;
		this.stringFuture = stringFuture;
		this.collector = collector;
		this.sessionId = sessionId;
	}

	/**
	 * Several inputs share a type, such as requestId and sessionId, which are both Provider of
	 * String, so a swapped argument here or in the callable call below would still compile.
	 */
	public static RequestParcelFactory create(Provider<TaskChainer> builder, Provider<ListenableFuture<Bundle>> signalsFuture, Provider<VersionInfoParcel> versionInfo, Provider<ApplicationInfo> applicationInfo, Provider<String> requestId, Provider<List<String>> assetNames, Provider<PackageInfo> packageInfo, Provider<ListenableFuture<String>> stringFuture, Provider<ChatFilterSwitchView> collector, Provider<String> sessionId) {
		return new RequestParcelFactory(builder, signalsFuture, versionInfo, applicationInfo, requestId, assetNames, packageInfo, stringFuture, collector, sessionId);
	}

	@Override
	public final Object get() {
		Provider<TaskChainer> builder = this.builder;
		Provider<ListenableFuture<Bundle>> signalsFuture = this.signalsFuture;
		Provider<VersionInfoParcel> versionInfo = this.versionInfo;
		Provider<ApplicationInfo> applicationInfo = this.applicationInfo;
		Provider<String> requestId = this.requestId;
		Provider<List<String>> assetNames = this.assetNames;
		Provider<PackageInfo> packageInfo = this.packageInfo;
		Provider<ListenableFuture<String>> stringFuture = this.stringFuture;
		Provider<ChatFilterSwitchView> collector = this.collector;
		Provider<String> sessionId = this.sessionId;
		// Every provider is resolved before the chain is built, so a provider that throws makes
		// get throw instead of failing the returned future.
		TaskChainer taskChainer = builder.get();
		ListenableFuture<Bundle> bundleFuture = signalsFuture.get();
		VersionInfoParcel versionInfoParcel = versionInfo.get();
		ApplicationInfo applicationInfoParcel = applicationInfo.get();
		String requestIdValue = requestId.get();
		List<String> assetNamesValue = assetNames.get();
		PackageInfo packageInfoParcel = packageInfo.get();
		ListenableFuture<String> stringResult = stringFuture.get();
		ChatFilterSwitchView collectorValue = collector.get();
		String sessionIdValue = sessionId.get();
		// The callable gets the same two futures that allOf waits on, so both have completed by
		// the time it runs and it can read their results.
		return Preconditions.checkNotNull(taskChainer.allOf("request-parcel", bundleFuture, stringResult).then(new NonagonRequestCallable(bundleFuture, versionInfoParcel, applicationInfoParcel, requestIdValue, assetNamesValue, packageInfoParcel, stringResult, collectorValue, sessionIdValue)).toFuture(), "Cannot return null from a non-@Nullable @Provides method");
	}
}
