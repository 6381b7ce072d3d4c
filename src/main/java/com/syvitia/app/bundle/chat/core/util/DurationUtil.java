/*
 * Maps message types to view types and back: outgoing types are scaled by 1000, so 7 becomes 7000
 * and 7000 maps back to 7.
 */
package com.syvitia.app.bundle.chat.core.util;

public final class DurationUtil {
    public static int toMsgType(int viewType) {
        return viewType < 1000 ? viewType : viewType / 1000;
    }

    public static int toViewType(boolean incoming, int msgType) {
        return incoming ? msgType : msgType * 1000;
    }
}
