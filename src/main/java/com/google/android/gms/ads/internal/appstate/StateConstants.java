/*
 * Names the states 1, 2 and 3 that StateTracker stores, although StateTracker compares against
 * literal numbers.
 */
package com.google.android.gms.ads.internal.appstate;

public final class StateConstants {
    public static final int STATE_BACKGROUND = 1;
    public static final int STATE_FOREGROUND = 2;
    public static final int STATE_PAUSED = 3;
    private static final int[] ALL_STATES = new int[]{STATE_BACKGROUND, STATE_FOREGROUND, STATE_PAUSED};
}
