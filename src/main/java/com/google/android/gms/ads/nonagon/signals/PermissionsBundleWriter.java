/*
 * Bundle filler that writes the permission names under the "android_permissions" key of the Bundle
 * passed to fill.
 */
package com.google.android.gms.ads.nonagon.signals;

import android.os.Bundle;

import java.util.ArrayList;

final class PermissionsBundleWriter
    implements BundleFiller {

    private final ArrayList permissions;

    PermissionsBundleWriter(ArrayList permissions2) {
        this.permissions = permissions2;
    }

    @Override
    public final void fill(Object obj) {
        ((Bundle) obj).putStringArrayList("android_permissions", this.permissions);
    }
}
