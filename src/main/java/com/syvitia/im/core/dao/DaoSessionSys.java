/*
 * Builds a session over the system database from DaoMasterSys's config map. Each of the eight DAO
 * classes gets a cloned DaoConfig with its own identity scope, a DAO built on it, and a
 * registration under its entity class. Entity caches therefore belong to one session and are not
 * shared with other sessions.
 */
package com.syvitia.im.core.dao;

import com.syvitia.im.core.dao.model.AccountHelpInfo;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.dao.model.AccountSetting;
import com.syvitia.im.core.dao.model.GameInfoEntity;
import com.syvitia.im.core.dao.model.Redot;
import com.syvitia.im.core.dao.model.SearchLangInfo;
import com.syvitia.im.core.dao.model.SyncKeyInfo;
import com.syvitia.im.core.dao.model.SyncMultiKey;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 系统数据库，包含的数据表 {@link AccountInfo}, {@link SyncKeyInfo}, {@link SyncMultiKey}, {@link Redot}
 * , {@link AccountHelpInfo}, {@link AccountSetting}, {@link GameInfoEntity}, {@link SearchLangInfo}
 */
public final class DaoSessionSys extends AbstractDaoSession {

	/**
	 * Session-local copies of the master's configs; each one owns the cache for its entity type.
	 */
	private final DaoConfig accountInfoConfig;
	private final DaoConfig syncKeyInfoConfig;
	private final DaoConfig syncMultiKeyConfig;
	private final DaoConfig redotConfig;
	private final DaoConfig accountHelpInfoConfig;
	private final DaoConfig accountSettingConfig;
	private final DaoConfig gameInfoEntityConfig;
	private final DaoConfig searchLangInfoConfig;

	public final AccountInfoDao accountInfoDao;
	public final SyncKeyInfoDao syncKeyInfoDao;
	/**
	 * syncMultiKeyDao and redotDao are private, so their tables are reached through
	 * getDao(SyncMultiKey.class), getDao(Redot.class) or the generic insert, load and delete
	 * methods.
	 */
	private final SyncMultiKeyDao syncMultiKeyDao;
	private final RedotDao redotDao;
	public final AccountHelpInfoDao accountHelpInfoDao;
	public final AccountSettingDao accountSettingDao;
	public final GameInfoEntityDao gameInfoEntityDao;
	public final SearchLangInfoDao searchLangInfoDao;

	/**
	 * map must hold every DAO class read below, as DaoMasterSys's constructor registers them;
	 * otherwise map.get returns null and clone throws NullPointerException.
	 */
	public DaoSessionSys(Database db, IdentityScopeType type,
			Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map) {
		super(db);

		// Cloning keeps the scope initialized next out of the shared map, so another DaoSessionSys
		// keeps separate cached objects for the same keys.
		accountInfoConfig = map.get(AccountInfoDao.class).clone();
		accountInfoConfig.initIdentityScope(type);
		syncKeyInfoConfig = map.get(SyncKeyInfoDao.class).clone();
		syncKeyInfoConfig.initIdentityScope(type);
		syncMultiKeyConfig = map.get(SyncMultiKeyDao.class).clone();
		syncMultiKeyConfig.initIdentityScope(type);
		redotConfig = map.get(RedotDao.class).clone();
		redotConfig.initIdentityScope(type);
		accountHelpInfoConfig = map.get(AccountHelpInfoDao.class).clone();
		accountHelpInfoConfig.initIdentityScope(type);
		accountSettingConfig = map.get(AccountSettingDao.class).clone();
		accountSettingConfig.initIdentityScope(type);
		gameInfoEntityConfig = map.get(GameInfoEntityDao.class).clone();
		gameInfoEntityConfig.initIdentityScope(type);
		searchLangInfoConfig = map.get(SearchLangInfoDao.class).clone();
		searchLangInfoConfig.initIdentityScope(type);

		// Built after all scopes exist, since each DAO takes its identity scope from the config
		// when constructed.
		accountInfoDao = new AccountInfoDao(accountInfoConfig, this);
		syncKeyInfoDao = new SyncKeyInfoDao(syncKeyInfoConfig, this);
		syncMultiKeyDao = new SyncMultiKeyDao(syncMultiKeyConfig, this);
		redotDao = new RedotDao(redotConfig, this);
		accountHelpInfoDao = new AccountHelpInfoDao(accountHelpInfoConfig, this);
		accountSettingDao = new AccountSettingDao(accountSettingConfig, this);
		gameInfoEntityDao = new GameInfoEntityDao(gameInfoEntityConfig, this);
		searchLangInfoDao = new SearchLangInfoDao(searchLangInfoConfig, this);

		// Lets the base class resolve an entity object or class to its DAO; for example,
		// getDao(AccountInfo.class) returns accountInfoDao.
		super.registerDao(AccountInfo.class, accountInfoDao);
		super.registerDao(SyncKeyInfo.class, syncKeyInfoDao);
		super.registerDao(SyncMultiKey.class, syncMultiKeyDao);
		super.registerDao(Redot.class, redotDao);
		super.registerDao(AccountHelpInfo.class, accountHelpInfoDao);
		super.registerDao(AccountSetting.class, accountSettingDao);
		super.registerDao(GameInfoEntity.class, gameInfoEntityDao);
		super.registerDao(SearchLangInfo.class, searchLangInfoDao);
	}

	/**
	 * Public so callers outside the package can register further entity and DAO pairs with this
	 * session.
	 */
	@Override
	public final <T> void registerDao(Class<T> cls, AbstractDao<T,?> dao) {
		super.registerDao(cls, dao);
	}
}
