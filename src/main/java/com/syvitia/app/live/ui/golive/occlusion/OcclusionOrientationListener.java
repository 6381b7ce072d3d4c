/*
 * Turns raw sensor angles into calls to OcclusionWindow.updateOrientation, dropping unknown
 * readings and angles between the four upright poses so the window rechecks only near 0, 90, 180
 * or 270 degrees.
 */
package com.syvitia.app.live.ui.golive.occlusion;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

public final class OcclusionOrientationListener extends OrientationEventListener {
    final OcclusionWindow window;

    public OcclusionOrientationListener(OcclusionWindow window, Context context, int rate) {
        super(context, SensorManager.SENSOR_DELAY_NORMAL);
        this.window = window;
    }

    @Override
    public void onOrientationChanged(int orientation) {

        // Negative means OrientationEventListener.ORIENTATION_UNKNOWN, reported when the device
        // lies close to flat.
        if (orientation < 0) {
            return;
        }

        // Reacts only near the four upright poses: 81–99, 171–189, 261–279, and below 10 or above
        // 350.
        if (!(orientation < 100 && orientation > 80 || orientation < 280 && orientation > 260 || orientation < 10 || orientation > 350 || orientation < 190 && orientation > 170)) {
            return;
        }

        // The angle only decides whether to check; the window reads the display rotation itself.
        window.updateOrientation();
    }
}
