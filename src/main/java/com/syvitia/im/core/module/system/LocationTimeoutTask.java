/*
 * Runnable posted 50 seconds after a location timeout; it stops Google updates and, after ensuring
 * a LocationManager exists, removes the system updates.
 */
package com.syvitia.im.core.module.system;

final class LocationTimeoutTask implements Runnable {

    final LocationModule locationModule;

    LocationTimeoutTask(LocationModule locationModule) {
        this.locationModule = locationModule;
    }

    @Override
    public final void run() {
        locationModule.stopGoogleLocationUpdates();
        locationModule.initLocationManager();
        locationModule.removeLocationUpdates();
    }
}
