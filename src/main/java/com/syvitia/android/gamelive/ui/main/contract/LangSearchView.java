package com.syvitia.android.gamelive.ui.main.contract;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

import java.util.List;

/**
 * Contract between the live tab and its search-language presenter.
 */
public interface LangSearchView extends LifecycleHandler {
    void showLoading(long time);
    void onLoadResult(long lRequestCount, long sc, long offset);

    interface Callback {
        void onSearchLangs(List langs, boolean cached);
    }
}
