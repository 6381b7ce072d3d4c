/*
 * Wraps a RequestCallback in a SimpleApiCallback typed for game item list responses, and keeps the
 * given DataModule beside it.
 */
package com.syvitia.app.live.core.api2;

import com.syvitia.android.aidlbean.response.GetGameItemListResponse;
import com.syvitia.im.core.api.callback.SimpleApiCallback;
import com.syvitia.im.core.listeners.RequestCallback;

public final class GameItemListCallback extends SimpleApiCallback<GetGameItemListResponse> {
   final DataModule dataModule;

   public GameItemListCallback(DataModule dataModule, RequestCallback callback) {
      super(callback);
      this.dataModule = dataModule;
   }
}
