/*
 * Feeds sync replies to SyncDataDispatcher and reads the stored keys back through SyncKeyUtil.
 * syncReply packs key/value pairs into a serialized SyncKey, storedKeys maps command id to current
 * key, and logIn switches the account by rewriting its rows and invalidating cached account info.
 * The test checks that a later reply overwrites only its own key, that a second user starts with
 * no keys, and that switching back restores the first user's keys untouched. The reply numbers and
 * the command ids they land under are taken from the test's own expectations.
 */
package com.syvitia.im.core.module.system.syncData;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.syvitia.android.aidlbean.model.CmdItem;
import com.syvitia.android.aidlbean.model.KeyVal;
import com.syvitia.android.aidlbean.model.SyncKey;
import com.syvitia.android.aidlbean.response.NewSyncDataResponse;
import com.syvitia.android.im.aidl.LibJavaCallC;
import com.syvitia.im.core.ServiceLocator;
import com.syvitia.im.core.api.NativeBridge;
import com.syvitia.im.core.dao.DaoSessionSys;
import com.syvitia.im.core.dao.model.AccountHelpInfo;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.dao.model.SyncKeyInfo;
import com.syvitia.im.core.module.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * The sync keys a sync reply carries are stored per command id of the logged-in user, and found
 * again by the command ids NativeBridge.NewSynccheck asks for (keys 1, 2, 3, 10 and 21).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SyncKeyStoreTest {

    /**
     * Reads the arguments as key, value, key, value. A trailing odd value is dropped by the
     * integer division: five numbers give two pairs. The key list is serialized with
     * NativeBridge.ObjectToBuffer into the reply's key buffer, and the command list is empty, so
     * handling the reply only stores keys.
     */
    private static NewSyncDataResponse syncReply(long... keyValuePairs) {
        SyncKey key = new SyncKey();
        key.ptKey = new KeyVal[keyValuePairs.length / 2];
        for (int i = 0; i < key.ptKey.length; i++) {
            key.ptKey[i] = new KeyVal();
            key.ptKey[i].iKey = keyValuePairs[2 * i];
            key.ptKey[i].iVal = keyValuePairs[2 * i + 1];
        }
        key.iKeyCount = key.ptKey.length;
        NewSyncDataResponse reply = new NewSyncDataResponse();
        reply.tCmdList.ptList = new CmdItem[0];
        reply.tKeyBuf.pcBuff = NativeBridge.ObjectToBuffer(key);
        return reply;
    }

    private static Map<Integer, Integer> storedKeys() {
        Map<Integer, Integer> found = new HashMap<>();
        // Asks for command ids 1, 2, 4, 1024 and 65536. Ids with no stored key simply do not
        // appear in the map, so an empty map means no keys at all.
        for (SyncKeyInfo info : SyncKeyUtil.querySyncKeyInfos(new Integer[]{1, 2, 4, 1024, 65536})) {
            found.put(info.getCmdId(), info.getCurrKey());
        }
        return found;
    }

    /**
     * Logging out first and invalidating after the inserts makes the account service pick up this
     * user's rows as the logged-in account.
     */
    private static void logIn(ModuleManager modules, String userName, long userId) {
        modules.getAccountService().logout();
        DaoSessionSys sys = modules.getSystemHelper().daoSession;
        sys.accountHelpInfoDao.insertOrReplace(new AccountHelpInfo(userName, "session", userId, userName + "@example.com", null, 1));
        sys.accountInfoDao.insertOrReplace(new AccountInfo(userName));
        modules.getAccountService().invalidateAccountInfo();
    }

    @Test
    public void keysAreStoredAndFoundPerCommandIdOfTheUser() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceLocator.getInstance().init(app);
        // Loaded once, before any reply is built or handled.
        LibJavaCallC.loadLibrary(app);
        ModuleManager modules = ModuleManager.getInstance();

        logIn(modules, "sync_ann", 4242L);
        // Pairs (1, 11), (3, 33) and (21, 2121). The expected map below shows them stored under
        // command ids 1, 4 and 65536.
        SyncDataDispatcher.handleSyncData(syncReply(1, 11, 3, 33, 21, 2121), true);
        // A later reply replaces the key of its command and leaves the others.
        SyncDataDispatcher.handleSyncData(syncReply(3, 34), true);
        // Key 3's value 33 has become 34, still under command id 4, while the other two keys keep
        // 11 and 2121.
        Map<Integer, Integer> expected = new HashMap<>();
        expected.put(1, 11);
        expected.put(4, 34);
        expected.put(65536, 2121);
        assertEquals(expected, storedKeys());

        logIn(modules, "sync_bob", 4343L);
        // The second user sees none of the first user's keys.
        assertEquals(new HashMap<Integer, Integer>(), storedKeys());
        SyncDataDispatcher.handleSyncData(syncReply(1, 5), true);
        // The second user's key 1 is stored as 5 under command id 1.
        assertEquals(5, (int) storedKeys().get(1));
        logIn(modules, "sync_ann", 4242L);
        // After switching back, the first user's key for command id 1 is still 11, so the second
        // user's write did not touch it.
        assertEquals(expected, storedKeys());
    }
}
