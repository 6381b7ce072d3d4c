/*
 * Switches an Activity between portrait, landscape and reverse landscape when the device sensor
 * reports the phone held near those angles. Two OrientationEventListeners share flags recording
 * which orientation was last applied, so each turn is requested once, and OrientationCallback is
 * told about each change and supplies the current orientation. While locked is set, turns only
 * update lockedOrientation and notify the callback, without rotating the Activity. disable and
 * enable nest through a counter; the listeners start off, and one enable call turns them on.
 */
package com.syvitia.app.live.cache;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

import com.syvitia.util.Logger;

import java.lang.ref.WeakReference;

/**
 * Direction toggle
 */
public class OrientationHelper {
    private static final String TAG = "o";
    public OrientationCallback listener;
    /**
     * After a change is applied or synced, at most one of these three flags is true.
     */
    private boolean portraitApplied = false;
    private boolean landscapeApplied = false;
    private boolean reversePortraitApplied = false;
    public boolean keepEnabled = false; // keeps the listeners disabled while set
    private OrientationEventListener portraitListener;
    private OrientationEventListener landscapeListener;
    /**
     * Number of disable calls not yet matched by enable; the listeners run only when it is back to
     * 0.
     */
    private int disableDepth = 0;
    /**
     * When true, the sensor only changes lockedOrientation and the Activity is not rotated.
     */
    public boolean locked = false;
    public int lockedOrientation = 0;

    /**
     * Held weakly, so the helper does not keep the Activity alive; once it has been collected,
     * turns are skipped.
     */
    private WeakReference<Activity> activityRef;
    private boolean paused;

    public OrientationHelper(Activity activity) {
        activityRef = new WeakReference<>(activity);
        landscapeListener = new OrientationEventListener(activity, SensorManager.SENSOR_DELAY_NORMAL) {

            @Override
            public void onOrientationChanged(int orientation) {
                // paused is set by disable before the listeners are turned off, so events still
                // being delivered are ignored.
                if (paused) {
                    return;
                }
                // Negative values mean the angle is unknown, for example when the phone lies flat.
                if (orientation < 0) {
                    return;
                }
                // Cellphone orientation left horizontal screen 90
                if ((orientation < 95) && (orientation > 85)) {
                    // Only 86 to 94 degrees count, so small wobbles around the edge cause no turn.
                    if (locked) {
                        if (lockedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                            return;
                        }
                        // In locked mode the callback gets the wanted orientation with locked
                        // true, and is called once per new value.
                        lockedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                        if (listener != null) {
                            listener.onOrientationChange(lockedOrientation, locked);
                        }
                        return;
                    } else if (listener != null && listener.getCurrentOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                        reversePortraitApplied = true;
                        portraitApplied = false;
                        landscapeApplied = false;
                        return;
                    }

                    // reversePortraitApplied is the flag this branch sets after requesting reverse
                    // landscape, so a repeated reading near 90 is ignored.
                    if (reversePortraitApplied) {
                        return;
                    }

                    Activity activity = activityRef.get();
                    if (activity != null) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);

                        landscapeApplied = false;
                        portraitApplied = false;
                        reversePortraitApplied = true;
                        if (listener != null) {
                            listener.onOrientationChange(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, locked);
                        }
                    }
                    // set to horizontal screen reverse
                }

                // Cellphone orientation right horizontal screen 270
                else if ((orientation < 275) && (orientation > 265)) {
                    // Same handling as the 90-degree branch, here for 266 to 274 degrees and plain
                    // landscape.
                    if (locked) {
                        if (lockedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            return;
                        }
                        lockedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                        if (listener != null) {
                            listener.onOrientationChange(lockedOrientation, locked);
                        }
                        return;
                    }
                    if (listener != null && listener.getCurrentOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        landscapeApplied = true;
                        portraitApplied = false;
                        reversePortraitApplied = false;
                        return;
                    }

                    // Landscape already requested, so nothing is requested again.
                    if (landscapeApplied) {
                        return;
                    }


                    Activity activity = activityRef.get();
                    if (activity != null) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        landscapeApplied = true;
                        portraitApplied = false;
                        reversePortraitApplied = false;
                        if (listener != null) {
                            listener.onOrientationChange(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, locked);
                        }
                    }
                }
            }
        };
        portraitListener = new OrientationEventListener(activity, SensorManager.SENSOR_DELAY_NORMAL) {

            @Override
            public void onOrientationChanged(int orientation) {
                if (paused) {
                    return;
                }
                if (orientation < 0) {
                    return;
                }
                // 0 to 4, 356 to 359 and 176 to 184 degrees all map to portrait, so an upside-down
                // phone also gets plain portrait.
                if (orientation < 5 || orientation > 355 || ((orientation < 185) && (orientation > 175))) {
                    if (locked) {
                        if (lockedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                            return;
                        }
                        lockedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                        if (listener != null) {
                            listener.onOrientationChange(lockedOrientation, locked);
                        }
                        return;
                    }
                    if (listener != null && listener.getCurrentOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        portraitApplied = true;
                        reversePortraitApplied = false;
                        landscapeApplied = false;
                        return;
                    }

                    // Portrait already requested, so nothing is requested again.
                    if (portraitApplied) {
                        return;
                    }


                    Activity activity = activityRef.get();
                    if (activity != null) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // set to vertical
                        portraitApplied = true;
                        landscapeApplied = false;
                        reversePortraitApplied = false;
                        if (listener != null) {
                            listener.onOrientationChange(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, locked);
                        }
                    }
                }
            }
        };
    }

    /**
     * getCurrentOrientation lets the helper skip a request when the screen is already in the
     * orientation it would ask for.
     */
    public interface OrientationCallback {
        void onOrientationChange(int orientation, boolean locked);

        int getCurrentOrientation();
    }

    /**
     * Each call adds one to the depth, even when already disabled, so every disable needs a
     * matching enable.
     */
    public final void disable() {
        this.paused = true;
        portraitListener.disable();
        landscapeListener.disable();
        Logger.d(TAG, "disable:" + disableDepth + "->" + (disableDepth + 1));
        disableDepth++;
    }

    public final void enable() {
        // While keepEnabled is true, enable changes nothing and the depth is left as it is.
        boolean shouldEnable = !this.keepEnabled;
        if (shouldEnable) {
            Logger.d(TAG, "enable:" + this.disableDepth + "->" + (this.disableDepth - 1 >= 0 ? this.disableDepth - 1 : 0));
            this.disableDepth--;
            // Example: two disables make the depth 2; one enable brings it to 1 and the listeners
            // stay off; a second brings it to 0 and turns them on. An extra enable at 0 goes to -1
            // and is reset to 0.
            shouldEnable = disableDepth <= 0;
            if (shouldEnable) {
                this.disableDepth = 0;
                this.paused = false;
                portraitListener.enable();
                landscapeListener.enable();
            }
        }
    }
}
