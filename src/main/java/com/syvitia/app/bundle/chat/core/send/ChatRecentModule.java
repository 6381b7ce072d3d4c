package com.syvitia.app.bundle.chat.core.send;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.core.config.RecentMsgComparator;
import com.syvitia.app.bundle.chat.core.dao.RecentMsgDao;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.core.dao.model.RecentMsg;
import com.syvitia.app.bundle.chat.core.listener.RecentMsgListener;
import com.syvitia.im.core.task.EntityContinuation;
import com.syvitia.im.core.util.ChatIdUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Keeps the recent-chat table: one row per chat friend and chat type holding the last message and
 * its unread count. Every change ends with a reload that hands the sorted list to the
 * RecentMsgListener delegates, stamped with recentSyncTime.
 */
public class ChatRecentModule extends ChatBaseModule2<RecentMsgListener> {

    /**
     * Stamp handed out with each loaded list; a listener drops lists whose stamp is not its own.
     */
    public long recentSyncTime;

    public final RecentMsgDao getRecentMsgDao() {
        return getChatCoreService().getChatDbModule().chatDbManager.getDaoSession().recentMsgDao;
    }

    public final SQLiteDatabase getDatabase() {
        return (SQLiteDatabase) getRecentMsgDao().getDatabase().getRawDatabase();
    }

    /**
     * Reads every row on a background task, sorted pinned first then newest first, and passes the
     * list to the listeners.
     */
    public final void loadRecentMsgs() {
        final long stamp = recentSyncTime;
        executeAsync(new Callable<ArrayList<RecentMsg>>() {
            @Override
            public ArrayList<RecentMsg> call() throws Exception {
                ArrayList<RecentMsg> list = new ArrayList<>(getRecentMsgDao().loadAll());
                for (RecentMsg msg : list) {
                    int chatType = msg.getChatType();
                    if (chatType == 1 || chatType == 2) {
                        msg.userInfo = ChatCoreService.getContactManager().getUserInfo(msg.getUserName());
                    }
                }
                Collections.sort(list, new RecentMsgComparator());
                return list;
            }
        }, new EntityContinuation<ArrayList<RecentMsg>, RecentMsgListener>() {
            @Override
            public void handleItem(ArrayList<RecentMsg> list, RecentMsgListener listener) throws Exception {
                listener.onRecentMsgsLoaded(list, stamp);
            }

            @Override
            public boolean shouldProcess(bolts.Task<ArrayList<RecentMsg>> task) {
                return task.getResult() != null;
            }
        });
    }

    public final void refreshRecentMsgs() {
        loadRecentMsgs();
    }

    /**
     * Called once a batch of received messages is stored, so the list shows them.
     */
    public final void onBatchFinished() {
        loadRecentMsgs();
    }

    /**
     * Returns the row of this friend and chat type, or null.
     */
    public final RecentMsg getRecentMsg(String userName, int chatType) {
        if (TextUtils.isEmpty(userName)) {
            return null;
        }
        List<RecentMsg> list = QueryBuilder.internalCreate(getRecentMsgDao())
                .where(RecentMsgDao.Properties.userName.eq(userName), RecentMsgDao.Properties.chatType.eq(chatType))
                .build().list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Writes msg as the last message of its chat. The unread count grows by one when addUnread is
     * set; the row keeps its unread count, notify flag and contact type otherwise.
     */
    public final RecentMsg updateRecentMsg(ChatMsg msg, int chatType, boolean addUnread, boolean isCome) {
        return saveLastMessage(msg, chatType, addUnread ? 1 : 0, isCome);
    }

    private RecentMsg saveLastMessage(ChatMsg msg, int chatType, int unreadAdded, boolean isCome) {
        RecentMsg recent = getRecentMsg(msg.getChatFriend(), chatType);
        if (recent == null) {
            recent = new RecentMsg();
            recent.setUserName(msg.getChatFriend());
            recent.setChatType(chatType);
            recent.setNewCount(0);
            recent.setIsNofity(true);
            recent.setIsReply(false);
        }
        recent.setClientMsgId(msg.getClientMsgID());
        recent.setMsgType(msg.getMsgType());
        recent.setChatDirection(msg.getChatDirection());
        recent.setContent(msg.getContent());
        recent.setStatus(msg.getStatus());
        recent.setTimeStamp(msg.getTimeStamp());
        if (!TextUtils.isEmpty(msg.getNickName())) {
            recent.setNickName(msg.getNickName());
        }
        int count = recent.getNewCount() == null ? 0 : recent.getNewCount();
        recent.setNewCount(count + unreadAdded);
        // An own message in a chat means it has been answered.
        if (!isCome) {
            recent.setIsReply(true);
        }
        getRecentMsgDao().insertOrReplace(recent);
        return recent;
    }

    /**
     * Records a message just stored by the chat database; an incoming one counts as unread.
     */
    public final void recordChatMsg(ChatMsg msg, boolean isCome, boolean reload, int chatType) {
        saveLastMessage(msg, chatType, isCome ? 1 : 0, isCome);
        if (reload) {
            loadRecentMsgs();
        }
    }

    /**
     * Stores the last message of each friend of a received batch. Each message brings the unread
     * count worked out for its batch (ChatDBHelper.latestPerFriend).
     */
    public final void updateLastMessages(ArrayList<ChatMsg> msgs, boolean isCome) {
        for (ChatMsg msg : msgs) {
            int chatType = ChatIdUtil.isGroupOrRoomId(msg.getChatFriend()) ? 2 : 1;
            saveLastMessage(msg, chatType, msg.mMessageBean.newCount, isCome);
        }
    }

    /**
     * Follows a status change of the message the row shows.
     */
    public final void updateStatus(String chatFriend, String clientMsgId, int status) {
        if (TextUtils.isEmpty(chatFriend) || TextUtils.isEmpty(clientMsgId)) {
            return;
        }
        List<RecentMsg> list = QueryBuilder.internalCreate(getRecentMsgDao())
                .where(RecentMsgDao.Properties.userName.eq(chatFriend), RecentMsgDao.Properties.clientMsgId.eq(clientMsgId))
                .build().list();
        for (RecentMsg recent : list) {
            recent.setStatus(status);
            getRecentMsgDao().update(recent);
        }
    }

    public final void updateContactType(String chatFriend, long contactType) {
        List<RecentMsg> list = QueryBuilder.internalCreate(getRecentMsgDao())
                .where(RecentMsgDao.Properties.userName.eq(chatFriend))
                .build().list();
        for (RecentMsg recent : list) {
            recent.setIContactType(contactType);
            getRecentMsgDao().update(recent);
        }
    }

    public final void clearUnread(String chatFriend) {
        List<RecentMsg> list = QueryBuilder.internalCreate(getRecentMsgDao())
                .where(RecentMsgDao.Properties.userName.eq(chatFriend))
                .build().list();
        for (RecentMsg recent : list) {
            recent.setNewCount(0);
            getRecentMsgDao().update(recent);
        }
        loadRecentMsgs();
    }

    /**
     * Clears the unread count of every chat of this chat type.
     */
    public final void markRead(int chatType) {
        List<RecentMsg> list = QueryBuilder.internalCreate(getRecentMsgDao())
                .where(RecentMsgDao.Properties.chatType.eq(chatType))
                .build().list();
        for (RecentMsg recent : list) {
            recent.setNewCount(0);
        }
        getRecentMsgDao().updateInTx(list);
        loadRecentMsgs();
    }

    public final void addRecentMsgs(ArrayList<RecentMsg> list) {
        getRecentMsgDao().insertOrReplaceInTx(list);
        loadRecentMsgs();
    }

    public final void deleteRecentMsg(String chatFriend) {
        QueryBuilder.internalCreate(getRecentMsgDao())
                .where(RecentMsgDao.Properties.userName.eq(chatFriend))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        loadRecentMsgs();
    }

    /**
     * The chat's messages are gone, so its row goes too.
     */
    public final void notifyChatCleared(String chatFriend) {
        deleteRecentMsg(chatFriend);
    }

    /**
     * The chat's messages are gone but the chat stays listed, with no preview and nothing unread.
     */
    public final void sendChatCleared(String chatFriend) {
        List<RecentMsg> list = QueryBuilder.internalCreate(getRecentMsgDao())
                .where(RecentMsgDao.Properties.userName.eq(chatFriend))
                .build().list();
        for (RecentMsg recent : list) {
            recent.setContent("");
            recent.setNewCount(0);
        }
        getRecentMsgDao().updateInTx(list);
        loadRecentMsgs();
    }

    /**
     * Unread messages of chats whose last message is newer than sinceTime (seconds); 0 counts
     * them all.
     */
    public final int getUnreadDisturbCount(long sinceTime) {
        int count = 0;
        List<RecentMsg> list = QueryBuilder.internalCreate(getRecentMsgDao())
                .where(RecentMsgDao.Properties.timeStamp.gt(sinceTime))
                .build().list();
        for (RecentMsg recent : list) {
            if (recent.getNewCount() != null) {
                count += recent.getNewCount();
            }
        }
        return count;
    }
}
