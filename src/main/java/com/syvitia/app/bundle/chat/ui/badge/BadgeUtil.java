/*
 * Finds the app's launcher activity through the package manager and sends one broadcast naming the
 * package, the activity class and the count. If there is no launch intent or it has no component,
 * nothing is sent.
 */
package com.syvitia.app.bundle.chat.ui.badge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Sets the unread count shown on the app's launcher icon, for launchers that take the badge
 * broadcast.
 */
public final class BadgeUtil {

    private BadgeUtil() {
    }

    public static void updateBadge(Context context, int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) {
            return;
        }
        ComponentName launcher = launch.getComponent();
        if (launcher == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        // Negative counts are sent as 0, so -3 shows as 0.
        intent.putExtra("badge_count", Math.max(count, 0));
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launcher.getClassName());
        context.sendBroadcast(intent);
    }
}
