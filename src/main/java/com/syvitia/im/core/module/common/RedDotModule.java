/*
 * Keeps red-dot flags in a PrefStore named "red_cnt". Most methods make the key per user by
 * appending the logged-in account's user name. With no account, or an account with a null user
 * name, those readers return false and the removal and bit clearing do nothing. Values are
 * booleans (shown or not) or longs used as bit sets. Setting a flag to true notifies
 * StringCallback listeners through dispatch. attach must run before any method that uses cache.
 */
package com.syvitia.im.core.module.common;

import android.content.Context;

import com.syvitia.app.common.util.PrefStore;
import com.syvitia.im.core.account.Bootstrap;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.dao.model.RedotRead;
import com.syvitia.im.core.eventbus.model.RedCnt;
import com.syvitia.im.core.listeners.text.StringCallback;
import com.syvitia.im.core.module.BaseManager;
import com.syvitia.im.core.module.ConfigModule;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.task.EntityTask;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RedDotModule extends ConfigModule {
    public static final long[] RED_TYPES_A = new long[]{2001L, 20001L};
    public static final long[] RED_TYPES_B = new long[]{1007L};
    public static final long[] RED_TYPES_C = new long[]{
            17000000L, 17000600L, 15000100L, 15000110L, 17000200L, 17000100L};
    public static final long[] RED_TYPES_D = new long[]{
            15000000L, 1008L, 1007L, 15001101L, 15000011L, 15000017L, 15000015L, 15000200L
    };
    public static final long[] RED_TYPES_E = new long[]{10003L, 100003L};
    public static final long[] RED_TYPES_F = new long[]{
            1003L
    };
    /**
     * Null until attach creates it.
     */
    public PrefStore cache;

    public RedDotModule() {

    }

    @Override
    public final void attach(BaseManager baseManager, Context context) {
        // Any manager that is not a Bootstrap makes this cast throw ClassCastException.
        super.attach((Bootstrap) baseManager, context);
        cache = new PrefStore(context, "red_cnt");
    }

    /**
     * Static; posts a desktop message count of zero on the default EventBus without touching
     * cache.
     */
    public static void postRedDotEvent() {
        RedCnt redCnt = new RedCnt();
        redCnt.action = RedCnt.DESKTOP_MSG_COUNT;
        redCnt.cnt = 0;
        EventBus.getDefault().post(redCnt);
    }

    public final void removeRedDot(String key) {
        AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
        if (accountInfo != null && accountInfo.getUserName() != null) {
            // Removes the per-user key; remove commits at once.
            remove(key + accountInfo.getUserName());
        }
    }

    public final void setRedDot(String key, String subKey, boolean show) {
        // The key is key + subKey, with no user name added. To be read by getRedDotFlag(key),
        // subKey must be the current user name: setRedDot("moments", "u1", true) writes
        // "momentsu1".
        setRedDotValue(key + subKey, show);
    }

    private void setRedDotValue(String key, boolean show) {
        cache.put(key, show);
        // Only showing notifies listeners; hiding a dot is stored silently.
        if (show) {
            notifyRedDotChanged(key);
        }
    }

    private void remove(String key) {
        cache.remove2(key);
        cache.commit();
    }

    public final boolean getRedDotFlag(String key) {
        AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
        if (accountInfo != null && accountInfo.getUserName() != null) {
            return cache.getBoolean(key + accountInfo.getUserName(), false);
        }
        return false;
    }

    /**
     * A missing key reads as true, but with no logged-in account the result is still false.
     */
    public final boolean getRedDotFlagDefaultTrue(String key, boolean subKey) {
        AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
        if (accountInfo != null && accountInfo.getUserName() != null) {
            return cache.getBoolean(key + accountInfo.getUserName(), true);
        }
        return false;
    }

    public final void notifyRedDotChanged(final String key) {
        dispatch(new EntityTask<StringCallback>() {
            @Override
            public void handleItem(StringCallback callback) throws Exception {
                callback.onText(key);
            }
        });
    }

    /**
     * True if any requested bit is set. Example: stored 6 (binary 110) with bit 2 gives true, bit
     * 1 gives false, and bit 0 always gives false.
     */
    public final boolean hasRedDotBits(String key, long bit) {
        AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
        if (accountInfo != null && accountInfo.getUserName() != null) {
            long bitValue = cache.getLong(key + accountInfo.getUserName(), 0);
            if ((bit & bitValue) != 0) {
                return true;
            }
        }
        return false;
    }

    public final void clearRedDotBits(String key, long bit) {
        AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
        if (accountInfo != null && accountInfo.getUserName() != null) {
            key += accountInfo.getUserName();
            long bitValue = cache.getLong(key, 0);
            // Example: stored 6 with bit 2 leaves 4, which is written back. Stored 6 with bit 6
            // leaves 0, so the key is removed instead of keeping a zero.
            bitValue = bitValue & (~bit);
            if (bitValue == 0) {
                remove(key);
            } else {
                cache.put(key, bitValue);
            }
        }
    }

    public final boolean hasRedDotValue(String key) {
        AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
        if (accountInfo != null && accountInfo.getUserName() != null) {
            // Any non-zero bit set counts as a value.
            return cache.getLong(key + accountInfo.getUserName(), 0) != 0;
        }
        return false;
    }

    /**
     * Reads the key as given, with no user name appended; the same holds for setRedFlag.
     */
    public final boolean getRedFlag(String key, boolean def) {
        return cache.getBoolean(key, def);
    }

    public final void setRedFlag(String key, boolean value) {
        cache.put(key, value);
    }

    public static void saveRedDotReads(List<RedotRead> readList) {
        // greenDAO writes the whole list in one transaction and replaces rows that have the same
        // key.
        ModuleManager.getInstance().getSystemHelper().dao.getDaoSession().redotReadDao.insertOrReplaceInTx(readList);
    }
}
