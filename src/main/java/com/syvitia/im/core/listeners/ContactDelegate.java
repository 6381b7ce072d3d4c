package com.syvitia.im.core.listeners;

/**
 * Base type of the listeners (delegates) a module keeps and dispatches its events to.
 */
public interface ContactDelegate {
}
