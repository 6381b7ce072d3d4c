/*
 * Contract for objects that write collected values into a target of type T.
 */
package com.google.android.gms.ads.nonagon.signals;

public interface BundleFiller<T> {
    void fill(T t);
}
