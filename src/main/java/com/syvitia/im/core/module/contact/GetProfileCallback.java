/*
 * Turns a profile reply into a UserInfo and stores it. The user row, a profile row with follow
 * counts, the anchor row (through ContactManager.saveAnchorInfo) and a relay-room row are each
 * written with insertOrReplace. Error codes 0 and -401 are handled as data. Code -11 deletes the
 * stored user unless the name is a group or room id, and any other code returns null. After a
 * handled code, the follow-contact module is told to refresh and a task is dispatched to the
 * manager's listeners. Any exception while parsing is printed and turned into a null result.
 */
package com.syvitia.im.core.module.contact;

import android.text.TextUtils;

import com.syvitia.android.aidlbean.model.AnchorInfoItem;
import com.syvitia.android.aidlbean.model.Birthday;
import com.syvitia.android.aidlbean.model.ModUserInfo;
import com.syvitia.android.aidlbean.model.RelayRoomInfo;
import com.syvitia.android.aidlbean.response.GetProfileResponse;
import com.syvitia.im.core.api.callback.ApiCallback;
import com.syvitia.im.core.dao.model.RelayRoomInfoEntity;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.im.core.dao.model.UserProfileEntity;
import com.syvitia.im.core.listeners.ContactDelegate;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.task.EntityTask;
import com.syvitia.im.core.util.ChatIdUtil;

final class GetProfileCallback extends ApiCallback<Object, UserInfo> {
    final ContactManager manager;
    /**
     * When true, the user row is loaded from the table instead of rebuilt from the reply. The
     * follow, anchor and relay data are then saved only if that row already exists.
     */
    final boolean forceRefresh;

    GetProfileCallback(ContactManager manager, RequestCallback<UserInfo> callback, boolean forceRefresh) {
        super(callback);
        this.manager = manager;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final UserInfo convert(int errCode, String errMsg, int cmdId, Object uiTagInfo) {
        GetProfileResponse resp = (GetProfileResponse) uiTagInfo;
        return parseProfileResponse(errCode, errMsg, cmdId, resp);
    }

    private UserInfo parseProfileResponse(int errCode, String errMsg, int cmdId, GetProfileResponse resp) {
        UserInfo userInfo = null;
        // The reply must carry a user info with a non-empty user name; otherwise nothing is stored
        // or dispatched and null is returned.
        ModUserInfo userInfoItem = (resp != null) ? resp.tUserInfo : null;
        try {
            if (userInfoItem != null && userInfoItem.tUserName != null) {
                String userName = userInfoItem.tUserName.pcBuff;
                if (!TextUtils.isEmpty(userName)) {
                    if (errCode == 0 || errCode == -401) {
                        AnchorInfoItem anchorInfoItem = resp.tAnchorInfo;
                        RelayRoomInfo relayRoomInfoItem = resp.tRelayRoomInfo;
                        if (forceRefresh) {
                            userInfo = (UserInfo) manager.getUserInfoDao().load(userName);
                        } else {
                            // A fresh object replaces the stored row, so any field the reply
                            // leaves unset is also reset in the table.
                            userInfo = new UserInfo(userName);
                            // The wealth level comes from the anchor's wealth info, not from the
                            // user info item, and stays unset when either is absent.
                            if (anchorInfoItem != null && anchorInfoItem.tWealthInfo != null) {
                                userInfo.setIWealthLevel(anchorInfoItem.tWealthInfo.iLevel);
                            }
                            userInfo.setPcLinkId(userInfoItem.pcLinkId);
                            // The nested buffers read here and below (nick name, bind email,
                            // pinyin fields, Google id) must be present. A null one throws inside
                            // the try, and the catch returns null before the user row is written.
                            userInfo.setNickName(userInfoItem.tNickName.pcBuff);
                            userInfo.setStatus(userInfoItem.iStatus);
                            userInfo.setBitFlag(userInfoItem.iBitFlag);
                            userInfo.setSex(userInfoItem.iSex);
                            Birthday birthday = userInfoItem.tBirthday;
                            if (birthday != null) {
                                userInfo.setBirthYear((int) birthday.iYear);
                                userInfo.setBirthMonth((int) birthday.iMonth);
                                userInfo.setBirthDay((int) birthday.iDay);
                            }
                            userInfo.setAge(userInfoItem.iAge);
                            userInfo.setPcSignature(userInfoItem.pcSignature);
                            userInfo.setPcLanguage(userInfoItem.pcLanguage);
                            userInfo.setPcCountry(userInfoItem.pcCountry);
                            userInfo.setPcProvince(userInfoItem.pcProvince);
                            userInfo.setPcCity(userInfoItem.pcCity);
                            userInfo.setPcSmallHeadImgUrl(userInfoItem.pcSmallHeadImgUrl);
                            userInfo.setPcBigHeadImgUrl(userInfoItem.pcBigHeadImgUrl);
                            userInfo.setSwitchStatus(userInfoItem.iSwitchStatus);
                            userInfo.setFBUserID(userInfoItem.llFBUserID);
                            userInfo.setBindEmail(userInfoItem.tBindEmail.pcBuff);
                            userInfo.setRegType((int) userInfoItem.cRegType);
                            userInfo.setPyInitial(userInfoItem.tPYInitial.pcBuff);
                            userInfo.setQuanPin(userInfoItem.tQuanPin.pcBuff);
                            userInfo.setIIdentityFlag(userInfoItem.iIdentityFlag);
                            userInfo.setPcLiveNotice(userInfoItem.pcLiveNotice);
                            userInfo.setPcLivePreBroadCast(userInfoItem.pcLivePreBroadCast);
                            userInfo.setPcVKID(userInfoItem.pcVKID);
                            userInfo.setPcVKNickName(userInfoItem.pcVKNickName);
                            userInfo.setPcTWID(userInfoItem.pcTWID);
                            userInfo.setPcTWNickName(userInfoItem.pcTWNickName);
                            userInfo.setPcTWScreenName(userInfoItem.pcTWScreenName);
                            userInfo.setPcFBNickName(userInfoItem.pcFBNickName);
                            userInfo.setPcGoogleId(userInfoItem.tGid.pcBuff);
                            userInfo.setPcGMNickName(userInfoItem.pcGMNickName);
                            userInfo.setIWGID(userInfoItem.iWGID);
                            userInfo.setPcWGNickName(userInfoItem.pcWGNickName);
                            userInfo.setIThirdAccountSwitch(userInfoItem.iThirdAccountSwitch);
                            manager.getUserInfoDao().insertOrReplace(userInfo);
                        }
                        // userInfo is null here only when forceRefresh found no stored row.
                        if (userInfo != null) {
                            long iFollowedUserCount = resp.iFollowedUserCount;
                            long iFollowingUserCount = resp.iFollowingUserCount;
                            long iFollowed = resp.iFollowed;
                            long iFollowing = resp.iFollowing;
                            // The new profile row holds only the four follow values from the
                            // reply. It replaces any stored row for this name, including counts
                            // that FollowUserCallback adjusted earlier.
                            UserProfileEntity entity = new UserProfileEntity();
                            entity.setUserName(userInfoItem.tUserName.pcBuff);
                            entity.setIFollowedUserCount(iFollowedUserCount);
                            entity.setIFollowingUserCount(iFollowingUserCount);
                            entity.setFollowed(iFollowed);
                            entity.setFollowing(iFollowing);
                            manager.getUserProfileEntityDao().insertOrReplace(entity);
                            userInfo.userProfile = entity;
                            if (anchorInfoItem != null) {
                                // saveAnchorInfo may also set the earnings red dot for the
                                // account's own user before it stores the anchor row.
                                userInfo.profileAnchorInfo = manager.saveAnchorInfo(anchorInfoItem, userName);
                            }
                            if (relayRoomInfoItem != null) {
                                userInfo.relayRoomInfo = createRelayRoomInfoEntity(relayRoomInfoItem, userName);
                            }
                        }
                        // Set after every 0 or -401 reply, even when forceRefresh found no row.
                        manager.getModuleManager().getFollowContactModule().needRefresh = true;
                    } else if (errCode == -11
                            && !ChatIdUtil.isGroupOrRoomId(userName)) {
                        // Removes the locally stored user; group and room ids are kept. userInfo
                        // stays null, so the callback receives null.
                        ContactTypeModule.deleteUserInfo(userName);
                    } else {
                        // Any other code, and -11 for a group or room id, returns here without
                        // notifying the follow-contact module or listeners.
                        return null;
                    }
                    ModuleManager.getInstance().getFollowContactModule().notifyRefresh(false);
                    // The task's handleItem is empty, so listeners get no call from it.
                    manager.dispatch(new EntityTask() {
                        @Override
                        public final void handleItem(ContactDelegate item) throws Exception {
                        }
                    });
                }
            }
        } catch (Exception e) {
            // Rows written before the failure stay in the tables while the caller receives null.
            e.printStackTrace();
            return null;
        }
        return userInfo;
    }

    public RelayRoomInfoEntity createRelayRoomInfoEntity(RelayRoomInfo relayRoomInfo, String username) {
        if (relayRoomInfo == null) {
            return null;
        }
        // The room owner's name from the reply goes into userName, and the profiled user's name
        // into relayUserName. The member count is stored through setIReplyCount. tNickName and
        // tUserName must be non-null; a null one throws into parseProfileResponse's catch.
        RelayRoomInfoEntity relayRoomInfoEntity = new RelayRoomInfoEntity();
        relayRoomInfoEntity.setILevel(relayRoomInfo.iLevel);
        relayRoomInfoEntity.setIReplyCount(relayRoomInfo.iMemberCount);
        relayRoomInfoEntity.setIRoomId(relayRoomInfo.iRoomId);
        relayRoomInfoEntity.setIRoomStatus(relayRoomInfo.iRoomStatus);
        relayRoomInfoEntity.setISex(relayRoomInfo.iSex);
        relayRoomInfoEntity.setNickName(relayRoomInfo.tNickName.pcBuff);
        relayRoomInfoEntity.setPcRoomName(relayRoomInfo.pcRoomName);
        relayRoomInfoEntity.setPcBigHeadImgUrl(relayRoomInfo.pcBigHeadImgUrl);
        relayRoomInfoEntity.setPcRoomCover(relayRoomInfo.pcRoomCover);
        relayRoomInfoEntity.setPcSmallHeadImgUrl(relayRoomInfo.pcSmallHeadImgUrl);
        relayRoomInfoEntity.setUid(relayRoomInfo.iUID);
        relayRoomInfoEntity.setUserName(relayRoomInfo.tUserName.pcBuff);
        relayRoomInfoEntity.setRelayUserName(username);
        manager.getRelayRoomInfoEntityDao().insertOrReplace(relayRoomInfoEntity);
        return relayRoomInfoEntity;
    }
}
