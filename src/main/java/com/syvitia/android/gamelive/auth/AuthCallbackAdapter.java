/*
 * No-op AuthCallback that AuthManager.Builder installs when no callback is set.
 */
package com.syvitia.android.gamelive.auth;

public final class AuthCallbackAdapter implements AuthCallback {
    @Override
    public void onSuccess(AuthInfo info) {

    }

    @Override
    public void onError(Exception e) {

    }

    @Override
    public void onCancel() {

    }
}
