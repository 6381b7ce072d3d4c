/*
 * Receives later location fixes for CitySelectActivity, storing each one in the activity's
 * location field and calling loadLocation to refresh the label. The activity keeps this instance
 * so onFinish can unregister it.
 */
package com.syvitia.android.gamelive.ui.common;

import com.syvitia.im.core.module.system.LocationModule;
import com.syvitia.im.core.module.system.model.LocationInfo;

final class LocationListener2
implements LocationModule.LocationCallback {
    private final CitySelectActivity activity;

    public LocationListener2(CitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLocationResult(LocationInfo locationInfo) {
        this.activity.location = locationInfo;
        this.activity.loadLocation();
        return false;
    }
}
