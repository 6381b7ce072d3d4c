package com.syvitia.im.core.module.account;

import com.syvitia.android.aidlbean.response.BatchSyncSettingResponse;
import com.syvitia.im.core.api.callback.SimpleApiCallback;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;

/**
 * Callback that stores the switch value captured at construction, but only once the batch sync
 * setting request succeeds.
 */
public final class ThirdAccountModule$2 extends SimpleApiCallback<BatchSyncSettingResponse> {
    final ThirdAccountModule val$module;
    final long val$switchValue;

    public ThirdAccountModule$2(ThirdAccountModule module, RequestCallback requestCallback, long switchValue) {
        super(requestCallback);
        this.val$module = module;
        this.val$switchValue = switchValue;
    }

    @Override
    public final BatchSyncSettingResponse convert(int errCode, String errMsg, int netCode, BatchSyncSettingResponse data) {
        // On a non-zero error code the stored switch value stays as it was.
        if (errCode == 0) {
            final AccountModule accountModule = ModuleManager.getInstance().getAccountService();
            final long switchValue = this.val$switchValue;
            // Without cached account info nothing is stored.
            if (accountModule.accountInfo != null) {
                accountModule.accountInfo.setIThirdAccountSwitch(switchValue);
                accountModule.accountInfo.update();
            }
        }
        return super.convert(errCode, errMsg, netCode, data);
    }
}
