/*
 * Manages followed users and followed games. Follow rows live in a greenDAO table and are cached
 * in followMap keyed by user name; readers go through refreshInfoIfNeeded, which reloads the whole
 * table when the map is empty or needRefresh is set, and the other methods that change follow rows
 * set needRefresh instead of editing the map. queryFollows merges a server follow list into the
 * user and follow tables, and saveFollowGameInfos stores followed games. Changes are announced to
 * BlacklistCallback listeners through dispatched tasks, and followMap reads and reloads are
 * guarded by syncLock.
 */
package com.syvitia.im.core.module.contact;

import android.text.TextUtils;

import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.model.FollowLiveInfo;
import com.syvitia.android.aidlbean.model.ModFollowContact;
import com.syvitia.android.aidlbean.model.UserGameItem;
import com.syvitia.android.aidlbean.request.GetRecommendAnchorListReq;
import com.syvitia.android.aidlbean.request.QueryFollowsInfoRequest;
import com.syvitia.android.aidlbean.response.GetRecommendAnchorListResp;
import com.syvitia.android.aidlbean.response.QueryFollowsInfoResponse;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.api.callback.SimpleApiCallback;
import com.syvitia.im.core.dao.ContactTypeDao;
import com.syvitia.im.core.dao.FollowContactEntityDao;
import com.syvitia.im.core.dao.UserFollowGameInfoDao;
import com.syvitia.im.core.dao.model.FollowContactEntity;
import com.syvitia.im.core.dao.model.UserFollowGameInfo;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.im.core.listeners.ContactDelegate;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.listeners.user.BlacklistCallback;
import com.syvitia.im.core.module.ManagerModule;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.task.EntityTask;
import com.syvitia.util.DebugFlags;
import com.syvitia.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.acra.ACRA;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class FollowContactModule extends ManagerModule<BlacklistCallback> {
    /**
     * Cache of follow rows in table load order, refilled in place under syncLock by
     * refreshInfoIfNeeded.
     */
    private LinkedHashMap<String, FollowContactEntity> followMap;
    /**
     * Set to force the next read to reload; cleared only after a reload succeeds.
     */
    public boolean needRefresh;
    /**
     * Held for each read of followMap and for each reload.
     */
    public final Object syncLock;

    public FollowContactModule() {
        super();
        this.syncLock = new Object();
        this.followMap = new LinkedHashMap<String, FollowContactEntity>();
        this.needRefresh = false;
    }

    public static final FollowContactEntityDao getFollowContactDao() {
        return ModuleManager.getInstance().getSystemHelper().dao.getDaoSession().followContactEntityDao;
    }

    public static final UserFollowGameInfoDao getUserFollowGameInfoDao() {
        return ModuleManager.getInstance().getSystemHelper().dao.getDaoSession().userFollowGameInfoDao;
    }

    /**
     * Runs before each cache read. The test outside the lock lets the common case skip locking;
     * inside the lock it is repeated with the size read before locking.
     */
    private void refreshInfoIfNeeded() {
        if (this.followMap == null) {
            this.followMap = new LinkedHashMap<String, FollowContactEntity>();
        }
        int size = this.followMap.size();
        if (size == 0 || this.needRefresh) {
            synchronized (this.syncLock) {
                if (size == 0 || this.needRefresh) {
                    try {
                        // Cached entities get resetUserInfo before being dropped from the map; on
                        // the first load there is nothing to reset.
                        if (size != 0) {
                            Iterator<FollowContactEntity> i = this.followMap.values().iterator();
                            while (true) {
                                if (!i.hasNext()) {
                                    break;
                                } else {
                                    i.next().resetUserInfo();
                                }
                            }
                        }
                        LinkedHashMap<String, FollowContactEntity> tempMap = loadFollowContactMap();
                        // clear and putAll run while syncLock is held, and both readers take the
                        // same lock, so a reader sees either the old or the new contents.
                        this.followMap.clear();
                        this.followMap.putAll(tempMap);
                        // Left set if loading throws, so the next read tries again while the old
                        // entries stay in the map.
                        this.needRefresh = false;
                    } catch (Exception e) {
                        // Failures are logged and sent to ACRA rather than thrown, so readers
                        // carry on with whatever the map holds.
                        Logger.e("FollowContactModule refreshInfoIfNeed Error = " + e.getMessage());
                        ACRA.getErrorReporter().handleException(e, DebugFlags.errorTag);
                    }
                }
            }
        }
    }

    /**
     * Empty names return null before any reload; other names may trigger a full table reload
     * first.
     */
    public final FollowContactEntity getFollowContact(String userName) {
        if (TextUtils.isEmpty(userName)) {
            return null;
        }
        this.refreshInfoIfNeeded();
        synchronized (this.syncLock) {
            return this.followMap.get(userName);
        }
    }

    /**
     * Returns a fresh list copied under the lock, in map order, so callers can change it without
     * touching the cache.
     */
    public final ArrayList<FollowContactEntity> getFollowContactList() {
        this.refreshInfoIfNeeded();
        synchronized (this.syncLock) {
            return new ArrayList<>(this.followMap.values());
        }
    }

    /**
     * Only marks the cache stale, with no reload here; listeners receive onStateChanged with the
     * refresh argument.
     */
    public final void notifyRefresh(boolean refresh) {
        this.needRefresh = true;
        this.dispatch(new EntityTask() {
            @Override
            public final void handleItem(ContactDelegate delegate) throws Exception {
                ((BlacklistCallback)delegate).onStateChanged(refresh);
            }
        });
    }

    /**
     * Copies only the user name and focus time from the server record.
     */
    public static FollowContactEntity toFollowContactEntity(ModFollowContact cBeanAccount) {
        FollowContactEntity entity = new FollowContactEntity();
        entity.setUserName(cBeanAccount.tUserName.pcBuff);
        entity.setFocusTime(cBeanAccount.iFocusTime);
        return entity;
    }

    /**
     * Marks the cache stale after deleting, so the next read reloads from the table.
     */
    public final void deleteFollowContacts(List<String> list) {
        // Removes every row whose userName is in the list; the cached map still holds them until
        // the next read reloads.
        QueryBuilder.internalCreate(getFollowContactDao())
                .where(FollowContactEntityDao.Properties.userName.in(list)).buildDelete().executeDeleteWithoutDetachingEntities();
        this.needRefresh = true;
    }

    /**
     * Reads every follow row into a new map keyed by user name; null rows are skipped, a null
     * result gives an empty map, and a repeated name keeps the last row read.
     */
    private static LinkedHashMap<String, FollowContactEntity> loadFollowContactMap() {
        List<FollowContactEntity> followContactList = QueryBuilder.internalCreate(getFollowContactDao()).build().list();
        LinkedHashMap<String, FollowContactEntity> tempMap = new LinkedHashMap<String, FollowContactEntity>();
        if (followContactList == null) {
            return tempMap;
        }
        for (FollowContactEntity entity : followContactList) {
            if (entity != null) {
                tempMap.put(entity.getUserName(), entity);
            }
        }
        return tempMap;
    }

    /**
     * Asks for recommended anchors. iGetType 0 is the channel page recommendation, 1 the
     * "road to star" anchors only. The response is passed on unchanged.
     */
    public final void getRecommendAnchorList(long iGetType, RequestCallback<GetRecommendAnchorListResp> callback) {
        GetRecommendAnchorListReq request = new GetRecommendAnchorListReq();
        request.iGetType = iGetType;
        ApiManager.getInstance().callApi(NetCmd.MM_GetRecommendAnchorList, request, new SimpleApiCallback(callback));
    }

    /**
     * Sends iSkip in the follow query; the convert override writes the returned users to the
     * database and then returns the same response object to the caller.
     */
    public final void queryFollows(long iSkip, RequestCallback<QueryFollowsInfoResponse> callback) {
        QueryFollowsInfoRequest request = new QueryFollowsInfoRequest();
        request.iSkip = iSkip;
        ApiManager.getInstance().callApi(NetCmd.MM_QueryFollows, request, new SimpleApiCallback(callback) {
            @Override
            public final Object convert(int errCode, final String errMsg, int cmdId, Object data) {
                QueryFollowsInfoResponse result = (QueryFollowsInfoResponse) data;
                // Nothing is stored unless errCode is 0 and iFollowCount is positive; the loop
                // then walks ptFollowList itself rather than iFollowCount entries.
                if (errCode == 0 && result.iFollowCount > 0) {
                    FollowLiveInfo[] infos = result.ptFollowList;
                    List<UserInfo> userInfoList = new ArrayList<>();
                    List<FollowContactEntity> followContactList = new ArrayList<>();
                    for (FollowLiveInfo info : infos) {
                        // A known user keeps its other fields; only the nickname, both head image
                        // URLs, identity flag and wealth level come from the follow entry.
                        UserInfo userInfo = ModuleManager.getInstance().getAccountUserManager().getUserInfoByName(info.pcUserName);
                        if (userInfo != null) {
                            userInfo.setNickName(info.pcNickName);
                            userInfo.setPcBigHeadImgUrl(info.pcHeadImg);
                            userInfo.setPcOrgHeadImgUrl(info.pcHeadImg);
                            userInfo.setIIdentityFlag(info.iIdentityFlag);
                            userInfo.setIWealthLevel(info.iLevel);
                        } else {
                            // An unknown user is built from scratch, with zero birth fields and
                            // sex, empty cover and signature, and pcHeadImg used for both the big
                            // and small head images.
                            userInfo = new UserInfo();
                            userInfo.setBirthDay(0);
                            userInfo.setBirthMonth(0);
                            userInfo.setBirthYear(0);
                            userInfo.setNickName(info.pcNickName);
                            userInfo.setPcBigHeadImgUrl(info.pcHeadImg);
                            userInfo.setPcBigCoverImgUrl("");
                            userInfo.setPcSignature("");
                            userInfo.setPcSmallHeadImgUrl(info.pcHeadImg);
                            userInfo.setSex(0);
                            userInfo.setUserName(info.pcUserName);
                            userInfo.setIWealthLevel(info.iLevel);
                            userInfo.setIIdentityFlag(info.iIdentityFlag);
                        }
                        userInfoList.add(userInfo);

                        // This lookup can itself reload the cache from the table. Only users
                        // missing from the cache get a new follow row, stamped with the current
                        // time in seconds, e.g. 5999 ms gives 5.
                        FollowContactEntity followContact = FollowContactModule.this.getFollowContact(info.pcUserName);
                        if (followContact == null) {
                            followContact = new FollowContactEntity();
                            followContact.setUserName(info.pcUserName);
                            followContact.setFocusTime(System.currentTimeMillis() / 1000);
                            followContactList.add(followContact);
                        }
                    }
                    // 更新用户信息
                    if (userInfoList.size() > 0) {
                        // All user rows are written in one transaction, replacing any with the
                        // same key.
                        ModuleManager.getInstance().getSystemHelper().dao.getDaoSession().userInfoDao.insertOrReplaceInTx(userInfoList);
                    }
                    // 更新关注用户信息
                    if (followContactList.size() > 0) {
                        getFollowContactDao().insertOrReplaceInTx(followContactList);
                        // The cache is marked stale only when new follow rows were written.
                        FollowContactModule.this.needRefresh = true;
                    }
                }
                return result;
            }
        });
    }

    /**
     * 判断用户是否不在其它类型好友中
     */
    public static boolean isNotInContactTypes(String userName) {
        // Returns true only when the user has a follow row and no contact type row with bit 4 of
        // bitVal set. The raw condition reads <userName column> not in ( select ... where bitVal &
        // 4 <> 0 ), and the name itself is bound through eq, so it needs no quote escaping here.
        String property = FollowContactEntityDao.Properties.userName.columnName;
        String notInSubQuery = new StringBuilder(" ").append(" ( select ").append(ContactTypeDao.Properties.userName.columnName)
                .append(" From ").append(ContactTypeDao.TABLENAME).append(" where ")
                .append(ContactTypeModule.buildContactTypeMaskCondition()).append(") ")
                .toString();
        // unique() returns null when nothing matches, which gives false.
        FollowContactEntity followContactEntity = QueryBuilder.internalCreate(getFollowContactDao())
                .where(new WhereCondition.StringCondition(" " + property + " not in " + notInSubQuery)
                        , FollowContactEntityDao.Properties.userName.eq(userName)).build().unique();
        return followContactEntity != null;
    }

    /** 查询保存的关注游戏 */
    public static List<UserFollowGameInfo> getFollowGameInfoList() {
        // Rows come back ordered by Id descending.
        return QueryBuilder.internalCreate(getUserFollowGameInfoDao()).orderDesc(UserFollowGameInfoDao.Properties.Id).build().list();
    }

    /**
     * An in() with a single id acts as an equality test; the first matching row is returned, or
     * null when none match.
     */
    public static UserFollowGameInfo getFollowGameInfo(Long iGameId) {
        QueryBuilder<UserFollowGameInfo> qb = QueryBuilder.internalCreate(getUserFollowGameInfoDao());
        qb.where(UserFollowGameInfoDao.Properties.IGameId.in(iGameId));
        List<UserFollowGameInfo> list = qb.build().list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /** 删除保存的关注游戏 */
    public static void deleteAllFollowGameInfo() {
        // Removes every followed game row without detaching loaded entities.
        QueryBuilder.internalCreate(getUserFollowGameInfoDao()).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /** 保存关注的游戏并通知 */
    public final void saveFollowGameInfos(List<UserGameItem> value) {
        // A null list does nothing; an empty list still runs the transaction and notifies
        // listeners with onClear.
        if (value != null) {
            List<UserFollowGameInfo> infos = new ArrayList<>();
            for (UserGameItem userGameItem : value) {
                UserFollowGameInfo info = new UserFollowGameInfo();
                info.setIGameId(userGameItem.iGameId);
                info.setPcGameName(userGameItem.pcGameName);
                info.setPcIcon(userGameItem.pcIcon);
                info.setPcIconThumb(userGameItem.pcIconThumb);
                infos.add(info);
            }
            // Rows are inserted or replaced, never cleared first, so stored games absent from
            // value remain unless deleteAllFollowGameInfo ran before.
            getUserFollowGameInfoDao().insertOrReplaceInTx(infos);
            dispatch(new EntityTask() {
                @Override
                public final void handleItem(ContactDelegate delegate) throws Exception {
                    ((BlacklistCallback)delegate).onClear();
                }
            });
        }
    }
}
