package com.syvitia.sdk.push;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Firebase messaging service to be extended by the client.
 * Forwards the data payload of received remote messages to the client's
 * PushMessageHandler.
 */
public abstract class IGGFCMMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FirebaseMsgService";

    /**
     * Called when message is received. Delivers the message to the Push message
     * handler of the client
     */
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {

        // This method is final, so subclasses can change behaviour only through
        // getPushMessageHandler.
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload. This only contains our necessary data.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            // Only these four keys are copied into the intent, and any other data entries are
            // dropped. A missing key becomes a null extra.
            Intent fcmIntent = new Intent();
            Bundle extras = new Bundle();

            Map<String, String> fcmMessageData = remoteMessage.getData();
            extras.putString("msg", fcmMessageData.get("msg"));
            extras.putString("m_qid", fcmMessageData.get("m_qid"));
            extras.putString("m_display", fcmMessageData.get("m_display"));
            extras.putString("m_crm", fcmMessageData.get("m_crm"));
            fcmIntent.putExtras(extras);
            // A subclass may return null, and the message is then dropped with nothing shown.
            PushMessageHandler messageHandler = getPushMessageHandler();
            if (messageHandler != null) {
                messageHandler.onMessage(fcmIntent);
            }
        }
    }

    /**
     * 获取消息处理
     */
    protected abstract PushMessageHandler getPushMessageHandler();

}
