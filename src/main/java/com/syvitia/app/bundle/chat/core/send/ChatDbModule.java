/*
 * Chat module that owns the ChatDatabaseManager and hands out per-friend message DAOs from it.
 */
package com.syvitia.app.bundle.chat.core.send;

import android.content.Context;

import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.core.dao.ChatMsgDao;
import com.syvitia.im.core.listeners.ContactDelegate;
import com.syvitia.util.DebugFlags;
import com.syvitia.util.Logger;

public class ChatDbModule extends ChatBaseModule2<ContactDelegate>{

	public ChatDatabaseManager chatDbManager;

	@Override
    public final void attach(ChatCoreService ctx, Context context) {
        super.attach(ctx, context);
		chatDbManager = new ChatDatabaseManager(mContext);
        // greenDAO SQL and bound-value logging is on only in non-release builds.
        org.greenrobot.greendao.query.QueryBuilder.LOG_SQL = !DebugFlags.IS_RELEASE;
        org.greenrobot.greendao.query.QueryBuilder.LOG_VALUES = !DebugFlags.IS_RELEASE;
        Logger.d("ChatDbModule init");
    }

    /**
     * Works only after attach has created chatDbManager; the friend name is the cache key.
     */
    public final ChatMsgDao getChatMsgDao(String friend) {
	    return chatDbManager.getChatMsgDao(friend);
    }

}
