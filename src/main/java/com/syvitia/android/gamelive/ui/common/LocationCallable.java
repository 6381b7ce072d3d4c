/*
 * Passes the activity's context and location to LocationUtil.fillLocationInfo on the background
 * thread that CitySelectActivity.loadLocation starts. It returns null, so LocationContinuation
 * reads the outcome from the location object itself.
 */
package com.syvitia.android.gamelive.ui.common;

import com.syvitia.im.core.util.LocationUtil;

import java.util.concurrent.Callable;

final class LocationCallable
implements Callable<String> {
    private final CitySelectActivity activity;

    public LocationCallable(CitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final String call() {
        LocationUtil.fillLocationInfo(this.activity.getApplicationContext(), this.activity.location);
        return null;
    }
}
