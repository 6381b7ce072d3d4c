/*
 * Tests the signed-in user's search history in SearchSuggestPresenter. Before each test, signIn
 * logs out and writes an account into the system DAO session, then builds a presenter with no
 * view. shown() reads the kept keywords back in the presenter's order through getSearchModes, and
 * signOut logs out again.
 */
package com.syvitia.app.live.ui.search.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.syvitia.app.live.core.db.dao.model.LiveSearchMode;
import com.syvitia.im.core.ServiceLocator;
import com.syvitia.im.core.dao.DaoSessionSys;
import com.syvitia.im.core.dao.model.AccountHelpInfo;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.module.ModuleManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The search screen keeps the signed-in user's searched keywords: empty searches are not kept,
 * the five newest are shown, and "clear all" removes them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchHistoryTest {
    private SearchSuggestPresenter presenter;

    @Before
    public void signIn() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceLocator.getInstance().init(app);
        ModuleManager modules = ModuleManager.getInstance();
        // Logging out first drops any account left by an earlier test before the new rows are
        // written.
        modules.getAccountService().logout();
        DaoSessionSys sys = modules.getSystemHelper().daoSession;
        sys.accountHelpInfoDao.insertOrReplace(new AccountHelpInfo("seeker", "session", 88L, "seeker@example.com", null, 1));
        sys.accountInfoDao.insertOrReplace(new AccountInfo("seeker"));
        // Called only after both rows exist, so the account service is refreshed against this
        // account.
        modules.getAccountService().invalidateAccountInfo();
        presenter = new SearchSuggestPresenter(null);
    }

    @After
    public void signOut() {
        ModuleManager.getInstance().getAccountService().logout();
        ModuleManager.getInstance().getAccountService().invalidateAccountInfo();
    }

    private List<String> shown() {
        List<String> keywords = new ArrayList<>();
        for (LiveSearchMode mode : presenter.getSearchModes()) {
            keywords.add(mode.getContent());
        }
        return keywords;
    }

    @Test
    public void theFiveNewestNonEmptySearchesAreShown() throws Exception {
        String[] searched = {"moba", "", "rpg", "chess", "racing", "puzzle", "shooter"};
        for (String keyword : searched) {
            presenter.saveSearchHistory(keyword);
            // Spaces the saves apart in time, which the newest-first checks below rely on.
            Thread.sleep(2);
        }

        List<String> history = shown();
        // Six non-empty keywords were saved. The five newest, newest first, are shooter, puzzle,
        // racing, chess and rpg, so moba is dropped and rpg sits at index 4.
        assertEquals(5, history.size());
        assertEquals("shooter", history.get(0));
        assertEquals("rpg", history.get(4));
    }

    @Test
    public void clearingRemovesTheHistory() {
        presenter.saveSearchHistory("moba");

        // Type 1 is the call this test treats as clear all.
        presenter.setSearchType(1);

        assertTrue(shown().isEmpty());
    }
}
