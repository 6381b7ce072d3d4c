/*
 * Adds no methods to LifecycleHandler. Its only member is a callback reporting a sent captcha, a
 * set email and email error codes.
 */
package com.syvitia.android.gamelive.ui.setting.contract;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

public interface CacheView extends LifecycleHandler {
    interface CacheCallback{
        void onCaptchaSent();
        void onEmailSet();
        void onSetEmailError(int errCode);
    }
}
