// Stand-in for the Twitter Kit sign-in SDK: its logger, writing to the Android log.
package com.twitter.sdk.android.core;

import android.util.Log;

public class Logger {

    public void d(String tag, String text) {
        Log.d(tag, text);
    }

    public void e(String tag, String text, Throwable throwable) {
        Log.e(tag, text, throwable);
    }
}
