package com.syvitia.livesdk;

/**
 * Receives what the native streaming library reports through LiveCast: log lines, stream state
 * changes and errors.
 */
public interface ILiveCallback {

    void log_callback(int level, String msg);

    void state_callback(int state);

    void error_callback(int state, String msg);
}
