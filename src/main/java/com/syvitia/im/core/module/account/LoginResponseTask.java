/*
 * Delivers the result of onLoginResponse to a ProgressCallback delegate. It reports the possibly
 * replaced code through onProgress and, when the failure flag was set, passes the original iRet on
 * to notifyLoginResult.
 */
package com.syvitia.im.core.module.account;

import com.syvitia.im.core.listeners.ContactDelegate;
import com.syvitia.im.core.listeners.contact.ProgressCallback;
import com.syvitia.im.core.task.EntityTask;
import com.syvitia.util.Logger;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

final class LoginResponseTask extends EntityTask<ProgressCallback> {
    final LoginModule loginModule;
    final AtomicInteger retCode;
    final AtomicBoolean notifyFailure;
    final int iRet;

    LoginResponseTask(LoginModule loginModule, AtomicInteger retCode, AtomicBoolean notifyFailure, int iRet) {
        this.loginModule = loginModule;
        this.retCode = retCode;
        this.notifyFailure = notifyFailure;
        this.iRet = iRet;
    }

    @Override
    public void handleItem(ProgressCallback delegate) throws Exception {
        // retCode can differ from iRet: a response of 0 whose saving threw is reported as -65535.
        delegate.onProgress(retCode.get());
        if (notifyFailure.get()) {
            Logger.e("LoginModule", "onLoginResponse : iRet = " + iRet);
            // Sits inside handleItem, so the kick-out is triggered on every call of handleItem,
            // not once per dispatch.
            loginModule.notifyLoginResult(iRet);
        }
    }
}
