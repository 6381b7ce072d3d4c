// Stand-in loader for the native LinkSocket library: LibJavaCallC.loadLibrary asks ReLinker for
// libLinkSocket.so, which does not exist here; its native methods are answered by the
// ShadowLibJavaCallC stand-in, so loading it has nothing to do. Other libraries load as before.
package com.syvitia.android.im.aidl;

import android.content.Context;

import com.getkeepsafe.relinker.ReLinker;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ReLinker.class)
public class ShadowReLinker {

    @Implementation
    protected static void loadLibrary(Context context, String library) {
        if (!"LinkSocket".equals(library)) {
            System.loadLibrary(library);
        }
    }
}
