package com.google.android.gms.ads.nonagon.ad.d;

/**
 * An action that {@link au} runs for each listener.
 *
 * @param <ListenerT> The listener type, the same as the one stored in the {@link au} instance.
 */
public interface aw<ListenerT> {
    /**
     * Called once per listener, on that listener's executor.
     */
    void ao(ListenerT target) throws Exception;
}
