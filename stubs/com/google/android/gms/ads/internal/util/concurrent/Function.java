// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): part of the
// small futures library the in-tree ad SDK code runs its steps with.
package com.google.android.gms.ads.internal.util.concurrent;

/** Turns an input into an output. */
public interface Function<I, O> {
    O apply(I input);
}
