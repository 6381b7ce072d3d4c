/*
 * Pages live show records from LiveApi using the skip offset that each response returns, and
 * collects every page into a single list. loadPage(false) resets the offset to zero and increases
 * generation, so answers to requests made before the reset are dropped. loadPage(true) goes on
 * from nextSkip. Results reach the callback along with a has-more flag, which is true while the
 * server's next offset is positive.
 */
package com.syvitia.app.live.ui.profile.livedata.loader.impl;

import com.syvitia.android.aidlbean.model.LiveShowInfo;
import com.syvitia.android.aidlbean.response.GetLiveShowInfoListResp;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.LiveApi;
import com.syvitia.app.live.ui.profile.livedata.loader.LiveDataLoader;
import com.syvitia.im.core.listeners.RequestCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LiveDataLoaderImpl extends BaseLifecycleHandler implements LiveDataLoader {
    List<LiveShowInfo> items;
    /**
     * The value is -1 before any load, so hasMore stays false until a response arrives. It is 0
     * right after a reset and positive while more pages remain.
     */
    long nextSkip;
    LoadCallback callback;
    /** Bumped by every fresh load so that responses to earlier requests are dropped. */
    private int generation;
    public LiveDataLoaderImpl(final LoadCallback callback) {
        nextSkip = -1L;
        items = new ArrayList<>();
        this.callback = callback;
    }

    @Override
    public final void loadPage(final int type, final int count, final boolean loadMore) {
        // a fresh load starts again from the first page
        if (!loadMore) {
            nextSkip = 0L;
            generation++;
        }
        // Captured so the response knows whether it answers the first page, even if nextSkip
        // changes in the meantime.
        final long requestedSkip = nextSkip;
        final int requestGeneration = generation;
        LiveModule.getInstance().getLiveApi();
        LiveApi.getLiveShowInfoList(type, count, nextSkip, new RequestCallback(getDelegateHelper()) {
            @Override
            public final void deliver(final int errorCode, final Object response) {
                // Drops answers to requests made before the latest fresh load. For example, a page
                // requested in generation 3 is ignored once a reset has moved generation to 4.
                if (requestGeneration != generation) {
                    return;
                }
                final GetLiveShowInfoListResp getLiveShowInfoListResp = (GetLiveShowInfoListResp)response;
                // With a null callback the response is dropped entirely, and neither items nor
                // nextSkip is updated.
                if (callback != null) {
                    if (errorCode == 0 && getLiveShowInfoListResp != null) {
                        // A first-page answer replaces the list instead of adding to it.
                        if (requestedSkip == 0L) {
                            items.clear();
                        }
                        nextSkip = getLiveShowInfoListResp.iNextSkip;
                        Collections.addAll(items, getLiveShowInfoListResp.ptList);
                        // Passes the loader's own list, so the receiver sees later pages added to
                        // the same instance.
                        callback.onItemsLoaded(nextSkip > 0L, items, !loadMore);
                        return;
                    }
                    // Reached on a nonzero error code or a null response. nextSkip is left
                    // unchanged, so the next loadMore asks for the same offset again.
                    callback.onError(errorCode);
                }
            }
        });
    }

    @Override
    public final List<LiveShowInfo> getItems() {
        return items;
    }

    @Override
    public final boolean hasMore() {
        return nextSkip > 0L;
    }
}
