/*
 * Supplies installed-package info for the app by passing the Context and ApplicationInfo to
 * PackageInfoUtil.getInstalledPackageInfo, taking each from its provider on every get call.
 */
package com.google.android.gms.ads.nonagon.load;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Provider;

import javax.annotation.Nullable;

public final class ApplicationStateFactory implements Factory {
	private final Provider<Context> context;
	private final Provider<ApplicationInfo> applicationInfo;

	private ApplicationStateFactory(Provider<Context> context, Provider<ApplicationInfo> applicationInfo) {
		this.context = context;
		this.applicationInfo = applicationInfo;
	}

	public static ApplicationStateFactory create(Provider<Context> context, Provider<ApplicationInfo> applicationInfo) {
		return new ApplicationStateFactory(context, applicationInfo);
	}

	/**
	 * Unlike its sibling factories, get is marked Nullable and does no null check, so whatever
	 * getInstalledPackageInfo returns, including null, goes straight to the caller.
	 */
	@Override
	@Nullable
	public final Object get() {
		Provider<Context> context = this.context;
		Provider<ApplicationInfo> applicationInfo = this.applicationInfo;
		return PackageInfoUtil.getInstalledPackageInfo(context.get(), applicationInfo.get());
	}
}
