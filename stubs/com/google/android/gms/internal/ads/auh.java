// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): a named
// ad setting and its value when no server config overrides it (the flag type the obfuscated
// in-tree files use; {@link AdSettings.Flag} is the same type under the renamed files' name).
package com.google.android.gms.internal.ads;

public class auh<T> {
    public final String name;
    public final T defaultValue;

    public auh(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
