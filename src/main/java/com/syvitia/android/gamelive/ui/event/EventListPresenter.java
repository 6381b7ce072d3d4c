package com.syvitia.android.gamelive.ui.event;

import com.syvitia.android.aidlbean.response.GetActivityCenterResp;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.StreamModule;
import com.syvitia.im.core.listeners.RequestCallback;

import java.util.Arrays;
import java.util.HashSet;

public final class EventListPresenter extends BaseLifecycleHandler implements EventListContract {

    EventListContract.ListView2 view;

    long nextSkip = 0;

    public EventListPresenter(EventListContract.ListView2 view) {
        this.view = view;
    }

    @Override
    public final void loadEvents(boolean isRef) {
        LiveModule.getInstance().getStreamModule()
                .loadActivityCenter(isRef ? 0 : nextSkip, new RequestCallback(getDelegateHelper()) {

                    @Override
                    public void deliver(int errCode, Object data) {
                        GetActivityCenterResp resp = (GetActivityCenterResp)data;
                        if (errCode == 0 && resp != null) {
                            HashSet<String> unreadIds = null;
                            if (isRef) {
                                unreadIds =  StreamModule.getUnreadRedotIds("Event");
                            }
                            view.onEventsLoaded(resp.ptActivityList != null
                                    ? Arrays.asList(resp.ptActivityList) : null, unreadIds, isRef, resp.iNextSkip != 0);
                            nextSkip = resp.iNextSkip;
                        } else {
                            ErrorMessages.showError(errCode);
                            view.onEventsLoaded(null, null, isRef, true);
                        }
                    }
                });
    }

    @Override
    public final void recordEventClick(long iActivityId) {
        StreamModule.markRead("Event", String.valueOf(iActivityId), 1);
    }
}
