/*
 * Shared HomeCallback that overrides nothing; INSTANCE is a single reusable object of it.
 */
package com.syvitia.app.live.ui.home;

final class HotFragmentNoOpListener implements LiveHomeHotFragment.HomeCallback {
    public static final HotFragmentNoOpListener INSTANCE = new HotFragmentNoOpListener();

    public HotFragmentNoOpListener() {
    }
}
