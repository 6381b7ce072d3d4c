/*
 * Checks the greenDAO schemas of the user database (DaoMaster) and the system database
 * (DaoMasterSys). A fresh database must carry its schema version, hold one table per DAO of its
 * session and give an inserted entity back field by field. For upgrades, each test creates a
 * current database, writes a row, strips by hand what later versions add, lowers the stored
 * version and reopens the file with the same helper so its upgrade path runs; the earlier row must
 * survive and the restored tables or columns must be usable. tables() reads SQLite's catalogue and
 * assertEveryTable checks it against a session's DAOs. Each test opens its own database file name.
 */
package com.syvitia.im.core.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syvitia.im.core.dao.model.AccountHelpInfo;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.dao.model.InteractMsgEntity;
import com.syvitia.im.core.dao.model.StickerItem;
import com.syvitia.im.core.dao.model.UserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/** The user and system databases: their tables, and the upgrade scripts of dao/migration. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DaoSchemaTest {

    /**
     * The Robolectric application serves as the Context the open helpers need to create and find
     * their database files.
     */
    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Collects every table name from sqlite_master, so SQLite's or Android's own tables may be in
     * the set too; callers only test membership, so extras do no harm. The try-with-resources
     * closes the cursor even when a read fails.
     */
    private static Set<String> tables(SQLiteDatabase db) {
        Set<String> names = new HashSet<>();
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null)) {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        }
        return names;
    }

    /**
     * Passes when each DAO's table exists; tables without a DAO are ignored. The table name is the
     * assertion message, so a failure names the missing table.
     */
    private static void assertEveryTable(SQLiteDatabase db, Collection<AbstractDao<?, ?>> daos) {
        Set<String> tables = tables(db);
        for (AbstractDao<?, ?> dao : daos) {
            assertTrue(dao.getTablename(), tables.contains(dao.getTablename()));
        }
    }

    @Test
    public void userDatabaseHasEveryTableAndReadsAnEntityBack() {
        // Opening a writable database on a new file makes the helper create the whole schema and
        // stamp its version.
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(context(), "schema_user.db", null).getWritableDatabase();
        DaoSession session = new DaoMaster(db).newSession();
        assertEquals(DaoMaster.SCHEMA_VERSION, db.getVersion());
        assertEveryTable(db, session.getAllDaos());

        // The id is null so the DAO assigns the key on insert; the load below by item.getId()
        // relies on insert writing that key back into the object.
        StickerItem item = new StickerItem(null, "0cc175b9", 7L, "wave", "thumb/wave.png", "file/wave.png");
        session.stickerItemDao.insert(item);
        // Clearing the session's cache makes load read the row from the database; without it load
        // could hand back the same object in memory and the assertions would prove nothing about
        // storage.
        session.clear();
        StickerItem loaded = (StickerItem) session.stickerItemDao.load(item.getId());
        assertEquals("0cc175b9", loaded.getMd5());
        assertEquals(Long.valueOf(7L), loaded.getGroupId());
        assertEquals("wave", loaded.getName());
        assertEquals("thumb/wave.png", loaded.getThumbPath());
        assertEquals("file/wave.png", loaded.getFilePath());
    }

    @Test
    public void systemDatabaseHasEveryTableAndReadsAnEntityBack() {
        SQLiteDatabase db = new DaoMasterSys.DevOpenHelperSys(context(), "schema_sys.db", null).getWritableDatabase();
        DaoMasterSys master = new DaoMasterSys(db);
        DaoSessionSys session = master.newSession();
        assertEquals(DaoMasterSys.SCHEMA_VERSION, db.getVersion());
        assertEveryTable(db, session.getAllDaos());

        // The account name "ann" is the key, and the null password checks that a NULL column reads
        // back as null.
        session.accountHelpInfoDao.insert(new AccountHelpInfo("ann", "s3ss10n", 42L, "ann@example.com", null, 1));
        // A new session starts with an empty cache, so this load reads the stored row, as
        // session.clear() does in the user test.
        AccountHelpInfo loaded = (AccountHelpInfo) master.newSession().accountHelpInfoDao.load("ann");
        assertEquals("s3ss10n", loaded.getSessionKey());
        assertEquals(Long.valueOf(42L), loaded.getUserId());
        assertEquals("ann@example.com", loaded.getAccountName());
        assertNull(loaded.getUserPwd());
        assertEquals(Integer.valueOf(1), loaded.getIsLastLogin());
    }

    @Test
    public void userDatabaseUpgradesFromVersion6KeepingItsRows() {
        // The same file is opened twice: first to build and downgrade it, then through a second
        // helper that must upgrade it.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context(), "upgrade_user.db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        UserInfo user = new UserInfo();
        user.setUserName("ann");
        user.setNickName("Ann");
        new DaoMaster(db).newSession().userInfoDao.insert(user);
        // Back to version 6: what the scripts for 7 and 8 add is taken away again.
        db.execSQL("ALTER TABLE USER_INFO DROP COLUMN PC_LIVE_PRE_BROAD_CAST");
        db.execSQL("ALTER TABLE USER_INFO DROP COLUMN PC_TWSCREEN_NAME");
        db.execSQL("DROP TABLE REDOT_READ");
        db.execSQL("DROP TABLE INTERACT_MSG_ENTITY");
        db.execSQL("DROP TABLE RECENT_LIVE_EMOJI");
        // Writing 6 as the stored version makes the next open see an older database and run the
        // upgrade scripts from 6 up.
        db.setVersion(6);
        // Closing releases the connection so the next helper opens the file anew and reads the
        // lowered version.
        helper.close();

        SQLiteDatabase upgraded = new DaoMaster.DevOpenHelper(context(), "upgrade_user.db", null).getWritableDatabase();
        // The upgrade must end at version 8.
        assertEquals(8, upgraded.getVersion());
        DaoSession session = new DaoMaster(upgraded).newSession();
        assertEveryTable(upgraded, session.getAllDaos());
        // The row inserted before the downgrade is still there after the upgrade, found by its
        // user name.
        assertEquals("Ann", ((UserInfo) session.userInfoDao.load("ann")).getNickName());
        // Inserting into INTERACT_MSG_ENTITY, a table dropped above, proves the upgrade rebuilt it
        // as a usable table and not only under its name.
        session.interactMsgEntityDao.insert(new InteractMsgEntity(null, "[]", 1L, 1, 2L, null, 0L, 0L, 0, null, 4, 1));
        assertEquals(1, session.interactMsgEntityDao.loadAll().size());
    }

    @Test
    public void systemDatabaseUpgradesFromVersion4KeepingItsRows() {
        DaoMasterSys.DevOpenHelperSys helper = new DaoMasterSys.DevOpenHelperSys(context(), "upgrade_sys.db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        AccountInfo account = new AccountInfo("ann");
        account.setNickName("Ann");
        new DaoMasterSys(db).newSession().accountInfoDao.insert(account);
        // Dropping the two columns and stamping version 4 turns the current system database back
        // into the shape the 4-to-5 script expects.
        db.execSQL("ALTER TABLE ACCOUNT_INFO DROP COLUMN PC_LIVE_PRE_BROAD_CAST");
        db.execSQL("ALTER TABLE ACCOUNT_INFO DROP COLUMN PC_TWSCREEN_NAME");
        db.setVersion(4);
        helper.close();

        SQLiteDatabase upgraded = new DaoMasterSys.DevOpenHelperSys(context(), "upgrade_sys.db", null).getWritableDatabase();
        assertEquals(5, upgraded.getVersion());
        AccountInfo loaded = new DaoMasterSys(upgraded).newSession().accountInfoDao.load("ann");
        assertEquals("Ann", loaded.getNickName());
        // Writing the column the upgrade restored and reading it back through a fresh session
        // shows the column exists and holds data.
        loaded.setPcTWScreenName("@ann");
        loaded.update();
        assertEquals("@ann", new DaoMasterSys(upgraded).newSession().accountInfoDao.load("ann").getPcTWScreenName());
    }
}
