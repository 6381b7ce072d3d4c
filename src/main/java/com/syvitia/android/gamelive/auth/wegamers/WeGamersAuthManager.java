/*
 * Keeps one shared instance behind a private constructor; Holder.getInstance returns it, and it is
 * created when Holder is first used.
 */
package com.syvitia.android.gamelive.auth.wegamers;

public final class WeGamersAuthManager {

    private WeGamersAuthManager() {
    }

    public static final class Holder {
        private static final WeGamersAuthManager INSTANCE = new WeGamersAuthManager();

        public static WeGamersAuthManager getInstance() {
            return INSTANCE;
        }
    }
}
