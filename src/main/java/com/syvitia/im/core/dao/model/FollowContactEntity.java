/*
 * Records a followed user with a focus time and links it to a UserInfo found by userName through
 * greenDAO. __setDaoSession attaches the entity and picks its own DAO from the session. delete,
 * update, refresh and first loads of userInfo all need that attachment, and they throw
 * DaoException while it is missing. The loaded UserInfo is cached together with the userName it
 * was loaded for, so changing userName triggers a reload on the next access.
 */
package com.syvitia.im.core.dao.model;

import com.syvitia.im.core.dao.FollowContactEntityDao;
import com.syvitia.im.core.dao.DaoSession;

import org.greenrobot.greendao.DaoException;

/**
 * 关注用户Bean
 */
public class FollowContactEntity {

    /**
     * get_id reads a null here as 0L.
     */
    private Long _id;
    private String userName;
    /**
     * 关注时间
     */
    private Long focusTime;

    /**
     * Null until __setDaoSession runs; getUserInfo loads through it.
     */
    private transient DaoSession daoSession;


    private UserInfo userInfo;
    /**
     * The userName that the cached userInfo was loaded for; null means nothing is cached yet or
     * the cache was reset.
     */
    private transient String userInfo__resolvedKey;

    private transient FollowContactEntityDao myDao;

    public FollowContactEntity() {
    }

    public FollowContactEntity(String userName) {
        this.userName = userName;
    }

    public FollowContactEntity(Long _id, String userName, Long focusTime) {
        this._id = _id;
        this.userName = userName;
        this.focusTime = focusTime;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // With a null session, myDao becomes null too, and every later call that needs the DAO
        // throws.
        myDao = daoSession != null ? daoSession.followContactEntityDao : null;
    }

    public Long get_id() {
        return _id == null ? 0L : _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Long getFocusTime() {
        return focusTime == null ? 0L : focusTime;
    }

    public void setFocusTime(Long focusTime) {
        this.focusTime = focusTime;
    }

    /** To-one relationship, resolved on first access. */
    public UserInfo getUserInfo() {
        // Example: userInfo was loaded for "a" and userName is later set to "b"; the cached key
        // "a" no longer matches, so this call loads again with "b".
        String __key = this.userName;
        if (userInfo__resolvedKey == null || !userInfo__resolvedKey.equals(__key)) {
            __throwIfDetached();
            // The load runs outside the lock, so concurrent callers may each load. The lock only
            // keeps userInfo and its key assigned together.
            UserInfo userInfoNew = (UserInfo) daoSession.userInfoDao.load(__key);
            synchronized (this) {
                userInfo = userInfoNew;
            	userInfo__resolvedKey = __key;
            }
        }
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        synchronized (this) {
            this.userInfo = userInfo;
            // userName comes from the given UserInfo, so passing null clears userName. The key is
            // set to match, so the next read does not reload.
            userName = userInfo == null ? null : userInfo.getUserName();
            userInfo__resolvedKey = userName;
        }
    }

    /**
     * Clears only the key; the cached object stays until the next getUserInfo replaces it.
     */
    public synchronized void resetUserInfo() {
        userInfo__resolvedKey = null;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        // myDao is null before any attachment and after attaching with a null session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
