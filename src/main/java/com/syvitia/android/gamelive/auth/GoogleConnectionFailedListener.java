/*
 * Connection-failure handler that GoogleAuthProvider registers on its client before connecting. It
 * reads the provider's activity and callback fields directly.
 */
package com.syvitia.android.gamelive.auth;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * On failure, passes the result code and activity to GooglePlayServicesUtil.showErrorDialogFragment, then
 * reports onError(null). Nothing happens once the activity is gone.
 */
final class GoogleConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
    private final GoogleAuthProvider owner;

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        if (owner.activityRef.get() != null) {
            try {
                // Uses request code 0 and no cancel listener, so dismissing the dialog reports
                // nothing further.
                GooglePlayServicesUtil.showErrorDialogFragment(connectionResult.getErrorCode(),
                        owner.activityRef.get(),
                        0,
                        null);
                // Reached only if the dialog call did not throw. An IllegalStateException is just
                // printed and no error is reported.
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
