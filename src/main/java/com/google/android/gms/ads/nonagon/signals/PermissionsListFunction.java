/*
 * Maps a permission list to a PermissionsBundleWriter, or to null when the list is empty. The
 * single shared instance keeps no state.
 */
package com.google.android.gms.ads.nonagon.signals;

import java.util.ArrayList;

import com.google.android.gms.ads.internal.util.concurrent.Function;

final class PermissionsListFunction
    implements Function {

    static final Function instance = new PermissionsListFunction();

    private PermissionsListFunction() {
    }

    @Override
    public final Object apply(Object obj) {
        ArrayList arrayList = (ArrayList) obj;
        // An empty list gives null rather than a writer holding an empty list.
        if (arrayList.isEmpty()) {
            return null;
        }
        return new PermissionsBundleWriter(arrayList);
    }
}
