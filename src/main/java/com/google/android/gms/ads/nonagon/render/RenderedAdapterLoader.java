package com.google.android.gms.ads.nonagon.render;

import com.google.android.gms.ads.nonagon.ad.d.AdLoadListenerRegistrar;

import org.json.JSONObject;

/**
 * Given the name of an adapter and a JSON object containing data to initialize the adapter, this
 * returns the adapter together with its listener.
 */
public interface RenderedAdapterLoader<AdapterT, ListenerT extends AdLoadListenerRegistrar> {
  /**
   * Helper to construct an {@link AdapterHolder} containing the adapter and its listener.
   *
   * @param adapterClassName The name of the class that this adapter implements.
   * @param data A JSON object containing data to initialize the adapter.
   * @return An {@link AdapterHolder} for initializing an ad, or null if no adapter was created.
   */
  AdapterHolder<AdapterT, ListenerT> loadAdapter(String adapterClassName, JSONObject data)
      throws Throwable;
}
