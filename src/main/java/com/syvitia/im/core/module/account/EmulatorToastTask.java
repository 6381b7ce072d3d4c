/*
 * A Callable that the registration flow posts to the UI thread. It shows a short toast using the
 * register module's context and returns null.
 */
package com.syvitia.im.core.module.account;

import android.widget.Toast;

import java.util.concurrent.Callable;

final class EmulatorToastTask
        implements Callable {
    private final AccountRegisterModule module;

    public EmulatorToastTask(AccountRegisterModule registermodule) {
        super();
        module = registermodule;
    }

    @Override
    public final Object call() {
        Toast.makeText(module.getContext(), "检测到模拟器", Toast.LENGTH_SHORT).show();
        return null;
    }

}
