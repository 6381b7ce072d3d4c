/*
 * Lazily creates the single CoreServiceImpl with double-checked locking; the volatile field makes
 * the fully built instance visible to other threads.
 */
package com.syvitia.im.core;

public class ServiceLocator {

    private static volatile CoreService instance;

    public static final CoreService getInstance() {
        if (instance == null) {
            synchronized (ServiceLocator.class) {
                if (instance == null) {
                    instance = new CoreServiceImpl();
                }
            }
        }
        return instance;
    }
}
