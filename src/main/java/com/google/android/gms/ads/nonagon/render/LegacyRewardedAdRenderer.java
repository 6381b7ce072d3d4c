/*
 * Drives a rewarded ad through an IMediationAdapter in two steps: initAdapter asks the adapter to
 * load, passing the wrapped context, the request's ad request, the config data as a JSON string
 * and the holder's listener. createAd then builds an ad component for the same holder. The
 * holder's listener links the two steps: the adapter reports load events to it, and createAd
 * points it at the component's mediation listener.
 */
package com.google.android.gms.ads.nonagon.render;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.mediation.client.IMediationAdapter;
import com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener;
import com.google.android.gms.ads.internal.util.DebugLogger;
import com.google.android.gms.ads.nonagon.ad.component.AdComponentBuilder;
import com.google.android.gms.ads.nonagon.ad.component.AdComponent;
import com.google.android.gms.ads.nonagon.ad.component.AdComponentImpl;
import com.google.android.gms.ads.nonagon.ad.component.AdapterSignalListener;
import com.google.android.gms.ads.nonagon.ad.factories.AdRequestConfig;
import com.google.android.gms.ads.nonagon.transaction.AdTransaction;
import com.google.android.gms.ads.nonagon.transaction.MediationConfig;
import com.google.android.gms.dynamic.ObjectWrapper;

import java.util.concurrent.Executor;

/** Renders rewarded ads with adapters implementing the {@link IMediationAdapter} API. */
public final class LegacyRewardedAdRenderer implements AdRenderStep {
  private final Context context;
  private final Executor executor;
  private final AdComponentBuilder adLoader;

  public LegacyRewardedAdRenderer(Context context, Executor executor,
                                  AdComponentBuilder adLoader) {
    this.context = context;
    this.executor = executor;
    this.adLoader = adLoader;
  }

  @Override
  public final void initAdapter(
      AdTransaction transaction,
      MediationConfig adConfig,
      AdapterHolder adapterHolder)
      throws RemoteException {
    // Any Exception from the load call, RemoteException included, is logged and not rethrown, so
    // the declared RemoteException never escapes from this method.
    try {
      ((IMediationAdapter) adapterHolder.adapter).loadRewardedAd(
          ObjectWrapper.wrap(context),
          transaction.request.targeting.adRequest,
          adConfig.data.toString(),
          (IMediationAdapterListener) adapterHolder.listener);
    } catch (Exception e) {
      String valueOf = String.valueOf(adapterHolder.adapterClassName);
      // String.valueOf turns a null name into the text null, so the bare message is used only when
      // the name is empty.
      DebugLogger.d(valueOf.length() != 0 ? "Fail to load ad from adapter ".concat(valueOf)
          : new String("Fail to load ad from adapter "), e);
    }
  }

  @Override
  public final Object createAd(
      AdTransaction transaction,
      MediationConfig adConfig,
      final AdapterHolder adapterHolder)
      throws RemoteException, AdWrapException {
    AdComponent adComponent =
        adLoader.build(
            new AdRequestConfig(transaction, adConfig, adapterHolder.adapterClassName),
            new AdComponentImpl(new LegacyRewardedShowListener(adapterHolder)));
    // Registers an AdapterSignalListener wrapping the adapter with the component's event
    // dispatcher, using the injected executor.
    adComponent.getEventDispatcher().addListener(
        new AdapterSignalListener((IMediationAdapter) adapterHolder.adapter), executor);
    ((SynchronizedMediationAdapterListener) adapterHolder.listener)
        .setDelegate(adComponent.getMediationListener());
    return adComponent.getRendererState();
  }
}
