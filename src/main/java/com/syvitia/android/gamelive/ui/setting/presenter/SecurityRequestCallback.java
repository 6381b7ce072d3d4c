/*
 * Turns a request result into SecurityPresenter listener calls: 0 becomes onSuccess and any other
 * code becomes onError. presenter.listener is read when the reply is delivered, so a null listener
 * at that moment gets nothing.
 */
package com.syvitia.android.gamelive.ui.setting.presenter;

import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.callback.CallbackRegistry;

public final class SecurityRequestCallback extends RequestCallback {
   final SecurityPresenter presenter;

   public SecurityRequestCallback(SecurityPresenter presenter, CallbackRegistry registry) {
      super(registry);
      this.presenter = presenter;
   }

   @Override
   public void deliver(int result, Object data) {
      if (result == 0) {
         if (this.presenter.listener != null) {
            this.presenter.listener.onSuccess();
         }
      } else if (this.presenter.listener != null) {
         this.presenter.listener.onError(result);
      }

   }
}
