/*
 * Reads stored sync keys back out of the SyncKeyInfo table, the table
 * SyncDataDispatcher.saveSyncKeys writes. CmdKeyMapping translates between sync key ids (its keys)
 * and cmd ids (its values) in both directions. Every lookup is filtered by the current account's
 * user id and a set of cmd ids, and with no account info every lookup finds nothing. buildSyncKey
 * selects cmd ids by bitmask and falls back to zero-valued keys when nothing is stored.
 */
package com.syvitia.im.core.module.system.syncData;

import com.syvitia.android.aidlbean.model.KeyVal;
import com.syvitia.android.aidlbean.model.SyncKey;
import com.syvitia.im.core.dao.SyncKeyInfoDao;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.dao.model.SyncKeyInfo;
import com.syvitia.im.core.module.ModuleManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 同步数据 key 工具类
 */
public final class SyncKeyUtil {

    /**
     * 生成 SyncKey（只取与 flag 匹配的 cmdId）
     */
    public static SyncKey buildSyncKey(long flag) {
        List<Integer> values = new ArrayList<>();
        List<Integer> keys = new ArrayList<>();

        for (Map.Entry<Integer, Integer> entry : CmdKeyMapping.getKeyToValueMap().entrySet()) {
            Integer key = entry.getKey();
            Integer value = entry.getValue();
            // A cmd id is selected only when all of its bits are set in flag. For example, with
            // flag 7, cmd id 5 gives 5 & 7 = 5 and is kept, while cmd id 8 gives 8 & 7 = 0 and is
            // dropped.
            if ((value & flag) == value) {
                values.add(value);
                keys.add(key);
            }
        }

        return buildSyncKeyMain(values, keys);
    }

    /**
     * 按 cmdId 查询数据库中保存的 key 构造 SyncKey；没有记录时各 key 的值为 0
     */
    private static SyncKey buildSyncKeyMain(List<Integer> values, List<Integer> keys) {
        SyncKey key = new SyncKey();

        // values holds cmd ids, which is what the table is indexed by; keys holds the matching
        // sync key ids for the fallback branch.
        List<SyncKeyInfo> listSyncKeys = querySyncKeyInfos(values.toArray(new Integer[values.size()]));

        // When any row exists, only cmd ids that have a stored row appear in the result. For
        // example, if 3 ids are selected and 2 rows are stored, ptKey has length 2.
        if (!listSyncKeys.isEmpty()) {
            KeyVal[] keyVals = new KeyVal[listSyncKeys.size()];
            for (int i = 0; i < listSyncKeys.size(); i++) {
                SyncKeyInfo info = listSyncKeys.get(i);
                keyVals[i] = new KeyVal();
                // The stored cmd id is mapped back to its sync key id so that the SyncKey uses the
                // same id space as the server response.
                keyVals[i].iKey = CmdKeyMapping.getValueToKeyMap().get(info.getCmdId());
                keyVals[i].iVal = info.getCurrKey();
            }

            key.iKeyCount = keyVals.length;
            key.ptKey = keyVals;

        } else {
            // With no stored rows, every selected sync key is sent with value 0.
            KeyVal[] keyVals = new KeyVal[keys.size()];
            for (int i = 0; i < keys.size(); i++) {
                Integer integer = keys.get(i);
                keyVals[i] = new KeyVal();
                keyVals[i].iKey = integer;
                keyVals[i].iVal = 0;
            }

            key.iKeyCount = keyVals.length;
            key.ptKey = keyVals;
        }

        return key;
    }

    /**
     * 获取所有key对应的值
     */
    public static int[] getCurrKeys(int[] aKeys) {
        int[] hResult;

        // Although named keys, these values are passed on as cmd ids.
        Integer[] phCmdIds = new Integer[aKeys.length];
        for (int i = 0; i < aKeys.length; i++) {
            phCmdIds[i] = aKeys[i];
        }
        List<SyncKeyInfo> hInfos = querySyncKeyInfos(phCmdIds);

        // The result follows the row order returned by the query, not the input order. With 4 ids
        // and 2 stored rows the array has 2 entries; with 3 ids and no rows it is [0, 0, 0].
        if (hInfos != null && !hInfos.isEmpty()) {
            hResult = new int[hInfos.size()];
            for (int i = 0; i < hInfos.size(); i++) {
                hResult[i] = hInfos.get(i).getCurrKey();
            }
        } else {
            hResult = new int[phCmdIds.length];
        }

        return hResult;
    }

    public static List<SyncKeyInfo> querySyncKeyInfos(Integer[] cmdIds) {
        AccountInfo accountInfo = ModuleManager.getInstance().getAccountService().getAccountInfo();
        if (accountInfo == null) {
            return new ArrayList<SyncKeyInfo>();
        }

        // The query matches rows for this user whose cmd id is in the given list.
        QueryBuilder<SyncKeyInfo> qb = QueryBuilder.internalCreate(ModuleManager.getInstance().getSystemHelper().daoSession.syncKeyInfoDao);
        long userId = accountInfo.getAccountHelpInfo().getUserId();
        qb.where(SyncKeyInfoDao.Properties.UserId.eq(userId),
                SyncKeyInfoDao.Properties.CmdId.in(Arrays.asList(cmdIds)));

        return qb.build().list();
    }
}
