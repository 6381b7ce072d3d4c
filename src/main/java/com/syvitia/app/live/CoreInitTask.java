/*
 * A shared Callable whose only work is to obtain the LiveModule singleton; it returns null.
 */
package com.syvitia.app.live;

import com.syvitia.app.live.core.LiveModule;

import java.util.concurrent.Callable;

public final class CoreInitTask implements Callable<Object> {

    public static final CoreInitTask INSTANCE = new CoreInitTask();

    @Override
    public Object call() {
        LiveModule.getInstance();
        return null;
    }
}
