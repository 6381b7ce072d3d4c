/*
 * Handles contact deletion items. Each buffer is decoded into a DelContact, the user names are
 * collected, the matching ContactType rows are deleted in one bulk query, and the contact cache is
 * told to refresh when at least one name was found. It always reports success and never throws
 * SyncException.
 */
package com.syvitia.im.core.module.system.syncData.handler;

import com.syvitia.android.aidlbean.model.CmdItem;
import com.syvitia.android.aidlbean.model.DelContact;
import com.syvitia.im.core.api.NativeBridge;
import com.syvitia.im.core.dao.ContactTypeDao;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.contact.ContactManager;
import com.syvitia.im.core.module.contact.ContactTypeModule;
import com.syvitia.im.core.module.system.syncData.SyncTask;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ContactDeleteHandler extends SyncTask {

    /**
     * Filled while isReady runs; buildHandlers creates a fresh task per dispatch, so it holds only
     * this response's names.
     */
    public List<String> deletedUserNames = new ArrayList<>();

    @Override
    public final boolean isReady() {
        if (cmdItems.isEmpty()){
            return true;
        }
        for (CmdItem cmdItem : cmdItems) {
            // Items whose buffer decodes to null add no name.
            DelContact delContact = NativeBridge.BufferToObject(DelContact.class, cmdItem.tCmdBuf.pcBuff);
            if (delContact != null) {
                String userName = delContact.tUserName.pcBuff;
                deletedUserNames.add(userName);
            }
        }

        //删除对应的 ContactType 记录
        ContactTypeModule contactTypeModule = ModuleManager.getInstance().getContactTypeModule();
        // The bulk delete runs in the database without detaching entities, so ContactType objects
        // already loaded by the DAO stay in memory; the refresh below is what updates the cache.
        QueryBuilder.internalCreate(ContactTypeModule.getContactTypeDao())
                .where(ContactTypeDao.Properties.userName.in(deletedUserNames))
                .buildDelete().executeDeleteWithoutDetachingEntities();

        final List<String> userNames = deletedUserNames;
        // The refresh is sent only when at least one name was decoded.
        if (userNames != null && !userNames.isEmpty()) {
            ContactManager hCache = contactTypeModule.getModuleManager().getContactManager();
            if (!userNames.isEmpty()) {
                hCache.notifyRefresh();
            }
        }
        return true;
    }
}
