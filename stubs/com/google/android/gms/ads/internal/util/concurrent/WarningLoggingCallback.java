// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): part of the
// small futures library the in-tree ad SDK code runs its steps with.
package com.google.android.gms.ads.internal.util.concurrent;

/** Ignores a result and logs a failure as a warning under the given name. */
public class WarningLoggingCallback implements FutureCallback<Object> {
    private final String name;

    public WarningLoggingCallback(String name) {
        this.name = name;
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onFailure(Throwable t) {
        android.util.Log.w("Ads", name + " failed", t);
    }
}
