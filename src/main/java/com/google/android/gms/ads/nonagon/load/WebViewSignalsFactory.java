/*
 * Submits a ContextCallable, which pairs the ad WebView host with the Context, to the injected
 * executor service and returns its listenable future. The callable's work therefore runs on that
 * service.
 */
package com.google.android.gms.ads.nonagon.load;

import android.content.Context;

import com.google.android.gms.ads.internal.util.concurrent.ListeningExecutorService;
import com.google.android.gms.internal.ads.AdWebViewHost;
import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Preconditions;
import com.google.android.gms.internal.ads.Provider;

public final class WebViewSignalsFactory implements Factory {
	private final Provider<AdWebViewHost> webView;
	private final Provider<Context> context;
	private final Provider<ListeningExecutorService> taskFactory;

	private WebViewSignalsFactory(Provider<AdWebViewHost> webView, Provider<Context> context, Provider<ListeningExecutorService> taskFactory) {
		this.webView = webView;
		this.context = context;
		this.taskFactory = taskFactory;
	}

	public static WebViewSignalsFactory create(Provider<AdWebViewHost> webView, Provider<Context> context, Provider<ListeningExecutorService> taskFactory) {
		return new WebViewSignalsFactory(webView, context, taskFactory);
	}

	@Override
	public final Object get() {
		Provider<AdWebViewHost> webView = this.webView;
		Provider<Context> context = this.context;
		Provider<ListeningExecutorService> taskFactory = this.taskFactory;
		// The host and context are resolved on the calling thread when get runs; only the callable
		// body runs on the executor.
		AdWebViewHost webViewHost = webView.get();
		Context appContext = context.get();
		// A new task is submitted on each get call, and no result is reused between calls.
		return Preconditions.checkNotNull(taskFactory.get().submitListenableCallable(new ContextCallable(webViewHost, appContext)), "Cannot return null from a non-@Nullable @Provides method");
	}
}
