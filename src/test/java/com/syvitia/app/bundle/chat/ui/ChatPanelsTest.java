package com.syvitia.app.bundle.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.android.gamelive.ui.photo.SelectAlbumActivity;
import com.syvitia.app.bundle.chat.ui.navigation.ChatLauncher;
import com.syvitia.env.AppFlow;
import com.syvitia.im.core.module.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat screen of a signed-in user: its emoji panel puts a tapped emoji into the input and its
 * tab row switches to the sticker pack, its "+" panel offers album, video and contact card and opens
 * the album.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatPanelsTest {

    private static ChatActivity openChat() {
        MainActivity main = AppFlow.signedIn();
        String me = ModuleManager.getInstance().getAccountService().getUserName();
        ChatLauncher.openChatWithNickName(main, me, "Me");
        return AppFlow.next(ChatActivity.class);
    }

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
    public void emojiAndPlusPanelsOpenFromTheInputBar() {
        ChatActivity chat = openChat();
        EditText input = chat.findViewById(R.id.chat_view_media_etit_message);

        AppFlow.tap(chat.findViewById(R.id.chat_view_emoji_btn));
        List<View> grids = new ArrayList<>();
        collect(chat.findViewById(R.id.fl_chat_bottom), R.id.gv_emoji, grids);
        GridView emojis = (GridView) grids.get(0);
        assertTrue(emojis.getChildCount() > 0);
        emojis.performItemClick(emojis.getChildAt(0), 0, 0);
        AppFlow.idle();
        assertTrue(input.getText().length() > 0);
        // the tab after recent and system emoji is the built-in sticker pack's
        View panel = chat.findViewById(R.id.fl_chat_bottom);
        AppFlow.tap(AppFlow.tab(panel.findViewById(R.id.tabs), 2));
        assertEquals(2, ((ViewPager) panel.findViewById(R.id.pager)).getCurrentItem());

        chat.findViewById(R.id.btn_media).performClick();
        AppFlow.idle();
        List<View> labels = new ArrayList<>();
        collect(chat.findViewById(R.id.fl_chat_bottom), R.id.media_gird_view_tv, labels);
        assertEquals(3, labels.size());
        assertEquals(chat.getString(R.string.album), ((TextView) labels.get(0)).getText().toString());
        assertEquals(chat.getString(R.string.my_collection_txt_video), ((TextView) labels.get(1)).getText().toString());
        assertEquals(chat.getString(R.string.message_txt_recommend), ((TextView) labels.get(2)).getText().toString());
        List<View> buttons = new ArrayList<>();
        collect(chat.findViewById(R.id.fl_chat_bottom), R.id.media_gird_view_ib, buttons);
        buttons.get(0).performClick();
        AppFlow.idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SelectAlbumActivity.class.getName(), next.getComponent().getClassName());
    }
}
