package com.syvitia.android.gamelive.ui.event;

import com.syvitia.android.aidlbean.model.ActivityCenterItem;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

import java.util.HashSet;
import java.util.List;

/**
 * Interaction contract between View and Presenter.
 */
public interface EventListContract extends LifecycleHandler {

    interface ListView2 {
        void onEventsLoaded(List<ActivityCenterItem> items, HashSet<String> idList, boolean isRef, boolean hasNext);
    }

    void loadEvents(boolean isRef);

    void recordEventClick(long iActivityId);
}
