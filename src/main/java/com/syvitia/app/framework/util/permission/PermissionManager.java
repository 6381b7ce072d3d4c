package com.syvitia.app.framework.util.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Process-wide tracker of runtime permission requests in flight and of the callbacks awaiting
 * them.
 */
public class PermissionManager {
    private static final String TAG = "b";

    /**
     * This Set keeps track of every permission that is currently being requested.
     * Removed when a result is delivered.
     */
    private final Set<String> pendingPermissions = new HashSet<>(1);

    /**
     * A map containing all Android system permissions.
     */
    private final ArrayMap<String, String> systemPermissions = new ArrayMap<>();

    /**
     * Callbacks waiting for the results of requested permissions.
     */
    private final List<PermissionCallback> callbacks = new ArrayList<>(1);

    private PermissionManager() {
        loadSystemPermissions();
    }

    /**
     * Returns the current instance.
     */
    public static PermissionManager getInstance() {
        // Double-checked locking. It depends on the field below being volatile.
        if (instance == null) {
            synchronized (PermissionManager.class) {
                if (instance == null) {
                    instance = new PermissionManager();
                }
            }
        }

        return instance;
    }

    private static volatile PermissionManager instance;

    /**
     * Loads a Map of known Android permission Strings using reflection.
     */
    private synchronized void loadSystemPermissions() {
        // Manifest.permission holds public static String constants. For static fields, the
        // argument to get is ignored.
        Field[] fields = Manifest.permission.class.getFields();
        for (Field field : fields) {
            String name = null;
            try {
                name = (String) field.get("");
            } catch (IllegalAccessException e) {
                Log.e(TAG, "Could not access field", e);
            }
            systemPermissions.put(name, name);
        }
    }

    /**
     * A null callback registers nothing. Every permission is recorded on the callback before any
     * result is handled, so its remaining set is complete from the start.
     */
    private synchronized void addRequest(String[] permissions, PermissionCallback callback) {
        if (callback == null) {
            return;
        }
        // Put all permission Strings into the callback so it registers with every permission to be requested.
        callback.addPendingPermissions(permissions);
        callbacks.add(callback);
    }

    /**
     * Also drops null entries. Clearing target stops the callback from referencing the activity.
     */
    private synchronized void removeRequest(PermissionCallback callback) {
        for (Iterator<PermissionCallback> iterator = callbacks.iterator(); iterator.hasNext();) {
            PermissionCallback item = iterator.next();
            if (item == callback || item == null) {
                if (item != null) {
                    item.target = null;
                }
                iterator.remove();
            }
        }
    }

    /**
     * Call when target goes away so its callbacks release it. Matching is by identity.
     */
    public final synchronized void removeRequestsFor(Object target) {
        if (callbacks.size() == 0) {
            return;
        }
        for (Iterator<PermissionCallback> iterator = callbacks.iterator(); iterator.hasNext();) {
            PermissionCallback item = iterator.next();
            if (item == null || item.target == target) {
                if (item != null) {
                    item.target = null;
                }
                iterator.remove();
            }
        }
    }
    /**
     * Returns true if the context holds the given permission, or if the permission
     * is not a known system permission.
     */
    public final boolean hasPermission(Context context, String permission) {
        // Permissions absent from Manifest.permission count as held. A null context reports false.
        if (context != null) {
            return ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
                    || !systemPermissions.containsKey(permission);
        } else {
            return false;
        }
    }

    /**
     * Requests the given permissions for the given Activity and reports the results
     * to the PermissionCallback.
     *
     * @param permissions The permissions to request.
     * @param callback    A PermissionCallback.
     */
    public final synchronized void requestPermissions(Activity target, String[] permissions, PermissionCallback callback) {
        if (target == null) {
            return;
        }
        // callback must be non-null. It is registered before any result is delivered.
        callback.target = target;
        addRequest(permissions, callback);
        // Below API 23 permissions are fixed at install, so each one is reported straight away
        // with no dialog.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Handle request directly
            for (String permission : permissions) {
                if (!systemPermissions.containsKey(permission)) {
                    callback.handlePermissionResult(permission, Permissions.NOT_FOUND);
                } else if (ActivityCompat.checkSelfPermission(target, permission) != PackageManager.PERMISSION_GRANTED) {
                    callback.handlePermissionResult(permission, Permissions.DENIED);
                    break;
                } else {
                    callback.handlePermissionResult(permission, Permissions.GRANTED);
                }
            }
            return;
        }
        List<String> requestPermissions = new ArrayList<>(permissions.length);
        for (String permission : permissions) {
            if (!systemPermissions.containsKey(permission)) {
                // Permission not found
                callback.handlePermissionResult(permission, Permissions.NOT_FOUND);
            } else if (ActivityCompat.checkSelfPermission(target, permission) != PackageManager.PERMISSION_GRANTED) {
                // A permission still pending from an earlier request is not asked again. This
                // callback waits for that result, since onRequestPermissionsResult offers results
                // to every registered callback.
                if (!pendingPermissions.contains(permission)) {
                    // Permission needs to be requested.
                    requestPermissions.add(permission);
                }
            } else {
                // Permission already granted
                callback.handlePermissionResult(permission, Permissions.GRANTED);
            }
        }
        // If there are no permissions to request, remove the request
        if (requestPermissions.isEmpty()) {
            // Every permission was already resolved synchronously, so nothing is left to wait for.
            removeRequest(callback);
            return;
        }
        String[] requestPermissionArray = requestPermissions.toArray(new String[requestPermissions.size()]);
        pendingPermissions.addAll(requestPermissions);
        // The request code is always 1. The activity must pass its result to
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(target, requestPermissionArray, 1);
    }

    public final synchronized void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        // Only pairs present in both arrays are processed.
        int len = permissions.length;
        if (grantResults.length < len) {
            len = grantResults.length;
        }
        for (Iterator<PermissionCallback> iterator = callbacks.iterator(); iterator.hasNext();) {
            PermissionCallback item = iterator.next();
            for (int i = 0; i < len; i++) {
                // A callback leaves the list at the first result that completes it, either a
                // denial or the last awaited grant.
                if (item == null || item.onPermissionResult(permissions[i], grantResults[i])) {
                    if (item != null) {
                        item.target = null;
                    }
                    iterator.remove();
                    break;
                }
            }
        }
        // Pending entries are cleared only after every callback has seen the results.
        for (int i = 0; i < len; i++) {
            pendingPermissions.remove(permissions[i]);
        }
    }

}
