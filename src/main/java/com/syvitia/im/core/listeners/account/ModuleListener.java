/*
 * Login and logout notices; onLogin carries the user name, password, session, version and
 * force-update flag.
 */
package com.syvitia.im.core.listeners.account;

public interface ModuleListener {
    void onLogin(String sUserName, String sPwd, String sSession, long iServerUinNew, long iClientVersion, boolean bIsForceUpdate);
    void onLogout();
}
