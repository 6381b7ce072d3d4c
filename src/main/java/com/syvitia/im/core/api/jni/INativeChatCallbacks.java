/*
 * Hook that LinkSocketCallback calls with each direct-send message it receives.
 */
package com.syvitia.im.core.api.jni;

public interface INativeChatCallbacks {
    void N2A_DirectSendRecv(String sFriendUserName, String dateString);
}
