package com.syvitia.app.live.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.android.im.aidl.OtherDevice;
import com.syvitia.app.live.ui.search.tab.SearchAllFragment;
import com.syvitia.app.live.ui.search.tab.SearchUserFragment;
import com.syvitia.env.AppFlow;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * Search, opened from the Live tab's search button: typed text brings the matching names as
 * suggestions; a keyword typed and searched shows the results in
 * place of the tags, on the users tab the user of that name; a keyword nothing matches shows the
 * no-result view there. The five result tabs lie within the screen. On the All tab a users head
 * without "more" does not switch tabs when tapped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveSearchTest {

    /** The text a row of the list shows, bound as the list binds it. */
    private static String row(RecyclerView list, int position, int textId) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        return ((TextView) row.itemView.findViewById(textId)).getText().toString();
    }

    private static void search(LiveSearchActivity screen, String keyword) {
        EditText box = (EditText) screen.findViewById(R.id.cet_search_txt);
        box.setText(keyword);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        for (int i = 0; i < 20; i++) {
            AppFlow.idle();
        }
    }

    private static View usersPage(LiveSearchActivity screen) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SearchUserFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no users page");
    }

    @Test
    public void aSearchShowsTheMatchingUserOrNoResult() throws Exception {
        MainActivity main = AppFlow.register(AppFlow.start(), "seekfinder@example.com", "secret1");
        main.findViewById(R.id.iv_btn_right_search).performClick();
        LiveSearchActivity screen = AppFlow.next(LiveSearchActivity.class);
        assertTrue(screen.findViewById(R.id.view_result).isShown());

        // typing suggests the names that hold the text
        ((EditText) screen.findViewById(R.id.cet_search_txt)).setText("eekfind");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        RecyclerView suggestions = screen.findViewById(R.id.rv_suggest);
        // the first row offers the typed text itself as a user name
        AppFlow.waitUntil(() -> suggestions.getAdapter().getItemCount() == 2);
        assertEquals("seekfinder", row(suggestions, 1, R.id.tv_content));

        search(screen, "seekfinder");
        assertTrue(screen.findViewById(R.id.ll_search_rs).isShown());
        assertFalse(screen.findViewById(R.id.view_result).isShown());
        // the users tab
        ViewGroup titles = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.view_pager_strip)).getChildAt(0);
        assertEquals(screen.getString(R.string.gamelive_search_txt_users), ((TextView) titles.getChildAt(2)).getText().toString());
        assertEquals(5, titles.getChildCount());
        for (int i = 0; i < 5; i++) {
            assertTrue(AppFlow.withinScreen(titles.getChildAt(i)));
        }
        AppFlow.tap(AppFlow.tab(screen.findViewById(R.id.view_pager_strip), 2));
        for (int i = 0; i < 20; i++) {
            AppFlow.idle();
        }
        View users = usersPage(screen);
        TextView name = (TextView) users.findViewById(R.id.live_nickname);
        assertTrue(name.isShown());
        assertEquals("seekfinder", name.getText().toString());

        search(screen, "nobody-by-this-name");
        AppFlow.waitUntil(() -> users.findViewById(R.id.ll_no_data).isShown());
        assertEquals(screen.getString(R.string.my_collection_txtnoresult),
                ((TextView) users.findViewById(R.id.tv_no_data)).getText().toString());

        // on the All tab, a users head without "more" (after one that had it) stays where it is
        for (int i = 1; i <= 4; i++) {
            OtherDevice.register("palmer" + i + "@example.com", "Palmer" + i, "pw");
        }
        AppFlow.tap(AppFlow.tab(screen.findViewById(R.id.view_pager_strip), 0));
        View all = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SearchAllFragment) {
                all = fragment.getView();
            }
        }
        View allPage = all;
        // the tab's own load of the last keyword ends first
        AppFlow.waitUntil(() -> !((PtrFrameLayout) allPage.findViewById(R.id.pull_fl)).isRefreshing());
        search(screen, "Palmer");
        AppFlow.waitUntil(() -> allPage.findViewById(R.id.tv_more).isShown());
        search(screen, "Palmer1");
        AppFlow.waitUntil(() -> allPage.findViewById(R.id.ll_title) != null && allPage.findViewById(R.id.ll_title).isShown()
                && !allPage.findViewById(R.id.ll_title).findViewById(R.id.tv_more).isShown());
        View head = all.findViewById(R.id.ll_title);
        AppFlow.tap(head);
        AppFlow.idle();
        assertEquals(0, ((ViewPager) screen.findViewById(R.id.pager)).getCurrentItem());
    }
}
