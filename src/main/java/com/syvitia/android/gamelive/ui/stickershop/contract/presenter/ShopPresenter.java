/*
 * Base presenter for the sticker shop. Once initialized, it registers a sync callback with the
 * sticker manager. The callback passes a finished sync or an error on to the stored Callback, and
 * does nothing when no listener was given.
 */
package com.syvitia.android.gamelive.ui.stickershop.contract.presenter;

import com.syvitia.android.gamelive.ui.stickershop.contract.ShopContract;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.im.core.account.Bootstrap;
import com.syvitia.im.core.listeners.chat.ChatCallback;

public class ShopPresenter extends BaseLifecycleHandler implements ShopContract {

    /**
     * May be null; both forwarding steps check it before calling.
     */
    ShopContract.Callback listener;

    /**
     * Package-private, so only classes in this package can call it; subclasses pass their view as
     * the listener.
     */
    ShopPresenter(ShopContract.Callback listener) {
        this.listener = listener;
    }

    @Override
    public final void onInitialized() {
        super.registerWithType(Bootstrap.getInstance().getStickerManager(), new ChatCallback() {
            @Override
            public final void onSynced() {
                if (listener != null) {
                    listener.onDone();
                }
            }

            @Override
            public final void onError(int e, String errorMsg) {
                if (listener != null) {
                    listener.onError(e, errorMsg);
                }
            }
        }, 0);
    }

}
