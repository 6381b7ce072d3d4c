/*
 * Reads and writes chat messages held in per-conversation tables, choosing each table by passing
 * the friend id through CardMsgHelper.toMsgTag, plus fixed tables for resends and notices. The
 * three loadMsgs methods run raw cursor queries and pass each row through fixSendingStatus. That
 * method rewrites statuses 11 and 2 to 13 and 3 unless the client id is in the in-memory pending
 * list. updatePendingStatus and saveChatMsg fill that list, so it holds only ids seen by this
 * instance. Most updates are SQL strings with quotes doubled by escapeSqlValue, and some also pass
 * the new status to the recent-message module.
 */
package com.syvitia.app.bundle.chat.core.db;

import android.database.Cursor;
import android.text.TextUtils;

import com.syvitia.android.aidlbean.model.AddMsg;
import com.syvitia.app.bundle.chat.core.dao.ChatMsgDao;
import com.syvitia.app.bundle.chat.core.dao.RecentMsgDao;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.core.dao.model.RecentMsg;
import com.syvitia.app.bundle.chat.core.send.ChatBaseModule2;
import com.syvitia.app.bundle.chat.core.send.ChatRecentModule;
import com.syvitia.app.bundle.chat.ui.download.CardMsgHelper;
import com.syvitia.app.common.model.HtmlBean;
import com.syvitia.im.core.util.ChatIdUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Every DAO and the recent module are reached through getChatCoreService, which this class
 * inherits from ChatBaseModule2.
 */
public class ChatDBHelper extends ChatBaseModule2 {
    /**
     * Client ids tracked as pending in this process; a loaded row with status 11 or 2 keeps its
     * status only if its id is here. Being an ArrayList, adding one id twice keeps two entries and
     * remove takes out one of them.
     */
    private ArrayList<String> pendingClientMsgIds;

    public ChatDBHelper() {
        pendingClientMsgIds = new ArrayList<>();
    }

    /**
     * The table name comes from CardMsgHelper.toMsgTag(friendId), and the raw queries below use
     * that same name as the table, so the two must stay in step.
     */
    public final ChatMsgDao getChatMsgDao(String friendId) {
        return getChatCoreService().getChatDbModule().getChatMsgDao(CardMsgHelper.toMsgTag(friendId));
    }

    /**
     * Messages to resend sit in one shared table named "ChatResend", not in the friend's own
     * table.
     */
    public final ChatMsgDao getResendDao() {
        return getChatCoreService().getChatDbModule().getChatMsgDao("ChatResend");
    }

    public final ChatMsgDao getNoticeDao() {
        return getChatCoreService().getChatDbModule().getChatMsgDao("notice");
    }

    public final void deleteResendByClientMsgId(String clientMsgId) {
        // Deletes every resend row with this client id; executeDeleteWithoutDetachingEntities does
        // not remove matching entities from the DAO's identity scope.
        QueryBuilder<ChatMsg> queryBuilder = QueryBuilder.internalCreate(getResendDao());
        queryBuilder.where(ChatMsgDao.Properties.CLIENT_MSG_ID.eq(clientMsgId));
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public final void saveResendMsg(ChatMsg msg) {
        // A null message is ignored; insertOrReplace overwrites a row with the same primary key,
        // so saving one message twice leaves one row.
        if (msg != null) {
            getResendDao().insertOrReplace(msg);
        }
    }

    /**
     * Returns up to limit messages with id below the given id, oldest first. The query sorts by id
     * descending so LIMIT keeps the newest ones below id, and the cursor is then walked from last
     * to first to reverse them. Example: ids 1..10, id 8, limit 3 gives rows 7, 6, 5 and the list
     * 5, 6, 7. An id of 0 or less drops the filter, and limit -1 means no limit. Errors are logged
     * and the rows read so far are returned.
     */
    public final ArrayList<ChatMsg> loadMsgsBefore(String chatFriend, long id, int limit) {
        final ArrayList<ChatMsg> arrayList = new ArrayList<>();
        Cursor cursor = null;
        try {
            StringBuilder whereStr = new StringBuilder();
            // With no id the where string stays empty, which the query treats as no filter.
            if (id > 0) {
                whereStr.append(ChatMsgDao.Properties.ID.columnName);
                whereStr.append(" < ");
                whereStr.append(id);
            }
            StringBuilder orderBy = new StringBuilder();
            orderBy.append(ChatMsgDao.Properties.ID.columnName).append(" DESC ");
            String limitStr = limit == -1 ? null : String.valueOf(limit);
            // The query goes straight to the underlying database; the friend id picks only the
            // table and is not part of the where clause.
            cursor = getChatMsgDao(chatFriend).getSqlDatabase().query(CardMsgHelper.toMsgTag(chatFriend), null, whereStr.toString(), null, null, null, orderBy.toString(), limitStr);
            if (cursor.moveToLast()) {
                do {
                    // Loading has side effects: fixSendingStatus and checkImageUploadStatus may
                    // write the row back before it is added to the list.
                    ChatMsg msg = readChatMsg(cursor, 0);
                    fixSendingStatus(msg);
                    checkImageUploadStatus(msg);
                    arrayList.add(msg);
                } while (cursor.moveToPrevious());
            }
        } catch (Exception e) {
            com.syvitia.util.Logger.e("ChatDBHelper", e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return arrayList;
    }

    private void addPending(String clientMsgID) {
        pendingClientMsgIds.add(clientMsgID);
    }

    /**
     * Statuses 11 and 2 add the id to the pending list; any other status removes one occurrence.
     * updateMsgStatus, updateStatusAndExtra, updateMsgDetail and updateStatusAndTimeAndSId call
     * this before they write.
     */
    public final void updatePendingStatus(String clientMsgId, int status) {
        if (status != 11 && status != 2) {
            pendingClientMsgIds.remove(clientMsgId);
            return;
        }
        addPending(clientMsgId);
    }

    /**
     * A row in status 11 or 2 whose id is not pending in this process is moved to 13 or 3
     * respectively and written back with updateMsg. Example: a row loaded with status 11 and no
     * pending entry comes back with status 13.
     */
    private void fixSendingStatus(ChatMsg msg) {
        if (msg.getStatus() == 11 || msg.getStatus() == 2) {
            if (pendingClientMsgIds.contains(msg.getClientMsgID())) {
                // still in sending queue
                return;
            }

            int prevStatus = msg.getStatus();
            int fixStatus;
            switch (prevStatus) {
                case 11:
                    fixStatus = 13;
                    break;
                case 2:
                    fixStatus = 3;
                    break;
                default:
                    fixStatus = prevStatus;
                    break;
            }

            // The same object is both stored and returned, so the caller's list also gets the new
            // status.
            msg.setStatus(fixStatus);
            updateMsg(msg);
        }
    }

    /**
     * Returns up to limit messages with id at or above the given id, oldest first, in cursor order
     * because the sort is ascending. Example: ids 1..10, id 8, limit 5 gives 8, 9, 10. An id of 0
     * or less reads from the start, and limit -1 means no limit.
     */
    public final ArrayList<ChatMsg> loadMsgsAfter(String chatFriend, long id, int limit) {
        final ArrayList<ChatMsg> arrayList = new ArrayList<>();
        Cursor cursor = null;
        try {
            StringBuilder whereStr = new StringBuilder();
            // The clause "id > n or id = n" is the same as id >= n; with no id the where string
            // stays empty.
            if (id > 0) {
                whereStr.append(ChatMsgDao.Properties.ID.columnName);
                whereStr.append(" > ");
                whereStr.append(id);
                whereStr.append(" or ");
                whereStr.append(ChatMsgDao.Properties.ID.columnName);
                whereStr.append(" = ");
                whereStr.append(id);
            }
            StringBuilder orderBy = new StringBuilder();
            orderBy.append(ChatMsgDao.Properties.ID.columnName).append(" ASC ");
            String limitStr = limit == -1 ? null : String.valueOf(limit);
            cursor = getChatMsgDao(chatFriend).getSqlDatabase().query(CardMsgHelper.toMsgTag(chatFriend), null, whereStr.toString(), null, null, null, orderBy.toString(), limitStr);
            if (cursor.moveToFirst()) {
                do {
                    ChatMsg msg = readChatMsg(cursor, 0);
                    fixSendingStatus(msg);
                    checkImageUploadStatus(msg);
                    arrayList.add(msg);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            com.syvitia.util.Logger.e("ChatDBHelper", e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return arrayList;
    }

    /**
     * Only type 7 rows in status 11 whose file path ends in _s or _l are checked. If UploadManager
     * has no task under the client id, or that task is in its error state, the row moves to status
     * 15. That status is written through updateMsgStatus, which also updates the pending list and
     * the recent entry, and the message is copied into the resend table.
     */
    private void checkImageUploadStatus(ChatMsg msg) {
        if (msg != null && msg.getMsgType() == 7
                && msg.getStatus() == 11
                && msg.getFilePath() != null && (msg.getFilePath().endsWith("_s") || msg.getFilePath().endsWith("_l"))) {
            // No upload task for it any more, or one that ended in error, means the upload failed.
            com.syvitia.im.core.module.upload2.UploadTask task = com.syvitia.im.core.module.upload2.UploadManager.getInstance().tasks.get(msg.getClientMsgID());
            // Tasks are looked up by client id, so an upload counts as running only if it was
            // registered under that same id.
            if (task == null || task.state == com.syvitia.im.core.module.upload2.UploadTask.UPLOAD_STATE_ERROR) {
                com.syvitia.util.Logger.d("image upload status fail " + msg.getFilePath());
                msg.setStatus(15);
                updateMsgStatus(msg.getChatFriend(), msg.getClientMsgID(), 15);
                saveResendMsg(msg);
            } else {
                com.syvitia.util.Logger.d("image upload status uploading " + msg.getFilePath());
            }
        }
    }

    private ChatMsg readChatMsg(Cursor cursor, int offset) {
        getChatCoreService().getChatDbModule().chatDbManager.getDaoSession();
        return ChatMsgDao.readChatMsg(cursor, 0);
    }

    /**
     * Unlike the two loaders above, this one also filters on the chat-friend column with a bound
     * argument, has no limit and skips the image-upload check. Rows with id >= the given id (or
     * all rows when id is 0 or less) come back oldest first by walking a descending cursor
     * backwards. Errors only print a stack trace, and the rows read so far are returned.
     */
    public final ArrayList<ChatMsg> loadMsgsSince(String chatFriend, long id) {
        final ArrayList<ChatMsg> arrayList = new ArrayList<>();
        Cursor cursor = null;
        try {
            StringBuilder whereStr = new StringBuilder();
            whereStr.append(ChatMsgDao.Properties.CHAT_FRIEND.columnName);
            whereStr.append(" =? ");
            if (id > 0) {
                whereStr.append(" and ");
                whereStr.append(ChatMsgDao.Properties.ID.columnName);
                whereStr.append(" >= ");
                whereStr.append(id);
            }
            StringBuilder orderBy = new StringBuilder();
            orderBy.append(ChatMsgDao.Properties.ID.columnName).append(" DESC ");
            cursor = getChatMsgDao(chatFriend).getSqlDatabase().query(CardMsgHelper.toMsgTag(chatFriend), null, whereStr.toString(), new String[]{
                    chatFriend}, null, null, orderBy.toString(), null);
            if (cursor.moveToLast()) {
                do {
                    ChatMsg msg = readChatMsg(cursor, 0);
                    fixSendingStatus(msg);
                    arrayList.add(msg);
                } while (cursor.moveToPrevious());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return arrayList;
    }

    /**
     * Returns the first match or null; the query has no ordering, so if several rows share a
     * client id the database decides which one comes back.
     */
    public final ChatMsg getMsgByClientId(String chatFriend, String clientMsgId) {
        QueryBuilder<ChatMsg> builder = QueryBuilder.internalCreate(getChatMsgDao(chatFriend));
        builder.where(ChatMsgDao.Properties.CLIENT_MSG_ID.eq(clientMsgId));
        List<ChatMsg> msgs = builder.build().list();
        return (msgs == null || msgs.size() == 0) ? null : msgs.get(0);
    }

    /**
     * The server id is matched as an Integer; updateSystemMsg casts its long id to int before
     * calling this.
     */
    public final ChatMsg getMsgByServerId(String chatFriend, int serverMsgId) {
        QueryBuilder<ChatMsg> builder = QueryBuilder.internalCreate(getChatMsgDao(chatFriend));
        builder.where(ChatMsgDao.Properties.SERVER_MSG_ID.eq(Integer.valueOf(serverMsgId)));
        List<ChatMsg> msgs = builder.build().list();
        return (msgs == null || msgs.size() == 0) ? null : msgs.get(0);
    }

    /**
     * Joins the link fields in a fixed order (image URL, description, title, URL, host) separated
     * by "#link#", so a reader must split them in that same order. A null field is appended as the
     * text "null", and a null body gives an empty string.
     */
    public static String buildLinkText(HtmlBean body) {
        if (body == null) {
            return "";
        }
        final StringBuilder sb = new StringBuilder();
        sb.append(body.firstImgURL);
        sb.append("#link#");
        sb.append(body.desc);
        sb.append("#link#");
        sb.append(body.title);
        sb.append("#link#");
        sb.append(body.url);
        sb.append("#link#");
        sb.append(body.host);
        return sb.toString();
    }

    // Escapes single quotes so a value can sit inside a quoted SQL literal
    private static String escapeSqlValue(String value) {
        // String.valueOf turns null into the text "null", so a null value is stored as that word
        // rather than SQL NULL; for example O'Neil becomes O''Neil.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Steps run in order: pending list first, then the friend's table, then the recent module.
     * Returns the row count that executeUpdateSql reports.
     */
    public final int updateMsgStatus(String chatFriend, String clientMsgId, int status) {
        updatePendingStatus(clientMsgId, status);
        final String tableName = CardMsgHelper.toMsgTag(chatFriend);
        StringBuilder builder = new StringBuilder();
        builder.append("update ");
        builder.append(tableName);
        builder.append(" set ");
        builder.append(ChatMsgDao.Properties.STATUS.columnName);
        builder.append("=");
        builder.append(status);
        builder.append(" where ");
        builder.append(ChatMsgDao.Properties.CLIENT_MSG_ID.columnName);
        builder.append("='");
        builder.append(escapeSqlValue(clientMsgId));
        builder.append("'");
        // The where clause matches on client id only, so every row in this table with that id is
        // changed.
        final int c = getChatMsgDao(chatFriend).executeUpdateSql(builder.toString());
        getChatCoreService().getChatRecentModule().updateStatus(chatFriend, clientMsgId, status);
        return c;
    }

    /**
     * The given value is written into the FILE_PATH column of the rows with this client id; the
     * pending list and the recent entry are left as they are.
     */
    public final int updateMsgContent(String chatFriend, String clientMsgID, String content) {
        final String tableName = CardMsgHelper.toMsgTag(chatFriend);
        StringBuilder builder = new StringBuilder();
        builder.append("update ");
        builder.append(tableName);
        builder.append(" set ");
        builder.append(ChatMsgDao.Properties.FILE_PATH.columnName);
        builder.append("='");
        builder.append(escapeSqlValue(content));
        builder.append("' where ");
        builder.append(ChatMsgDao.Properties.CLIENT_MSG_ID.columnName);
        builder.append("='");
        builder.append(escapeSqlValue(clientMsgID));
        builder.append("'");
        return getChatMsgDao(chatFriend).executeUpdateSql(builder.toString());
    }

    /**
     * When isSelf is true the direction is 1. When it is false the direction is 2 and the client
     * id goes into the pending list. insertOrReplace returns the row id. When updateRecent is set,
     * the recent module records the message with conversation type 2 for group or room ids and 1
     * otherwise.
     */
    public final long saveChatMsg(ChatMsg chatMsg, boolean isSelf, boolean updateRecent) {
        if (isSelf) {
            chatMsg.setChatDirection(1);
        } else {
            chatMsg.setChatDirection(2);
            addPending(chatMsg.getClientMsgID());
        }
        ChatMsgDao chatMsgDao = getChatMsgDao(chatMsg.getChatFriend());
        long rowId = chatMsgDao.insertOrReplace(chatMsg);

        if (!updateRecent) {
            return rowId;
        }

        int type = ChatIdUtil.isGroupOrRoomId(chatMsg.getChatFriend()) ? 2 : 1;

        ChatRecentModule chatLogic = getChatCoreService().getChatRecentModule();
        chatLogic.recordChatMsg(chatMsg, isSelf, true, type);
        return rowId;
    }

    /**
     * Returns false for a null value or any query error, and true when at least one row in the
     * friend's table has the property equal to val.
     */
    public final boolean existsByCondition(String chatFriend, Property property, Object val) {
        if (val == null) {
            return false;
        }
        QueryBuilder<ChatMsg> queryBuilder = QueryBuilder.internalCreate(getChatMsgDao(chatFriend));
        List<ChatMsg> msgs;
        try {
            msgs = queryBuilder.where(property.eq(val)).build().list();
        } catch (Exception e) {
            return false;
        }

        return msgs != null && msgs.size() > 0;
    }

    /**
     * Returns -1 without writing when either id is empty. Otherwise it always sets the status and
     * writes filePath only when state is 0. Unlike updateMsgStatus, it does not notify the recent
     * module.
     */
    public final int updateStatusAndExtra(String clientMsgId, String chatFriend, int type, int state, int status, String filePath) {
        int updateCount = -1;
        if (!TextUtils.isEmpty(clientMsgId) && !TextUtils.isEmpty(chatFriend)) {
            updatePendingStatus(clientMsgId, status);
            StringBuilder builder = new StringBuilder();
            builder.append("update ");
            builder.append(CardMsgHelper.toMsgTag(chatFriend));
            builder.append(" set ");
            builder.append(ChatMsgDao.Properties.STATUS.columnName);
            builder.append("=");
            builder.append(status);
            if (state == 0) {
                builder.append(",");
                builder.append(ChatMsgDao.Properties.FILE_PATH.columnName);
                builder.append("='");
                builder.append(escapeSqlValue(filePath));
                builder.append("'");
            }
            builder.append(" where ");
            builder.append(ChatMsgDao.Properties.CLIENT_MSG_ID.columnName);
            builder.append("='");
            builder.append(escapeSqlValue(clientMsgId));
            builder.append("'");
            updateCount = getChatMsgDao(chatFriend).executeUpdateSql(builder.toString());
        }
        return updateCount;
    }

    /**
     * Saves each message without touching recents, passing isComeMsg as the isSelf flag, and adds
     * it to insertList when its row id is not -1. The result is the last message's row id, 0 for
     * an empty list, or -1 if a save throws. Messages saved before the failure stay saved and in
     * insertList.
     */
    public final long saveChatMsgs(ArrayList<ChatMsg> arrayList, ArrayList<ChatMsg> insertList) {
        if (arrayList.isEmpty()) {
            return 0L;
        }
        long count = 0L;
        try {
            for (ChatMsg c : arrayList) {
                count = saveChatMsg(c, c.mMessageBean.isComeMsg, false);
                if (-1 != count) {
                    insertList.add(c);
                }
            }
        } catch (Exception e) {
            count = -1;
            com.syvitia.util.Logger.e("ChatDBHelper", "insertChatMsgs error=" + e.getMessage());
        }

        return count;
    }

    /**
     * Keeps one message per chat friend, the last one in list order, and carries an unread count
     * forward. A counted message (not history, incoming, iStatus not 4) gets the kept message's
     * newCount plus one, or 1 if it is that friend's first. An uncounted one keeps its own
     * newCount, and the next counted message builds on it. Example: three counted messages from
     * one friend get 1, 2, 3, and only the third is returned. The output follows HashMap order,
     * not input order.
     */
    public static ArrayList<ChatMsg> latestPerFriend(ArrayList<ChatMsg> msgs) {
        // An empty input is returned as the same list object, not a new one.
        if (msgs.isEmpty()) {
            return msgs;
        }

        Map<String, ChatMsg> result = new HashMap<>();
        for (ChatMsg msg: msgs) {
            String chatFriend = msg.getChatFriend();
            boolean addToNewUnread = (msg.mMessageBean.iStatus != 4L);

            if (result.containsKey(chatFriend)) {
                ChatMsg lastMsg = result.get(chatFriend);

                // new unread message
                if (!msg.mMessageBean.isHistoryMsg && msg.mMessageBean.isComeMsg && addToNewUnread) {
                    msg.mMessageBean.newCount = lastMsg.mMessageBean.newCount + 1;
                }
                com.syvitia.util.Logger.d("ChatDBHelper", "newCount = " + msg.mMessageBean.newCount);

            } else {
                if (!msg.mMessageBean.isHistoryMsg && msg.mMessageBean.isComeMsg && addToNewUnread) {
                    msg.mMessageBean.newCount = 1;
                }
                com.syvitia.util.Logger.d("ChatDBHelper", "newCount = " + msg.mMessageBean.newCount);
            }

            result.put(chatFriend, msg);
        }
        return new ArrayList<>(result.values());
    }

    /**
     * Returns rows of types 7 and 9 whose show status is not 3, lowest id first. A non-empty
     * greenDAO result is returned directly as an ArrayList, and an empty one is replaced by a new
     * empty list.
     */
    public final ArrayList<ChatMsg> getSendingMsgs(String chatFriend) {
        final ArrayList<ChatMsg> arrayList = new ArrayList<>();
        final QueryBuilder<ChatMsg> queryBuilder = QueryBuilder.internalCreate(getChatMsgDao(chatFriend));
        queryBuilder.where(ChatMsgDao.Properties.MSG_TYPE.in(new Object[]{
                7, 9
        }), ChatMsgDao.Properties.SHOW_STATUS.notEq(3));
        queryBuilder.orderAsc(ChatMsgDao.Properties.ID);
        final List<ChatMsg> list = queryBuilder.build().list();
        return list != null && list.size() > 0 ? (ArrayList<ChatMsg>) list : arrayList;
    }

    /**
     * Stores the message as it is, without the direction, pending-list or recent handling that
     * saveChatMsg adds; null gives -1.
     */
    public final long insertMsg(ChatMsg msg) {
        if (msg == null) {
            return -1;
        } else {
            return getChatMsgDao(msg.getChatFriend()).insertOrReplace(msg);
        }
    }

    /**
     * Turns a message into type 23 with the given content and clears its file path and md5. The
     * message is looked up by server id (msgId cast to int) in to_user's table, falling back to
     * originMsg when none is found, and saved with insertOrReplace. If the row id is positive, the
     * recent entry with the same client id, if any, gets the same content and type. An empty
     * to_user or a msgId of 0 returns 0 without writing.
     */
    public final long updateSystemMsg(ChatMsg originMsg, String to_user, long msgId, String content) {
        if (TextUtils.isEmpty(to_user) || msgId == 0L) {
            return 0L;
        }
        ChatMsg updateMsg = getMsgByServerId(to_user, (int)msgId);
        if (updateMsg == null) {
            updateMsg = originMsg;
        }
        // The found or fallback object is changed in place, so originMsg itself is modified when
        // it is the one used.
        updateMsg.setContent(content);
        updateMsg.setMsgType(23);
        updateMsg.setFilePath("");
        updateMsg.setMd5("");
        ChatMsgDao chatMsgDao = getChatMsgDao(to_user);
        long rowId = chatMsgDao.insertOrReplace(updateMsg);
        if (rowId > 0) {
            // update recent
            ChatRecentModule module = getChatCoreService().getChatRecentModule();
            String clientMsgID = updateMsg.getClientMsgID();
            QueryBuilder<RecentMsg> recentBuilder = QueryBuilder.internalCreate(module.getRecentMsgDao());
            recentBuilder.where(RecentMsgDao.Properties.clientMsgId.eq(clientMsgID));
            List<RecentMsg> recentMsgs = recentBuilder.build().list();
            RecentMsg recentMsg;
            if (recentMsgs.size() > 0) {
                recentMsg = recentMsgs.get(0);
            } else {
                recentMsg = null;
            }
            if (recentMsg != null) {
                recentMsg.setContent(content);
                recentMsg.setMsgType(23);
                module.getRecentMsgDao().insertOrReplace(recentMsg);
            }
        }

        return rowId;
    }

    /**
     * Writes every field of msg by key through the DAO for its chat friend's table.
     */
    public final void updateMsg(ChatMsg msg) {
        getChatMsgDao(msg.getChatFriend()).update(msg);
    }

    /**
     * Returns -1 for an empty to_user. Otherwise it updates the pending list, then sets file path,
     * height, status and width on the rows with this client id; recents are not touched. A null
     * height or width is appended as the text null, which SQL reads as NULL.
     */
    public final int updateMsgDetail(String to_user, String clientMsgId, String filePath, int status, String fileUrl, Integer height, Integer width) {
        if (TextUtils.isEmpty(to_user)) {
            return -1;
        }

        updatePendingStatus(clientMsgId, status);
        final StringBuilder sb = new StringBuilder();
        sb.append("update ");
        final String tableName = CardMsgHelper.toMsgTag(to_user);
        sb.append(tableName);
        sb.append(" set ");
        sb.append(ChatMsgDao.Properties.FILE_PATH.columnName);
        sb.append("='");
        sb.append(escapeSqlValue(filePath));
        sb.append("',");
        sb.append(ChatMsgDao.Properties.HEIGHT.columnName);
        sb.append("=");
        sb.append(height);
        sb.append(",");
        sb.append(ChatMsgDao.Properties.STATUS.columnName);
        sb.append("=");
        sb.append(status);
        sb.append(",");
        sb.append(ChatMsgDao.Properties.WIDTH.columnName);
        sb.append("=");
        sb.append(width);
        sb.append(" where ");
        sb.append(ChatMsgDao.Properties.CLIENT_MSG_ID.columnName);
        sb.append("='");
        sb.append(escapeSqlValue(clientMsgId));
        sb.append("'");

        return getChatMsgDao(to_user).executeUpdateSql(sb.toString());
    }

    /**
     * Counts through the DAO session's own chatMsgDao rather than getChatMsgDao; any Throwable is
     * logged and 0 is returned.
     */
    public final long countMsgs() {
        try {
            return QueryBuilder.internalCreate(getChatCoreService().getChatDbModule().chatDbManager.getDaoSession().chatMsgDao).buildCount().count();
        } catch (Throwable t) {
            com.syvitia.util.Logger.e(t.getMessage());
        }
        return 0;
    }

    /**
     * Stores a server notice in the notice table once per server message id. A row with the same
     * id already present makes it return -1 without writing; otherwise it returns the new row id
     * from insert. Only server id, type, content and time are set.
     */
    public final long saveServerMsg(AddMsg addMsg) {
        ChatMsgDao chatMsgDao = getNoticeDao();
        if (!QueryBuilder.internalCreate(chatMsgDao).where(ChatMsgDao.Properties.SERVER_MSG_ID.eq(Integer.valueOf(addMsg.iMsgId))).build().list().isEmpty()) {
            return -1L;
        }

        ChatMsg chatMsg = new ChatMsg();
        chatMsg.setServerMsgID(addMsg.iMsgId);
        chatMsg.setMsgType(addMsg.iMsgType);
        chatMsg.setContent(addMsg.tContent.pcBuff);
        chatMsg.setTimeStamp(addMsg.iCreateTime);
        return chatMsgDao.insert(chatMsg);
    }

    /**
     * Records the server's answer to a send: status, server time and server id of the message,
     * plus its file path when one is given. The recent entry follows the status.
     */
    public final void updateStatusAndTimeAndSId(String clientMsgId, String chatFriend, int status, long timeStamp, int serverMsgId, String filePath) {
        if (TextUtils.isEmpty(clientMsgId) || TextUtils.isEmpty(chatFriend)) {
            return;
        }
        updatePendingStatus(clientMsgId, status);
        // Values are bound arguments here, unlike the string-built updates above, so no quote
        // escaping is needed; the args list must stay in the same order as the placeholders.
        StringBuilder sql = new StringBuilder("update ").append(CardMsgHelper.toMsgTag(chatFriend)).append(" set ")
                .append(ChatMsgDao.Properties.STATUS.columnName).append("=?,")
                .append(ChatMsgDao.Properties.TIME_STAMP.columnName).append("=?,")
                .append(ChatMsgDao.Properties.SERVER_MSG_ID.columnName).append("=?");
        ArrayList<Object> args = new ArrayList<>();
        args.add(status);
        args.add(timeStamp);
        args.add(serverMsgId);
        // A null filePath leaves the column unchanged, while an empty string still overwrites it.
        if (filePath != null) {
            sql.append(",").append(ChatMsgDao.Properties.FILE_PATH.columnName).append("=?");
            args.add(filePath);
        }
        sql.append(" where ").append(ChatMsgDao.Properties.CLIENT_MSG_ID.columnName).append("=?");
        args.add(clientMsgId);
        getChatMsgDao(chatFriend).getSqlDatabase().execSQL(sql.toString(), args.toArray());
        // The recent entry gets the same status only after the table write has run.
        getChatCoreService().getChatRecentModule().updateStatus(chatFriend, clientMsgId, status);
    }

    /**
     * Image messages (types 7 and 9) of the chat, oldest first, for the photo browser.
     */
    public final ArrayList<ChatMsg> getPhotoMsgs(String chatFriend) {
        // Unlike getSendingMsgs there is no show-status filter, and the result is copied into a
        // new ArrayList.
        return new ArrayList<>(QueryBuilder.internalCreate(getChatMsgDao(chatFriend))
                .where(ChatMsgDao.Properties.MSG_TYPE.in(7, 9))
                .orderAsc(ChatMsgDao.Properties.ID).build().list());
    }

    /**
     * Marks the chat's received messages read (status 5). Voice messages keep their state, since
     * a voice message counts as read only once it is played.
     */
    public final void setMsgsRead(String chatFriend) {
        if (TextUtils.isEmpty(chatFriend)) {
            return;
        }
        // Sets status 5 on every row with direction 1 and a message type other than 5. There is no
        // client-id filter, and neither the pending list nor recents are updated.
        String sql = "update " + CardMsgHelper.toMsgTag(chatFriend) + " set " + ChatMsgDao.Properties.STATUS.columnName + "=5 where "
                + ChatMsgDao.Properties.CHAT_DIRECTION.columnName + "=1 and " + ChatMsgDao.Properties.MSG_TYPE.columnName + "<>5";
        getChatMsgDao(chatFriend).executeUpdateSql(sql);
    }

    /**
     * 删除指定好友的聊天记录
     */
    public final void deleteMsgsOfFriend(String username) {
        // Deletes only rows whose chat-friend column equals username; rows in this table with
        // another value there remain.
        QueryBuilder.internalCreate(getChatMsgDao(username)).where(ChatMsgDao.Properties.CHAT_FRIEND.in(username)).buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
