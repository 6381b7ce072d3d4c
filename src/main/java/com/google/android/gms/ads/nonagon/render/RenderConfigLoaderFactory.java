/*
 * Supplies a new RenderConfigLoader on each get() call, resolving all seven providers at that
 * moment. Arguments are passed in the order of RenderConfigLoader's constructor parameters: task
 * chainer, load time recorder, failed-to-load dispatcher, URL reporter, renderer registry,
 * executor and scheduler.
 */
package com.google.android.gms.ads.nonagon.render;

import com.google.android.gms.ads.nonagon.ad.d.AdFailedToLoadDispatcher;
import com.google.android.gms.ads.nonagon.ad.factories.RendererRegistry;
import com.google.android.gms.ads.nonagon.futures.TaskChainer;
import com.google.android.gms.ads.nonagon.macro.AdUrlReporter;
import com.google.android.gms.internal.ads.ComponentFactory;
import com.google.android.gms.internal.ads.ComponentProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class RenderConfigLoaderFactory<AdT> implements ComponentFactory {
  private final ComponentProvider<TaskChainer> taskRunnerProvider;
  /**
   * Provides the LoadTimeRecorder whose clock and timing callbacks RenderAttemptCallback uses for
   * each render attempt.
   */
  private final ComponentProvider<LoadTimeRecorder> renderConfigProvider;
  private final ComponentProvider<AdFailedToLoadDispatcher> adRequesterProvider;
  private final ComponentProvider<AdUrlReporter> adEventLoggerProvider;
  /**
   * Provides the registry that is looked up by ad type and renderer name for every ad config.
   */
  private final ComponentProvider<RendererRegistry<AdT>> adapterCandidatesProvider;
  /**
   * Provides the executor on which the failure URL reporter is registered.
   */
  private final ComponentProvider<Executor> executorProvider;
  /**
   * Provides the scheduler used to time out each render attempt.
   */
  private final ComponentProvider<ScheduledExecutorService> schedulerProvider;

  public RenderConfigLoaderFactory(
      ComponentProvider<TaskChainer> taskRunnerProvider,
      ComponentProvider<LoadTimeRecorder> renderConfigProvider,
      ComponentProvider<AdFailedToLoadDispatcher> adRequesterProvider,
      ComponentProvider<AdUrlReporter> adEventLoggerProvider,
      ComponentProvider<RendererRegistry<AdT>> adapterCandidatesProvider,
      ComponentProvider<Executor> executorProvider,
      ComponentProvider<ScheduledExecutorService> schedulerProvider) {
    this.taskRunnerProvider = taskRunnerProvider;
    this.renderConfigProvider = renderConfigProvider;
    this.adRequesterProvider = adRequesterProvider;
    this.adEventLoggerProvider = adEventLoggerProvider;
    this.adapterCandidatesProvider = adapterCandidatesProvider;
    this.executorProvider = executorProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public final Object get() {
    return new RenderConfigLoader<>(
        taskRunnerProvider.get(),
        renderConfigProvider.get(),
        adRequesterProvider.get(),
        adEventLoggerProvider.get(),
        adapterCandidatesProvider.get(),
        executorProvider.get(),
        schedulerProvider.get());
  }
}
