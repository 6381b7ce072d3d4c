package com.google.android.gms.ads.nonagon.bundle;

/**
 * Final class that declares no members; ShowPwdCheckListener takes one in its constructor.
 */
public final class BundleModule {
}
