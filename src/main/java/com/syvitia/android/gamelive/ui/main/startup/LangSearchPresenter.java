/*
 * Feeds language lists to a LangSearchView.Callback from two sources. showLoading reads
 * LiveApi.querySearchLangs(0) at once and passes true, while onLoadResult requests getLangList and
 * passes false with its reply.
 */
package com.syvitia.android.gamelive.ui.main.startup;

import com.syvitia.android.gamelive.ui.main.contract.LangSearchView;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.LiveApi;
import com.syvitia.im.core.dao.model.SearchLangInfo;
import com.syvitia.im.core.listeners.RequestCallback;

import java.util.List;

public final class LangSearchPresenter extends BaseLifecycleHandler
        implements LangSearchView {

    LangSearchView.Callback view;

    public LangSearchPresenter(LangSearchView.Callback view) {
        this.view = view;
    }

    @Override
    public void showLoading(long time) {
        LiveModule.getInstance().getLiveApi();
        List<SearchLangInfo> list = LiveApi.querySearchLangs(0);
        if (view != null) {
            view.onSearchLangs(list, true);
        }
    }

    @Override
    public void onLoadResult(final long lRequestCount, long sc, long offset) {
        // Only a reply with code 0 reaches the view; error replies produce no callback at all, and
        // a null view skips delivery either way.
        LiveModule.getInstance().getLiveApi().getLangList(lRequestCount, 0, offset, new RequestCallback<List<SearchLangInfo>>(getDelegateHelper()) {
            @Override
            public void deliver(int code, List<SearchLangInfo> result) {
                if (view != null && code == 0) {
                    view.onSearchLangs(result, false);
                }
            }
        });
    }
}
