/*
 * Keeps one process-wide helper, built around the application context, that links chat core
 * modules to UI-side delegates. A map from each module to its single delegate records what has
 * been attached, so that removeAllListeners can detach it later. All reads and writes of that map
 * lock on the map itself. registerCallbacks seeds the map with the data listener on the core
 * notify manager, and addListener attaches further pairs. Two anonymous listeners turn core events
 * into notifications, log posts and voice playback, all using the stored context.
 */
package com.syvitia.app.bundle.chat.ui;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.syvitia.app.bundle.chat.ChatBundleFacade;
import com.syvitia.app.bundle.chat.notify.NotifierManager;
import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.core.listener.ChatDataListener;
import com.syvitia.app.bundle.chat.core.listener.MessageEventAdapter;
import com.syvitia.app.bundle.chat.core.listener.MessageEventListener;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.core.send.ChatNotifyManager;
import com.syvitia.app.bundle.chat.ui.download.ChatLinkChecker;
import com.syvitia.im.core.listeners.ContactDelegate;
import com.syvitia.im.core.module.MultiModule;
import com.syvitia.util.ActivityContextUtil;
import com.syvitia.util.Logger;

import java.util.List;
import java.util.Map;

public class ChatServiceHelper {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile ChatServiceHelper instance;
    private Context mContext;
    /**
     * Each module maps to at most one delegate, and every access to this map happens while holding
     * the map's own monitor.
     */
    private final Map<MultiModule, ContactDelegate> listenerMap = new ArrayMap<>();

    /**
     * Only the first caller's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static ChatServiceHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ChatServiceHelper.class) {
                if (instance == null) {
                    instance = new ChatServiceHelper(context);
                }
            }
        }
        return instance;
    }

    private ChatServiceHelper(Context context) {
        // Stores whatever getAppContext derives from the argument; every callback below reads this
        // field, not the caller's context.
        mContext = ActivityContextUtil.getAppContext(context);
    }

    public final void registerCallbacks() {
        synchronized (listenerMap) {
            // Registration happens only when the map is empty, so repeated calls add nothing.
            // After this has run, or after any addListener call, it stays a no-op until
            // removeAllListeners clears the map.
            if (listenerMap.size() == 0) {
                // core -> ui message
                ChatNotifyManager sendMsgManager = ChatCoreService.getInstance().getChatNotifyManager();
                // The notify manager is recorded as a key so that removeAllListeners can later
                // detach msgServiceCallback from it.
                listenerMap.put(sendMsgManager, msgServiceCallback);
                sendMsgManager.addModule(msgServiceCallback);
            }
        }
    }

    public final void addListener(MultiModule multiModule, ContactDelegate contactDelegate) {
        ContactDelegate previous;
        synchronized (listenerMap) {
            previous = listenerMap.put(multiModule, contactDelegate);
        }
        // The map is keyed by module, so a second delegate for the same module replaces the
        // earlier map entry, and the earlier delegate is detached from the module here.
        if (previous != null && previous != contactDelegate) {
            multiModule.removeModule(previous);
        }
        // Attaching runs outside the lock; only the map update above is guarded.
        multiModule.addModule(contactDelegate);
    }

    public final void removeAllListeners() {
        synchronized (listenerMap) {
            // Each delegate is detached from its own module before the map is cleared, which
            // allows registerCallbacks to register again afterwards.
            for (Map.Entry<MultiModule, ContactDelegate>  entry : listenerMap.entrySet()) {
                MultiModule multi = entry.getKey();
                if (multi != null) {
                    multi.removeModule(entry.getValue());
                }
            }
            listenerMap.clear();
        }
    }

    /**
     * 消息事件监听
     */
    public MessageEventListener chatServiceCallback = new MessageEventAdapter() {

        // Built on MessageEventAdapter, so only these three events are handled here, and each one
        // calls the adapter's version first.
        @Override
        public final void onMsgReceived(ChatMsg msg) {
            super.onMsgReceived(msg);
            if (null == msg) {
                return;
            }

            Logger.d("ChatServiceCall", "receiveMsg = " + msg.getContent());
        }

        @Override
        public final void onMsgSentWithError(int sessionID, String friendUserName, String fromClientMsgId, int error, String errMsg) {
            super.onMsgSentWithError(sessionID, friendUserName, fromClientMsgId, error, errMsg);
            // Only voice messages queued in pendingVoices are played once their download ends.
            if (ChatLinkChecker.pendingVoices.get(fromClientMsgId) != null) {
                // The client message id is the lookup key, and the error text is passed on to
                // playVoice.
                ChatLinkChecker.playVoice(mContext, fromClientMsgId, errMsg);
            }
        }

        @Override
        public final void onContactStateChanged(String friendUsername, boolean isOnline) {
            super.onContactStateChanged(friendUsername, isOnline);
            Logger.e("MsgService", "MsgService post log 2");
            Context context = mContext;
            // The log is posted only when the facade delegate is set; otherwise nothing beyond the
            // error-level log line happens.
            if (null != ChatBundleFacade.delegate) {
                ChatBundleFacade.delegate.postLog(context, isOnline, 0L, "bug", friendUsername);
            }
        }

    };

    /**
     * Forwards core data events to the notifiers: sync results go to the friend notifier and
     * loaded chat data to the chat notifier, each obtained with the application context.
     */
    public ChatDataListener msgServiceCallback = new ChatDataListener() {
        @Override
        public final void onSyncResult(int type, String friendUserName, boolean finish, boolean success) {
            NotifierManager.getFriendNotifier(mContext).showNotification(type, friendUserName, finish, success);
        }

        @Override
        public final void onChatDataLoaded(List<String> friendUsernameList, List<ChatMsg> newMsgList) {
            NotifierManager.getChatNotifier(mContext).notifyMessages(friendUsernameList, newMsgList);
        }
    };

}
