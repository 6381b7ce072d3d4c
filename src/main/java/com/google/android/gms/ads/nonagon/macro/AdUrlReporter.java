/*
 * Fills @gw_ macros in tracking URLs with request, ad config and session values, then pings each
 * result asynchronously. reportUrls builds the resolved list and dispatchUrls walks it. Each URL
 * becomes a DispatchUrlTask on the executor, which calls the shared UrlPinger.
 */
package com.google.android.gms.ads.nonagon.macro;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.e.AdUrlHelper;
import com.google.android.gms.ads.internal.util.client.DebugFlags;
import com.google.android.gms.ads.internal.util.client.UrlPinger;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.nonagon.render.LoadTimeRecorder;
import com.google.android.gms.ads.nonagon.transaction.AdConfig;
import com.google.android.gms.ads.nonagon.transaction.TransactionData;
import com.google.android.gms.common.util.Clock;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

public final class AdUrlReporter {
	private final Executor executor;
	/**
	 * Package-visible so that DispatchUrlTask can ping through it.
	 */
	final UrlPinger pinger;
	private final LoadTimeRecorder renderer;
	public final String sdkVersion;
	public final Context context;
	public final Clock clock;
	private final String sequenceNumber;
	private final String sessionId;

	public AdUrlReporter(Executor executor, UrlPinger pinger, LoadTimeRecorder renderer, VersionInfoParcel versionInfo, String sequenceNumber, String sessionId, Context context, Clock clock) {
		this.executor = executor;
		this.pinger = pinger;
		this.renderer = renderer;
		this.sdkVersion = versionInfo.sdkVersion;
		this.sequenceNumber = sequenceNumber;
		this.sessionId = sessionId;
		this.context = context;
		this.clock = clock;
	}

	public final void reportUrls(TransactionData transactionData, AdConfig adConfig, List<String> urls) {
		this.reportUrls(transactionData, adConfig, false, urls);
	}

	public final void reportUrls(TransactionData transactionData, @Nullable AdConfig adConfig, boolean adNetRefresh, List<String> urls) {
		List<String> resolvedUrls = new ArrayList<>();
		String adNetRefreshStatus = adNetRefresh ? "1" : "0";

		for (String url : urls) {
			String replaced = replaceMacro(url, "@gw_adlocid@", transactionData.request.targeting.adUnitId);
			replaced = replaceMacro(replaced, "@gw_adnetrefresh@", adNetRefreshStatus);
			replaced = replaceMacro(replaced, "@gw_sdkver@", this.sdkVersion);

			if (adConfig != null) {
				replaced = replaceMacro(replaced, "@gw_qdata@", adConfig.qdata);
				replaced = replaceMacro(replaced, "@gw_adnetid@", adConfig.id);
				replaced = replaceMacro(replaced, "@gw_allocid@", adConfig.allocationId);
				replaced = AdUrlHelper.appendAppInstanceId(replaced, this.context, adConfig.isAnalyticsLoggingEnabled);
			}

			replaced = replaceMacro(replaced, "@gw_adnetstatus@", this.renderer.getSummary());
			replaced = replaceMacro(replaced, "@gw_seqnum@", this.sequenceNumber);
			replaced = replaceMacro(replaced, "@gw_sessid@", this.sessionId);

			resolvedUrls.add(replaced);
		}

		// Dispatch starts only after every URL is resolved, so an exception during substitution
		// stops every ping from this call.
		this.dispatchUrls(resolvedUrls);
	}

	public final void dispatchUrls(List<String> urls) {
		for (String url : urls) {
			this.dispatchUrl(url);
		}
	}

	public final void dispatchUrl(String url) {
		this.executor.execute(new DispatchUrlTask(this, url));
	}

	public static String replaceMacro(String url, String macro, @Nullable String value) {
		// Uses String.replaceAll, so macro is a regex and value is a replacement pattern in which
		// $ and backslash have special meaning; the @gw_ macro names contain no regex
		// metacharacters.
		return url.replaceAll(macro, TextUtils.isEmpty(value) ? "" : value);
	}

	// Hides non-empty values while ad debug logging is enabled
	@Nullable
	public static String maskForAdDebug(@Nullable String url) {
		// For example, a non-empty URL with debug flags on yields the placeholder, while a null or
		// empty URL passes through unchanged.
		return !TextUtils.isEmpty(url) && DebugFlags.isEnabled() ? "fakeForAdDebugLog" : url;
	}
}
