// Stand-in for the ad service (a Play services helper that no served jar holds): wraps a context
// to answer whether it is restricted.
package com.google.android.gms.common.pm;

import android.content.Context;

public final class PackageManagerWrappers {
    private final Context context;

    private PackageManagerWrappers(Context context) {
        this.context = context;
    }

    public static PackageManagerWrappers wrap(Context context) {
        return new PackageManagerWrappers(context);
    }

    public boolean isRestricted() {
        return context.isRestricted();
    }
}
