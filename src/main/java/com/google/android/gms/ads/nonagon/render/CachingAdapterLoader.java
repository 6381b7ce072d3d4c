/*
 * Creates mediation adapters through an AdRenderer2 and caches each one, paired with a new
 * SynchronizedRewardedVideoListener, under its class name. Every lookup and insert runs under the
 * instance lock, and the cache is never cleared here, so a given name yields the same holder for
 * as long as this loader lives.
 */
package com.google.android.gms.ads.nonagon.render;

import com.google.android.gms.ads.internal.mediation.client.IMediationAdapter;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.concurrent.GuardedBy;

import org.json.JSONObject;

/** A {@link RenderedAdapterLoader} implementation that caches adapters based on their names. */
public final class CachingAdapterLoader
    implements RenderedAdapterLoader<IMediationAdapter, SynchronizedRewardedVideoListener> {
  private final AdRenderer2 adapterFactory;

  @GuardedBy("this")
  private final Map<String, AdapterHolder<IMediationAdapter, SynchronizedRewardedVideoListener>>
      adapterCache = new HashMap<>();

  public CachingAdapterLoader(AdRenderer2 adapterFactory) {
    this.adapterFactory = adapterFactory;
  }

  @Override
  public final AdapterHolder<IMediationAdapter, SynchronizedRewardedVideoListener> loadAdapter(
      String adapterClassName, JSONObject data) throws Throwable {
    synchronized (this) {
      AdapterHolder<IMediationAdapter, SynchronizedRewardedVideoListener> adapterHolder =
          adapterCache.get(adapterClassName);
      // Later calls with a name already cached return that holder and ignore their data argument.
      if (adapterHolder == null) {
        IMediationAdapter adapter = adapterFactory.createAdapter(adapterClassName, data);
        // A null adapter is returned as null and not cached, so the next call for the same name
        // asks the factory again.
        if (adapter == null) {
          return null;
        }

        adapterHolder =
            new AdapterHolder<>(adapter, new SynchronizedRewardedVideoListener(), adapterClassName);
        adapterCache.put(adapterClassName, adapterHolder);
      }

      return adapterHolder;
    }
  }
}
