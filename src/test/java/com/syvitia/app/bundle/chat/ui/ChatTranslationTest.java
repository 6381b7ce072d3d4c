/*
 * Has one user send a text to another, then signs in as the receiver and translates that line from
 * its long-press menu. The sender's text goes out through the chat sender, with a listener
 * recording the server's answer. Only after that answer does the test switch accounts, and it
 * waits until the stored chat holds the message before opening the screen. findList locates the
 * menu's list inside the dialog so the translate entry can be picked by its label.
 */
package com.syvitia.app.bundle.chat.ui;

import static com.syvitia.env.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.core.listener.MessageEventAdapter;
import com.syvitia.app.bundle.chat.ui.navigation.ChatLauncher;
import com.syvitia.env.AppFlow;
import com.syvitia.im.core.module.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A received chat line translated from its message menu shows its translation under it (the
 * translation service's stand-in gives each text back as it was sent).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTranslationTest {

    /**
     * Loads up to 20 stored messages of the chat with that friend; the test only asks whether
     * there are any.
     */
    private static List<ChatMsg> chatWith(String friend) {
        return ChatCoreService.getInstance().getChatDBHelper().loadMsgsBefore(friend, 0L, 20);
    }

    @Test
    public void aTranslatedLineShowsItsTranslation() throws Exception {
        // Uma writes to Tia; Tia signs in and opens the chat
        MainActivity main = AppFlow.register(AppFlow.start(), "tia@example.com", "secret1");
        String tia = ModuleManager.getInstance().getAccountService().getUserName();
        // Logs out and registers a second account. The user name read next belongs to that
        // account, the sender.
        main = AppFlow.register(AppFlow.logout(main), "uma@example.com", "secret1");
        String uma = ModuleManager.getInstance().getAccountService().getUserName();
        // sent as the chat screen sends, waiting for the server's answer (reading the chat before it
        // comes races with the read's own fix of rows still sending)
        AtomicReference<Integer> sent = new AtomicReference<>();
        // The listener stores the send's result code. The wait below ends on a non-null value, so
        // any result, even a failure, ends it.
        ChatCoreService.getInstance().getChatMsgSender().addModule(new MessageEventAdapter() {
            @Override
            public void onMsgSent(int ret, String toUserName, String clientMsgID, int serverMsgID, int status) {
                sent.set(ret);
            }
        });
        ChatCoreService.getInstance().getChatMsgSender().sendTextMsg(tia, "see you at the match", 1,
                System.currentTimeMillis() / 1000, "uma-1", null, 0);
        waitUntil(() -> sent.get() != null);
        main = AppFlow.login(AppFlow.logout(main), "tia@example.com", "secret1");
        // The message reaches the receiver's store after sign-in. Opening the chat earlier could
        // show an empty list.
        waitUntil(() -> !chatWith(uma).isEmpty());
        ChatLauncher.openChatWithNickName(main, uma, "Uma");
        Activity chat = AppFlow.next(ChatActivity.class);
        // The first text line in the list, the only message in this chat.
        TextView line = chat.findViewById(R.id.tv_content);
        assertEquals("see you at the match", line.getText().toString());

        // the line's menu: "translate"
        line.performLongClick();
        // Lets the long press's menu dialog appear before it is read as the latest dialog.
        AppFlow.idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView items = findList(menu.getWindow().getDecorView());
        int translate = -1;
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // If more than one entry matched, the last one would win. If none matched, translate
            // would stay -1 and the click below would fail.
            if (chat.getString(R.string.message_chat_btn_translate).equals(String.valueOf(items.getAdapter().getItem(i)))) {
                translate = i;
            }
        }
        // No row view is passed; the list's item click handler gets only the position and id.
        items.performItemClick(null, translate, items.getAdapter().getItemId(translate));

        TextView translation = chat.findViewById(R.id.tv_translation);
        // The translation view must be both shown and filled with the text; either alone does not
        // end the wait.
        waitUntil(() -> translation.getVisibility() == View.VISIBLE
                && "see you at the match".equals(translation.getText().toString()));
    }

    /**
     * Depth-first search that returns the first ListView found, or null when the tree holds none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
