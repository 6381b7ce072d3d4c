/*
 * Receives direct-send notifications from native code and reads the option and status integers
 * from their JSON payload. For option 1 it hands the ChatMsgSender a ContactStateTask built from
 * the sender and the status flag.
 */
package com.syvitia.app.bundle.chat.core.config;

import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.core.send.ChatMsgSender;
import com.syvitia.app.bundle.chat.core.send.ContactStateTask;
import com.syvitia.im.core.api.jni.INativeChatCallbacks;

import org.json.JSONObject;

public final class ChatNativeCallbacks implements INativeChatCallbacks {
    @Override
    public void N2A_DirectSendRecv(String strFormserver, String strDataJson) {
        ChatMsgSender sender = ChatCoreService.getInstance().getChatMsgSender();
        int opt;
        int status;

        // Malformed JSON or a missing key drops the notification silently, since neither field has
        // a fallback value.
        try {
            JSONObject object = new JSONObject(strDataJson);
            opt = object.getInt("direct_seend_opt");
            status = object.getInt("direct_seend_status");
        } catch (Exception ex) {
            return;
        }

        // Option 1 is the typing state DirectSendHelper sends; listeners get it as the contact state.
        if (opt == 1) {
            // Only status 1 maps to true; 0, 2 or any other value maps to false.
            sender.dispatch(new ContactStateTask(sender, strFormserver, status == 1));
        }
    }
}
