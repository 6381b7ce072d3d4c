package com.syvitia.app.framework.util.permission;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Finishes at the first denial, or once every awaited permission is granted or unknown.
 * Notifications are posted to the main looper, so they always run on the main thread.
 */
public abstract class PermissionCallback {

    private static final String TAG = "c";

    private final Set<String> remainingPermissions = new HashSet<>(1);

    private Looper looper = Looper.getMainLooper();

    Object target = null;

    /**
     * Called after all requested permissions have been granted.
     */
    public abstract void onAllPermissionsGranted();

    /**
     * Called after a permission request has been denied.
     */
    public abstract void onPermissionDenied(String permission);

    /**
     * Logs a permission that is not a known system permission.
     *
     * @param permission The permission that has not been found.
     */
    private synchronized boolean logPermissionNotFound(String permission) {
        Log.d(TAG, "Permission not found: " + permission);
        return true;
    }

    protected final synchronized boolean onPermissionResult(String permission, int grantResult) {
        if (grantResult == PackageManager.PERMISSION_GRANTED) {
            return handlePermissionResult(permission, Permissions.GRANTED);
        } else {
            return handlePermissionResult(permission, Permissions.DENIED);
        }

    }

    /**
     * Records the result for one permission and notifies on the looper's thread.
     * Returns true when this callback is done with its request.
     */
    protected final synchronized boolean handlePermissionResult(final String permission, Permissions permissionType) {
        // Removing first lets isEmpty account for this result. Removing a permission that was
        // never added has no effect.
        boolean awaited = remainingPermissions.remove(permission);
        // A grant completes the callback only when it was the last one awaited.
        if (permissionType == Permissions.GRANTED) {
            if (remainingPermissions.isEmpty()) {
                new Handler(looper).post(new Runnable() {
                    @Override
                    public void run() {
                        onAllPermissionsGranted();
                    }
                });
                return true;
            }
        } else if (permissionType == Permissions.DENIED && awaited) {
            new Handler(looper).post(new Runnable() {
                @Override
                public void run() {
                    onPermissionDenied(permission);
                }
            });
            return true;
        } else if (permissionType == Permissions.NOT_FOUND) {
            logPermissionNotFound(permission);

            // All Permissions granted
            if (remainingPermissions.isEmpty()) {
                new Handler(looper).post(new Runnable() {
                    @Override
                    public void run() {
                        onAllPermissionsGranted();
                    }
                });
                return true;
            }
        }
        // False means this callback is still waiting.
        return false;
    }

    /**
     * Add permissions to the Set to wait for.
     */
    protected final synchronized void addPendingPermissions(String[] permissions) {

        // Duplicate permissions collapse into one entry, so one result settles them all.
        Collections.addAll(remainingPermissions, permissions);
    }
}
