/*
 * Twitter login through TwitterAuthClient. login calls authorize with a session callback built in
 * the constructor, and the activity must forward its results to onActivityResult for authorize to
 * finish. On success the session's token, secret and user id become an AuthInfo, while failures go
 * to onError. logout and stop do nothing.
 */
package com.syvitia.android.gamelive.auth;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.lang.ref.WeakReference;

final class TwitterAuthProvider implements AuthProvider {
    private WeakReference<Activity> activityRef;
    private TwitterAuthClient twitterAuthClient;
    private Callback<TwitterSession> sessionCallback;
    AuthCallback callback;

    TwitterAuthProvider(Activity activity, AuthCallback callback) {
        this.activityRef = new WeakReference<>(activity);
        this.callback = callback;

        twitterAuthClient = new TwitterAuthClient();

        // Built once and reused by every authorize call.
        sessionCallback = new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                // Of the five providers, this is the only one that fills secret as well as token.
                TwitterAuthToken token = result.data.getAuthToken();
                String tokenStr = token.token;
                String tokenSecret = token.secret;
                String uid = String.valueOf(result.data.getUserId());

                AuthInfo info = new AuthInfo();
                info.token = tokenStr;
                info.id = uid;
                info.secret = tokenSecret;
                info.type = 597;
                // User id 12345, for example, gives authKey twitter@link_auth@12345.
                info.authKey = "twitter@link_auth@" + uid;

                TwitterAuthProvider.this.callback.onSuccess(info);
            }

            @Override
            public void failure(TwitterException e) {
                TwitterAuthProvider.this.callback.onError(e);
            }
        };
    }

    @Override
    public void login() {
        // With no live activity, authorize is skipped and no callback fires.
        if (activityRef.get() != null) {
            twitterAuthClient.authorize(activityRef.get(), sessionCallback);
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
        // Logs every result forwarded here before the client filters it.
        Twitter.getLogger().d("Twitter", "onActivityResult called with " + requestCode + " " + resultCode);
        // The client drops results unless an authorization is in progress, and clears its handler
        // once one accepts the result.
        twitterAuthClient.onActivityResult(requestCode, resultCode, intent);
    }
}
