package com.syvitia.app.bundle.chat.ui.setting.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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

import java.util.List;

/**
 * Searching a chat's messages from its settings screen (whose rows read labels): a word with a quote
 * finds its message.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalSearchQuoteTest {

    @Test
    public void aWordWithAQuoteFindsItsMessage() {
        Activity preLogin = AppFlow.start();
        MainActivity main = AppFlow.register(preLogin, "bob.quote@example.com", "secret1");
        String bob = ModuleManager.getInstance().getAccountService().getUserName();
        main = AppFlow.register(AppFlow.logout(main), "ann.quote@example.com", "secret1");
        ChatCoreService chat = ChatCoreService.getInstance();
        chat.getChatSyncTask().sendTextMsg(bob, "it's bob's turn", 1, System.currentTimeMillis() / 1000, "ann-1", null, 0);
        chat.getChatSyncTask().sendTextMsg(bob, "bobs turn later", 1, System.currentTimeMillis() / 1000, "ann-2", null, 0);
        AppFlow.idle();

        // the chat's settings, as the chat screen opens them, then "search chat history"
        ChatSetActivity.start(main, bob, "");
        ChatSetActivity settings = AppFlow.next(ChatSetActivity.class);
        for (int row : new int[]{R.id.item_notice, R.id.item_clear_chat_history, R.id.item_add_blacklist}) {
            assertFalse(((TextView) settings.findViewById(row).findViewById(R.id.item_text)).getText().toString().contains("%"));
        }
        settings.findViewById(R.id.item_search_chat).performClick();
        LocalSearchActivity search = AppFlow.next(LocalSearchActivity.class);
        ((EditText) search.findViewById(R.id.cet_search_txt)).setText("bob's");
        AppFlow.idle();

        List<SearchBean> found = search.adapter.items;
        assertEquals(1, found.size());
        ChatMsg message = found.get(0).getChatMsg();
        assertEquals("it's bob's turn", message.getContent());
        assertEquals(1, ((ViewGroup) search.findViewById(R.id.lv_showlist)).getChildCount());
        assertTrue(search.findViewById(R.id.view_nodata).getVisibility() != View.VISIBLE);
    }
}
