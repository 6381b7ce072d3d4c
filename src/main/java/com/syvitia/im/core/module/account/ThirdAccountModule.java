/*
 * Links or unlinks external sign-in accounts for the current user and keeps the matching fields of
 * the cached AccountInfo in line with the server. bindThirdAccount builds an OpAccountRequest and
 * sends it through ApiManager. In the callback's convert step, it writes the returned id and
 * nickname for the given auth type onto AccountModule.accountInfo and persists it with update().
 * toggleThirdAccountSwitch only computes a new switch value, and BatchSyncCallback stores such a
 * value once the reply reports success. Both callbacks act on the cached field directly, so
 * nothing changes locally when no account is cached.
 */
package com.syvitia.im.core.module.account;

import com.syvitia.im.core.listeners.ContactDelegate;
import android.text.TextUtils;

import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.request.OpAccountRequest;
import com.syvitia.android.aidlbean.response.OpAccountResponse;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.api.callback.SimpleApiCallback;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ManagerModule;
import com.syvitia.im.core.module.ModuleManager;

/**
 * 第三方登陆/绑定账号
 */

public class ThirdAccountModule extends ManagerModule<ContactDelegate> {
    /**
     * 切换iThirdAccountSwitch中的某一位，返回切换后的值
     *
     * @param switchFlag 要切换的标识位
     */
    public static long toggleThirdAccountSwitch(int switchFlag) {
        //获取到当前的第三方设置的标识
        long iThirdAccountSwitch = ModuleManager.getInstance().getAccountService().getAccountInfo().getIThirdAccountSwitch();
        //如果包含，只需要去取非即可(~)
        if ((iThirdAccountSwitch & switchFlag) != 0) {
            // Flips one bit of the current value. With switch 0b0101, flag 0b0100 gives 0b0001 and
            // flag 0b0010 gives 0b0111. The result is not saved here; BatchSyncCallback stores it
            // after the server accepts it.
            iThirdAccountSwitch = iThirdAccountSwitch & (~switchFlag);
        } else {
            //如果不包含，设置即可
            iThirdAccountSwitch = iThirdAccountSwitch | switchFlag;
        }
        //返回设置完毕的值
        return iThirdAccountSwitch;
    }

    /**
     * 绑定第三方账号
     *
     * @param isBind    是否绑定:true绑定，false解绑
     * @param authType  第三方平台类型
     */
    public final void bindThirdAccount(final boolean isBind, String account,
                                       String accessToken, String accessTokenSecret,
                                       final int authType, RequestCallback<OpAccountResponse> callback) {
        // The operation type is 1 to bind and 2 to unbind. Token and secret are sent only when
        // non-empty, so an unbind can omit them.
        OpAccountRequest req = new OpAccountRequest();
        req.iOpType = isBind ? 1L : 2L;
        req.iAuthType = authType;
        req.pcAccount = account;
        if (!TextUtils.isEmpty(accessToken)) {
            req.pcToken = accessToken;
        }
        if (!TextUtils.isEmpty(accessTokenSecret)) {
            req.pcTokenSecret = accessTokenSecret;
        }
        // convert runs before the reply reaches the caller's callback. The local account is
        // changed there, and the reply is then passed on unchanged through super.convert.
        ApiManager.getInstance().callApi(NetCmd.MM_OPAccount, req, new SimpleApiCallback<OpAccountResponse>(callback) {

            @Override
            public final OpAccountResponse convert(int errCode, String errMsg, int cmdId, OpAccountResponse data) {
                // On success, a bind stores the returned account id and nickname, and an unbind
                // stores null in both. Auth types map to field pairs: 1 FBUserID/PcFBNickName, 2
                // PcGoogleId/PcGMNickName, 4 PcTWID/PcTWNickName, 6 PcVKID/PcVKNickName, 3
                // IWGID/PcWGNickName. Any other type changes nothing.
                if (errCode == 0 && data != null) {
                    String pcId = isBind ? data.pcAccount : null;
                    String pcNickName = isBind ? data.pcNickName : null;
                    switch (authType) {
                        case 1: {
                            AccountModule accountModule = ModuleManager.getInstance().getAccountService();
                            if (accountModule.accountInfo != null) {
                                accountModule.accountInfo.setFBUserID(pcId);
                                accountModule.accountInfo.setPcFBNickName(pcNickName);
                                accountModule.accountInfo.update();
                            }
                            break;
                        }
                        case 2: {
                            AccountModule accountModule = ModuleManager.getInstance().getAccountService();
                            if (accountModule.accountInfo != null) {
                                accountModule.accountInfo.setPcGoogleId(pcId);
                                accountModule.accountInfo.setPcGMNickName(pcNickName);
                                accountModule.accountInfo.update();
                            }
                            break;
                        }
                        case 4: {
                            AccountModule accountModule = ModuleManager.getInstance().getAccountService();
                            if (accountModule.accountInfo != null) {
                                accountModule.accountInfo.setPcTWID(pcId);
                                accountModule.accountInfo.setPcTWNickName(pcNickName);
                                accountModule.accountInfo.update();
                            }
                            break;
                        }
                        case 6: {
                            AccountModule accountModule = ModuleManager.getInstance().getAccountService();
                            if (accountModule.accountInfo != null) {
                                accountModule.accountInfo.setPcVKID(pcId);
                                accountModule.accountInfo.setPcVKNickName(pcNickName);
                                accountModule.accountInfo.update();
                            }
                            break;
                        }
                        case 3: {
                            AccountModule accountModule = ModuleManager.getInstance().getAccountService();
                            if (accountModule.accountInfo != null) {
                                // IWGID is numeric, so a null or empty id, as after an unbind, is
                                // saved as 0. A non-numeric id throws before either field is set,
                                // leaving both unchanged with the error only printed.
                                if (TextUtils.isEmpty(pcId)) {
                                    pcId = "0";//空ID按0保存
                                }
                                try {
                                    accountModule.accountInfo.setIWGID(Long.parseLong(pcId));
                                    accountModule.accountInfo.setPcWGNickName(pcNickName);
                                    accountModule.accountInfo.update();
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        }
                    }
                } else if (errCode == -497 && !isBind) {
                    String pcId = null;
                    String pcNickName = null;
                    switch (authType) {
                        case 1: {
                            AccountModule accountModule = ModuleManager.getInstance().getAccountService();
                            if (accountModule.accountInfo != null) {
                                accountModule.accountInfo.setFBUserID(pcId);
                                accountModule.accountInfo.setPcFBNickName(pcNickName);
                                accountModule.accountInfo.update();
                            }
                            break;
                        }
                        case 2: {
                            AccountModule accountModule = ModuleManager.getInstance().getAccountService();
                            if (accountModule.accountInfo != null) {
                                accountModule.accountInfo.setPcGoogleId(pcId);
                                accountModule.accountInfo.setPcGMNickName(pcNickName);
                                accountModule.accountInfo.update();
                            }
                            break;
                        }
                        case 4: {
                            AccountModule accountModule = ModuleManager.getInstance().getAccountService();
                            if (accountModule.accountInfo != null) {
                                accountModule.accountInfo.setPcTWID(pcId);
                                accountModule.accountInfo.setPcTWNickName(pcNickName);
                                accountModule.accountInfo.update();
                            }
                            break;
                        }
                        case 6: {
                            AccountModule accountModule = ModuleManager.getInstance().getAccountService();
                            if (accountModule.accountInfo != null) {
                                accountModule.accountInfo.setPcVKID(pcId);
                                accountModule.accountInfo.setPcVKNickName(pcNickName);
                                accountModule.accountInfo.update();
                            }
                            break;
                        }
                        case 3: {
                            AccountModule accountModule = ModuleManager.getInstance().getAccountService();
                            if (accountModule.accountInfo != null) {
                                // pcId is always null on this path, so IWGID becomes 0.
                                if (TextUtils.isEmpty(pcId)) {
                                    pcId = "0";//空ID按0保存
                                }
                                try {
                                    accountModule.accountInfo.setIWGID(Long.parseLong(pcId));
                                    accountModule.accountInfo.setPcWGNickName(pcNickName);
                                    accountModule.accountInfo.update();
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        }
                    }
                }
                return super.convert(errCode, errMsg, cmdId, data);
            }
        });
    }

    /**
     * Reply to a toggle of the third-account switch: once the server accepts it, the toggled
     * value is stored in the cached account, then the reply is delivered as received.
     */
    public final class BatchSyncCallback extends SimpleApiCallback {
        /**
         * The switch value to store, normally computed by toggleThirdAccountSwitch before the
         * request is sent.
         */
        private final long switchValue;

        public BatchSyncCallback(RequestCallback callback, long switchValue) {
            super(callback);
            this.switchValue = switchValue;
        }

        @Override
        protected final Object convert(int errCode, String errMsg, int cmdId, Object data) {
            AccountModule accountModule = ModuleManager.getInstance().getAccountService();
            // Stores and persists the value only on success and only when an account is cached.
            // The data is returned as is in every case.
            if (errCode == 0 && accountModule.accountInfo != null) {
                accountModule.accountInfo.setIThirdAccountSwitch(switchValue);
                accountModule.accountInfo.update();
            }
            return data;
        }
    }
}
