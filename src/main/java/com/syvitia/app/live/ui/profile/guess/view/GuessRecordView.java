/*
 * Declares the record page operations: last page storage, checking and clearing the record red
 * dot, login waiting, and a callback fired when records change.
 */
package com.syvitia.app.live.ui.profile.guess.view;

import com.syvitia.app.framework.util.LoginPoller;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

public interface GuessRecordView extends LifecycleHandler {
    int getLastPage();

    void setLastPage(int page);

    boolean hasRecords();

    void clearRecords();

    void waitForLogin(LoginPoller.LoginListener listener);

    interface RecordCallback {
        void onRecordChanged();
    }
}
