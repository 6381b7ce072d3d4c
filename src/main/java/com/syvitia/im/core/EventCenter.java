package com.syvitia.im.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Listeners by the class of the event they take. Callers lock the map while reading or changing
 * it.
 */
public final class EventCenter {

    public final Map<Class<?>, ArrayList<Listener>> listeners = new HashMap<>();

    /**
     * Takes events of type E; the event type is read from the type argument of the first
     * interface a listener implements.
     */
    public interface Listener<E> {
        void onEvent(E event);
    }
}
