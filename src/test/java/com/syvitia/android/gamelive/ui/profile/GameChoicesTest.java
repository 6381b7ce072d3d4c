package com.syvitia.android.gamelive.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.aidlbean.model.UserGameItem;
import com.syvitia.android.gamelive.ui.main.DeepLinkDistributeActivity;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.env.AppFlow;
import com.syvitia.im.core.module.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * A new account's games: the first run's dialog offers the server's hot games, each name on one
 * line, and the chosen one is followed, and a later main screen (a room link) does not offer it
 * again; the official avatars list each game's head images.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameChoicesTest {

    @Test
    public void theFirstRunOffersGamesAndTheAvatarsListEachGamesHeads() throws Exception {
        MainActivity main = AppFlow.register(AppFlow.start(), "gamer@example.com", "secret1");
        AppFlow.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.gv_list) != null);
        Dialog first = ShadowDialog.getLatestDialog();
        GridView games = first.findViewById(R.id.gv_list);
        assertEquals(2, games.getAdapter().getCount());
        assertEquals("Kart Rally", ((UserGameItem) games.getAdapter().getItem(0)).pcGameName);
        // a game's name reads on one line
        TextView name = games.getChildAt(0).findViewById(R.id.first_name_txt);
        assertTrue(AppFlow.shows(name, "Kart Rally") && name.getLineCount() == 1);
        AppFlow.tap(games.getChildAt(0).findViewById(R.id.first_check));
        AppFlow.tap(first.findViewById(R.id.tv_confirm));
        List<?> followed = (List<?>) AppFlow.resultOf(cb -> ModuleManager.getInstance().getLoginModule().getUserGames(1L, cb))[1];
        assertEquals(1, followed.size());
        assertEquals(11, ((UserGameItem) followed.get(0)).iGameId);

        // a room link opens a new main screen: the confirmed dialog stays away
        Robolectric.buildActivity(DeepLinkDistributeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("linkmsg://igg.android.streamcraft/openImApp?roomId=7"))).setup();
        AppFlow.next(MainActivity.class);
        for (int i = 0; i < 20; i++) {
            AppFlow.idle();
        }
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertTrue(shown == first || shown.findViewById(R.id.gv_list) == null);
        }

        ProfileNavigator.openProfile(main, ModuleManager.getInstance().getAccountInfo().getUserName());
        MineActivity profile = AppFlow.next(MineActivity.class);
        profile.findViewById(R.id.iv_avatar).performClick();
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_custom_listview);
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            if (options.getAdapter().getItemId(i) == R.string.me_txt_avatar_official) {
                options.performItemClick(null, i, R.string.me_txt_avatar_official);
            }
        }
        SelectGameAvatarActivity avatars = AppFlow.next(SelectGameAvatarActivity.class);
        RecyclerView list = avatars.findViewById(R.id.lv_game_avatar_list);
        // two games, each a header and its two images, then the list's footer
        AppFlow.waitUntil(() -> list.getAdapter().getItemCount() == 2 * 3 + 1);
    }
}
