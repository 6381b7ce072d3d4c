/*
 * Wraps notification-channel APIs that exist only from Android 8.0 (API level 26); both helpers
 * return without effect on older versions. createNotificationChannel registers or replaces a
 * channel with sound and vibration off. setNotificationChannelId writes the channel id into an
 * already built Notification through reflection and caches the reflected field in a static.
 */
package com.syvitia.app.framework.compat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import com.pocketsocial.streamcraft.R;

import java.lang.reflect.Field;

public class OreoCompat {
    private static final String TAG = "b";
    /**
     * Null until a lookup succeeds; a failed lookup leaves it null, so the next call tries again.
     */
    private static Field channelIdField;

    public static boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static void createNotificationChannel(Context context,
                                                 String channelId, CharSequence channelName, int importance) {
        // The do/while(false) serves as a breakable block so each guard can leave early.
        do {
            if (!OreoCompat.isOreoOrLater()) {
                break;
            }

            if (TextUtils.isEmpty(channelId)) {
                break;
            }

            if (TextUtils.isEmpty(channelName)) {
                // A missing name falls back to an app string resource.
                channelName = context.getString(R.string.igg_app_name_link);
            }

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
            // Rebuilds when the channel is absent, its importance is higher than requested, or its
            // name differs: an existing IMPORTANCE_HIGH channel requested at IMPORTANCE_DEFAULT is
            // rebuilt, while a same-named one at IMPORTANCE_LOW is kept.
            if (channel == null
                    || channel.getImportance() > importance
                    || !channelName.equals(channel.getName())) {
                channel = new NotificationChannel(channelId, channelName, importance);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                channel.setSound(null, null);
                channel.setVibrationPattern(null);
                // Only importances above IMPORTANCE_LOW, such as DEFAULT or HIGH, get lights, a
                // badge and Do Not Disturb bypass.
                if (importance > NotificationManager.IMPORTANCE_LOW) {
                    channel.enableLights(true);
                    channel.setLightColor(Color.RED);
                    channel.setShowBadge(true);
                    channel.setBypassDnd(true);
                }
                notificationManager.createNotificationChannel(channel);
            }
        } while (false);
    }

    public static void setNotificationChannelId(
            Notification notification, String channelId) {
        do {
            if (!OreoCompat.isOreoOrLater()) {
                break;
            }

            if (channelIdField == null) {
                try {
                    channelIdField = Notification.class.getDeclaredField("mChannelId");
                    channelIdField.setAccessible(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (channelIdField == null) break;

            try {
                channelIdField.set(notification, channelId);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } while (false);
    }
}
