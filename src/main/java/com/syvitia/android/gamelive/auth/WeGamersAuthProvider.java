/*
 * Login through the app's own WeGamersAuthActivity. login starts it for a result with request code
 * 531, and onActivityResult reads its IS_SUCCESS and TOKEN extras. An inner WeGamersAuthCallback
 * turns those into AuthCallback calls and wraps a token in an AuthInfo. logout and stop do
 * nothing.
 */
package com.syvitia.android.gamelive.auth;

import android.app.Activity;
import android.content.Intent;

import com.syvitia.android.gamelive.auth.wegamers.WeGamersAuthActivity;
import com.syvitia.android.gamelive.auth.wegamers.WeGamersAuthCallback;
import com.syvitia.android.gamelive.auth.wegamers.WeGamersAuthManager;

import java.lang.ref.WeakReference;

final class WeGamersAuthProvider implements AuthProvider {
    private WeakReference<Activity> activityRef;
    private WeGamersAuthCallback wegamersCallback;
    AuthCallback callback;

    WeGamersAuthProvider(Activity activity, AuthCallback callback) {
        activityRef = new WeakReference<>(activity);
        this.callback = callback;

        wegamersCallback = new WeGamersAuthCallback() {
            @Override
            public void onTokenReceived(String token) {
                AuthInfo info = new AuthInfo();
                info.token = token;
                // id and authKey are fixed strings, the same for every user; only token differs.
                info.id = "wegamers@link_auth";
                info.type = 472;
                info.authKey = "wegamers@link_auth";
                WeGamersAuthProvider.this.callback.onSuccess(info);
            }

            @Override
            public void onError(Exception e) {
                WeGamersAuthProvider.this.callback.onError(e);
            }

            @Override
            public void onCancel() {
                WeGamersAuthProvider.this.callback.onCancel();
            }
        };
    }

    @Override
    public void login() {
        if (activityRef.get() != null) {
            WeGamersAuthManager.Holder.getInstance();
            WeGamersAuthActivity.start(activityRef.get(), 531);
        }
    }

    @Override
    public void logout() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void release() {
        callback = null;
        activityRef.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        WeGamersAuthManager.Holder.getInstance();
        // Results with any other request code are ignored.
        if (requestCode == 531) {
            // Result codes other than OK and CANCELED are dropped without a callback.
            if (resultCode != Activity.RESULT_OK) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    wegamersCallback.onCancel();
                }
                return;
            }
            // RESULT_OK alone is not success: the IS_SUCCESS extra must also be true, otherwise a
            // generic error is reported.
            if (intent.getBooleanExtra("IS_SUCCESS", false)) {
                wegamersCallback.onTokenReceived(intent.getStringExtra("TOKEN"));
                return;
            }
            wegamersCallback.onError(new Exception("weGame login fail"));
        }
    }
}
