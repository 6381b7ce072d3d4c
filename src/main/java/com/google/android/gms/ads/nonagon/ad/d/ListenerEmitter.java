// Stand-in for the ad service (a class of the in-tree ad SDK code that the first commit lacks):
// the listener emitter {@link au} under the name the renamed in-tree files use.
package com.google.android.gms.ads.nonagon.ad.d;

import java.util.Set;

public class ListenerEmitter<ListenerT> extends au<ListenerT> {
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected ListenerEmitter(Set<ExecutorListener<ListenerT>> listeners) {
        super((Set) listeners);
    }

    /** Runs the action for every listener on that listener's executor. */
    public final void dispatch(EventAction<ListenerT> action) {
        a(action);
    }
}
