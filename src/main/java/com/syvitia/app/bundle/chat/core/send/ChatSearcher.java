/*
 * Searches local chat data in three ways: one friend's message table through a greenDAO query
 * builder, many message tables at once with a raw UNION ALL query, and friends by nickname or
 * contact remark. The message searches match only msgType 1 rows. Both raw queries double single
 * quotes and concatenate the search word into SQL. Cross-table rows are turned back into ChatMsg
 * objects by loadMessages, which also stores each table's match count.
 */
package com.syvitia.app.bundle.chat.core.send;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.core.dao.ChatMsgDao;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.core.dao.model.SqliteMaster;
import com.syvitia.app.bundle.chat.core.model.MessageBean;
import com.syvitia.app.common.model.CatchedException;
import com.syvitia.app.bundle.chat.ui.download.CardMsgHelper;
import com.syvitia.im.core.dao.ContactTypeDao;
import com.syvitia.im.core.dao.FollowContactEntityDao;
import com.syvitia.im.core.dao.UserInfoDao;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.util.DebugFlags;
import com.syvitia.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.acra.ACRA;

public class ChatSearcher extends ChatBaseModule2 {
    /**
     * 搜索消息
     * @param searchWord 要查找的内容
     * @param friendId 聊天对象
     * @param maxLocalId 开始Id -1 = 最新
     * @param limit 数量
     */
    public final List<ChatMsg> searchMessages(String searchWord, String friendId, Long maxLocalId, int limit) {
        // The query targets the DAO for the friend's own table, named through toMsgTag.
        org.greenrobot.greendao.query.QueryBuilder builder = org.greenrobot.greendao.query.QueryBuilder.internalCreate(this.getChatCoreService().getChatDbModule().getChatMsgDao(CardMsgHelper.toMsgTag(friendId)));
        // The word is a bound parameter, so quotes need no escaping, but % and _ typed by the user
        // still act as LIKE wildcards.
        org.greenrobot.greendao.query.WhereCondition.PropertyCondition contentLike = new org.greenrobot.greendao.query.WhereCondition.PropertyCondition(ChatMsgDao.Properties.CONTENT," LIKE ?","%"+searchWord+"%");
        // maxLocalId is unboxed for this comparison, so it must not be null; -1 asks for the
        // newest rows.
        if (maxLocalId == -1) {
            // Newest first by local id. To fetch the next page, pass the smallest id of the
            // previous page as maxLocalId.
            builder.where(contentLike, ChatMsgDao.Properties.MSG_TYPE.eq(1)).limit(limit)
                    .orderDesc(ChatMsgDao.Properties.ID);
        } else {
            builder.where(contentLike, ChatMsgDao.Properties.MSG_TYPE.eq(1),
                    ChatMsgDao.Properties.ID.lt(maxLocalId)).limit(limit)
                    .orderDesc(ChatMsgDao.Properties.ID);
        }
        return builder.build().list();
    }

    /**
     * 重新rawquery查询, 多表切换查询
     */
    public final List<ChatMsg> searchMessagesInTables(String searchWord, List<SqliteMaster> listSqlMaster,
                                                      int maxLocalId) {
        // An empty list yields null, not an empty list.
        if (listSqlMaster.isEmpty()){
            return null;
        }
        if (listSqlMaster.size() > 300) {
            // At most 300 tables are searched; subList keeps the first 300 in the given order.
            listSqlMaster = listSqlMaster.subList(0, 300);
        }

        // 转义单引号
        String escapedWord = searchWord == null ? null : searchWord.replace("'", "''");

        StringBuilder contentBuilder = new StringBuilder();
        contentBuilder.append("select * from (");

        StringBuilder stringBuilder = new StringBuilder();
        for (SqliteMaster sqliteMaster : listSqlMaster) {
            String tableName = sqliteMaster.getTableName();
            stringBuilder.append(" select ");
            // count(1) without GROUP BY makes each sub-select return one row in SQLite: the match
            // count plus the columns of one matching row. A table with no match gives count 0 and
            // null columns.
            stringBuilder.append(" count(1), *");
            stringBuilder.append(" from ");
            stringBuilder.append(tableName);
            stringBuilder.append(" where " + ChatMsgDao.Properties.CONTENT.columnName + " like '%" + escapedWord + "%' ");
            stringBuilder.append(" and " + ChatMsgDao.Properties.MSG_TYPE.columnName + " = " + 1);
            stringBuilder.append(" union all ");
        }
        // Can only be empty for an empty table list, which was already rejected above.
        if (stringBuilder.length() == 0) {
            return null;
        }

        contentBuilder.append(stringBuilder);
        String contentSql = contentBuilder.toString();

        if (contentSql.endsWith(" union all ")) {
            // Removes the trailing " union all " that the last loop pass always appends.
            contentSql = contentSql.substring(0, contentSql.length() - " union all ".length());
        }

        // "_id > -1" drops the all-null rows from tables without matches, leaving one row per
        // table that matched.
        contentSql += ") where _id > -1"+" limit 9999999"; // 不限制长度

        Cursor cursor = ((SQLiteDatabase) this.getChatCoreService().getChatDbModule().chatDbManager.getDaoSession().chatMsgDao.getDatabase().getRawDatabase()).rawQuery(contentSql, null);
        try {
            // Any failure while reading is reported to ACRA and null is returned; the cursor is
            // closed in either case.
            return loadMessages(1, cursor);
        } catch (Exception e){
            ACRA.getErrorReporter().handleException(new CatchedException(e), false);
        } finally {
            cursor.close();
        }
        return null;
    }

    /**
     * 将查询结果解析成ChatMsg返回
     */
    private List<ChatMsg> loadMessages(final int pageSize, final Cursor cursor) {
        // An empty cursor returns an immutable empty list.
        int count = cursor.getCount();
        if (count == 0) {
            return Collections.emptyList();
        }
        final ArrayList<ChatMsg> arrayList = new ArrayList<ChatMsg>(count);
        if (cursor.moveToFirst()) {
            do {
                this.getChatCoreService().getChatDbModule().chatDbManager.getDaoSession();
                ChatMsg chatMsg = null;
                // Entity columns start at index 1 because column 0 holds the count(1) value.
                Long id = ChatMsgDao.readIdAt(cursor, 0 + 1);
                if (id == null) {
                    Logger.e("loadCurrent key == null");
                } else {
                    chatMsg = ChatMsgDao.readChatMsg(cursor, 0 + 1);
                    final MessageBean mMessageBean = chatMsg.mMessageBean;
                    Long msgSearchCnt;
                    if (cursor.isNull(0)) {
                        msgSearchCnt = null;
                    } else {
                        // The table's match count is stored on the message bean, so one returned
                        // message stands for all matches in its table.
                        msgSearchCnt = cursor.getLong(0);
                    }
                    mMessageBean.msgSearchCnt = msgSearchCnt;
                }
                if (chatMsg != null) {
                    arrayList.add(chatMsg);
                }
            }
            while (cursor.moveToNext());
        }
        return arrayList;
    }

    /**
     * 搜索联系人(用户名, 备注)
     * @param search 搜索关键词
     */
    public static List<UserInfo> searchFriends(String search, int limit) {
        try {
            // Single quotes are doubled for the SQL literals. A null search throws here, which the
            // catch turns into an empty list.
            search = search.replaceAll("'", "''");
            // AND binds tighter than OR, so a user matches when (followed AND nickname like the
            // word) OR (followed AND a contact remark like the word). SQLite LIKE ignores ASCII
            // case, so "ann" finds "Anna".
            String sql = "select * from " + (UserInfoDao.TABLENAME)
                    + " where "
                    + userInFilter(followContactFilter()) // 限制用户名为我的好友
                    + " and " + (UserInfoDao.Properties.nickName.columnName) + " like " + "'%" + search + "%'" + " or "
                    + userInFilter(followContactFilter()) // 限制用户名为我的好友
                    + " and "
                    + userInFilter("  ( select "
                    + (ContactTypeDao.Properties.userName.columnName) + " From " + ContactTypeDao.TABLENAME
                    + " where " + (ContactTypeDao.Properties.remark.columnName) + " like '%" + search + "%'" + ") ");

            SQLiteDatabase db = (SQLiteDatabase)ChatCoreService.getSystemHelper().dao.getDaoSession().userInfoDao.getDatabase().getRawDatabase();
            Cursor mCursor = db.rawQuery(sql, null);
            try {
                List<UserInfo> list = new ArrayList<UserInfo>();
                if (mCursor.moveToFirst()) {
                    do {
                        ChatCoreService.getSystemHelper().dao.getDaoSession();
                        // Offset 0 because the query selects only user info columns.
                        UserInfo t = UserInfoDao.readUserInfo(mCursor, 0);
                        list.add(t);
                    } while (mCursor.moveToNext());
                }
                return list;
            } finally {
                mCursor.close();
            }
        } catch (Exception e) {
            Logger.e("SearchModule, getFriends Error " + e.getMessage());
            ACRA.getErrorReporter().handleException(new CatchedException(e), DebugFlags.DEBUG);
        }
        // Reached only after an error, which has been logged and reported.
        return new ArrayList<>();
    }

    private static String followContactFilter() {
        // Builds a subquery of user names from follow-contact rows with id >= 0.
        return "  ( select "
                + (FollowContactEntityDao.Properties.userName.columnName) + " From "
                + FollowContactEntityDao.TABLENAME
                + " where " + (FollowContactEntityDao.Properties.id.columnName) + " >= 0) ";
    }

    private static String userInFilter(String filter) {
        // Wraps a subquery as "userName in (...)" so it can be joined into the WHERE clause.
        return " " + (UserInfoDao.Properties.userName.columnName) + " in " + filter;
    }
}
