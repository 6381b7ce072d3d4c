/*
 * Callable that onSocketStatus runs asynchronously; it passes the status code and message, used as
 * the server address, to SocketConnectModule.saveServerAddress.
 */
package com.syvitia.im.core.module.system;

import java.util.concurrent.Callable;

final class SocketStatusTask implements Callable {
    private final SocketConnectModule socketModule;
    private final int statusCode;
    private final String message;

    public SocketStatusTask(SocketConnectModule socketModule, int statusCode, String message) {
        this.socketModule = socketModule;
        this.statusCode = statusCode;
        this.message = message;
    }

    @Override
    public final Object call() {
        return socketModule.saveServerAddress(statusCode, message);
    }
}
