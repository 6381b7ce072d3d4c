/*
 * Handles follow-list sync items. Each buffer is decoded into a ModFollowContact. A UserInfo row
 * is always written, and the contact is either queued for deletion (iDelFlag 2) or converted into
 * a FollowContactEntity to insert. After the writes, the follow module is flagged for refresh and
 * given a FollowContactListCallback with every affected name. Any exception becomes -1, which
 * makes isReady throw SyncException.
 */
package com.syvitia.im.core.module.system.syncData.handler;

import com.syvitia.android.aidlbean.model.CmdItem;
import com.syvitia.android.aidlbean.model.ModFollowContact;
import com.syvitia.im.core.api.NativeBridge;
import com.syvitia.im.core.dao.model.FollowContactEntity;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.contact.FollowContactListCallback;
import com.syvitia.im.core.module.contact.FollowContactModule;
import com.syvitia.im.core.module.system.syncData.SyncException;
import com.syvitia.im.core.module.system.syncData.SyncTask;
import com.syvitia.util.DebugFlags;

import java.util.ArrayList;
import java.util.List;

import org.acra.ACRA;

public class FollowContactSyncHandler extends SyncTask {

    @Override
    public final boolean isReady() {
        // An empty batch skips saving and succeeds.
        if (!cmdItems.isEmpty() && FollowContactSyncHandler.saveFollowContacts(cmdItems) < 0) {
            throw new SyncException();
        }
        return true;
    }

    /** 保存联系人列表 */
    private static int saveFollowContacts(List<CmdItem> aItems) {
        // result turns false only in the catch, and hUserNames stays null unless all three steps
        // (user info, follow entities, deletion) complete.
        boolean result = true;
        List<String> hUserNames = null;

        try {
            if (aItems != null && !aItems.isEmpty()) {
                List<String> versionUpdateList = new ArrayList<String>(1);
                List<UserInfo> hInfos = new ArrayList<UserInfo>(1);
                List<String> deleteContactList = new ArrayList<String>(1);
                List<FollowContactEntity> hTypes = new ArrayList<FollowContactEntity>(1);

                for (CmdItem hCmdItem : aItems) {
                    // A null buffer or a decode exception goes to the catch, and the batch is
                    // abandoned before any table write.
                    ModFollowContact hModContact = NativeBridge.BufferToObject(ModFollowContact.class, hCmdItem.tCmdBuf.pcBuff);
                    if (hModContact != null) {
                        // The contact is non-null here, so toUserInfo always returns a UserInfo.
                        UserInfo hUserInfo = toUserInfo(hModContact);
                        String userName = hUserInfo.getUserName();
                        // 删除标记为 2 的联系人
                        if (hModContact.iDelFlag == 2L) {
                            // A contact with iDelFlag 2 is not inserted as a follow entity; its
                            // name is passed to deleteFollowContacts after the inserts.
                            deleteContactList.add(hUserInfo.getUserName());

                        } else {
                            FollowContactEntity hType = ModuleManager.getInstance().getFollowContactModule().toFollowContactEntity(hModContact);
                            hTypes.add(hType);
                        }

                        // User info is saved for deleted contacts too, and their names also go
                        // into the list given to the callback.
                        hInfos.add(hUserInfo);
                        versionUpdateList.add(userName);
                    }
                }
                // 更新用户信息表
                ModuleManager.getInstance().getSystemHelper().dao.getDaoSession().userInfoDao.insertOrReplaceInTx(hInfos);

                // 更新联系人表
                ModuleManager.getInstance().getSystemHelper().dao.getDaoSession().followContactEntityDao.insertOrReplaceInTx(hTypes);
                // Deletion runs after both insert transactions, so an exception here leaves the
                // inserts committed but still yields -1.
                ModuleManager.getInstance().getFollowContactModule().deleteFollowContacts(deleteContactList);
                hUserNames = versionUpdateList;
            }

        } catch (Exception ex) {
            // The exception is reported and not rethrown, so the callback below is skipped and the
            // -1 return is what makes isReady throw.
            result = false;
            ACRA.getErrorReporter().handleException(ex, DebugFlags.DEBUG);
        }

        boolean hasData = hUserNames != null && hUserNames.size() > 0;

        FollowContactModule hHelper = ModuleManager.getInstance().getFollowContactModule();

        if (hasData) {
            // needRefresh is set before the callback is dispatched, so the module is already
            // marked when the callback runs.
            hHelper.needRefresh = true;
            // The callback receives every decoded name, whether it was added, updated or deleted.
            hHelper.dispatch(new FollowContactListCallback(hHelper, hUserNames));
        }

        // For example, a batch where every item decodes to null still returns 0, because result
        // changes only through the catch.
        return result ? 0 : -1;
    }

    /**
     * Maps a smaller set of fields than the contact-modification handler and adds the wealth level
     * from iLevel; birthday parts are narrowed to int.
     */
    private static UserInfo toUserInfo(ModFollowContact hModContact) {
        if (hModContact == null) {
            return null;
        }
        UserInfo hUserInfo = new UserInfo();
        hUserInfo.setBirthDay((int) hModContact.tBirthday.iDay);
        hUserInfo.setBirthMonth((int) hModContact.tBirthday.iMonth);
        hUserInfo.setBirthYear((int) hModContact.tBirthday.iYear);
        hUserInfo.setNickName(hModContact.tNickName.pcBuff);
        hUserInfo.setPcBigHeadImgUrl(hModContact.pcBigImgUrl);
        hUserInfo.setPcBigCoverImgUrl(hModContact.pcCoverImgUrl);
        hUserInfo.setPcSignature(hModContact.pcSignature);
        hUserInfo.setPcSmallHeadImgUrl(hModContact.pcSmallImgUrl);
        hUserInfo.setSex(hModContact.iSex);
        hUserInfo.setUserName(hModContact.tUserName.pcBuff);
        hUserInfo.setIIdentityFlag(hModContact.iIdentityFlag);
        hUserInfo.setIWealthLevel(hModContact.iLevel);
        return hUserInfo;
    }
}
