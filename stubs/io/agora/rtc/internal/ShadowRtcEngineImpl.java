// Stand-in for Agora's native RTC engine (the agora-core, agora-rtc-sdk, ... .so libraries of
// io.agora.rtc:full-sdk, which has no build for this machine): the SDK's Java classes are the served
// ones; only loading the native libraries is replaced, so RtcEngine.create builds its engine and
// the engine's native calls do nothing. No audio or video is sent or received.
package io.agora.rtc.internal;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = RtcEngineImpl.class, isInAndroidSdk = false)
public class ShadowRtcEngineImpl {

    @Implementation
    protected static void loadNativeLibrary() {
    }
}
