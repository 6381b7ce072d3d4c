/*
 * Holds one session's set of the eight live DAOs. The constructor takes the shared configurations
 * built by LiveDaoMaster, clones each one, gives the clone a fresh identity scope of the requested
 * type, builds each DAO on its clone and registers it under its entity class. Cloning keeps entity
 * caches apart: objects cached by one session are not seen by another, and the master's
 * configurations stay untouched. Three DAOs are exposed as public fields, and registration lets
 * generic AbstractDaoSession calls find any of the eight from an entity's class.
 */
package com.syvitia.app.live.core.db.dao;

import com.syvitia.app.live.core.db.dao.model.GiftsEntity;
import com.syvitia.app.live.core.db.dao.model.GoodsEntity;
import com.syvitia.app.live.core.db.dao.model.GuardEntity;
import com.syvitia.app.live.core.db.dao.model.HistoryEntity;
import com.syvitia.app.live.core.db.dao.model.LevelEntity;
import com.syvitia.app.live.core.db.dao.model.LiveRoomFreeGift;
import com.syvitia.app.live.core.db.dao.model.LiveSearchMode;
import com.syvitia.app.live.core.db.dao.model.MotorEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public final class LiveDaoSession extends AbstractDaoSession {

	/**
	 * Per-session copies of the master's configurations; each one carries this session's identity
	 * scope.
	 */
	private final DaoConfig giftsEntityIdentityScope;
	private final DaoConfig guardEntityIdentityScope;
	private final DaoConfig historyEntityIdentityScope;
	private final DaoConfig levelEntityIdentityScope;
	private final DaoConfig motorEntityIdentityScope;
	private final DaoConfig liveSearchModeIdentityScope;
	private final DaoConfig liveRoomFreeGiftIdentityScope;
	private final DaoConfig goodsEntityIdentityScope;

	private final GiftsEntityDao giftsEntityDao;
	private final GuardEntityDao guardEntityDao;
	private final HistoryEntityDao historyEntityDao;
	private final LevelEntityDao levelEntityDao;
	private final MotorEntityDao motorEntityDao;
	public final LiveSearchModeDao liveSearchModeDao;
	public final LiveRoomFreeGiftDao liveRoomFreeGiftDao;
	public final GoodsEntityDao goodsEntityDao;

	public LiveDaoSession(Database db, IdentityScopeType type,
			Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
		super(db);

		// daoConfigMap must contain every DAO class used here; LiveDaoMaster's constructor
		// registers all eight, and a missing one gives a NullPointerException on clone. With type
		// Session each clone gets its own cache; with type None the scope stays empty, so every
		// load builds a new object.
		giftsEntityIdentityScope = daoConfigMap.get(GiftsEntityDao.class).clone();
		giftsEntityIdentityScope.initIdentityScope(type);

		guardEntityIdentityScope = daoConfigMap.get(GuardEntityDao.class).clone();
		guardEntityIdentityScope.initIdentityScope(type);

		historyEntityIdentityScope = daoConfigMap.get(HistoryEntityDao.class).clone();
		historyEntityIdentityScope.initIdentityScope(type);

		levelEntityIdentityScope = daoConfigMap.get(LevelEntityDao.class).clone();
		levelEntityIdentityScope.initIdentityScope(type);

		motorEntityIdentityScope = daoConfigMap.get(MotorEntityDao.class).clone();
		motorEntityIdentityScope.initIdentityScope(type);

		liveSearchModeIdentityScope = daoConfigMap.get(LiveSearchModeDao.class).clone();
		liveSearchModeIdentityScope.initIdentityScope(type);

		liveRoomFreeGiftIdentityScope = daoConfigMap.get(LiveRoomFreeGiftDao.class).clone();
		liveRoomFreeGiftIdentityScope.initIdentityScope(type);

		goodsEntityIdentityScope = daoConfigMap.get(GoodsEntityDao.class).clone();
		goodsEntityIdentityScope.initIdentityScope(type);

		// DAOs are built only after all scopes are initialised, since each DAO takes its config's
		// identity scope when it is constructed.
		giftsEntityDao = new GiftsEntityDao(giftsEntityIdentityScope, this);
		guardEntityDao = new GuardEntityDao(guardEntityIdentityScope, this);
		historyEntityDao = new HistoryEntityDao(historyEntityIdentityScope, this);
		levelEntityDao = new LevelEntityDao(levelEntityIdentityScope, this);
		motorEntityDao = new MotorEntityDao(motorEntityIdentityScope, this);
		liveSearchModeDao = new LiveSearchModeDao(liveSearchModeIdentityScope, this);
		liveRoomFreeGiftDao = new LiveRoomFreeGiftDao(liveRoomFreeGiftIdentityScope, this);
		goodsEntityDao = new GoodsEntityDao(goodsEntityIdentityScope, this);

		// Registering lets AbstractDaoSession's generic methods, such as insert(entity) or
		// getDao(LevelEntity.class), route by the entity's class; each entity class maps to
		// exactly one DAO here.
		super.registerDao(GiftsEntity.class, giftsEntityDao);
		super.registerDao(GuardEntity.class, guardEntityDao);
		super.registerDao(HistoryEntity.class, historyEntityDao);
		super.registerDao(LevelEntity.class, levelEntityDao);
		super.registerDao(MotorEntity.class, motorEntityDao);
		super.registerDao(LiveSearchMode.class, liveSearchModeDao);
		super.registerDao(LiveRoomFreeGift.class, liveRoomFreeGiftDao);
		super.registerDao(GoodsEntity.class, goodsEntityDao);
	}

	@Override
	public final <T> void registerDao(Class<T> entityClass, AbstractDao<T, ?> dao) {
		super.registerDao(entityClass, dao);
	}
}
