/*
 * Sends setting key/value pairs to the server with one batch-sync request and, once the server
 * reports success, mirrors them locally. applySettingsResult either removes cached config entries
 * for some keys or flips bits in the account's switch status for others. updateSwitchStatus saves
 * the changed account and notifies the account service's init listeners.
 */
package com.syvitia.im.core.module.system;

import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.model.SettingPair;
import com.syvitia.android.aidlbean.request.BatchSyncSettingRequest;
import com.syvitia.android.aidlbean.response.BatchSyncSettingResponse;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.api.callback.SimpleApiCallback;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.listeners.contact.SettingsListener;
import com.syvitia.im.core.module.ConfigModule;
import com.syvitia.im.core.module.ModuleManager;

public class SettingsSyncModule extends ConfigModule<SettingsListener> {

    /**
     * Pairs keys[i] with values[i]. Arrays of different lengths make it return at once without
     * sending anything or calling the callback.
     */
    public final void syncSettings(final int[] keys, final int[] values, final int syncType,
                                   RequestCallback<Integer> callback) {
        if (keys.length != values.length) {
            return;
        }

        final int length = keys.length;
        BatchSyncSettingRequest req = new BatchSyncSettingRequest();

        req.iCount = length;
        req.ptSettingList = new SettingPair[length];

        for (int i = 0; i < length; i++) {
            req.ptSettingList[i] = new SettingPair();
            req.ptSettingList[i].iKey = keys[i];
            req.ptSettingList[i].iValue = values[i];
        }

        ApiManager.getInstance().callApi(NetCmd.MM_batchSyncSetting, req, new SimpleApiCallback(callback) {
            @Override
            public final void onResult(int errCode, String errMsg, int cmdId, Object result) {
                // The base callback handling runs before any local settings are touched here.
                super.onResult(errCode, errMsg, cmdId, (BatchSyncSettingResponse) result);

                if (errCode == 0) {
                    // On success, syncType 0x12 and 0x1D skip local changes; every other type
                    // applies the keys and values that were sent, not anything read from the
                    // response.
                    if (syncType == 0x12) {
                        return;
                    }
                    if (syncType != 0x1D)
                        applySettingsResult(errCode, errMsg, keys, values);
                }
            }
        });
    }

    /**
     * Single-key form that sends true as 1 and false as 0. Unlike syncSettings, local settings are
     * updated before the base callback handling runs.
     */
    public final void syncSetting(int key, final boolean on, RequestCallback<Integer> callback) {
        final int[] keys = new int[]{key};
        final int[] values = new int[]{on ? 1 : 0};

        BatchSyncSettingRequest req = new BatchSyncSettingRequest();
        req.iCount = 1;
        req.ptSettingList = new SettingPair[1];
        req.ptSettingList[0] = new SettingPair();
        req.ptSettingList[0].iKey = key;
        req.ptSettingList[0].iValue = on ? 1 : 0;

        ApiManager.getInstance().callApi(NetCmd.MM_batchSyncSetting, req, new SimpleApiCallback(callback) {
            @Override
            public final void onResult(int errCode, String errMsg, int cmdId, Object result) {
                BatchSyncSettingResponse response = (BatchSyncSettingResponse) result;
                if (errCode == 0) {
                    applySettingsResult(errCode, errMsg, keys, values);
                }
                super.onResult(errCode, errMsg, cmdId, response);
            }
        });
    }

    /**
     * Public and static, so it can be used without a module instance. Mismatched array lengths are
     * ignored, and keys outside the cases below have no effect.
     */
    public static void applySettingsResult(int errcode, String errmsg, int[] keys, int[] values) {
        if (keys.length != values.length) {
            return;
        }

        for (int i = 0; i < keys.length; i++) {
            SystemConfig config = SystemConfig.getInstance();
            // Keys 23, 24, 22 and 19 only remove a config entry and do so regardless of errcode;
            // keys 1, 2, 11 and 27 flip the bits 1, 2, 64 and 4096 and take effect only when
            // errcode is 0.
            switch (keys[i]) {
                case 23:
                    config.remove2("key_open_notify");
                    config.applyEdits();
                    break;
                case 24:
                    config.remove2("key_over_notify");
                    config.applyEdits();
                    break;
                case 22:
                    config.remove2("key_order_notify");
                    config.applyEdits();
                    break;
                case 19:
                    config.remove2("key_no_disturb_receive_msg");
                    config.applyEdits();
                    break;
                case 1:
                    updateSwitchStatus(errcode, 1L, values[i]);
                    break;
                case 2:
                    updateSwitchStatus(errcode, 2L, values[i]);
                    break;
                // Key 11 both sets bit 64 and clears the separate no_disturb config entry.
                case 11:
                    updateSwitchStatus(errcode, 64L, values[i]);
                    config.remove2("no_disturb");
                    config.applyEdits();
                    break;
                case 27:
                    updateSwitchStatus(errcode, 4096L, values[i]);
                    break;
                default:
                    break;
            }
        }
    }

    // 按位更新账号的开关状态
    private static void updateSwitchStatus(int errcode, long switchType, long value) {
        // Any nonzero errcode leaves the account unchanged.
        if (errcode != 0) {
            return;
        }

        AccountInfo userInfo = ModuleManager.getInstance().getAccountService().getAccountInfo();
        if (userInfo == null) {
            return;
        }

        // A missing status counts as 0, so the first update starts from all bits clear.
        Long switchStatus = userInfo.getSwitchStatus();
        if (null == userInfo.getSwitchStatus()) {
            switchStatus = 0L;
        }
        // Value 1 sets the bit and any other value clears it. Example: status 5 with switchType 64
        // and value 1 gives 69; status 69 with value 0 gives 5 again.
        if (value == 1)
            userInfo.setSwitchStatus(switchStatus | switchType);
        else
            userInfo.setSwitchStatus(switchStatus & ~switchType);
        // Persists the account before notifying, so listeners read the new status.
        userInfo.update();

        ModuleManager.getInstance().getAccountService().notifyInitListeners();
    }

}
