/*
 * Declares a view that opens a location picker and reports whether a location is set. Its callback
 * returns latitude, longitude and radius, or a cancellation.
 */
package com.syvitia.android.gamelive.ui.setting.contract;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

public interface LocationView extends LifecycleHandler {
    void showLocationPicker();

    boolean hasLocation();

    interface LocationCallback{
        void onLocationPicked(double lat, double lon, double radius);
        void onLocationCancelled();
    }
}
