/*
 * Handles contact modification items. Each buffer is decoded into a NewModContact, which is turned
 * into a UserInfo row and a ContactType row. Both lists are written with one insert-or-replace
 * transaction per table, and the contact cache is refreshed when at least one contact was saved.
 * Any exception is reported to ACRA and turned into -1, which makes isReady throw SyncException.
 */
package com.syvitia.im.core.module.system.syncData.handler;

import com.syvitia.android.aidlbean.model.CmdItem;
import com.syvitia.android.aidlbean.model.NewModContact;
import com.syvitia.im.core.api.NativeBridge;
import com.syvitia.im.core.dao.model.ContactType;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.contact.ContactManager;
import com.syvitia.im.core.module.contact.ContactTypeModule;
import com.syvitia.im.core.module.system.syncData.SyncException;
import com.syvitia.im.core.module.system.syncData.SyncTask;
import com.syvitia.util.DebugFlags;

import java.util.ArrayList;
import java.util.List;

import org.acra.ACRA;

public class ContactModSyncHandler extends SyncTask {

    @Override
    public final boolean isReady() {
        if (!cmdItems.isEmpty() && ContactModSyncHandler.saveContacts(cmdItems) < 0) {
            throw new SyncException();
        }
        return true;
    }

    /** 保存联系人列表 */
    private static int saveContacts(List<CmdItem> aItems) {
        // result turns false only through the catch, and hUserNames stays null unless both table
        // writes complete.
        boolean result = true;
        List<String> hUserNames = null;

        try {
            if (aItems != null && !aItems.isEmpty()) {
                List<String> versionUpdateList = new ArrayList<String>(1);
                List<UserInfo> hInfos = new ArrayList<UserInfo>(1);
                List<ContactType> hTypes = new ArrayList<ContactType>(1);

                for (CmdItem hCmdItem : aItems) {
                    // A null tCmdBuf or a failed decode throws into the catch below, so nothing
                    // from this batch is written.
                    NewModContact hModContact = NativeBridge.BufferToObject(NewModContact.class, hCmdItem.tCmdBuf.pcBuff);
                    if (hModContact != null) {
                        UserInfo hUserInfo = toUserInfo(hModContact);
                        // A buffer that decodes to null is skipped, so it produces neither row.
                        ContactType hType = ContactTypeModule.toContactType(hModContact);
                        hInfos.add(hUserInfo);
                        hTypes.add(hType);
                        String userName = hUserInfo.getUserName();
                        versionUpdateList.add(userName);
                    }
                }
                // 更新用户信息表
                ModuleManager.getInstance().getSystemHelper().dao.getDaoSession().userInfoDao.insertOrReplaceInTx(hInfos);

                // 更新联系人表
                ModuleManager.getInstance().getSystemHelper().dao.getDaoSession().contactTypeDao.insertOrReplaceInTx(hTypes);
                // UserInfo and ContactType are written in two separate transactions. If the second
                // write throws, the UserInfo rows are already committed, but hUserNames stays null
                // and no refresh is sent.
                hUserNames = versionUpdateList;
            }

        } catch (Exception ex) {
            // The exception is reported and not rethrown; the -1 return is what tells isReady to
            // throw SyncException.
            result = false;
            ACRA.getErrorReporter().handleException(ex, DebugFlags.DEBUG);
        }

        // For example, 3 items where one decodes to null give 2 names, so hasData is true; a batch
        // that threw, or where every decode returned null, gives false.
        boolean hasData = hUserNames != null && hUserNames.size() > 0;

        ContactManager hCache = ModuleManager.getInstance().getContactManager();

        // 更新联系人缓存
        if (hasData) {
            hCache.notifyRefresh();
        }

        // -1 only when an exception was caught; an empty or all-null batch still returns 0.
        return result ? 0 : -1;
    }

    /**
     * Copies the decoded contact into a new UserInfo; the caller passes only non-null contacts, so
     * the null branch is never taken from saveContacts.
     */
    private static UserInfo toUserInfo(NewModContact hModContact) {
        if (hModContact == null) {
            return null;
        }
        UserInfo hUserInfo = new UserInfo();
        // The birthday parts are narrowed to int with casts.
        hUserInfo.setBirthDay((int) hModContact.tBirthday.iDay);
        hUserInfo.setBirthMonth((int) hModContact.tBirthday.iMonth);
        hUserInfo.setBirthYear((int) hModContact.tBirthday.iYear);
        // The numeric id is stored as text through String.valueOf.
        hUserInfo.setFBUserID(String.valueOf(hModContact.llFBUserID));
        hUserInfo.setPcLinkId(hModContact.tLinkId.pcBuff);
        hUserInfo.setNickName(hModContact.tNickName.pcBuff);
        hUserInfo.setPcCity(hModContact.pcCity);
        hUserInfo.setPcCountry(hModContact.pcCountry);
        hUserInfo.setPcBigHeadImgUrl(hModContact.pcBigImgUrl);
        hUserInfo.setPcBigCoverImgUrl(hModContact.pcCoverImgUrl);
        hUserInfo.setPcProvince(hModContact.pcProvince);
        hUserInfo.setPcSignature(hModContact.pcSignature);
        hUserInfo.setPcSmallHeadImgUrl(hModContact.pcSmallImgUrl);
        hUserInfo.setPcVKUid(hModContact.pcVKUid);
        hUserInfo.setPyInitial(hModContact.tRemarkPYInitial.pcBuff);
        hUserInfo.setQuanPin(hModContact.tQuanPin.pcBuff);
        hUserInfo.setSex(hModContact.iSex);
        hUserInfo.setUserName(hModContact.tUserName.pcBuff);
        hUserInfo.setITopGamer(hModContact.iTopGamer);
        hUserInfo.setTalentSignature(hModContact.tTopGamerSignature.pcBuff);
        hUserInfo.setIIdentityFlag(hModContact.iIdentityFlag);
        return hUserInfo;
    }

}
