/*
 * Single entry point for social login. The nested Builder picks one AuthProvider by authType, and
 * every AuthManager call is forwarded to that provider unchanged. Because the constructor is
 * private, instances come only from Builder.build, which also supplies a no-op callback when none
 * is set.
 */
package com.syvitia.android.gamelive.auth;

import android.app.Activity;
import android.content.Intent;

public final class AuthManager implements AuthProvider {
    /**
     * Set once by Builder.build; it stays null when authType matches none of the switch cases.
     */
    AuthProvider provider;

    private AuthManager() {

    }

    @Override
    public void login() {
        provider.login();
    }

    @Override
    public void logout() {
        provider.logout();
    }

    @Override
    public void stop() {
        provider.stop();
    }

    @Override
    public void release() {
        provider.release();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        provider.onActivityResult(requestCode, resultCode, intent);
    }

    public static final class Builder {
        private Activity mActivity;
        public int authType;
        public AuthCallback callback;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public AuthManager build() {
            // authType must be given a nonzero value before build is called.
            if (this.authType == 0) {
                throw new IllegalArgumentException("please invoke setType to set authType!");
            }

            final AuthManager manager = new AuthManager();
            // A missing callback becomes a no-op adapter, so providers can call it without
            // checking for null.
            if (this.callback == null) {
                this.callback = new AuthCallbackAdapter();
            }
            AuthProvider authProvider = null;
            // Each case builds its provider with the builder's activity and callback; for example,
            // authType 597 gives a TwitterAuthProvider.
            switch (this.authType) {
                case 360:
                    authProvider = new FacebookAuthProvider(mActivity, callback);
                break;
                case 711:
                    authProvider = new GoogleAuthProvider(mActivity, callback);
                break;
                case 597:
                    authProvider = new TwitterAuthProvider(mActivity, callback);
                    break;
                case 939:
                    authProvider = new VkAuthProvider(mActivity, callback);
                    break;
                case 472:
                    authProvider = new WeGamersAuthProvider(mActivity, callback);
                    break;
            }

            manager.provider = authProvider;
            return manager;
        }
    }

}
