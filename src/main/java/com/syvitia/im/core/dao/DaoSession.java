/*
 * Builds the per-session view of the user database for greenDAO. The constructor takes the
 * DaoMaster's config map and gives each of the 24 DAO classes its own copy, with an identity scope
 * of the requested type. It then creates the DAO on that copy and registers it under its entity
 * class so the session's generic methods can find it. The cached entities live in these copies, so
 * each session caches its own entity objects, and clear empties every cache at once.
 */
package com.syvitia.im.core.dao;

import com.syvitia.im.core.dao.model.ChallengeInfoEntity;
import com.syvitia.im.core.dao.model.ChallengeTagEntity;
import com.syvitia.im.core.dao.model.ContactType;
import com.syvitia.im.core.dao.model.FollowContactEntity;
import com.syvitia.im.core.dao.model.InteractMsgEntity;
import com.syvitia.im.core.dao.model.InviteUserInfo;
import com.syvitia.im.core.dao.model.LiveNotification;
import com.syvitia.im.core.dao.model.ProfileAnchorInfo;
import com.syvitia.im.core.dao.model.RecentLiveEmoji;
import com.syvitia.im.core.dao.model.RedotRead;
import com.syvitia.im.core.dao.model.RelayRoomInfoEntity;
import com.syvitia.im.core.dao.model.Setting;
import com.syvitia.im.core.dao.model.StickerAvatar;
import com.syvitia.im.core.dao.model.StickerFace;
import com.syvitia.im.core.dao.model.StickerFaceItem;
import com.syvitia.im.core.dao.model.StickerFaceSaved;
import com.syvitia.im.core.dao.model.StickerInfo;
import com.syvitia.im.core.dao.model.StickerItem;
import com.syvitia.im.core.dao.model.StickerRecent;
import com.syvitia.im.core.dao.model.TranslationCache;
import com.syvitia.im.core.dao.model.UserFollowGameInfo;
import com.syvitia.im.core.dao.model.UserGameInfo;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.im.core.dao.model.UserProfileEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 包含的数据表 {@link UserInfo}, {@link FollowContactEntity}, {@link StickerInfo}, {@link StickerItem}, {@link StickerRecent}
 * , {@link StickerAvatar}, {@link StickerFace}, {@link StickerFaceItem}, {@link StickerFaceSaved}
 * , {@link Setting}, {@link UserGameInfo}, {@link UserProfileEntity}, {@link TranslationCache}, {@link ProfileAnchorInfo}, {@link LiveNotification}
 * , {@link ContactType}, {@link RelayRoomInfoEntity}, {@link UserFollowGameInfo}, {@link ChallengeInfoEntity}, {@link ChallengeTagEntity}, {@link InviteUserInfo}
 * , {@link RedotRead}, {@link InteractMsgEntity}, {@link RecentLiveEmoji}
 */
public final class DaoSession extends AbstractDaoSession {

	/**
	 * One config per table, cloned from the master's map; each carries this session's identity
	 * scope for its entity, and clear works through these fields.
	 */
	private final DaoConfig userInfoConfig;
	private final DaoConfig followContactEntityConfig;
	private final DaoConfig stickerInfoConfig;
	private final DaoConfig stickerItemConfig;
	private final DaoConfig stickerRecentConfig;
	private final DaoConfig stickerAvatarConfig;
	private final DaoConfig stickerFaceConfig;
	private final DaoConfig stickerFaceItemConfig;
	private final DaoConfig stickerFaceSavedConfig;
	private final DaoConfig settingConfig;
	private final DaoConfig userGameInfoConfig;
	private final DaoConfig userProfileEntityConfig;
	private final DaoConfig translationCacheConfig;
	private final DaoConfig profileAnchorInfoConfig;
	private final DaoConfig liveNotificationConfig;
	private final DaoConfig contactTypeConfig;
	private final DaoConfig relayRoomInfoEntityConfig;
	private final DaoConfig userFollowGameInfoConfig;
	private final DaoConfig challengeInfoEntityConfig;
	private final DaoConfig challengeTagEntityConfig;
	private final DaoConfig inviteUserInfoConfig;
	private final DaoConfig redotReadConfig;
	private final DaoConfig interactMsgEntityConfig;
	private final DaoConfig recentLiveEmojiConfig;

	/**
	 * Public DAOs can be used directly, as in session.userInfoDao; all of them work on the same
	 * Database the master was built with.
	 */
	public final UserInfoDao userInfoDao;
	public final FollowContactEntityDao followContactEntityDao;
	public final StickerInfoDao stickerInfoDao;
	public final StickerItemDao stickerItemDao;
	public final StickerRecentDao stickerRecentDao;
	/**
	 * The private DAOs have no getter in this class. Callers reach those tables through
	 * AbstractDaoSession methods that take an entity, such as insert(stickerAvatar), or through
	 * getDao(StickerAvatar.class), which resolve to this field via registerDao.
	 */
	private final StickerAvatarDao stickerAvatarDao;
	private final StickerFaceDao stickerFaceDao;
	private final StickerFaceItemDao stickerFaceItemDao;
	private final StickerFaceSavedDao stickerFaceSavedDao;
	public final SettingDao settingDao;
	/**
	 * Private like stickerAvatarDao; UserGameInfo rows are reached through the entity-class
	 * lookup.
	 */
	private final UserGameInfoDao userGameInfoDao;
	public final UserProfileEntityDao userProfileEntityDao;
	public final TranslationCacheDao translationCacheDao;
	public final ProfileAnchorInfoDao profileAnchorInfoDao;
	/**
	 * Also private; LiveNotification rows go through getDao(LiveNotification.class) or the generic
	 * insert, update and delete.
	 */
	private final LiveNotificationDao liveNotificationDao;
	public final ContactTypeDao contactTypeDao;
	public final RelayRoomInfoEntityDao relayRoomInfoEntityDao;
	public final UserFollowGameInfoDao userFollowGameInfoDao;
	public final ChallengeInfoEntityDao challengeInfoEntityDao;
	public final ChallengeTagEntityDao challengeTagEntityDao;
	public final InviteUserInfoDao inviteUserInfoDao;
	public final RedotReadDao redotReadDao;
	public final InteractMsgEntityDao interactMsgEntityDao;
	/**
	 * A new table needs a config field, a DAO field, a line in each of the constructor's three
	 * blocks and in clear, plus its DAO in DaoMaster's createAllTables and registrations.
	 */
	public final RecentLiveEmojiDao recentLiveEmojiDao;

	/**
	 * Every DAO class named below must be a key of map, as DaoMaster's constructor ensures; a
	 * missing one makes map.get return null and the clone call throw NullPointerException.
	 * DaoMaster.newSession() passes Session; with None, initIdentityScope sets up no cache and
	 * each load builds a fresh object.
	 */
	public DaoSession(Database db, IdentityScopeType type,
			Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map) {
		// The base class keeps db for session-wide work such as runInTx and callInTx, which open a
		// transaction on it.
		super(db);
		// clone gives this session a config of its own, so the scope set up next is not shared.
		// Loading UserInfo with key 5 in two sessions from the same DaoMaster yields two distinct
		// objects, while two loads in one session return the same one.
		userInfoConfig = map.get(UserInfoDao.class).clone();
		// Creates the scope for the chosen type; greenDAO picks a long-keyed or object-keyed cache
		// depending on the entity's key type.
		userInfoConfig.initIdentityScope(type);
		followContactEntityConfig = map.get(FollowContactEntityDao.class).clone();
		followContactEntityConfig.initIdentityScope(type);
		stickerInfoConfig = map.get(StickerInfoDao.class).clone();
		stickerInfoConfig.initIdentityScope(type);
		stickerItemConfig = map.get(StickerItemDao.class).clone();
		stickerItemConfig.initIdentityScope(type);
		stickerRecentConfig = map.get(StickerRecentDao.class).clone();
		stickerRecentConfig.initIdentityScope(type);
		stickerAvatarConfig = map.get(StickerAvatarDao.class).clone();
		stickerAvatarConfig.initIdentityScope(type);
		stickerFaceConfig = map.get(StickerFaceDao.class).clone();
		stickerFaceConfig.initIdentityScope(type);
		stickerFaceItemConfig = map.get(StickerFaceItemDao.class).clone();
		stickerFaceItemConfig.initIdentityScope(type);
		stickerFaceSavedConfig = map.get(StickerFaceSavedDao.class).clone();
		stickerFaceSavedConfig.initIdentityScope(type);
		settingConfig = map.get(SettingDao.class).clone();
		settingConfig.initIdentityScope(type);
		userGameInfoConfig = map.get(UserGameInfoDao.class).clone();
		userGameInfoConfig.initIdentityScope(type);
		userProfileEntityConfig = map.get(UserProfileEntityDao.class).clone();
		userProfileEntityConfig.initIdentityScope(type);
		translationCacheConfig = map.get(TranslationCacheDao.class).clone();
		translationCacheConfig.initIdentityScope(type);
		profileAnchorInfoConfig = map.get(ProfileAnchorInfoDao.class).clone();
		profileAnchorInfoConfig.initIdentityScope(type);
		liveNotificationConfig = map.get(LiveNotificationDao.class).clone();
		liveNotificationConfig.initIdentityScope(type);
		contactTypeConfig = map.get(ContactTypeDao.class).clone();
		contactTypeConfig.initIdentityScope(type);
		relayRoomInfoEntityConfig = map.get(RelayRoomInfoEntityDao.class).clone();
		relayRoomInfoEntityConfig.initIdentityScope(type);
		userFollowGameInfoConfig = map.get(UserFollowGameInfoDao.class).clone();
		userFollowGameInfoConfig.initIdentityScope(type);
		challengeInfoEntityConfig = map.get(ChallengeInfoEntityDao.class).clone();
		challengeInfoEntityConfig.initIdentityScope(type);
		challengeTagEntityConfig = map.get(ChallengeTagEntityDao.class).clone();
		challengeTagEntityConfig.initIdentityScope(type);
		inviteUserInfoConfig = map.get(InviteUserInfoDao.class).clone();
		inviteUserInfoConfig.initIdentityScope(type);
		redotReadConfig = map.get(RedotReadDao.class).clone();
		redotReadConfig.initIdentityScope(type);
		interactMsgEntityConfig = map.get(InteractMsgEntityDao.class).clone();
		interactMsgEntityConfig.initIdentityScope(type);
		recentLiveEmojiConfig = map.get(RecentLiveEmojiDao.class).clone();
		recentLiveEmojiConfig.initIdentityScope(type);

		// DAOs are created only after every config has its scope, because an AbstractDao reads the
		// scope from its config when constructed. Moving initIdentityScope after this point would
		// leave that DAO without caching. Passing this lets each DAO reach the session.
		userInfoDao = new UserInfoDao(userInfoConfig, this);
		followContactEntityDao = new FollowContactEntityDao(followContactEntityConfig, this);
		stickerInfoDao = new StickerInfoDao(stickerInfoConfig, this);
		stickerItemDao = new StickerItemDao(stickerItemConfig, this);
		stickerRecentDao = new StickerRecentDao(stickerRecentConfig, this);
		stickerAvatarDao = new StickerAvatarDao(stickerAvatarConfig, this);
		stickerFaceDao = new StickerFaceDao(stickerFaceConfig, this);
		stickerFaceItemDao = new StickerFaceItemDao(stickerFaceItemConfig, this);
		stickerFaceSavedDao = new StickerFaceSavedDao(stickerFaceSavedConfig, this);
		settingDao = new SettingDao(settingConfig, this);
		userGameInfoDao = new UserGameInfoDao(userGameInfoConfig, this);
		userProfileEntityDao = new UserProfileEntityDao(userProfileEntityConfig, this);
		translationCacheDao = new TranslationCacheDao(translationCacheConfig, this);
		profileAnchorInfoDao = new ProfileAnchorInfoDao(profileAnchorInfoConfig, this);
		liveNotificationDao = new LiveNotificationDao(liveNotificationConfig, this);
		contactTypeDao = new ContactTypeDao(contactTypeConfig, this);
		relayRoomInfoEntityDao = new RelayRoomInfoEntityDao(relayRoomInfoEntityConfig, this);
		userFollowGameInfoDao = new UserFollowGameInfoDao(userFollowGameInfoConfig, this);
		challengeInfoEntityDao = new ChallengeInfoEntityDao(challengeInfoEntityConfig, this);
		challengeTagEntityDao = new ChallengeTagEntityDao(challengeTagEntityConfig, this);
		inviteUserInfoDao = new InviteUserInfoDao(inviteUserInfoConfig, this);
		redotReadDao = new RedotReadDao(redotReadConfig, this);
		interactMsgEntityDao = new InteractMsgEntityDao(interactMsgEntityConfig, this);
		recentLiveEmojiDao = new RecentLiveEmojiDao(recentLiveEmojiConfig, this);

		// Maps each entity class to its DAO in the base class. getDao(UserInfo.class) then returns
		// userInfoDao, and session.insert(someUserInfo) picks that DAO from the object's class. An
		// entity type left out here makes those generic calls fail for it.
		super.registerDao(UserInfo.class, userInfoDao);
		super.registerDao(FollowContactEntity.class, followContactEntityDao);
		super.registerDao(StickerInfo.class, stickerInfoDao);
		super.registerDao(StickerItem.class, stickerItemDao);
		super.registerDao(StickerRecent.class, stickerRecentDao);
		super.registerDao(StickerAvatar.class, stickerAvatarDao);
		super.registerDao(StickerFace.class, stickerFaceDao);
		super.registerDao(StickerFaceItem.class, stickerFaceItemDao);
		super.registerDao(StickerFaceSaved.class, stickerFaceSavedDao);
		super.registerDao(Setting.class, settingDao);
		super.registerDao(UserGameInfo.class, userGameInfoDao);
		super.registerDao(UserProfileEntity.class, userProfileEntityDao);
		super.registerDao(TranslationCache.class, translationCacheDao);
		super.registerDao(ProfileAnchorInfo.class, profileAnchorInfoDao);
		super.registerDao(LiveNotification.class, liveNotificationDao);
		super.registerDao(ContactType.class, contactTypeDao);
		super.registerDao(RelayRoomInfoEntity.class, relayRoomInfoEntityDao);
		super.registerDao(UserFollowGameInfo.class, userFollowGameInfoDao);
		super.registerDao(ChallengeInfoEntity.class, challengeInfoEntityDao);
		super.registerDao(ChallengeTagEntity.class, challengeTagEntityDao);
		super.registerDao(InviteUserInfo.class, inviteUserInfoDao);
		super.registerDao(RedotRead.class, redotReadDao);
		super.registerDao(InteractMsgEntity.class, interactMsgEntityDao);
		super.registerDao(RecentLiveEmoji.class, recentLiveEmojiDao);
	}

	/**
	 * Empties the identity scope of all 24 configs, so the next load of any entity reads the row
	 * again and builds a new object. Objects handed out earlier stay as they are but are no longer
	 * returned by lookups. Rows in the database are not touched.
	 */
	public final void clear() {
		userInfoConfig.clearIdentityScope();
		followContactEntityConfig.clearIdentityScope();
		stickerInfoConfig.clearIdentityScope();
		stickerItemConfig.clearIdentityScope();
		stickerRecentConfig.clearIdentityScope();
		stickerAvatarConfig.clearIdentityScope();
		stickerFaceConfig.clearIdentityScope();
		stickerFaceItemConfig.clearIdentityScope();
		stickerFaceSavedConfig.clearIdentityScope();
		settingConfig.clearIdentityScope();
		userGameInfoConfig.clearIdentityScope();
		userProfileEntityConfig.clearIdentityScope();
		translationCacheConfig.clearIdentityScope();
		profileAnchorInfoConfig.clearIdentityScope();
		liveNotificationConfig.clearIdentityScope();
		contactTypeConfig.clearIdentityScope();
		relayRoomInfoEntityConfig.clearIdentityScope();
		userFollowGameInfoConfig.clearIdentityScope();
		challengeInfoEntityConfig.clearIdentityScope();
		challengeTagEntityConfig.clearIdentityScope();
		inviteUserInfoConfig.clearIdentityScope();
		redotReadConfig.clearIdentityScope();
		interactMsgEntityConfig.clearIdentityScope();
		recentLiveEmojiConfig.clearIdentityScope();
	}

	/**
	 * Widens the protected base method to public, so code outside the package can register another
	 * entity and DAO pair with this session; the constructor's own registrations call super
	 * directly.
	 */
	@Override
	public final <T> void registerDao(Class<T> cls, AbstractDao<T,?> dao) {
		super.registerDao(cls, dao);
	}
}
