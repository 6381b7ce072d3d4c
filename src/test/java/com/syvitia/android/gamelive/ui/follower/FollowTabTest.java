/*
 * Drives the real screens end to end: the Follow tab's button opens the search, a typed query is
 * fired as the keyboard's search action, the third tab title is picked and the first user row
 * opens carol's profile, where she is followed. After finishing the profile and search screens,
 * the own profile's Following count and list are checked, including where the list's first row and
 * bottom edge sit on screen. Each step waits on a visible result before tapping on, since loads
 * arrive through callbacks on the main looper.
 */
package com.syvitia.android.gamelive.ui.follower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.android.gamelive.ui.main.recent.FollowerTab;
import com.syvitia.android.gamelive.ui.profile.MineActivity;
import com.syvitia.android.gamelive.ui.profile.ProfileFriendActivity;
import com.syvitia.android.im.aidl.OtherDevice;
import com.syvitia.app.live.ui.search.LiveSearchActivity;
import com.syvitia.app.live.ui.search.tab.SearchUserFragment;
import com.syvitia.env.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The Follow tab's follow button, which says so, opens the search for people to follow; a user
 * found there is followed from their profile and then listed in the own profile's Following list,
 * once: the list ends after its one page, with one "no more" footer, and no pull header is left open
 * above it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FollowTabTest {

    @Test
    public void aUserFoundFromTheFollowTabIsFollowedAndListedInFollowing() throws Exception {
        MainActivity main = AppFlow.signedIn();
        OtherDevice.register("carol@example.com", "carol", "pw");
        ViewGroup tabs = main.findViewById(R.id.ll_bottom);
        tabs.getChildAt(MainActivity.getFragmentIndex(FollowerTab.class)).performClick();
        AppFlow.idle();

        FollowerOffFragment offline = (FollowerOffFragment) main.getSupportFragmentManager()
                .findFragmentByTag(FollowerOffFragment.class.getSimpleName());
        assertNotNull(offline.getView().getParent());
        View find = offline.getView().findViewById(R.id.btn_follower);
        // The button's text is checked before the tap, so a wrong or empty label fails here.
        assertTrue(AppFlow.shows(find, main.getString(R.string.follow_btn_find)));
        AppFlow.tap(find);
        LiveSearchActivity search = AppFlow.next(LiveSearchActivity.class);
        EditText box = search.findViewById(R.id.cet_search_txt);
        box.setText("carol");
        // Runs main-looper tasks due within the next 300 ms, so anything the text change posted
        // has run before the search action fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Repeated idle passes let results that are posted by earlier callbacks also run; the
        // count of 20 is a fixed margin.
        for (int i = 0; i < 20; i++) {
            AppFlow.idle();
        }
        // The strip's first child holds the tab titles; the wait below looks for
        // SearchUserFragment's row, so clicking the third title must select the user tab.
        ViewGroup titles = (ViewGroup) ((ViewGroup) search.findViewById(R.id.view_pager_strip)).getChildAt(0);
        titles.getChildAt(2).performClick();
        // A one-element array lets the lambda assign the row; fragments of other types leave it
        // unchanged, and the last SearchUserFragment found wins.
        View[] row = new View[1];
        AppFlow.waitUntil(() -> {
            for (Fragment f : search.getSupportFragmentManager().getFragments()) {
                row[0] = f instanceof SearchUserFragment ? f.getView().findViewById(R.id.ll_main) : row[0];
            }
            return row[0] != null && row[0].isShown();
        });
        row[0].performClick();

        // follow from carol's profile
        ProfileFriendActivity profile = AppFlow.next(ProfileFriendActivity.class);
        // Both checks are needed so the follow button is clicked only once carol's profile has
        // loaded into the screen.
        AppFlow.waitUntil(() -> profile.findViewById(R.id.attention_txt).isShown()
                && "carol".contentEquals(((TextView) profile.findViewById(R.id.name_txt)).getText()));
        profile.findViewById(R.id.attention_txt).performClick();
        // The button switching to the cancel-follow text is the sign the follow went through.
        AppFlow.waitUntil(() -> profile.getString(R.string.me_game_btn_cancelattention)
                .equals(((TextView) profile.findViewById(R.id.attention_txt)).getText().toString()));
        profile.finish();
        search.finish();

        // the own profile's Following list shows her
        AppFlow.openMeTab(main);
        main.findViewById(R.id.ll_profile).performClick();
        MineActivity mine = AppFlow.next(MineActivity.class);
        // Waiting for the count of 1 makes sure the follow is seen before the list is opened.
        AppFlow.waitUntil(() -> mine.findViewById(R.id.follows_layout).isShown()
                && "1".contentEquals(((TextView) mine.findViewById(R.id.tv_follows)).getText()));
        AppFlow.tap(mine.findViewById(R.id.follows_layout));
        FollowerListActivity following = AppFlow.next(FollowerListActivity.class);
        ListView list = following.findViewById(R.id.lv_followers);
        AppFlow.waitUntil(() -> list.getChildCount() > 0);
        for (int i = 0; i < 20; i++) {
            AppFlow.idle();
        }
        assertEquals("carol", ((TextView) list.getChildAt(0).findViewById(R.id.tv_user_name)).getText().toString());
        // the pull header is closed after the load: the first row sits under the title bar, the list ends on screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int[] bar = new int[2];
        int[] first = new int[2];
        int[] at = new int[2];
        following.findViewById(R.id.layout_title_bar).getLocationInWindow(bar);
        list.getChildAt(0).getLocationInWindow(first);
        list.getLocationInWindow(at);
        // With the pull header closed, the first row's top equals the title bar's bottom; an open
        // header would push it lower by its height.
        assertEquals(bar[1] + following.findViewById(R.id.layout_title_bar).getHeight(), first[1]);
        // The list's bottom edge must lie within the display height.
        assertTrue(at[1] + list.getHeight() <= following.getResources().getDisplayMetrics().heightPixels);
        // getCount includes footer views, so subtracting them leaves the data rows: carol alone,
        // once.
        assertEquals(1, list.getCount() - list.getFooterViewsCount());
        assertTrue(AppFlow.shows(list, following.getString(R.string.custom_listview_txt_nomore)));
        assertEquals(1, list.getFooterViewsCount());
    }
}
