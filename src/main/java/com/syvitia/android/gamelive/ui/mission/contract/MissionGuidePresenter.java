/*
 * Contract for the mission guide: a presenter answers red-dot cache and first-visit queries, and
 * its view is told when the cache loads.
 */
package com.syvitia.android.gamelive.ui.mission.contract;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

/**
 * Mission Guide
 *
 */
public interface MissionGuidePresenter extends LifecycleHandler {
    /**
     * 查询任务的缓存标记
     */
    boolean isMissionCached(long type);

    interface GuideView {
        void onCacheLoaded();
    }

    /**
     * 是否第一次访问任务
     */
    boolean isFirstLaunch();

}
