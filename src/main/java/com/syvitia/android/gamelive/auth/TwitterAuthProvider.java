package com.syvitia.android.gamelive.auth;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.s;

import java.lang.ref.WeakReference;

/**
 * Twitter sign-in. Success carries token, secret and user id. logout and stop do nothing.
 */
final class TwitterAuthProvider implements AuthProvider {
    private WeakReference<Activity> activityRef;
    private com.twitter.sdk.android.core.identity.g twitterAuthClient;
    private com.twitter.sdk.android.core.c<s> sessionCallback;
    AuthCallback callback;

    TwitterAuthProvider(Activity activity, AuthCallback callback) {
        this.activityRef = new WeakReference<>(activity);
        this.callback = callback;

        twitterAuthClient = new com.twitter.sdk.android.core.identity.g();

        sessionCallback = new com.twitter.sdk.android.core.c<s>() {
            @Override
            public void a(com.twitter.sdk.android.core.j<s> result) {
                TwitterAuthToken token = (TwitterAuthToken) result.data.hXu;
                String tokenStr = token.token;
                String tokenSecret = token.fcg;
                // For example, id 42 gives authKey "twitter@link_auth@42". 597 matches the Twitter
                // case in AuthManager.Builder. Only this provider fills secret.
                String uid = String.valueOf(result.data.id);

                AuthInfo info = new AuthInfo();
                info.token = tokenStr;
                info.id = uid;
                info.secret = tokenSecret;
                info.type = 597;
                info.authKey = "twitter@link_auth@" + uid;

                TwitterAuthProvider.this.callback.onSuccess(info);
            }

            @Override
            public void a(TwitterException e) {
                TwitterAuthProvider.this.callback.onError(e);
            }
        };
    }

    @Override
    public void login() {
        // If the activity has been collected, login does nothing.
        if (activityRef.get() != null) {
            twitterAuthClient.a(activityRef.get(), sessionCallback);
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
        com.twitter.sdk.android.core.m.aAq().d("Twitter", "onActivityResult called with " + requestCode + " " + resultCode);
        // Results are dropped unless an authorization is in progress. A handler that accepts the
        // result is then cleared.
        if (!twitterAuthClient.hYe.aAy()) {
            com.twitter.sdk.android.core.m.aAq().e("Twitter", "Authorize not in progress", null);
            return;
        }
        com.twitter.sdk.android.core.identity.a authHandler = twitterAuthClient.hYe.hXU.get();
        if (authHandler != null && authHandler.b(requestCode, resultCode, intent)) {
            twitterAuthClient.hYe.hXU.set(null);
        }
    }
}
