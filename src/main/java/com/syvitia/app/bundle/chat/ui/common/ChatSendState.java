/*
 * A send counter and last send time, shared process-wide and both starting at zero.
 */
package com.syvitia.app.bundle.chat.ui.common;

public final class ChatSendState {
    public static int sendCount = 0;
    public static long lastSendTime = 0;
}
