/*
 * Holds one account's profile as a greenDAO entity, with each value kept as a nullable boxed
 * field: identity, contact, birth date, location, image references, third-party ids and several
 * numeric flag words. Every numeric getter turns a null field into 0, while the string getters
 * return the field as stored. Once __setDaoSession attaches a DaoSessionSys, the entity can
 * delete, update and refresh itself. It can also lazily load two relations keyed by userName: one
 * AccountHelpInfo and a list of AccountSetting rows. Calls that need the session throw
 * DaoException until one is attached, and the two status tests at the end read bits of the status
 * field.
 */
package com.syvitia.im.core.dao.model;

import com.syvitia.im.core.dao.AccountInfoDao;
import com.syvitia.im.core.dao.DaoSessionSys;
import com.syvitia.im.core.util.ConvertUtil;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class AccountInfo {

    //账号
    private String userName ;
    /**
     * Row id. get_id reports a null id as 0, so a caller reading through the getter cannot tell an
     * unset id from a real 0.
     */
    private Long _id;

    private String pcLinkId;

    private String nickName;

    private String bindMobile;

    /**
     * Flag word that isBlackListed and isLiveForbid read directly, bypassing getStatus.
     */
    private Long status;//设置位

    private Long bitFlag;

    private Integer sex; //性别

    private Integer birthYear;

    private Integer birthMonth;

    private Integer birthDay;

    private Long age;

    private String pcSignature; //个人签名

    private String pcLanguage;  //语言

    private String pcCountry;

    private String pcProvince;

    private String pcCity;

    private String pcHeadImgMD5; //头像md5

    private String pcSmallHeadImgUrl;

    private String pcBigHeadImgUrl;

    private String pcOrgHeadImgUrl;

    private String pcCoverImgMD5; //封面图md5

    private String pcBigCoverImgUrl;

    private String pcOrgCoverImgUrl;

    private String pcVoiceUrl;//个人语音秀地址

    private Long switchStatus;

    private String pcVKUid;

    private String fBUserID;

    private String pcGoogleId;

    private String bindEmail; //绑定邮箱

    /**
     * Unlike the other fields this one starts with a capital letter; the full constructor and
     * setPendingEmail both map a lower-case pendingEmail parameter onto it.
     */
    private String PendingEmail;//待验证邮箱

    private Integer regType;

    private Long monitorFlag0;

    private Long monitorFlag1;

    private Long monitorFlag2;

    private Long monitorFlag3;

    private String pyInitial;

    private String quanPin;

    private String pcLiveNotice ;//直播内容

    private String pcVKID;

    private String pcVKNickName;

    private String pcTWID;

    private String pcTWNickName;

    private Long iWGID;

    private String pcWGNickName;

    private String pcFBNickName;

    private String pcGMNickName;

    private Long iThirdAccountSwitch;

    private String pcLivePreBroadCast;

    private String pcTWScreenName;


    private Long lastModifyTime;

    private Long iIdentityFlag;


    //中继房间ID
    private Long iRelayRoomId;

    /**
     * Leaves every field null. Numeric getters still return 0, and the relation getters and
     * persistence calls need __setDaoSession first.
     */
    public AccountInfo() {
    }

    /**
     * Sets only the key that both relations are looked up by; every other field stays null and no
     * session is attached.
     */
    public AccountInfo(String userName) {
        this.userName = userName;
    }

    /**
     * Copies each argument into the field of the same name, in declaration order, with
     * pendingEmail going to PendingEmail. No defaulting happens here, so null numbers stay null in
     * the fields and become 0 only when read through getters.
     */
    public AccountInfo(String userName, Long _id, String pcLinkId,
                       String nickName, String bindMobile, Long status, Long bitFlag,
                       Integer sex, Integer birthYear, Integer birthMonth,
                       Integer birthDay, Long age, String pcSignature, String pcLanguage,
                       String pcCountry, String pcProvince, String pcCity,
                       String pcHeadImgMD5, String pcSmallHeadImgUrl,
                       String pcBigHeadImgUrl, String pcOrgHeadImgUrl,
                       String pcCoverImgMD5, String pcBigCoverImgUrl,
                       String pcOrgCoverImgUrl, String pcVoiceUrl, Long switchStatus,
                       String pcVKUid, String fBUserID, String pcGoogleId,
                       String bindEmail, String pendingEmail, Integer regType,
                       Long monitorFlag0, Long monitorFlag1, Long monitorFlag2,
                       Long monitorFlag3, String pyInitial, String quanPin,
                       String pcLiveNotice, String pcVKID, String pcVKNickName,
                       String pcTWID, String pcTWNickName, Long iWGID,
                       String pcWGNickName, String pcFBNickName, String pcGMNickName,
                       Long iThirdAccountSwitch, String pcLivePreBroadCast,
                       String pcTWScreenName, Long lastModifyTime, Long iIdentityFlag,
                       Long iRelayRoomId) {
        this.userName = userName;
        this._id = _id;
        this.pcLinkId = pcLinkId;
        this.nickName = nickName;
        this.bindMobile = bindMobile;
        this.status = status;
        this.bitFlag = bitFlag;
        this.sex = sex;
        this.birthYear = birthYear;
        this.birthMonth = birthMonth;
        this.birthDay = birthDay;
        this.age = age;
        this.pcSignature = pcSignature;
        this.pcLanguage = pcLanguage;
        this.pcCountry = pcCountry;
        this.pcProvince = pcProvince;
        this.pcCity = pcCity;
        this.pcHeadImgMD5 = pcHeadImgMD5;
        this.pcSmallHeadImgUrl = pcSmallHeadImgUrl;
        this.pcBigHeadImgUrl = pcBigHeadImgUrl;
        this.pcOrgHeadImgUrl = pcOrgHeadImgUrl;
        this.pcCoverImgMD5 = pcCoverImgMD5;
        this.pcBigCoverImgUrl = pcBigCoverImgUrl;
        this.pcOrgCoverImgUrl = pcOrgCoverImgUrl;
        this.pcVoiceUrl = pcVoiceUrl;
        this.switchStatus = switchStatus;
        this.pcVKUid = pcVKUid;
        this.fBUserID = fBUserID;
        this.pcGoogleId = pcGoogleId;
        this.bindEmail = bindEmail;
        this.PendingEmail = pendingEmail;
        this.regType = regType;
        this.monitorFlag0 = monitorFlag0;
        this.monitorFlag1 = monitorFlag1;
        this.monitorFlag2 = monitorFlag2;
        this.monitorFlag3 = monitorFlag3;
        this.pyInitial = pyInitial;
        this.quanPin = quanPin;
        this.pcLiveNotice = pcLiveNotice;
        this.pcVKID = pcVKID;
        this.pcVKNickName = pcVKNickName;
        this.pcTWID = pcTWID;
        this.pcTWNickName = pcTWNickName;
        this.iWGID = iWGID;
        this.pcWGNickName = pcWGNickName;
        this.pcFBNickName = pcFBNickName;
        this.pcGMNickName = pcGMNickName;
        this.iThirdAccountSwitch = iThirdAccountSwitch;
        this.pcLivePreBroadCast = pcLivePreBroadCast;
        this.pcTWScreenName = pcTWScreenName;
        this.lastModifyTime = lastModifyTime;
        this.iIdentityFlag = iIdentityFlag;
        this.iRelayRoomId = iRelayRoomId;
    }


    /**
     * Session and DAO are transient, so Java serialization leaves them out and a deserialized copy
     * starts detached.
     */
    private transient DaoSessionSys daoSession;

    private transient AccountInfoDao myDao;

    /**
     * Passing null detaches the entity, because __throwIfDetached checks only myDao. After that,
     * delete, update, refresh and any relation getter that must load will throw.
     */
    public void __setDaoSession(DaoSessionSys daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.accountInfoDao : null;
    }


        //获取用户账号
        public String getUserName() {
            return userName;
        }

        /**
         * A new userName makes the next getAccountHelpInfo reload, because the resolved key no
         * longer matches. getAccountSettingList keeps returning the list cached for the old name
         * until resetAccountSettingList is called.
         */
        public void setUserName(String userName) {
            this.userName = userName;
        }

    public Long get_id() {
        // Both operands promote to long, so a null _id yields a boxed 0L rather than null. The
        // false branch is not evaluated in that case, so unboxing never meets null.
        return _id == null? 0:_id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getPcLinkId() {
        return pcLinkId;
    }

    public void setPcLinkId(String pcLinkId) {
        this.pcLinkId = pcLinkId;
    }

        //昵称
        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        //绑定手机号
        public String getBindMobile() {
            return bindMobile;
        }

        public void setBindMobile(String bindMobile) {
            this.bindMobile = bindMobile;
        }

        //设置位
        public Long getStatus() {
            // getStatus never returns null; a missing flag word reads as 0, meaning no bits set.
            return status == null ? 0 : status;
        }

        public void setStatus(Long status) {
            this.status = status;
        }

        public Long getBitFlag() {
            return bitFlag == null ? 0 : bitFlag;
        }

        public void setBitFlag(Long bitFlag) {
            this.bitFlag = bitFlag;
        }

        //性别
        public Integer getSex() {
            // Same null-to-zero pattern in int form. An unset sex reads back as 0, and an unset
            // birth date below reads as year 0, month 0, day 0.
            return sex == null ? 0 : sex;
        }

        public void setSex(Integer sex) {
            this.sex = sex;
        }

        //生日年
        public Integer getBirthYear() {
            return birthYear == null ? 0 : birthYear;
        }

        public void setBirthYear(Integer birthYear) {
            this.birthYear = birthYear;
        }

        //生日月
        public Integer getBirthMonth() {
            return birthMonth == null ? 0 : birthMonth;
        }

        public void setBirthMonth(Integer birthMonth) {
            this.birthMonth = birthMonth;
        }

        //生日日
        public Integer getBirthDay() {
            return birthDay == null ? 0 : birthDay;
        }

        public void setBirthDay(Integer birthDay) {
            this.birthDay = birthDay;
        }

        //年龄
        public Long getAge() {
            return age == null ? 0 : age;
        }

        public void setAge(Long age) {
            this.age = age;
        }

        //签名
        public String getPcSignature() {
            return pcSignature;
        }

        public void setPcSignature(String pcSignature) {
            this.pcSignature = pcSignature;
        }

        //语言
        public String getPcLanguage() {
            return pcLanguage;
        }

        public void setPcLanguage(String pcLanguage) {
            this.pcLanguage = pcLanguage;
        }

        //国家
        public String getPcCountry() {
            return pcCountry;
        }

        public void setPcCountry(String pcCountry) {
            this.pcCountry = pcCountry;
        }

        public String getPcProvince() {
            return pcProvince;
        }

        public void setPcProvince(String pcProvince) {
            this.pcProvince = pcProvince;
        }

        //城市
        public String getPcCity() {
            return pcCity;
        }

        public void setPcCity(String pcCity) {
            this.pcCity = pcCity;
        }

        //头像字段
        public String getPcHeadImgMD5() {
            return pcHeadImgMD5;
        }

        public void setPcHeadImgMD5(String pcHeadImgMD5) {
            this.pcHeadImgMD5 = pcHeadImgMD5;
        }

        //小头像url
        public String getPcSmallHeadImgUrl() {
            return pcSmallHeadImgUrl;
        }

        public void setPcSmallHeadImgUrl(String pcSmallHeadImgUrl) {
            this.pcSmallHeadImgUrl = pcSmallHeadImgUrl;
        }

        //大头像url
        public String getPcBigHeadImgUrl() {
            return pcBigHeadImgUrl;
        }

        public void setPcBigHeadImgUrl(String pcBigHeadImgUrl) {
            this.pcBigHeadImgUrl = pcBigHeadImgUrl;
        }

        //原图url
        public String getPcOrgHeadImgUrl() {
            return pcOrgHeadImgUrl;
        }

        public void setPcOrgHeadImgUrl(String pcOrgHeadImgUrl) {
            this.pcOrgHeadImgUrl = pcOrgHeadImgUrl;
        }

        //封面图
        public String getPcCoverImgMD5() {
            return pcCoverImgMD5;
        }

        public void setPcCoverImgMD5(String pcCoverImgMD5) {
            this.pcCoverImgMD5 = pcCoverImgMD5;
        }

        public String getPcBigCoverImgUrl() {
            return pcBigCoverImgUrl;
        }

        public void setPcBigCoverImgUrl(String pcBigCoverImgUrl) {
            this.pcBigCoverImgUrl = pcBigCoverImgUrl;
        }

        public String getPcOrgCoverImgUrl() {
            return pcOrgCoverImgUrl;
        }

        public void setPcOrgCoverImgUrl(String pcOrgCoverImgUrl) {
            this.pcOrgCoverImgUrl = pcOrgCoverImgUrl;
        }

        public String getPcVoiceUrl() {
            return pcVoiceUrl;
        }

        public void setPcVoiceUrl(String pcVoiceUrl) {
            this.pcVoiceUrl = pcVoiceUrl;
        }

        //开关
        public Long getSwitchStatus() {
            return switchStatus == null ? 0 : switchStatus;
        }

        public void setSwitchStatus(Long switchStatus) {
            this.switchStatus = switchStatus;
        }

        //vku id
        public String getPcVKUid() {
            return pcVKUid;
        }

        public void setPcVKUid(String pcVKUid) {
            this.pcVKUid = pcVKUid;
        }

        //FB id
        public String getFBUserID() {
            return fBUserID;
        }

        public void setFBUserID(String fBUserID) {
            this.fBUserID = fBUserID;
        }

        //google id
        public String getPcGoogleId() {
            return pcGoogleId;
        }

        public void setPcGoogleId(String pcGoogleId) {
            this.pcGoogleId = pcGoogleId;
        }

        //邮箱绑定
        public String getBindEmail() {
            return bindEmail;
        }

        public void setBindEmail(String bindEmail) {
            this.bindEmail = bindEmail;
        }

        public String getPendingEmail() {
            return PendingEmail;
        }

        public void setPendingEmail(String pendingEmail) {
            // No this. prefix is needed because the parameter pendingEmail differs in case from
            // the field PendingEmail.
            PendingEmail = pendingEmail;
        }

        //注册类型
        public Integer getRegType() {
            // An unset registration type reads as 0.
            return regType==null?0:regType;
        }

        public void setRegType(Integer regType) {
            this.regType = regType;
        }

        //监测标志 0
        public Long getMonitorFlag0() {
            // Each of the four monitor flag words defaults to 0 on its own; a null in one does not
            // affect the others.
            return monitorFlag0==null?0:monitorFlag0;
        }

        public void setMonitorFlag0(Long monitorFlag0) {
            this.monitorFlag0 = monitorFlag0;
        }

        public Long getMonitorFlag1() {
            return monitorFlag1==null?0:monitorFlag1;
        }

        public void setMonitorFlag1(Long monitorFlag1) {
            this.monitorFlag1 = monitorFlag1;
        }

        public Long getMonitorFlag2() {
            return monitorFlag2==null?0:monitorFlag2;
        }

        public void setMonitorFlag2(Long monitorFlag2) {
            this.monitorFlag2 = monitorFlag2;
        }

        public Long getMonitorFlag3() {
            return monitorFlag3==null?0:monitorFlag3;
        }

        public void setMonitorFlag3(Long monitorFlag3) {
            this.monitorFlag3 = monitorFlag3;
        }

        public String getPyInitial() {
            return pyInitial;
        }

        public void setPyInitial(String pyInitial) {
            this.pyInitial = pyInitial;
        }

        public String getQuanPin() {
            return quanPin;
        }

        public void setQuanPin(String quanPin) {
            this.quanPin = quanPin;
        }

        public String getPcLiveNotice() {
            return pcLiveNotice;
        }

        public void setPcLiveNotice(String pcLiveNotice) {
            this.pcLiveNotice = pcLiveNotice;
        }

        public String getPcVKID() {
            return pcVKID;
        }

        public void setPcVKID(String pcVKID) {
            this.pcVKID = pcVKID;
        }

        public String getPcVKNickName() {
            return pcVKNickName;
        }

        public void setPcVKNickName(String pcVKNickName) {
            this.pcVKNickName = pcVKNickName;
        }

        public String getPcTWID() {
            return pcTWID;
        }

        public void setPcTWID(String pcTWID) {
            this.pcTWID = pcTWID;
        }

        public String getPcTWNickName() {
            return pcTWNickName;
        }

        public void setPcTWNickName(String pcTWNickName) {
            this.pcTWNickName = pcTWNickName;
        }

        public Long getIWGID() {
            // This third-party id is a Long and reads as 0 when unset, whereas the string ids
            // beside it stay null.
            return iWGID==null?0:iWGID;
        }

        public void setIWGID(Long iWGID) {
            this.iWGID = iWGID;
        }

        public String getPcWGNickName() {
            return pcWGNickName;
        }

        public void setPcWGNickName(String pcWGNickName) {
            this.pcWGNickName = pcWGNickName;
        }

        public String getPcFBNickName() {
            return pcFBNickName;
        }

        public void setPcFBNickName(String pcFBNickName) {
            this.pcFBNickName = pcFBNickName;
        }

        public String getPcGMNickName() {
            return pcGMNickName;
        }

        public void setPcGMNickName(String pcGMNickName) {
            this.pcGMNickName = pcGMNickName;
        }

        public Long getIThirdAccountSwitch() {
            return iThirdAccountSwitch==null?0:iThirdAccountSwitch;
        }

        public void setIThirdAccountSwitch(Long iThirdAccountSwitch) {
            this.iThirdAccountSwitch = iThirdAccountSwitch;
        }

        public String getPcLivePreBroadCast() {
            return pcLivePreBroadCast;
        }

        public void setPcLivePreBroadCast(String pcLivePreBroadCast) {
            this.pcLivePreBroadCast = pcLivePreBroadCast;
        }

        public String getPcTWScreenName() {
            return pcTWScreenName;
        }

        public void setPcTWScreenName(String pcTWScreenName) {
            this.pcTWScreenName = pcTWScreenName;
        }

        public Long getLastModifyTime() {
            // An unset modification time reads as 0, not null.
            return lastModifyTime==null?0:lastModifyTime;
        }

        public void setLastModifyTime(Long lastModifyTime) {
            this.lastModifyTime = lastModifyTime;
        }

        public Long getIIdentityFlag() {
            return iIdentityFlag==null?0:iIdentityFlag;
        }

        public void setIIdentityFlag(Long iIdentityFlag) {
            this.iIdentityFlag = iIdentityFlag;
        }

        //获取中继房间ID
        public Long getIRelayRoomId() {
            // An unset relay room id reads as 0.
            return iRelayRoomId==null?0:iRelayRoomId;
        }

        //设置中继房间ID
        public void setIRelayRoomId(Long iRelayRoomId) {
            this.iRelayRoomId = iRelayRoomId;
        }

    /** To-one relationship, resolved on first access. */
    private AccountHelpInfo accountHelpInfo;

    /**
     * Key that the cached accountHelpInfo was loaded for. Null means not yet resolved or reset,
     * which forces the next getAccountHelpInfo to load again.
     */
    private transient String accountHelpInfo__resolvedKey;

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    private List<AccountSetting> accountSettingList;

    public AccountHelpInfo getAccountHelpInfo() {
        // userName is read into a local once, so the comparison, the load and the stored key all
        // use the same value even if userName changes meanwhile.
        String __key = this.userName;
        // Reloads when nothing has been resolved yet or when userName has changed since. With a
        // null userName the stored key stays null, so every call goes back to the DAO.
        if (accountHelpInfo__resolvedKey == null || !accountHelpInfo__resolvedKey.equals(__key)) {
            __throwIfDetached();
            // The load runs outside the lock, so the database read does not hold this entity's
            // monitor. A lookup that finds no row caches null, and that null is reused until the
            // key changes.
            AccountHelpInfo accountHelpInfoNew = (AccountHelpInfo) daoSession.accountHelpInfoDao.load(__key);
            // Value and key are written together under the lock. resetAccountHelpInfo and
            // setAccountHelpInfo lock the same object, so they never see one updated without the
            // other.
            synchronized (this) {
                accountHelpInfo = accountHelpInfoNew;
            	accountHelpInfo__resolvedKey = __key;
            }
        }
        // When the key still matches, the cached object is returned without touching the DAO, and
        // that object may be null.
        return accountHelpInfo;
    }

    public void setAccountHelpInfo(AccountHelpInfo accountHelpInfo) {
        synchronized (this) {
            this.accountHelpInfo = accountHelpInfo;
            // Assigning the relation rewrites this entity's own userName to the target's, and a
            // null target clears userName, so the key always follows the related object.
            userName = accountHelpInfo == null ? null : accountHelpInfo.getUserName();
            // Marking the key as resolved stops the next get from reloading what was just set.
            // Only memory changes here; nothing reaches the database until update is called.
            accountHelpInfo__resolvedKey = userName;
        }
    }

    /** Resets the to-one relationship, making the next get call load it again. */
    public synchronized void resetAccountHelpInfo() {
        // Clears only the key; the old object stays referenced until the next get replaces it.
        accountHelpInfo__resolvedKey = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<AccountSetting> getAccountSettingList() {
        // Unlike the to-one relation, this checks only for null, not for a changed userName.
        if (accountSettingList == null) {
            __throwIfDetached();
            // The query runs without the lock, so two threads may both query. The re-check below
            // keeps whichever list was stored first and discards the other.
            List<AccountSetting> accountSettingListNew = daoSession.accountSettingDao.findByUserName(userName);
            synchronized (this) {
                if(accountSettingList == null) {
                    accountSettingList = accountSettingListNew;
                }
            }
        }
        return accountSettingList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetAccountSettingList() {
        // Dropping the list makes the next getAccountSettingList query with whatever userName is
        // current at that time.
        accountSettingList = null;
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
    * Entity must attached to an entity context.
    */
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
    * Entity must attached to an entity context.
    */
    public void update() {
        __throwIfDetached();
        // Requires attachment, like delete and refresh; it goes through the accountInfoDao taken
        // from the session.
        myDao.update(this);
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
    * Entity must attached to an entity context.
    */
        public void refresh() {
            __throwIfDetached();
            // Reloads this entity's fields from its stored row, overwriting any changes made
            // through the setters that were not yet written with update.
            myDao.refresh(this);
        }

    private void __throwIfDetached() {
        // myDao is the attachment marker. Only __setDaoSession sets it, and only from a non-null
        // session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    // status bit 16384 marks a blacklisted account
    public boolean isBlackListed(){
        // Passes the raw status field, so a null status reaches ConvertUtil.hasFlag unchanged
        // rather than as 0. 16384 is 1<<14 and 8192 is 1<<13, so one status can carry both, for
        // example 24576 = 16384 + 8192.
        return ConvertUtil.hasFlag(status, 16384L);
    }

    // status bit 8192 marks an account barred from live streaming
    public boolean isLiveForbid(){
        // Tests the same status field as isBlackListed, one bit lower; the two flags are
        // independent.
        return ConvertUtil.hasFlag(status, 8192L);
    }

    }
