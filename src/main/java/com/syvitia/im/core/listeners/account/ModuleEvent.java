/*
 * User lifecycle events that ModuleManager delivers to registered listeners such as Bootstrap: an
 * update, a new user or a failure.
 */
package com.syvitia.im.core.listeners.account;

import com.syvitia.android.aidlbean.model.ModUserInfo;

public interface ModuleEvent {
    int onUserUpdate(ModUserInfo info, boolean fullUser);

    void onNewUser();

    void onUserFailed();

    void setCompletionListener(CompletionListener listener);
}
