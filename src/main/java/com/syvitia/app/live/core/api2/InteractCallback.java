/*
 * Converts the answer to an MM_Interact request. For a successful interaction of type 2 with
 * operation type 1, it first shows a one-time toast per user, then hands the conversion to the
 * parent callback.
 */
package com.syvitia.app.live.core.api2;

import com.syvitia.android.aidlbean.response.InteractResponse;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.im.core.api.callback.SimpleApiCallback;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.system.SystemConfig;
import com.pocketsocial.streamcraft.R;

final class InteractCallback extends SimpleApiCallback<InteractResponse> {
    final InteractModule module;
    final int interactType;
    final int operatType;

    InteractCallback(InteractModule interactModule, RequestCallback requestCallback, int type, int opType) {
        super(requestCallback);
        module = interactModule;
        interactType = type;
        operatType = opType;
    }

    @Override
    public final InteractResponse convert(int code, String errMsg, int cmdId, InteractResponse interactResponse) {
        if (interactType == 2 && code == 0 && interactResponse != null &&
                operatType == 1) {
            // The flag key comes from SystemConfig.formatWithUid, and a missing flag reads as
            // true. The toast therefore appears on the first such success, and writing false stops
            // later ones.
            String key = SystemConfig.formatWithUid("is_first_to_collect_%1$d");
            SystemConfig config = SystemConfig.getInstance();
            if (config.getBoolean(key, true)) {
                ToastUtil.showToastRes(R.string.live_txt_collection_success);
                config.putBoolean2(key, false).applyEdits();
            }
        }
        return super.convert(code, errMsg, cmdId, interactResponse);
    }
}
