package com.syvitia.android.gamelive.auth;

import com.google.android.gms.common.ConnectionResult;

/**
 * On failure, passes the result code and activity to com.google.android.gms.common.e.a, then
 * reports onError(null). Nothing happens once the activity is gone.
 */
final class GoogleConnectionFailedListener implements com.google.android.gms.common.api.d.c {
    private final GoogleAuthProvider owner;

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        if (owner.activityRef.get() != null) {
            try {
                com.google.android.gms.common.e.a(connectionResult.daz,
                        owner.activityRef.get(),
                        null,
                        0,
                        null);
                owner.callback.onError(null);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public GoogleConnectionFailedListener(GoogleAuthProvider owner) {
        this.owner = owner;
    }
}
