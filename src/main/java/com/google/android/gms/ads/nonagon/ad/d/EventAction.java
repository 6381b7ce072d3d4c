// Stand-in for the ad service (a class of the in-tree ad SDK code that the first commit lacks):
// the action an emitter runs for each listener, under the name the renamed in-tree files use for
// {@link aw}.
package com.google.android.gms.ads.nonagon.ad.d;

public interface EventAction<ListenerT> extends aw<ListenerT> {
    void onEvent(ListenerT target) throws Exception;

    @Override
    default void ao(ListenerT target) throws Exception {
        onEvent(target);
    }
}
