package com.syvitia.app.bundle.chat.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syvitia.app.bundle.chat.ui.ChatActivity;
import com.syvitia.app.bundle.chat.ui.model.ParamBean;

/**
 * Opens chats from outside the chat screens, from any context.
 */
public final class ChatModule {

    private final Context context;

    private ChatModule(Context context) {
        this.context = context;
    }

    public static ChatModule getInstance(Context context) {
        return new ChatModule(context);
    }

    /**
     * Opens the chat with chatId. The chat screen tells chat kinds apart by the id itself, so the
     * type is only carried for the caller's bookkeeping.
     */
    public final void startChat(int chatType, String chatId, boolean newFragment, boolean fromOutside) {
        ParamBean bean = new ParamBean();
        bean.chatFriendName = chatId;
        bean.isNewFragment = newFragment;
        bean.isFromOutside = fromOutside;
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("chat_msg_param", bean);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
