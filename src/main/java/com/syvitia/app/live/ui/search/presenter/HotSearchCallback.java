/*
 * Handles the result of the hot-search request that SearchSuggestPresenter.showHistory sends. On
 * error code 0 it ignores the result object and reads the hot search modes from the live API, then
 * passes them to the presenter's view. Any other code goes to the view's error callback instead.
 * The view is checked for null first, so nothing is delivered once it is gone.
 */
package com.syvitia.app.live.ui.search.presenter;

import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.LiveApi;
import com.syvitia.app.live.core.db.dao.model.LiveSearchMode;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.callback.CallbackRegistry;

import java.util.ArrayList;
import java.util.List;

final class HotSearchCallback extends RequestCallback {
    final SearchSuggestPresenter presenter;

    HotSearchCallback(SearchSuggestPresenter presenter, CallbackRegistry module) {
        super(module);
        this.presenter = presenter;
    }

    @Override
    public final void deliver(int errCode, Object result) {
        if (errCode == 0) {
            List<LiveSearchMode> modes = new ArrayList<LiveSearchMode>();
            LiveApi chatModule = LiveModule.getInstance().getLiveApi();
            modes = chatModule.getHotSearchModes();
            if (presenter.view != null) {
                presenter.view.onSearchModesLoaded(modes);
            }
        } else {
            if (presenter.view != null) {
                presenter.view.onGameSearchError(errCode);
            }
        }
    }
}
