/*
 * Lazily creates one shared holder for the chat notifier and the friend notifier, built on the
 * context from ActivityContextUtil.getAppContext, and exposes them through static accessors; isTop
 * is the flag that BaseNotifier.shouldSkipNotify reads.
 */
package com.syvitia.app.bundle.chat.notify;

import android.content.Context;

import com.syvitia.im.core.util.LanguageUtil;
import com.syvitia.util.ActivityContextUtil;

public class NotifierManager {
    private static volatile NotifierManager instance;

    /** 标识当前聊天界面是否处于顶部 */
    public boolean isTop;

    public ChatNotifier chatNotifier;
    private ChatNotifier2 friendNotifier;

    /**
     * Only the first call creates the instance, after applying the saved locale; later calls
     * ignore their context.
     */
    public static NotifierManager getInstance(Context context) {
        if (instance == null) {
            synchronized (NotifierManager.class) {
                if (instance == null) {
                    LanguageUtil.applySavedLocale(context);
                    instance = new NotifierManager(ActivityContextUtil.getAppContext(context));
                }
            }
        }
        return instance;
    }

    public static ChatNotifier getChatNotifier(Context context){
        return getInstance(context).chatNotifier;
    }

    public static ChatNotifier2 getFriendNotifier(Context context) {
        return getInstance(context).friendNotifier;
    }

    private NotifierManager(Context ctx) {
        this.chatNotifier = new ChatNotifier(ctx);
        this.friendNotifier = new ChatNotifier2(ctx);
    }
}
