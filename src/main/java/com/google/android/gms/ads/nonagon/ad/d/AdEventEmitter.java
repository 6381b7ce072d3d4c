// Stand-in for the ad service (a class of the in-tree ad SDK code that the first commit lacks):
// sends ad request lifecycle events to its listeners.
package com.google.android.gms.ads.nonagon.ad.d;

import java.util.Set;

public class AdEventEmitter extends ListenerEmitter<AdLifecycleListener> {
    public AdEventEmitter(Set<ExecutorListener<AdLifecycleListener>> listeners) {
        super(listeners);
    }

    public final void emit(EventAction<AdLifecycleListener> action) {
        dispatch(action);
    }
}
