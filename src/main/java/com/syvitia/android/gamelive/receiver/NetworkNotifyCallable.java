/*
 * A shared, stateless Callable that tells native code through LiveJavaCallC that the network
 * changed and returns null; IMNetConnectChange runs INSTANCE in the background.
 */
package com.syvitia.android.gamelive.receiver;

import com.syvitia.app.live.core.api.LiveJavaCallC;

import java.util.concurrent.Callable;

final class NetworkNotifyCallable implements Callable {

    public static final NetworkNotifyCallable INSTANCE = new NetworkNotifyCallable();

    public NetworkNotifyCallable() {
    }

    @Override
    public final Object call() {
        LiveJavaCallC.NotifyNetWorkChange();
        return null;
    }

}
