package com.google.android.gms.ads.nonagon.ad.d;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

/**
 * A utility class used by listener-emitter implementations.
 *
 * @param <ListenerT> The listener type.
 */
public class au<ListenerT> {
    /**
     * The listeners of {@code ListenerT} and their associated executors.
     */
    @GuardedBy("this")
    protected final Map<ListenerT, Executor> cNC = new HashMap<>();

    /**
     * Creates a new emitter and adds the given set of listeners.
     */
    protected au(Set<u<ListenerT>> set) {
        a(set);
    }

    /**
     * Adds the given listener and its executor.
     */
    public synchronized final void a(u<ListenerT> pair) {
        b(pair.cNy, pair.aWv);
    }

    /**
     * Adds the given listener and the executor its calls run on.
     */
    public synchronized final void b(ListenerT eventListener, Executor executor) {
        // Keyed by listener: adding the same listener again replaces its executor, so it is still
        // called once per event.
        this.cNC.put(eventListener, executor);
    }

    /**
     * Adds each listener of the given set with its executor.
     */
    private synchronized final void a(Set<u<ListenerT>> set) {
        // An empty set leaves the map empty, so events reach no one. A null set throws
        // NullPointerException.
        for (u<ListenerT> pair : set) {
            a(pair);
        }
    }

    /**
     * Runs the given action for every listener on that listener's executor.
     *
     * @param eventAction the action to run
     */
    public synchronized final void a(aw<ListenerT> eventAction) {
        for (Map.Entry<ListenerT, Executor> entry : this.cNC.entrySet()) {
            ListenerT key = entry.getKey();
            // Order of listeners is not defined by HashMap. execute runs under this lock, so an
            // inline executor calls listeners while it is held.
            entry.getValue().execute(new av(eventAction, key));
        }
    }
}
