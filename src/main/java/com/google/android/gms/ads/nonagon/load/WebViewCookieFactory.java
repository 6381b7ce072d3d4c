/*
 * Produces a future for the WebView cookie. CookieFetcher runs on the chain's executor under the
 * step name webview-cookie with a one-second limit, and its outcome is then routed through a
 * catching step for Exception.
 */
package com.google.android.gms.ads.nonagon.load;

import android.content.Context;

import com.google.android.gms.ads.nonagon.futures.ThrowableApplyFunction;
import com.google.android.gms.ads.nonagon.futures.TaskChainer;
import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Preconditions;
import com.google.android.gms.internal.ads.Provider;

import java.util.concurrent.TimeUnit;

public final class WebViewCookieFactory implements Factory {
	private final Provider<TaskChainer> builder;
	private final Provider<Context> context;

	private WebViewCookieFactory(Provider<TaskChainer> builder, Provider<Context> context) {
		this.builder = builder;
		this.context = context;
	}

	public static WebViewCookieFactory create(Provider<TaskChainer> builder, Provider<Context> context) {
		return new WebViewCookieFactory(builder, context);
	}

	@Override
	public final Object get() {
		Provider<TaskChainer> builder = this.builder;
		Provider<Context> context = this.context;
		TaskChainer taskChainer = builder.get();
		Context appContext = context.get();
		TaskChainer.NamedStarter namedStarter = taskChainer.named("webview-cookie");
		// withTimeout comes before catching so that a timeout is also turned into the fallback; in
		// the reverse order the timeout would fail the returned future.
		TaskChainer.Chain chain = namedStarter.withCallable(new CookieFetcher(appContext), TaskChainer.getExecutor(taskChainer)).withTimeout(1L, TimeUnit.SECONDS);
		Class<Exception> exceptionClass = Exception.class;
		// Any failure or timeout falls back to an empty cookie
		TaskChainer.ThrowingFunction emptyStringFunction = (TaskChainer.ThrowingFunction) EmptyStringFunction.INSTANCE;
		// Only Exception and its subclasses are caught, so an Error still fails the returned
		// future.
		return Preconditions.checkNotNull(chain.catching(exceptionClass, new ThrowableApplyFunction(emptyStringFunction)).toFuture(), "Cannot return null from a non-@Nullable @Provides method");
	}
}
