/*
 * Applies wealth-sync items to the current user's stored anchor profile. isReady forwards the
 * batch to saveAnchorWealth and throws SyncException when it returns -1. The profile row is loaded
 * by the logged-in user name, not by anything in the item, so every item targets the same row. At
 * most one item is applied: the first one that decodes while a local profile exists.
 */
package com.syvitia.im.core.module.system.syncData.handler;

import com.syvitia.android.aidlbean.model.CmdItem;
import com.syvitia.android.aidlbean.model.LiveWealthInfo;
import com.syvitia.im.core.api.NativeBridge;
import com.syvitia.im.core.dao.model.ProfileAnchorInfo;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.contact.ContactManager;
import com.syvitia.im.core.module.contact.WealthInfoNotifier;
import com.syvitia.im.core.module.system.syncData.SyncException;
import com.syvitia.im.core.module.system.syncData.SyncTask;

import java.util.List;

public class AnchorWealthSyncHandler extends SyncTask {
    @Override
    public final boolean isReady() {
        if (!cmdItems.isEmpty()) {
            ContactManager cache = ModuleManager.getInstance().getContactManager();
            int result = saveAnchorWealth(cache, cmdItems);
            if (result < 0) {
                throw new SyncException();
            }
        }
        return true;
    }

    /** 保存第一条能对应到本地主播信息的财富数据；一条都没有保存时返回 -1 */
    private int saveAnchorWealth(ContactManager cache, List<CmdItem> items) {
        if (items == null || items.isEmpty()){
            return 0;
        }else{

            for (CmdItem item : items){
                // A null item or a null buffer ends the whole batch at once and counts as success,
                // so later items are never examined.
                if (item == null || item.tCmdBuf == null || item.tCmdBuf.pcBuff == null) {
                    return 0;
                }
                LiveWealthInfo sourceInfo = NativeBridge.BufferToObject(LiveWealthInfo.class, item.tCmdBuf.pcBuff);
                // Every item targets this user name. An item whose buffer decodes to null, or a
                // user with no stored profile, falls through to the next item.
                String currentUserName =  ModuleManager.getInstance().getAccountInfo().getUserName();
                if (sourceInfo != null) {
                    //主播只保存自己的，不会同步其他主播的信息

                    ProfileAnchorInfo oldInfo =  (ProfileAnchorInfo) cache.getProfileAnchorInfoDao().load(currentUserName);

                    if (oldInfo != null){
                        //保存本次的变化量
                        cache.notifyEarningChange(currentUserName, sourceInfo.dIncome);
                        oldInfo.setUserName(currentUserName);
                        oldInfo.setIWealthLevel(sourceInfo.iLevel);
                        oldInfo.setFBalance(sourceInfo.dBalance);
                        oldInfo.setFIncome(sourceInfo.dIncome);
                        oldInfo.setDTotalIncome(sourceInfo.dTotalIncome);
                        oldInfo.setDTotalSilver(sourceInfo.dTotalSilver);
                        oldInfo.setExp(sourceInfo.llExp);
                        oldInfo.setNextExp(sourceInfo.llNextExp);

                        cache.getProfileAnchorInfoDao().insertOrReplace(oldInfo);
                        cache.dispatch(new WealthInfoNotifier(cache, sourceInfo));
                        // Returns after the first applied item, so any remaining items are
                        // ignored.
                        return 0;
                    }
                }


            }
        }

        // This is reached only when no item was applied. For example, if every item decodes but
        // there is no local profile row, the result is -1 and isReady throws.
        return -1;
    }

}
