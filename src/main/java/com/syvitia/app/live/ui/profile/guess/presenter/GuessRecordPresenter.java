/*
 * Handles the guess record page. It stores the last viewed page index in preferences, reads and
 * clears the red dot keyed by the record prefix, and creates a login poller on demand. After
 * initialization it listens to red-dot changes and notifies the callback when records change.
 */
package com.syvitia.app.live.ui.profile.guess.presenter;

import com.syvitia.app.framework.util.LoginPoller;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.util.LivePrefs;
import com.syvitia.app.live.ui.profile.guess.view.GuessRecordView;
import com.syvitia.im.core.account.Bootstrap;
import com.syvitia.im.core.listeners.text.StringCallback;

public final class GuessRecordPresenter extends BaseLifecycleHandler implements GuessRecordView {
    RecordCallback callback;
    private LoginPoller throttler;

    public GuessRecordPresenter(RecordCallback callback) {
        this.callback = callback;
    }
	
    @Override
    public final int getLastPage() {
        // Falls back to page 0 when nothing was stored under KEY_LAST_PAGE.
        return LivePrefs.getIntPref(LiveModule.getInstance().getBettingApi().getContext(), "KEY_LAST_PAGE", 0);
    }

    @Override
    public final void setLastPage(int page) {
        LivePrefs.putPref(LiveModule.getInstance().getBettingApi().getContext(), "KEY_LAST_PAGE", page);
    }

    @Override
    public final boolean hasRecords() {
        return Bootstrap.getInstance().getRedDotModule().getRedDotFlag("vsrecord_");
    }

    @Override
    public final void clearRecords() {
        Bootstrap.getInstance().getRedDotModule().removeRedDot("vsrecord_");
    }

    @Override
    public final void waitForLogin(LoginPoller.LoginListener listener) {
        // One poller is created lazily and reused; each later call only replaces its listener.
        if (this.throttler == null) {
            this.throttler = new LoginPoller(1000L, 5);
        }
        this.throttler.setListener(listener);
    }
	
    @Override
    public final void onInitialized() {
        super.onInitialized();
        super.registerWithType(Bootstrap.getInstance().getRedDotModule(), new StringCallback() {

            @Override
            public final void onText(String uuid) {
                // Any red-dot id that contains the record prefix, not only an exact match,
                // triggers the callback.
                if (uuid.contains("vsrecord_") && callback != null) {
                    callback.onRecordChanged();
                }
            }
        }, 0);
    }
}
