/*
 * Callable that runs one resend pass over the resend table for the given module and returns null.
 */
package com.syvitia.app.bundle.chat.core.send;

import java.util.concurrent.Callable;

public final class ResendMsgTask implements Callable<Object> {
    final ChatBaseModule module;

    public ResendMsgTask(ChatBaseModule module) {
        this.module = module;
    }

    @Override
    public final Object call() throws Exception {
        ChatBaseModule.resendFailedMsgs(module);
        return null;
    }
}
