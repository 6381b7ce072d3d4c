/*
 * Runs against the plain Application, with the service locator set up before each test, and
 * reaches the live database through LiveApi, LiveModule and FreeGiftManager. Search rows are
 * written with insertOrReplace and read back per user and type. A gift row is inserted through the
 * session and loaded again, and the free-gift count is read with its default and then stored. The
 * migration scripts from 4 to 6 run on a new in-memory database. Each test reads only what it
 * wrote itself.
 */
package com.syvitia.app.live.core.db.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syvitia.app.live.cache.FreeGiftManager;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.LiveApi;
import com.syvitia.app.live.core.db.dao.migration.MigrationHelper;
import com.syvitia.app.live.core.db.dao.migration.MigrationScripts;
import com.syvitia.app.live.core.db.dao.model.GiftsEntity;
import com.syvitia.app.live.core.db.dao.model.LiveSearchMode;
import com.syvitia.im.core.ServiceLocator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The live room's local database (link_live_sys.db): search history, gifts, free gifts, upgrades. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveDbTest {
    private Application app;

    @Before
    public void open() {
        app = RuntimeEnvironment.getApplication();
        // Runs before each test, ahead of any database access in it.
        ServiceLocator.getInstance().init(app);
    }

    /**
     * Builds an unsaved search row; as the assertions read them, type 1 rows are a user's history
     * and type 0 the hot keywords.
     */
    private static LiveSearchMode keyword(int type, String content, long time, String user) {
        LiveSearchMode mode = new LiveSearchMode();
        mode.setType(type);
        mode.setContent(content);
        mode.setUpdateTime(time);
        mode.setUsername(user);
        return mode;
    }

    /**
     * Keeps only the keyword text, in the order the query returned, so the order can be asserted.
     */
    private static List<String> contents(List<LiveSearchMode> modes) {
        List<String> list = new ArrayList<>();
        for (LiveSearchMode mode : modes) {
            list.add(mode.getContent());
        }
        return list;
    }

    @Test
    public void searchHistoryIsTheUsersNewestKeywordsWithoutRepeats() {
        LiveSearchModeDao dao = LiveApi.getSearchModeDao();
        dao.insertOrReplace(keyword(1, "moba", 100L, "ann"));
        dao.insertOrReplace(keyword(1, "rpg", 200L, "ann"));
        dao.insertOrReplace(keyword(1, "chess", 300L, "bob"));
        // Ann's type 0 row must stay out of her type 1 history.
        dao.insertOrReplace(keyword(0, "hot", 400L, "ann"));
        // Searching a keyword again replaces its row (unique TYPE and CONTENT) with the new time.
        dao.insertOrReplace(keyword(1, "moba", 500L, "ann"));

        // Ann's type 1 rows are moba at 500 and rpg at 200; chess is bob's and hot is type 0, so
        // two remain, newest first: moba, then rpg.
        List<String> history = contents(LiveApi.getSearchHistory("ann", 10));
        assertEquals(2, history.size());
        assertEquals("moba", history.get(0));
        assertEquals("rpg", history.get(1));
        // A limit of 1 caps the list at one row.
        assertEquals(1, LiveApi.getSearchHistory("ann", 1).size());
        // hot, the only type 0 row, heads the hot list.
        assertEquals("hot", contents(LiveApi.getHotSearchModes()).get(0));
    }

    @Test
    public void giftsAreReadBackColumnForColumn() {
        LiveDaoSession session = LiveModule.getLiveDao().daoSession;
        // In constructor order this sets id 7, name rose, coin 10 and sicon, the fields read back
        // below.
        session.insert(new GiftsEntity(null, 7, "rose", 2, 0, "icon", "swf", "desc", 10, 1, null, 1, "sicon"));

        // Index 0 relies on this being the only gift row.
        GiftsEntity gift = session.loadAll(GiftsEntity.class).get(0);
        assertEquals(Integer.valueOf(7), gift.getId());
        assertEquals("rose", gift.getName());
        assertEquals(Integer.valueOf(10), gift.getCoin());
        assertEquals("sicon", gift.getSicon());
    }

    @Test
    public void aRoomStartsWithThreeFreeGiftsAndKeepsTheStoredCount() {
        FreeGiftManager gifts = FreeGiftManager.getInstance(app);
        // With no stored row, room 51 reads the default of 3, while room 0 reads 0.
        assertEquals(3, gifts.getFreeGiftCount(51L));
        assertEquals(0, gifts.getFreeGiftCount(0L));

        // Stores 1 left for room 51; the check reads the row straight from the DAO by room id, not
        // through the manager.
        gifts.saveFreeGiftCount(51L, 1);
        assertEquals(Integer.valueOf(1),
                LiveModule.getLiveDao().daoSession.liveRoomFreeGiftDao.load(51L).getSurplusNum());
    }

    @Test
    public void upgradingFromVersionFourAddsTheGoodsTableWithItsVersionSixColumns() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        // Applies the version 4 to 6 scripts to an empty in-memory database, so the goods table
        // can only come from them.
        MigrationHelper.executeStatements(db, 4, 6, MigrationScripts.scripts);

        // SELECT * on an empty table still reports its column names.
        Cursor cursor = db.rawQuery("SELECT * FROM " + GoodsEntityDao.TABLENAME, null);
        List<String> columns = new ArrayList<>();
        for (String name : cursor.getColumnNames()) {
            columns.add(name);
        }
        cursor.close();
        assertTrue(columns.contains("GOODS_ID"));
        assertTrue(columns.contains("PLATFORM"));
        assertTrue(columns.contains("ATTRIBUTES"));
    }
}
