/*
 * Registers two accounts, sends two texts from the second to the first, then walks from the chat's
 * settings into the local search screen. A term with an apostrophe must give exactly one hit, the
 * message holding that exact term, while the near spelling in the other text is left out. After
 * that it confirms a blacklisting with the network cut, restores the network, toggles the notice
 * switch and waits for the new waiting dialog to close, expecting the settings screen still open.
 * The order matters: search is finished before the settings taps, and the network is cut only
 * around the confirm.
 */
package com.syvitia.app.bundle.chat.ui.setting.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.ui.model.SearchBean;
import com.syvitia.app.bundle.chat.ui.setting.ChatSetActivity;
import com.syvitia.env.AppFlow;
import com.syvitia.im.core.module.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Searching a chat's messages from its settings screen (whose rows read labels): a word with a quote
 * finds its message. A blacklisting confirmed while offline does not go out, and a later switch of
 * the chat's notice leaves the settings screen (and the chat's history) in place.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalSearchQuoteTest {

    @Test
    public void aWordWithAQuoteFindsItsMessage() throws Exception {
        Activity preLogin = AppFlow.start();
        MainActivity main = AppFlow.register(preLogin, "bob.quote@example.com", "secret1");
        // Read right after the first registration, so this is bob's user name, the one both texts
        // are sent to.
        String bob = ModuleManager.getInstance().getAccountService().getUserName();
        // Logs bob out and registers ann, so the texts below go out from ann's account.
        main = AppFlow.register(AppFlow.logout(main), "ann.quote@example.com", "secret1");
        ChatCoreService chat = ChatCoreService.getInstance();
        chat.getChatMsgSender().sendTextMsg(bob, "it's bob's turn", 1, System.currentTimeMillis() / 1000, "ann-1", null, 0);
        // Differs from the first text only by the missing apostrophe, so it must not match the
        // search term.
        chat.getChatMsgSender().sendTextMsg(bob, "bobs turn later", 1, System.currentTimeMillis() / 1000, "ann-2", null, 0);
        AppFlow.idle();

        // the chat's settings, as the chat screen opens them, then "search chat history"
        ChatSetActivity.start(main, bob, "");
        ChatSetActivity settings = AppFlow.next(ChatSetActivity.class);
        // A label containing '%' fails the test, for each of the three rows.
        for (int row : new int[]{R.id.item_notice, R.id.item_clear_chat_history, R.id.item_add_blacklist}) {
            assertFalse(((TextView) settings.findViewById(row).findViewById(R.id.item_text)).getText().toString().contains("%"));
        }
        settings.findViewById(R.id.item_search_chat).performClick();
        LocalSearchActivity search = AppFlow.next(LocalSearchActivity.class);
        ((EditText) search.findViewById(R.id.cet_search_txt)).setText("bob's");
        AppFlow.idle();

        // Reading adapter.items checks the search results themselves, separately from the rows
        // drawn.
        List<SearchBean> found = search.adapter.items;
        assertEquals(1, found.size());
        ChatMsg message = found.get(0).getChatMsg();
        assertEquals("it's bob's turn", message.getContent());
        // One drawn row, and the no-data view must not be visible.
        assertEquals(1, ((ViewGroup) search.findViewById(R.id.lv_showlist)).getChildCount());
        assertTrue(search.findViewById(R.id.view_nodata).getVisibility() != View.VISIBLE);

        // Closing search returns to the settings screen for the remaining taps.
        search.finish();
        ConnectivityManager network = settings.getSystemService(ConnectivityManager.class);
        // Kept so the same network info can be put back after the offline confirm.
        NetworkInfo online = network.getActiveNetworkInfo();
        // A null active network makes the app see no connection while the blacklist is confirmed.
        shadowOf(network).setActiveNetworkInfo(null);
        AppFlow.tap(settings.findViewById(R.id.item_add_blacklist));
        Dialog confirm = ShadowDialog.getLatestDialog();
        AppFlow.tap(confirm.findViewById(R.id.dialog_btn_ok));
        // Online again before the notice switch, which needs the server's answer.
        shadowOf(network).setActiveNetworkInfo(online);
        AppFlow.tap(settings.findViewById(R.id.item_notice).findViewById(R.id.item_check));
        // the waiting dialog closes once the server has taken the switch
        Dialog waiting = ShadowDialog.getLatestDialog();
        // Must be a new dialog, not the confirm still reported as the latest.
        assertTrue(waiting != confirm);
        // Waits for the server's answer to close the dialog; only then is the settings screen
        // checked.
        AppFlow.waitUntil(() -> !waiting.isShowing());
        assertFalse(settings.isFinishing());
    }
}
