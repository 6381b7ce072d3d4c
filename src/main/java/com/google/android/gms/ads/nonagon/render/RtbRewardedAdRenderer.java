/*
 * Drives a rewarded ad through an IRtbAdapter: initAdapter asks the adapter to load from the
 * config's bid response and data, reporting to an RtbRewardedCallback and the holder's listener,
 * and createAd builds an ad component whose show callback calls the adapter. Unlike the
 * IMediationAdapter renderer, errors from the load call reach the caller, and no
 * AdapterSignalListener is registered.
 */
package com.google.android.gms.ads.nonagon.render;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener;
import com.google.android.gms.ads.internal.mediation.client.rtb.IRtbAdapter;
import com.google.android.gms.ads.nonagon.ad.component.AdComponentBuilder;
import com.google.android.gms.ads.nonagon.ad.component.AdComponent;
import com.google.android.gms.ads.nonagon.ad.component.AdComponentImpl;
import com.google.android.gms.ads.nonagon.ad.factories.AdRequestConfig;
import com.google.android.gms.ads.nonagon.transaction.AdTransaction;
import com.google.android.gms.ads.nonagon.transaction.MediationConfig;
import com.google.android.gms.dynamic.ObjectWrapper;

import java.util.concurrent.Executor;

/** Renders rewarded ads with adapters implementing the {@link IRtbAdapter} API. */
public final class RtbRewardedAdRenderer implements AdRenderStep {

  private final Context context;
  private final Executor executor;
  private final AdComponentBuilder adLoader;

  public RtbRewardedAdRenderer(Context context, Executor executor,
                               AdComponentBuilder adLoader) {
    this.context = context;
    this.executor = executor;
    this.adLoader = adLoader;
  }

  /**
   * The RtbRewardedCallback turns the load result into onAdLoaded or onAdFailedToLoad(0) on the
   * holder's listener, so load outcomes arrive on the same listener as other adapter events; a
   * RemoteException from the call is not caught here.
   */
  @Override
  public final void initAdapter(
      AdTransaction transaction,
      MediationConfig conf,
      AdapterHolder adapterHolder)
      throws RemoteException {
    ((IRtbAdapter) adapterHolder.adapter).loadRewardedRtb(
        conf.bidResponse,
        conf.data.toString(),
        transaction.request.targeting.adRequest.requestInfo,
        ObjectWrapper.wrap(context),
        new RtbRewardedCallback(this , adapterHolder),
        (IMediationAdapterListener) adapterHolder.listener);
  }

  @Override
  public final Object createAd(
      AdTransaction transaction,
      MediationConfig adConfig,
      final AdapterHolder adapterHolder)
      throws RemoteException, AdWrapException {
    // Showing the ad through the component ends in the adapter's showRewardedAd via this listener.
    RtbRewardedShowListener showListener = new RtbRewardedShowListener(adapterHolder);
    AdComponent adComponent =
        adLoader.build(
            new AdRequestConfig(transaction, adConfig, adapterHolder.adapterClassName),
            new AdComponentImpl(showListener));
    ((SynchronizedMediationAdapterListener) adapterHolder.listener)
        .setDelegate(adComponent.getMediationListener());
    // Before returning, the holder's listener has been pointed at the component's mediation
    // listener, so events from this point on go to this component.
    return adComponent.getRendererState();
  }
}
