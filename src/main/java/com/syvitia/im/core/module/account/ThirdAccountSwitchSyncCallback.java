package com.syvitia.im.core.module.account;

import com.syvitia.android.aidlbean.response.BatchSyncSettingResponse;
import com.syvitia.im.core.api.callback.SimpleApiCallback;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;

/**
 * Callback that stores the switch value captured at construction, but only once the batch sync
 * setting request succeeds.
 */
public final class ThirdAccountSwitchSyncCallback extends SimpleApiCallback<BatchSyncSettingResponse> {
    final ThirdAccountModule module;
    final long switchValue;

    public ThirdAccountSwitchSyncCallback(ThirdAccountModule module, RequestCallback requestCallback, long switchValue) {
        super(requestCallback);
        this.module = module;
        this.switchValue = switchValue;
    }

    @Override
    public final BatchSyncSettingResponse convert(int errCode, String errMsg, int netCode, BatchSyncSettingResponse data) {
        // On a non-zero error code the stored switch value stays as it was.
        if (errCode == 0) {
            final AccountModule accountModule = ModuleManager.getInstance().getAccountService();
            // Without cached account info nothing is stored.
            if (accountModule.accountInfo != null) {
                accountModule.accountInfo.setIThirdAccountSwitch(switchValue);
                accountModule.accountInfo.update();
            }
        }
        return super.convert(errCode, errMsg, netCode, data);
    }
}
