/*
 * Single-method contract for reporting whether push delivery is supported.
 */
package com.syvitia.sdk.push;

public interface PushSupportChecker {

    public boolean isSupported();
}
