// Stand-in for the Twitter Kit sign-in SDK: the error a failed sign-in reports.
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {

    public TwitterException(String message) {
        super(message);
    }
}
