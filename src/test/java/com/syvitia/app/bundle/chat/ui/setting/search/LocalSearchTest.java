package com.syvitia.app.bundle.chat.ui.setting.search;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.app.bundle.chat.ui.ChatActivity;
import com.syvitia.app.bundle.chat.ui.navigation.ChatLauncher;
import com.syvitia.app.bundle.chat.ui.setting.ChatSetActivity;
import com.syvitia.env.AppFlow;
import com.syvitia.im.core.module.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The chat log search, opened from a chat's settings, lists a message sent in that chat. */
@RunWith(RobolectricTestRunner.class)
public class LocalSearchTest {

    private static void collect(View view, int id, List<View> out) {
        if (view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    @Test
    public void chatLogSearchListsASentMessage() throws Exception {
        MainActivity main = AppFlow.signedIn();
        ChatLauncher.openChatWithNickName(main, ModuleManager.getInstance().getAccountService().getUserName(), "Me");
        ChatActivity chat = AppFlow.next(ChatActivity.class);
        ((EditText) chat.findViewById(R.id.chat_view_media_etit_message)).setText("hello from the search");
        chat.findViewById(R.id.chat_view_btn_send).performClick();
        AppFlow.idle();

        chat.findViewById(R.id.iv_right_btn).performClick();
        ChatSetActivity settings = AppFlow.next(ChatSetActivity.class);
        settings.findViewById(R.id.item_search_chat).performClick();
        LocalSearchActivity search = AppFlow.next(LocalSearchActivity.class);
        ((EditText) search.findViewById(R.id.cet_search_txt)).setText("hello");
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < 100 && rows.isEmpty(); i++) {
            AppFlow.idle();
            Thread.sleep(20);
            collect(search.findViewById(R.id.lv_showlist), R.id.rl_item, rows);
        }
        assertEquals(1, rows.size());
        View row = rows.get(0);
        assertEquals("hello from the search", ((TextView) row.findViewById(R.id.tv_content)).getText().toString()
                + ((TextView) row.findViewById(R.id.tv_content_2)).getText());
    }
}
