// Stand-in for the Twitter Kit sign-in SDK (not served on Maven Central): no Twitter service is
// reachable here, so initialisation only records the context and sign-in always fails.
package com.twitter.sdk.android.core;

import android.content.Context;

public final class Twitter {

    private static volatile Context context;
    private static final Logger LOGGER = new Logger();

    private Twitter() {
    }

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static boolean isInitialized() {
        return context != null;
    }

    public static Logger getLogger() {
        return LOGGER;
    }
}
