/*
 * Receives the result of InstanceIdHelper.requestToken. A successful, non-empty token is sent as a
 * bind request (action 2) with no logout listener, and tokenBound is set so later results do not
 * repeat the bind. A failed task is logged and clears tokenBound, so a later result can bind.
 */
package com.syvitia.app.bundle.chat.ui.fcm;

import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;
import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.core.send.ChatMsgSender;
import com.syvitia.util.Logger;

final class TokenListener implements OnCompleteListener {
    private final InstanceIdHelper helper;

    public TokenListener(InstanceIdHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful()) {
            String token = ((InstanceIdResult) task.getResult()).getToken();
            Logger.d("InstanceIdHelper", "get new FCM token success = " + token);
            // Skipped while tokenBound is set; a bind callback with retCode 0 clears the flag
            // again.
            if (!TextUtils.isEmpty(token) && !helper.tokenBound) {
                ChatCoreService.getInstance().getChatMsgSender();
                ChatMsgSender.setPushSetting(2, token, helper.createBindCallback(2, token, null));
                helper.tokenBound = true;
            }
        } else {
            Logger.e("InstanceIdHelper", "get new FCM token fail, " + task.getException().toString());
            helper.tokenBound = false;
        }
    }
}
