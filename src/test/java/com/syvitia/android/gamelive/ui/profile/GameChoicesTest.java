package com.syvitia.android.gamelive.ui.profile;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListView;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.aidlbean.model.UserGameItem;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.env.AppFlow;
import com.syvitia.im.core.module.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * A new account's games: the first run's dialog offers the server's hot games and the chosen one is
 * followed; the official avatars list each game's head images.
 */
@RunWith(RobolectricTestRunner.class)
public class GameChoicesTest {

    @Test
    public void theFirstRunOffersGamesAndTheAvatarsListEachGamesHeads() throws Exception {
        MainActivity main = AppFlow.register(AppFlow.start(), "gamer@example.com", "secret1");
        AppFlow.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.gv_list) != null);
        Dialog first = ShadowDialog.getLatestDialog();
        GridView games = first.findViewById(R.id.gv_list);
        assertEquals(2, games.getAdapter().getCount());
        assertEquals("Kart Rally", ((UserGameItem) games.getAdapter().getItem(0)).pcGameName);
        games.getAdapter().getView(0, null, games).findViewById(R.id.first_check).performClick();
        first.findViewById(R.id.tv_confirm).performClick();
        AppFlow.idle();
        List<?> followed = (List<?>) AppFlow.resultOf(cb -> ModuleManager.getInstance().getLoginService().getUserGames(1L, cb))[1];
        assertEquals(1, followed.size());
        assertEquals(11, ((UserGameItem) followed.get(0)).iGameId);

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
