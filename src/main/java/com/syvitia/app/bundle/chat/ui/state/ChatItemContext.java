/*
 * Per-screen state shared by the chat row holders: selection mode, the auto-translate flag, the
 * current user, the listeners and callbacks for clicks, events and menus, plus a handler, a
 * cancellation source and maps of messages.
 */
package com.syvitia.app.bundle.chat.ui.state;

import android.os.Handler;

import bolts.CancellationTokenSource;

import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.ui.callback.MessageClickListener;
import com.syvitia.app.bundle.chat.ui.callback.MessageEventListener;
import com.syvitia.app.bundle.chat.ui.callback.MessageMenuListener;
import com.syvitia.app.bundle.chat.ui.messagemenu.BaseMessageMenu;
import com.syvitia.im.core.dao.model.UserInfo;

import java.util.List;

public final class ChatItemContext {

    public boolean                                  selectMode;
    public boolean                                  isAutoTranslateOn;
    public UserInfo                                 userInfo;
    public MessageMenuListener                      menuListener;
    public MessageEventListener                     eventListener;
    public MessageClickListener                     clickListener;
    public BaseMessageMenu.Callback                 callback;
    public CancellationTokenSource linkCancelSource;
    public Handler mHandler;

    public android.support.v4.util.ArrayMap<String, List<ChatMsg>>   pendingLinkMessages;
    private android.support.v4.util.ArrayMap<Integer, ChatMsg>       cachedMessages;

    /**
     * The map is created on the first call, and the same instance is returned every time after, so
     * callers add and remove selected messages in place; callers choose the integer keys.
     */
    public final android.support.v4.util.ArrayMap<Integer, ChatMsg> getSelectedMessages() {
        if (cachedMessages == null) cachedMessages = new android.support.v4.util.ArrayMap<>();
        return cachedMessages;
    }

}
