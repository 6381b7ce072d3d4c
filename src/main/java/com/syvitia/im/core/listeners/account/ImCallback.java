/*
 * Reports whether an operation succeeded, with a message for the caller.
 */
package com.syvitia.im.core.listeners.account;

public interface ImCallback {
    void onResult(boolean success, String message);
}
