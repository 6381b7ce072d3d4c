/*
 * Facebook login through the SDK's LoginManager. The constructor registers a callback on a fresh
 * CallbackManager, and login opens the SDK flow with public_profile and email read permissions.
 * The activity must forward its results to onActivityResult so the CallbackManager can deliver the
 * outcome. Success, cancel and error all pass on to the AuthCallback, with toAuthInfo turning an
 * access token into an AuthInfo.
 */
package com.syvitia.android.gamelive.auth;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.lang.ref.WeakReference;
import java.util.Arrays;

final class FacebookAuthProvider implements AuthProvider {
    private WeakReference<Activity> activityRef;
    private CallbackManager callbackManager;
    AuthCallback callback;

    FacebookAuthProvider(Activity activity, AuthCallback callback) {
        this.activityRef = new WeakReference<>(activity);
        this.callback = callback;

        callbackManager = CallbackManager.Factory.create();
        // Results arrive only through callbackManager, which is why onActivityResult forwards to
        // it.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // An exception while building the AuthInfo is wrapped in a FacebookException and
                // reported through onError below.
                try {
                    AccessToken token = loginResult.getAccessToken();
                    FacebookAuthProvider.this.callback.onSuccess(toAuthInfo(token));
                } catch (Exception e) {
                    onError(new FacebookException(e.getMessage()));
                }
            }

            @Override
            public void onCancel() {
                FacebookAuthProvider.this.callback.onCancel();
            }

            @Override
            public void onError(FacebookException exception) {
                FacebookAuthProvider.this.callback.onError(exception);
            }
        });
    }

    @Override
    public void login() {
        // An existing unexpired access token short-circuits login: success is reported immediately
        // and no login screen is shown.
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token != null && !token.isExpired()) {
            callback.onSuccess(toAuthInfo(token));
            return;
        }

        // With no live activity, login does nothing and no callback fires.
        if (activityRef.get() != null) {
            LoginManager.getInstance().logInWithReadPermissions(activityRef.get(), Arrays.asList("public_profile", "email"));
        }
    }

    @Override
    public void logout() {
        LoginManager.getInstance().logOut();
    }

    @Override
    public void stop() {

    }

    @Override
    public void release() {
        // Clears the caller's callback and the activity reference; the LoginManager registration
        // is left in place.
        callback = null;
        activityRef.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        callbackManager.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Copies the user id and token, sets type 360 to match the Builder case, and builds authKey
     * from the user id, so user 42 gives facebook@link_auth@42.
     */
    private static AuthInfo toAuthInfo(AccessToken token) {
        AuthInfo info = new AuthInfo();
        info.id = token.getUserId();
        info.token = token.getToken();
        info.type = 360;
        info.authKey = "facebook@link_auth@" + token.getUserId();
        return info;
    }
}
