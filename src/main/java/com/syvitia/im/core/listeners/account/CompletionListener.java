/*
 * Single no-argument signal, set on a ModuleEvent through setCompletionListener.
 */
package com.syvitia.im.core.listeners.account;

public interface CompletionListener {
    void onComplete();
}
