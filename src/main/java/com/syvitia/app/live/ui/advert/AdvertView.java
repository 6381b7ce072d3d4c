/*
 * Makes an advert view a lifecycle handler and declares a callback for when loading finishes.
 */
package com.syvitia.app.live.ui.advert;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

public interface AdvertView extends LifecycleHandler {
    interface AdvertLoadListener {
        void onLoaded();
    }

}
