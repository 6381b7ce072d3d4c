/*
 * Abstract source for a component's pieces: a future that resolves to AdRendererState, the
 * failed-to-load dispatcher, the presenter, and create(), which turns a request config plus an
 * AdComponentImpl into an AdComponent. The nested Builder takes request info and an event module,
 * and build() then returns the configured AdComponentBuilder.
 */
package com.google.android.gms.ads.nonagon.ad.component;

import com.google.android.gms.ads.internal.util.concurrent.ListenableFuture;
import com.google.android.gms.ads.nonagon.ad.d.AdFailedToLoadDispatcher;
import com.google.android.gms.ads.nonagon.ad.event.AdPresenter;
import com.google.android.gms.ads.nonagon.ad.event.EventModule;
import com.google.android.gms.ads.nonagon.ad.factories.AdRequestConfig;
import com.google.android.gms.ads.nonagon.ad.factories.AdRequestInfo;

public abstract class AdComponentBuilder {
    public abstract ListenableFuture<AdRendererState> getRendererLoader();

    public abstract AdFailedToLoadDispatcher getAdComponent();

    public abstract AdPresenter getAdPresenter();

  public abstract AdComponent create(AdRequestConfig config, AdComponentImpl componentImpl);

    public interface Builder {
        Builder setAdComponentConfig(AdRequestInfo info);

        Builder setAdConfig(EventModule module);

        AdComponentBuilder build();
    }
}
