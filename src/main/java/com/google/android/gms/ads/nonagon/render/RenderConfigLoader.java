/*
 * Turns a TransactionData into one future that tries ad configs in response order until one
 * renders. The chain begins as a failed future carrying AdLoadException code 3, and each config
 * adds at most one RenderAttemptCallback through catching, so an attempt runs only when every step
 * before it failed. If no renderer matches any config, that starting failure is what the caller
 * receives. The scheduler and LoadTimeRecorder are package-visible so RenderAttemptCallback can
 * read them.
 */
package com.google.android.gms.ads.nonagon.render;

import com.google.android.gms.ads.internal.util.concurrent.AsyncFunction;
import com.google.android.gms.ads.internal.util.concurrent.FutureUtils;
import com.google.android.gms.ads.internal.util.concurrent.ListenableFuture;
import com.google.android.gms.ads.nonagon.ad.d.AdFailedToLoadDispatcher;
import com.google.android.gms.ads.nonagon.ad.factories.RendererRegistry;
import com.google.android.gms.ads.nonagon.transaction.AdConfig;
import com.google.android.gms.ads.nonagon.transaction.TransactionData;
import com.google.android.gms.ads.nonagon.futures.TaskChainer;
import com.google.android.gms.ads.nonagon.macro.AdUrlReporter;
import com.google.android.gms.internal.ads.AdFailureUrlReporter;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Builds a task chain for a {@link TransactionData}: for each ad config, the first {@link AdRenderer}
 * that can handle it is tried after the previous steps of the chain have failed.
 */
public final class RenderConfigLoader<AdT> implements AsyncFunction {

  private final TaskChainer taskChainer;
  final LoadTimeRecorder renderConfig;
  private final AdFailedToLoadDispatcher adRequester;
  private final AdUrlReporter adEventLogger;
  private final RendererRegistry<AdT> adapterCandidates;
  private final Executor executor;
  final ScheduledExecutorService scheduler;

  public RenderConfigLoader(
      TaskChainer taskChainer,
      LoadTimeRecorder renderConfig,
      AdFailedToLoadDispatcher adRequester,
      AdUrlReporter adEventLogger,
      RendererRegistry<AdT> adapterCandidates,
      Executor executor,
      ScheduledExecutorService scheduler) {
    this.taskChainer = taskChainer;
    this.renderConfig = renderConfig;
    this.adRequester = adRequester;
    this.adEventLogger = adEventLogger;
    this.adapterCandidates = adapterCandidates;
    this.executor = executor;
    this.scheduler = scheduler;
  }

  @Override
  public final ListenableFuture apply(Object input) throws Exception {
    TransactionData transaction = (TransactionData) input;
    TaskChainer.ChainFuture future =
        taskChainer
            .named("render-config-init")
            .withFuture(
                FutureUtils.immediateFailedFuture(
                    new AdLoadException("No ad configs", 3)))
            .build();

    // Each apply call registers a new AdFailureUrlReporter for its transaction with the
    // failed-to-load dispatcher.
    adRequester.addListener(new AdFailureUrlReporter(transaction, adEventLogger), executor);
    int index = 0;
    for (AdConfig adConfig : transaction.response.adConfigs) {
      // Renderer names are tried in the config's order; the break after the first match means
      // later names for the same config are never chained, even if they could handle it.
      for (String renderer : adConfig.renderers) {
        AdRenderer<AdT> adRenderer = adapterCandidates.getRenderer(adConfig.adType, renderer);
        // A null from the registry is skipped just like a renderer that cannot handle this
        // transaction.
        if (adRenderer != null && adRenderer.canHandle(transaction, adConfig)) {
          future =
              taskChainer
                  .fromFuture(
                      "render-config-" + index + "-" + renderer,
                      future)
                  .catching(
                      Throwable.class,
                      new RenderAttemptCallback(this, adConfig, adRenderer, transaction))
                  .build();
          break;
        }
      }
      // index counts every config, matched or not, so the third config's step is named
      // render-config-2-<renderer> even when earlier configs added nothing.
      index++;
    }

    return future;
  }
}
