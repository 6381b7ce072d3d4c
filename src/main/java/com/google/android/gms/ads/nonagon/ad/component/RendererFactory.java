/*
 * Builds the future that yields AdRendererState. It starts a task chain named "renderer" from the
 * transaction-data future, passes the result through the AdConfigLoader step and then the
 * RenderConfigLoader step, and returns the chain's final future. A client flag decides whether the
 * chain is capped by a timeout. Each get() pulls fresh values from all four providers, so any
 * sharing of those objects is up to the providers.
 */
package com.google.android.gms.ads.nonagon.ad.component;

import com.google.android.gms.ads.internal.client.ClientFlags;
import com.google.android.gms.ads.internal.util.concurrent.ListenableFuture;
import com.google.android.gms.ads.nonagon.futures.TaskChainer;
import com.google.android.gms.ads.nonagon.render.RenderConfigLoader;
import com.google.android.gms.ads.nonagon.transaction.TransactionData;
import com.google.android.gms.internal.ads.AdConfigLoader;
import com.google.android.gms.internal.ads.AdSettings;
import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Preconditions;
import com.google.android.gms.internal.ads.Provider;

import java.util.concurrent.TimeUnit;

public final class RendererFactory implements Factory {
    private final Provider<TaskChainer> rendererBuilderProvider;
    private final Provider<ListenableFuture<TransactionData>> executorProvider;
    private final Provider<AdConfigLoader> adConfigProvider;
    private final Provider<RenderConfigLoader<AdRendererState>> rendererProvider;

    public RendererFactory(
            Provider<TaskChainer> rendererBuilderProvider,
            Provider<ListenableFuture<TransactionData>> executorProvider,
            Provider<AdConfigLoader> adConfigProvider,
            Provider<RenderConfigLoader<AdRendererState>> rendererProvider) {
        this.rendererBuilderProvider = rendererBuilderProvider;
        this.executorProvider = executorProvider;
        this.adConfigProvider = adConfigProvider;
        this.rendererProvider = rendererProvider;
    }

    @Override
    public final Object get() {
        Provider<TaskChainer> builders = rendererBuilderProvider;
        Provider<ListenableFuture<TransactionData>> transactions = executorProvider;
        Provider<AdConfigLoader> adConfigs = adConfigProvider;
        Provider<RenderConfigLoader<AdRendererState>> loaders = rendererProvider;
        // All four dependencies are resolved before the flag is read. Both branches therefore see
        // the same inputs, and each provider is asked exactly once per get() call.
        TaskChainer builder = builders.get();
        ListenableFuture<TransactionData> transactionData = transactions.get();
        AdConfigLoader adConfig = adConfigs.get();
        RenderConfigLoader<AdRendererState> rendererConfigLoader = loaders.get();
        // When noTimeout is false, the chain is capped by the timeoutSeconds flag; a flag value of
        // 10 becomes withTimeout(10, TimeUnit.SECONDS). When noTimeout is true, the chain runs as
        // long as its steps take.
        if (!ClientFlags.getInstance().get(AdSettings.noTimeout)) {
            int timeout = ClientFlags.getInstance().get(AdSettings.timeoutSeconds);
            // Each chained step receives the previous step's result, so this order fixes the flow:
            // transaction data first, then the ad config loader, then the renderer config loader.
            // The finished future goes through Preconditions.checkNotNull before it is returned.
            return Preconditions.checkNotNull(builder.fromFuture("renderer", transactionData)
                    .chain(adConfig)
                    .chain(rendererConfigLoader)
                    .withTimeout(timeout, TimeUnit.SECONDS)
                    .toFuture(), "Cannot return null from a non-@Nullable @Provides method");
        } else {
            // Same three-step chain as the timed branch, but without withTimeout.
            return Preconditions.checkNotNull(builder.fromFuture("renderer", transactionData)
                    .chain(adConfig)
                    .chain(rendererConfigLoader)
                    .toFuture(), "Cannot return null from a non-@Nullable @Provides method");
        }
    }
}
