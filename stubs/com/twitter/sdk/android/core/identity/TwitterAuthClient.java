// Stand-in for the Twitter Kit sign-in SDK: no Twitter service is reachable here, so every
// authorisation fails at once and no activity result is ever pending.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        if (activity == null || callback == null) {
            throw new IllegalArgumentException("activity and callback must not be null");
        }
        Twitter.getLogger().d("Twitter", "authorize: Twitter sign-in is not available");
        callback.failure(new TwitterException("Twitter sign-in is not available"));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Twitter.getLogger().e("Twitter", "Authorize not in progress", null);
    }
}
