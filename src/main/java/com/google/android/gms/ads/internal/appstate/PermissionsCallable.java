/*
 * Computes the granted permissions for an AppState's context after passing the context through
 * dy.dq. AppState.getPermissions caches it in a future, so mContext must already be set.
 */
package com.google.android.gms.ads.internal.appstate;

import com.google.android.gms.internal.ads.dy;

import java.util.ArrayList;
import java.util.concurrent.Callable;

final class PermissionsCallable implements Callable<ArrayList<String>> {
    private final AppState appState;

    PermissionsCallable(AppState appState) {
        this.appState = appState;
    }

    @Override
    public final ArrayList<String> call() {
        return AppState.getGrantedPermissions(dy.dq(this.appState.mContext));
    }
}
