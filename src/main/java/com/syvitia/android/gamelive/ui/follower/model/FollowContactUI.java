/*
 * Flattens three kinds of contact record into one list-row model for the follower screens: a fan
 * entry, a follow entry, and a locally stored follow entity. Each static factory copies the source
 * fields and takes the follow state from the caller rather than from the record. Each factory also
 * derives the official mark from ContactHelper by user name. The public setters let screens change
 * a row in place, for example when FansMessageActivity flips the follow flag after a follow
 * request succeeds.
 */
package com.syvitia.android.gamelive.ui.follower.model;

import com.syvitia.android.aidlbean.model.FansContact;
import com.syvitia.android.aidlbean.model.FollowContact;
import com.syvitia.im.core.dao.model.FollowContactEntity;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.im.core.module.contact.util.ContactHelper;

public class FollowContactUI {
    private String pcUserName;
    private String pcNickName;
    private long iSex;
    private String pcBigImgUrl;
    private String pcSmallImgUrl;
    private boolean isFans;					//是否是粉丝
    private boolean isFollow;				//是否在关注列表中
    private boolean isOfficial;

    private long iGlobalIDFlag;
    private long iStudioIDFlag;             //是否有工作室
    private long iLevel;                    //财富等级

    /**
     * Copied from the source record by both record factories; the entity factory leaves it at 0.
     */
    private long iFollowtime;

    /**
     * Builds a row from a fan record. The isFollow value is supplied by the caller, not read from
     * the record. isFans is true only when iFansFlag is exactly 1, so 0, 2 or any other value
     * gives false.
     */
    public static FollowContactUI createFans(FansContact item, boolean isFollow) {
        FollowContactUI ret = new FollowContactUI();
        ret.setPcUserName(item.pcUserName);
        ret.setPcNickName(item.pcNickName);
        ret.setiSex(item.iSex);
        ret.setPcBigImgUrl(item.pcBigImgUrl);
        ret.setPcSmallImgUrl(item.pcSmallImgUrl);
        ret.setFans(item.iFansFlag == 1);
        ret.setFollow(isFollow);
        // Official status is decided from the user name alone through ContactHelper, not from any
        // flag on the record.
        boolean isFB = ContactHelper.isOfficialAccount(item.pcUserName);
        ret.setOfficial(isFB);
        ret.setiGlobalIDFlag(item.iGlobalIDFlag);
        ret.setiStudioIDFlag(item.iStudioIDFlag);
        ret.setiLevel(item.iLevel);
        ret.setiFollowtime(item.iFollowtime);
        return ret;
    }

    /**
     * Same field-for-field copy as createFans, applied to a follow record; keep the two in step
     * when a field is added.
     */
    public static FollowContactUI createFollow(FollowContact item, boolean isFollow) {
        FollowContactUI ret = new FollowContactUI();
        ret.setPcUserName(item.pcUserName);
        ret.setPcNickName(item.pcNickName);
        ret.setiSex(item.iSex);
        ret.setPcBigImgUrl(item.pcBigImgUrl);
        ret.setPcSmallImgUrl(item.pcSmallImgUrl);
        ret.setFans(item.iFansFlag == 1);
        ret.setFollow(isFollow);
        boolean isFB = ContactHelper.isOfficialAccount(item.pcUserName);
        ret.setOfficial(isFB);
        ret.setiGlobalIDFlag(item.iGlobalIDFlag);
        ret.setiStudioIDFlag(item.iStudioIDFlag);
        ret.setiLevel(item.iLevel);
        ret.setiFollowtime(item.iFollowtime);
        return ret;
    }

    /**
     * Builds a row from a locally stored follow entity. Only the user name, follow and official
     * flags are always set. isFans, iGlobalIDFlag, iStudioIDFlag and iFollowtime stay at their
     * defaults (false and 0) because this path never sets them.
     */
    public static FollowContactUI createFollow(FollowContactEntity item, boolean isFollow) {
        FollowContactUI ret = new FollowContactUI();
        ret.setPcUserName(item.getUserName());
        UserInfo userInfo = item.getUserInfo();
        // Without attached UserInfo, the nickname, sex, image URLs and level keep their defaults:
        // null strings and 0.
        if(userInfo != null){
            ret.setPcNickName(userInfo.getNickName());
            ret.setiSex(userInfo.getSex());
            ret.setPcBigImgUrl(userInfo.getPcBigHeadImgUrl());
            ret.setPcSmallImgUrl(userInfo.getPcSmallHeadImgUrl());
            // Fills iLevel from the wealth level, the same meaning the field's own comment gives
            // it on the other two paths.
            ret.setiLevel(userInfo.getIWealthLevel());
        }

        ret.setFollow(isFollow);
        boolean isFB = ContactHelper.isOfficialAccount(item.getUserName());
        ret.setOfficial(isFB);
        return ret;
    }


    public boolean isFans() {
        return isFans;
    }

    public void setFans(boolean isFans) {
        this.isFans = isFans;
    }

    public String getPcUserName()
    {
        return pcUserName;
    }
    public void setPcUserName(String pcUserName)
    {
        this.pcUserName = pcUserName;
    }

    public String getPcNickName()
    {
        return pcNickName;
    }
    public void setPcNickName(String pcSessionTitle)
    {
        this.pcNickName = pcSessionTitle;
    }

    public long getiSex()
    {
        return iSex;
    }
    public void setiSex(long iSex)
    {
        this.iSex = iSex;
    }

    public String getPcBigImgUrl()
    {
        return pcBigImgUrl;
    }
    public void setPcBigImgUrl(String pcBigImgUrl)
    {
        this.pcBigImgUrl = pcBigImgUrl;
    }

    public String getPcSmallImgUrl()
    {
        return pcSmallImgUrl;
    }

    public void setPcSmallImgUrl(String pcSmallImgUrl)
    {
        this.pcSmallImgUrl = pcSmallImgUrl;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }

    public boolean isOfficial() {
        return isOfficial;
    }

    public void setOfficial(boolean isOfficial) {
        this.isOfficial = isOfficial;
    }

    public long getiGlobalIDFlag() {
        return iGlobalIDFlag;
    }

    public void setiGlobalIDFlag(long iGlobalIDFlag) {
        this.iGlobalIDFlag = iGlobalIDFlag;
    }

    public long getiStudioIDFlag() {
        return iStudioIDFlag;
    }

    public void setiStudioIDFlag(long iStudioIDFlag) {
        this.iStudioIDFlag = iStudioIDFlag;
    }

    public long getiLevel() {
        return iLevel;
    }

    public void setiLevel(long iLevel) {
        this.iLevel = iLevel;
    }

    public long getiFollowtime() {
        return iFollowtime;
    }

    public void setiFollowtime(long iFollowtime) {
        this.iFollowtime = iFollowtime;
    }
}
