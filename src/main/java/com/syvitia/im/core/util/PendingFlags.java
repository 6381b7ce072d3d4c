/*
 * Holds three independent process-wide one-shot flags. A mark sets a flag, and a consume returns
 * its value and clears it in one step under the class lock.
 */
package com.syvitia.im.core.util;

/**
 * 全局未处理标记集合，读取时即清除。
 */
public final class PendingFlags {

    private static volatile boolean notifyPending;
    private static volatile boolean resetPending;
    private static volatile boolean refreshPending;

    /**
     * Because reading and clearing happen together, one mark is seen as true by only one consumer.
     * For example: mark, consume gives true, then consume again gives false.
     */
    public static synchronized boolean consumeNotifyPending() {
        boolean pending = notifyPending;
        notifyPending = false;
        return pending;
    }

    public static synchronized boolean consumeResetPending() {
        boolean pending = resetPending;
        resetPending = false;
        return pending;
    }

    public static synchronized boolean consumeRefreshPending() {
        boolean pending = refreshPending;
        refreshPending = false;
        return pending;
    }

    /**
     * Several marks before a consume collapse into a single true, since the flag records only that
     * something is pending and not how many times.
     */
    public static synchronized void markNotifyPending() {
        notifyPending = true;
    }

    public static synchronized void markResetPending() {
        resetPending = true;
    }

    public static synchronized void markRefreshPending() {
        refreshPending = true;
    }
}
