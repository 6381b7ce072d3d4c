package com.syvitia.app.framework.notification;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the tap on an app notification and opens the screen the notification was built for.
 * getActivity wraps that screen's intent in a broadcast to this receiver.
 */
public class NotificationReceiver extends BroadcastReceiver {

    private static final String EXTRA_TARGET = "notification_target_intent";

    /**
     * Like PendingIntent.getActivity, but the tap goes through this receiver. requestCode and
     * flags have their PendingIntent meaning.
     */
    public static PendingIntent getActivity(Context context, int requestCode, Intent intent, int flags) {
        Intent broadcast = new Intent(context, NotificationReceiver.class);
        // The target's data keeps distinct notifications from sharing one PendingIntent.
        broadcast.setData(intent.getData());
        broadcast.putExtra(EXTRA_TARGET, intent);
        return PendingIntent.getBroadcast(context, requestCode, broadcast, flags);
    }

    /**
     * As getActivity, with the notification's sound and vibrate choices carried to the receiver
     * beside the target intent.
     */
    public static PendingIntent getActivityWithAlert(Context context, int requestCode, Intent intent, int flags,
                                                     boolean sound, boolean vibrate) {
        intent.putExtra("notification_sound", sound);
        intent.putExtra("notification_vibrate", vibrate);
        return getActivity(context, requestCode, intent, flags);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent target = intent.getParcelableExtra(EXTRA_TARGET);
        if (target == null) {
            return;
        }
        target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(target);
    }
}
