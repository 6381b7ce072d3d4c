/*
 * Sends a direct-send status for one message to native code as a JSON string.
 */
package com.syvitia.app.bundle.chat.core.send;

import com.syvitia.app.bundle.chat.core.listener.MessageEventListener;
import com.syvitia.im.core.api.NativeBridge;

import org.json.JSONException;
import org.json.JSONObject;

public class DirectSendHelper extends ChatBaseModule2<MessageEventListener> {
    public static void setDirectSendStatus(String msgId, int status) {
        JSONObject params = new JSONObject();
        try {
            // If put throws, the trace is printed and the partly filled object is still sent.
            params.put("direct_seend_opt", 1);
            params.put("direct_seend_status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NativeBridge.DirectSendClientBuss(msgId, params.toString());
    }
}
