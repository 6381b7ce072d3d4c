/*
 * Continuation whose items come from the previous task's result, after which the base
 * EntityContinuation logic runs; handleItem casts its delegate to ProgressCallback and calls
 * onFinish.
 */
package com.syvitia.im.core.module.account;

import com.syvitia.im.core.listeners.ContactDelegate;
import com.syvitia.im.core.listeners.contact.ProgressCallback;
import com.syvitia.im.core.task.EntityContinuation;

import java.util.Collection;

import bolts.Task;

final class ReloadCollectionTask extends EntityContinuation {
    final LoginModule loginModule;

    ReloadCollectionTask(LoginModule loginModule) {
        this.loginModule = loginModule;
    }

    @Override
    public void handleItem(Object result, ContactDelegate delegate) throws Exception {
        ((ProgressCallback)delegate).onFinish();
    }

    @Override
    public Void then(Task task) throws Exception {
        // The previous result must be a Collection, or the cast throws before the base logic runs.
        this.items = (Collection) task.getResult();
        return super.then(task);
    }
}
