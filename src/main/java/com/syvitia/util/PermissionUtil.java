package com.syvitia.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the app holds a permission (for a permission declared in the manifest, that is whether
 * it is granted).
 */
public final class PermissionUtil {

    private PermissionUtil() {
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean lacksPermission(Context context, String permission) {
        return !hasPermission(context, permission);
    }

    public static boolean isPermissionDenied(Context context, String permission) {
        return !hasPermission(context, permission);
    }
}
