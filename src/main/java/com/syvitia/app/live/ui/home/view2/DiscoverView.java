/*
 * Contract between the discover screen and its presenter: the screen calls the load, cache and
 * exposure methods, and the results come back through Callback.
 */
package com.syvitia.app.live.ui.home.view2;

import com.syvitia.android.aidlbean.model.DiscoveryPageIcon;
import com.syvitia.android.aidlbean.model.LiveTag;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.live.model.LiveGameStudioCategoryBean;

import java.util.List;

public interface DiscoverView extends LifecycleHandler {

    interface Callback {
        void onLabelsLoaded(List<LiveTag> list);

        /**
         * isRefresh tells whether list replaces the shown items or is appended to them.
         */
        void onLiveLinesLoaded(boolean isRefresh, boolean hasMore, List<LiveGameStudioCategoryBean> list);

        void onTopIconsLoaded(List<DiscoveryPageIcon> list);
    }

    void loadLiveLines(boolean isRefresh);

    void loadLabels();

    void restoreFromCache();

    void loadTopIcons();

    void startExposure();

    void stopExposure();
}
