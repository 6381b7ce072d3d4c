/*
 * Gives each session its own copies of the master's seven DAO configurations, each with an
 * identity scope of the requested type, and builds one DAO per copy bound to this session. The
 * DAOs are then registered by entity class, so AbstractDaoSession's generic calls can route an
 * entity to its DAO. clear empties every scope in one call. Because the configs are clones with
 * freshly created scopes, caches in one session are not shared with another session from the same
 * master.
 */
package com.syvitia.app.bundle.chat.core.dao;

import com.syvitia.app.bundle.chat.core.dao.model.ChatBg;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.core.dao.model.MsgCount;
import com.syvitia.app.bundle.chat.core.dao.model.ReadState;
import com.syvitia.app.bundle.chat.core.dao.model.RecentMsg;
import com.syvitia.app.bundle.chat.core.dao.model.RecentMsgHistoryKey;
import com.syvitia.app.bundle.chat.core.dao.model.SqliteMaster;

import java.util.Map;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public final class ChatDaoSession extends AbstractDaoSession
{

    public final SqliteMasterDao sqliteMasterDao;
    public final RecentMsgDao recentMsgDao;
    public final RecentMsgHistoryKeyDao recentMsgHistoryKeyDao;

    public final org.greenrobot.greendao.internal.DaoConfig sqliteMasterConfig;
    public final org.greenrobot.greendao.internal.DaoConfig recentMsgConfig;
    public final org.greenrobot.greendao.internal.DaoConfig recentMsgHistoryKeyConfig;
    public final org.greenrobot.greendao.internal.DaoConfig chatBgConfig;
    public final org.greenrobot.greendao.internal.DaoConfig chatMsgConfig;
    public final org.greenrobot.greendao.internal.DaoConfig msgCountConfig;
    public final org.greenrobot.greendao.internal.DaoConfig readStateConfig;

    private final ChatBgDao chatBgDao;
    public final ChatMsgDao chatMsgDao;
    private final MsgCountDao msgCountDao;
    private final ReadStateDao readStateDao;

    public ChatDaoSession(final org.greenrobot.greendao.database.Database db, final IdentityScopeType type,
            final Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, org.greenrobot.greendao.internal.DaoConfig> map)
    {
        super(db);
        // Cloning before initIdentityScope keeps the shared config in the master's map untouched;
        // a missing map entry makes map.get return null and the clone call throw.
        chatBgConfig = map.get(ChatBgDao.class).clone();
        chatBgConfig.initIdentityScope(type);
        chatMsgConfig = map.get(ChatMsgDao.class).clone();
        chatMsgConfig.initIdentityScope(type);
        msgCountConfig = map.get(MsgCountDao.class).clone();
        msgCountConfig.initIdentityScope(type);
        recentMsgConfig = map.get(RecentMsgDao.class).clone();
        recentMsgConfig.initIdentityScope(type);
        readStateConfig = map.get(ReadStateDao.class).clone();
        readStateConfig.initIdentityScope(type);
        recentMsgHistoryKeyConfig = map.get(RecentMsgHistoryKeyDao.class).clone();
        recentMsgHistoryKeyConfig.initIdentityScope(type);
        sqliteMasterConfig = map.get(SqliteMasterDao.class).clone();
        sqliteMasterConfig.initIdentityScope(type);

        // DAOs are built only after all configs are scoped, since each DAO takes its table details
        // and cache from the config it receives.
        chatBgDao = new ChatBgDao(chatBgConfig, this);
        chatMsgDao = new ChatMsgDao(chatMsgConfig, this);
        msgCountDao = new MsgCountDao(msgCountConfig, this);
        recentMsgDao = new RecentMsgDao(recentMsgConfig, this);
        readStateDao = new ReadStateDao(readStateConfig, this);
        recentMsgHistoryKeyDao = new RecentMsgHistoryKeyDao(recentMsgHistoryKeyConfig, this);
        sqliteMasterDao = new SqliteMasterDao(sqliteMasterConfig, this);

        // Keyed by entity class, so AbstractDaoSession's insert, load and query helpers find the
        // DAO for an entity through this mapping.
        super.registerDao(ChatBg.class, chatBgDao);
        super.registerDao(ChatMsg.class, chatMsgDao);
        super.registerDao(MsgCount.class, msgCountDao);
        super.registerDao(RecentMsg.class, recentMsgDao);
        super.registerDao(ReadState.class, readStateDao);
        super.registerDao(RecentMsgHistoryKey.class, recentMsgHistoryKeyDao);
        super.registerDao(SqliteMaster.class, sqliteMasterDao);

    }

    /**
     * Drops every cached entity, e.g. before the database behind the session is closed.
     */
    public final void clear()
    {
        // Only the caches are emptied; the database and the DAO objects remain usable, and later
        // loads read fresh rows.
        chatBgConfig.clearIdentityScope();
        chatMsgConfig.clearIdentityScope();
        msgCountConfig.clearIdentityScope();
        recentMsgConfig.clearIdentityScope();
        readStateConfig.clearIdentityScope();
        recentMsgHistoryKeyConfig.clearIdentityScope();
        sqliteMasterConfig.clearIdentityScope();
    }

    @Override
    public final <T> void registerDao(final Class<T> entityClass, final org.greenrobot.greendao.AbstractDao<T, ?> dao)
    {
        // Widens the inherited protected registration to public and stops further overriding.
        super.registerDao(entityClass, dao);
    }


}
