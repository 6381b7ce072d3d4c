/*
 * Same steps as KickOutTask, but marks a password change. call stores the code as the
 * forced-logout code while logged in or when it is 401, commits, and starts logout with a
 * LogoutStepListener built around this task. syncModPwd resets the owner and posts
 * MODIFY_PASSWORD.
 */
package com.syvitia.im.core.module.account;

import com.syvitia.im.core.eventbus.model.LoginEvent;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.util.Logger;

import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;

public final class SyncModPwdTask implements Callable {
    final LoginModule loginModule;
    final int code;

    public SyncModPwdTask(LoginModule loginModule, int code) {
        this.loginModule = loginModule;
        this.code = code;
    }

    @Override
    public Object call() throws Exception {
        return execute();
    }

    private Boolean execute() {
        SystemConfig sc = SystemConfig.getInstance();
        // Example: code 401 is stored even with is_login unset, while any other code is stored
        // only while logged in.
        if (sc.getBoolean("is_login", false) || code == 401) {
            sc.putInt2("force_logout_code", code); //被踢
        }
        sc.commit();
        loginModule.onLogoutCompleted(new LogoutStepListener(this));
        return null;
    }

    void syncModPwd() {
        Logger.e("LoginModule", "SyncModPwd");
        loginModule.getModuleManager().owner.reset("SyncModPwd");
        EventBus.getDefault().post(LoginEvent.MODIFY_PASSWORD);
    }
}
