/*
 * Runs on a background thread after a failed login or a forced logout. It records the result code
 * as the forced-logout code, commits the settings and starts the logout sequence, handing
 * onLogoutCompleted a LoginStepListener built around this task. kickOut resets the module
 * manager's owner and posts KICK_OUT on the default EventBus.
 */
package com.syvitia.im.core.module.account;

import com.syvitia.im.core.eventbus.model.LoginEvent;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.util.Logger;

import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;

final class KickOutTask implements Callable {
    final LoginModule loginModule;
    final int code;

    KickOutTask(LoginModule loginModule, int code) {
        this.loginModule = loginModule;
        this.code = code;
    }

    @Override
    public Object call() throws Exception {
        return execute();
    }

    private Boolean execute() {
        SystemConfig sc = SystemConfig.getInstance();
        // The code is stored only while a session is marked logged in, or when it is 401. For
        // example, -2 with is_login unset is dropped, but 401 is always stored.
        if (sc.getBoolean("is_login", false) || code == 401) {
            sc.putInt2("force_logout_code", code); //被踢
        }
        sc.commit();
        loginModule.onLogoutCompleted(new LoginStepListener(this));
        return null;
    }

    void kickOut() {
        Logger.e("LoginModule", "kickOut");
        loginModule.getModuleManager().owner.reset("kickOut");
        EventBus.getDefault().post(LoginEvent.KICK_OUT);
    }
}
