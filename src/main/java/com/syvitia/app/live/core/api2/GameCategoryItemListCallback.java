/*
 * Wraps a RequestCallback in a SimpleApiCallback typed for game category item list responses, and
 * keeps the given DataModule beside it.
 */
package com.syvitia.app.live.core.api2;

import com.syvitia.android.aidlbean.response.GetGameCategoryItemListResponse;
import com.syvitia.im.core.api.callback.SimpleApiCallback;
import com.syvitia.im.core.listeners.RequestCallback;

public final class GameCategoryItemListCallback extends SimpleApiCallback<GetGameCategoryItemListResponse> {
   final DataModule dataModule;

   public GameCategoryItemListCallback(DataModule dataModule, RequestCallback callback) {
      super(callback);
      this.dataModule = dataModule;
   }
}
