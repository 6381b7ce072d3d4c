/*
 * Renders a mediated ad by picking the first adapter class in the config that can be instantiated,
 * then running a three-stage chain: init the adapter on the scheduler, wait on a future given to
 * the adapter's listener, then wrap the adapter into the ad. The settable future is the only link
 * between the listener's delegate and the middle stage. renderStep is package-visible so the stage
 * objects can call it.
 */
package com.google.android.gms.ads.nonagon.render;

import com.google.android.gms.ads.internal.util.AdUtils;
import com.google.android.gms.ads.internal.util.concurrent.FutureUtils;
import com.google.android.gms.ads.internal.util.concurrent.ListenableFuture;
import com.google.android.gms.ads.internal.util.concurrent.ListeningExecutorService;
import com.google.android.gms.ads.internal.util.future.SettableFuture;
import com.google.android.gms.ads.nonagon.ad.d.AdLoadListenerRegistrar;
import com.google.android.gms.ads.nonagon.futures.RunnableCallable;
import com.google.android.gms.ads.nonagon.transaction.AdTransaction;
import com.google.android.gms.ads.nonagon.transaction.MediationConfig;

import java.util.Iterator;

public final class MediationAdapterLoader<AdT, AdapterT, ListenerT extends AdLoadListenerRegistrar> implements AdRenderer<AdT> {
    private final com.google.android.gms.ads.nonagon.futures.TaskChainer signalManager;
    private final ListeningExecutorService scheduler;
    final AdRenderStep<AdT, AdapterT, ListenerT> renderStep;
    private final RenderedAdapterLoader<AdapterT, ListenerT> adapterFactory;

    public MediationAdapterLoader(com.google.android.gms.ads.nonagon.futures.TaskChainer taskChainer, ListeningExecutorService scheduler, RenderedAdapterLoader<AdapterT, ListenerT> adapterLoader, AdRenderStep<AdT, AdapterT, ListenerT> adRenderer) {
        this.signalManager = taskChainer;
        this.scheduler = scheduler;
        this.renderStep = adRenderer;
        this.adapterFactory = adapterLoader;
    }

    @Override
    public final boolean canHandle(AdTransaction transaction, MediationConfig config) {
        // Only configs naming at least one adapter class are handled.
        return !config.adapters.isEmpty();
    }

    @Override
    public final ListenableFuture<AdT> render(AdTransaction transaction, MediationConfig config) {
        String str;
        Iterator it = config.adapters.iterator();
        AdapterHolder adapterHolder = null;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            // Class names are tried in order; a throw moves on to the next name, but the first
            // returned holder, even a null one, ends the search.
            str = (String) it.next();
            try {
                adapterHolder = this.adapterFactory.loadAdapter(str, config.data);
                break;
            } catch (Throwable e) {
                // try the next adapter class
            }
        }
        str = "unable to instantiate mediation adapter class";
        if (adapterHolder == null) {
            // Reached when every name threw or the factory returned null; LoadTimingCallback
            // records this AdapterLoadException with code 3.
            return FutureUtils.immediateFailedFuture(new AdapterLoadException(str));
        }
        final SettableFuture settableFuture = SettableFuture.create();
        // The delegate receives the future that the ack stage awaits, and it is attached before
        // the init stage is scheduled.
        adapterHolder.listener.setDelegate(new AdapterLoadListener(this, settableFuture, adapterHolder));
        if (config.renderTestLabel) {
            AdUtils.applyTestLabel(transaction.request.targeting.adRequest.testLabelInfo);
        }
        return this.signalManager.named("adapter-load-ad-syn").withCallable(new RunnableCallable(new AdapterLoadRunnable(this, transaction, config, adapterHolder)), this.scheduler).nextStage("adapter-load-ad-ack").awaitFuture(settableFuture).nextStage("wrap-adapter").transform(new AdapterWrapFunction(this, transaction, config, adapterHolder)).build();
    }
}
