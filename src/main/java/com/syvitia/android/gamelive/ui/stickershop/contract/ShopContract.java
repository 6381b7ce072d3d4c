/*
 * Lifecycle contract for sticker shop presenters, with a callback that reports a finished sync or
 * an error.
 */
package com.syvitia.android.gamelive.ui.stickershop.contract;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

public interface ShopContract extends LifecycleHandler {

    interface Callback {

        void onDone();

        void onError(int errCode, String errMsg);

    }

}
