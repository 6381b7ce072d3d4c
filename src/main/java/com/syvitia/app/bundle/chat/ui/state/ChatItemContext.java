package com.syvitia.app.bundle.chat.ui.state;

import android.os.Handler;

import bolts.f;

import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.ui.callback.MessageClickListener;
import com.syvitia.app.bundle.chat.ui.callback.MessageEventListener;
import com.syvitia.app.bundle.chat.ui.callback.MessageMenuListener;
import com.syvitia.app.bundle.chat.ui.messagemenu.BaseMessageMenu;
import com.syvitia.im.core.dao.model.UserInfo;

import java.util.List;

/**
 * Shared state handed to every chat item holder through ChatItemFactory.createViewHolder. Its
 * fields are public and set by the owner.
 */
public final class ChatItemContext {

    public boolean                                  loading;
    public boolean                                  hasMore;
    public UserInfo                                 userInfo;
    public MessageMenuListener                      chatDelegate;
    public MessageEventListener                     menuHelper;
    public MessageClickListener                     actionHelper;
    public BaseMessageMenu.Callback                 callback;
    public f executor;
    public Handler mHandler;

    public android.support.v4.f.a<String, List<ChatMsg>>   groupedMessages;
    private android.support.v4.f.a<Integer, ChatMsg>       cachedMessages;

    /**
     * The cache is created lazily on first access, so callers never get null, and every later call
     * returns the same instance.
     */
    public final android.support.v4.f.a<Integer, ChatMsg> getMessageCache() {
        if (cachedMessages == null) cachedMessages = new android.support.v4.f.a<>();
        return cachedMessages;
    }

}
