// Stand-in setting for the socket service's listener under Robolectric, beside ShadowLibJavaCallC: on
// a device LibCCallJava.mListeners is a static of each process, so the live socket service (its own
// process, ":SocketLive") keeps its listener apart from the core's. Here both run in one process, so
// register and unregister keep the listener of the process the binder runs in (ShadowLibJavaCallC's
// per-process library); in the app's own process they set LibCCallJava.mListeners as the code does.
// Registered in src/test/resources/robolectric.properties.
package com.syvitia.android.im.aidl;

import com.syvitia.android.aidlbean.ISocketCallBack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(LibJavaCallCHelper.class)
public class ShadowLibJavaCallCHelper {

    @Implementation
    protected void register(ISocketCallBack listener) {
        ShadowLibJavaCallC.Native n = ShadowLibJavaCallC.current();
        if (n.isAppProcess()) {
            LibCCallJava.mListeners = listener;
        } else {
            n.listener = listener;
        }
    }

    @Implementation
    protected void unregister(ISocketCallBack listener) {
        register(null);
    }
}
