/*
 * Runs one renderer for one ad config as a fallback step of a render chain, ignoring its input,
 * the previous step's failure. It starts the render, bounds it by the config's render timeout on
 * the loader's scheduler, and, when the config has an allocation id, attaches a LoadTimingCallback
 * given the start time read from the recorder's clock.
 */
package com.google.android.gms.ads.nonagon.render;

import com.google.android.gms.ads.internal.util.concurrent.AsyncFunction;
import com.google.android.gms.ads.internal.util.concurrent.FutureUtils;
import com.google.android.gms.ads.internal.util.concurrent.ListenableExecutors;
import com.google.android.gms.ads.internal.util.concurrent.ListenableFuture;
import com.google.android.gms.ads.nonagon.transaction.AdConfig;
import com.google.android.gms.ads.nonagon.transaction.TransactionData;

import java.util.concurrent.TimeUnit;

/**
 * Handler that executes the appropriate ad renderer on a given task chain when previous renderers
 * in the chain fail to render the ad.
 */
final class RenderAttemptCallback implements AsyncFunction {
  private final RenderConfigLoader renderer;
  private final AdConfig adConfig;
  private final AdRenderer adapterMatcher;
  private final TransactionData transaction;

  RenderAttemptCallback(
      RenderConfigLoader renderer,
      AdConfig adConfig,
      AdRenderer adapterMatcher,
      TransactionData transaction) {
    this.renderer = renderer;
    this.adConfig = adConfig;
    this.adapterMatcher = adapterMatcher;
    this.transaction = transaction;
  }

  @Override
  public final ListenableFuture apply(Object ignoredThrowable) {
    RenderConfigLoader renderer = this.renderer;
    AdConfig adConfig = this.adConfig;
    AdRenderer adapterMatcher = this.adapterMatcher;
    TransactionData transaction = this.transaction;

    LoadTimeRecorder renderConfig = renderer.renderConfig;
    // The timeout wraps the future that render returns, so with renderTimeoutMs of 5000 a render
    // still pending after about five seconds ends this step in failure.
    ListenableFuture renderFuture =
        FutureUtils.withTimeout(
            adapterMatcher.render(transaction, adConfig),
            adConfig.renderTimeoutMs,
            TimeUnit.MILLISECONDS,
            renderer.scheduler);
    // The start time is read after render has been called, so any synchronous work inside render
    // is not counted in the recorded time.
    long renderStart = renderConfig.clock.elapsedRealtime();
    String allocationId = adConfig.allocationId;
    if (allocationId != null) {
      // Without an allocation id no timing is recorded, but the render future is returned either
      // way.
      FutureUtils.addCallback(
          renderFuture,
          new LoadTimingCallback(renderConfig, allocationId, renderStart),
          ListenableExecutors.directExecutor);
    }
    return renderFuture;
  }
}
