/*
 * Completes a requestConfig call. It records the account language the answer belongs to, clears
 * the module's loading flag and caches a successful configure in LiveConfigCache, all before
 * super.onResult passes the result on to the wrapped callback.
 */
package com.syvitia.app.live.core.api2;

import com.syvitia.android.aidlbean.response.GetCommConfigureResponse;
import com.syvitia.im.core.api.callback.SimpleApiCallback;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.app.live.core.util.LiveConfigCache;

public final class ConfigCallback extends SimpleApiCallback<GetCommConfigureResponse> {
    final CommConfigModule module;

    public ConfigCallback(CommConfigModule module, RequestCallback requestCallback) {
        super(requestCallback);
        this.module = module;
    }

    @Override
    public final void onResult(int code, String msg, int cmdId, GetCommConfigureResponse resp) {
        // The language is read again at answer time and stored even on failure, so requestConfig's
        // cache check compares against this value next time.
        AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
        module.languageCode = accountInfo != null ? accountInfo.getPcLanguage() : null;
        module.configLoading = false;

        if (code == 0 && resp != null) {
            LiveConfigCache.updateConfig(resp);
        }

        super.onResult(code, msg, cmdId, resp);
    }
}
