package com.syvitia.app.bundle.chat.ui.download;

import android.app.Activity;
import android.content.Context;

import com.syvitia.app.bundle.chat.ui.ChatActivity;
import com.syvitia.app.framework.util.ActivityStack;

/**
 * Tells whether a chat page is the screen in front.
 */
public final class ChatPageState {

    /**
     * True when the top activity of the app's stack is a chat page that is still open.
     */
    public static boolean isChatPageVisible(Context context) {
        Activity top = ActivityStack.getTopActivity();
        return top instanceof ChatActivity && !top.isFinishing();
    }
}
