/*
 * Turns an incoming push intent into a PushMessage and rebroadcasts its fields with the app's
 * current push state. A notification follows only for a message with text, no CRM info and no
 * other handler. In that case it reports the state to the server and posts a notification that
 * opens the launch activity. onMessage is final and subclasses supply only the icon and title, so
 * every message takes the same order: build, broadcast, decide, mark state, then notify with a
 * builder chosen by API level.
 */
package com.syvitia.sdk.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.syvitia.sdk.IGGSDK;
import com.syvitia.sdk.error.IGGException;
import com.syvitia.sdk.service.MessageService;

/**
 * Handles the messages received and displays the push notification
 */
public abstract class PushMessageHandler {
    /**
     * Builds a push message from the intent extras, broadcasts it and shows a
     * notification when the message is not handled elsewhere.
     */
    public final void onMessage(Intent intent) {
		Log.e("IGGPushMessageHandler","IGGPushMessageHandler:onMessage");
        PushMessage message = null;
        Bundle extras = intent.getExtras();
        // An intent without extras leaves message null, so the method returns before any broadcast
        // or notification.
        if (extras != null) {
            String msg = extras.getString("msg");
            String crmInfo = extras.getString("m_crm");
            String messageId = extras.getString("m_qid");
            String display = extras.getString("m_display");

            Log.d("IGGPushMessage",
                "msg:" + msg + ",crm:" + crmInfo + ",qid:" + messageId + ",display:" + display);
            // Built even when every extra is missing; the display check below rejects a null msg.
            message = new PushMessage(msg, crmInfo, messageId, display);
        }
        if (message == null) {
            return;
        }

        Context context = IGGSDK.getInstance().application;
        DeviceUtil.getPushState(context);

        PushMessage.getMainActivityClass(context);
        IGGNotificationMessageCenter.getInstance();

        boolean isCustom = false;
        PushNotificationProfile pushStorageService = new PushNotificationProfile(context);
        Log.e("IGGNotificationCenter", " pushStorageService.isCustomHandleMessage" + pushStorageService
            .isPushMessageHandled());
        // When this returns true, isShowNotification is false, so only the broadcast happens.
        isCustom = pushStorageService.isPushMessageHandled();

        int iconResId = getNotificationIcon();
        String app_name = getAppTitle();

        String crmInfo = message.crmInfo;
        String msg = message.msg;

        // The action and extra keys here are the ones IGGNotificationMessageCenter's receiver
        // reads, and this broadcast is sent for every message, shown or not.
        Intent it = new Intent();
        it.setAction("action.IGGNotification_message_rceiver");
        Bundle bundle = new Bundle();
        bundle.putString("msg", message.msg);
        bundle.putString("m_qid", message.messageId);
        bundle.putString("m_display", message.display);
        bundle.putString("m_crm", message.crmInfo);
        bundle.putString("m_state", DeviceUtil.getPushState(context));
        it.putExtras(bundle);

        context.sendBroadcast(it);

        // Example: crm "" with msg "Hi" and isCustom false shows a notification; crm "promo", a
        // null msg or isCustom true does not.
        boolean isShowNotification = TextUtils.isEmpty(crmInfo) && !TextUtils.isEmpty(msg) && !isCustom;

        if (!isShowNotification) {
            Log.w("IGGPushMessage", "!TextUtils.isEmpty(crmInfo) || TextUtils.isEmpty(msg) || isCustom");
        }
        if (isShowNotification) {

            Class<?> mainActivityClass = PushMessage.getMainActivityClass(context);
            // If the launch class cannot be resolved, neither the state report nor the
            // notification happens.
            if (mainActivityClass != null) {

                Intent launchIntent = new Intent(context, mainActivityClass);
                Bundle bundle_message = new Bundle();
                bundle_message.putString("messageId", message.messageId);
                bundle_message.putString("messageState", DeviceUtil.getPushState(context));
                launchIntent.putExtras(bundle_message);
                // CLEAR_TOP with SINGLE_TOP reuses an existing instance at the top of the stack
                // through onNewIntent and finishes any activities above it.
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // With request code 0 and FLAG_UPDATE_CURRENT all notifications share one
                // PendingIntent, whose extras are replaced by the latest message's id and state.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, launchIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
                String mMessageId = launchIntent.getExtras().getString("messageId");
                String messageState = launchIntent.getExtras().getString("messageState");
                Log.i("IGGMessageMarker", "Received messageId: " + mMessageId);
                Log.i("IGGMessageMarker", "State of queue to be updated to: " + messageState);

                MessageService messageService = new MessageService();
                // The state is reported before the notification is posted, and the result is only
                // logged.
                messageService.markMessageState(mMessageId, messageState, new MessageService.MessageStateCallback() {
                    @Override
                    public void onResult(IGGException e) {
                        if (e.isSuccess()) {
                            Log.i("IGGMessageMarker", "onMessageRead success");
                        } else {
                            Log.i("IGGMessageMarker", "onMessageRead failed");
                        }
                    }
                });

                // API 26 and later require a channel; creating channel "1" again with the same id
                // does not add a second channel.
                if (Build.VERSION.SDK_INT > 25) {

                    NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context
                        .NOTIFICATION_SERVICE);
                    NotificationChannel
                        channel = new NotificationChannel("1", "Channel1",
                        NotificationManager.IMPORTANCE_DEFAULT);
                    channel.enableLights(true);
                    channel.setLightColor(Color.GREEN);
                    channel.setShowBadge(true);
                    notificationManager.createNotificationChannel(channel);

                    Notification.Builder
                        builder = new Notification.Builder(context, "1");
                    Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(),iconResId);
                    builder.setSmallIcon(iconResId).setLargeIcon(largeIcon).setContentIntent(pendingIntent)
                        .setAutoCancel(true)
                        .setContentTitle(app_name).setContentText(message.msg).setNumber(3);

                    // Fixed id 0 makes each new notification replace the previous one rather than
                    // stack.
                    notificationManager.notify(0, builder.build());
                } else {
                    Notification notification;
                    int version = Build.VERSION.SDK_INT;

                    // API 20 to 25 use Notification.Builder without a channel; API 19 and below
                    // use the reflective legacy path.
                    if (version > 19) {
                        Bitmap bm = BitmapFactory.decodeResource(context.getResources(), iconResId);
                        notification = new Notification.Builder(context)
                            .setWhen(System.currentTimeMillis())
                            .setContentTitle(app_name).setContentText(message.msg)
                            .setSmallIcon(iconResId)
                            .setLargeIcon(bm).setContentIntent(pendingIntent)
                            .build();
                    } else {
                        notification = message.buildLegacyNotification(context, iconResId, app_name, pendingIntent);
                    }
                    // FLAG_AUTO_CANCEL dismisses the notification when tapped; the assignment to
                    // defaults enables only the lights default, not sound or vibration.
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;
                    notification.defaults = Notification.DEFAULT_LIGHTS;
                    NotificationManager notificationManager = (NotificationManager)context
                        .getSystemService(Context
                            .NOTIFICATION_SERVICE);
                    notificationManager.notify(0, notification);
                }
            }
        }
    }

    /**
     * Returns the resources id of the application icon to be shown in the notification
     */
    protected abstract int getNotificationIcon();

    /**
     * Returns the application name
     */
    protected abstract String getAppTitle();
}
