package com.syvitia.app.bundle.chat.core;

import static com.syvitia.env.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.core.dao.model.RecentMsg;
import com.syvitia.app.bundle.chat.core.listener.MessageEventAdapter;
import com.syvitia.app.bundle.chat.core.listener.RecentMsgListener;
import com.syvitia.env.AppFlow;
import com.syvitia.im.core.module.ModuleManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * One-to-one chat through the chat core against the backend's stand-in (stubs/, LinkSocket), from
 * the app's start with accounts registered and signed in through the screens: what one account
 * sends is stored in its chat database and heads its recent chats, and reaches the other account
 * through the sync once it signs in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageFlowTest {

    private static final String PWD = "secret1";
    private ModuleManager modules;
    private ChatCoreService chat;
    private Activity screen;

    @Before
    public void start() {
        screen = AppFlow.start();
        modules = ModuleManager.getInstance();
        chat = ChatCoreService.getInstance();
    }

    /** Registers a new account through the register screen (which signs it in); returns its user name. */
    private String register(String account) {
        screen = AppFlow.register(screen, account, PWD);
        return modules.getAccountService().getUserName();
    }

    private void logout() {
        screen = AppFlow.logout(screen);
    }

    /**
     * Sends a text and waits for the server's answer to it, as the chat screen learns it: reading
     * the chat while the answer is being stored races with the read's own fix of "sending" rows.
     */
    private void sendText(String chatFriend, String content, final String clientMsgId) throws Exception {
        final AtomicReference<Integer> answer = new AtomicReference<>();
        MessageEventAdapter listener = new MessageEventAdapter() {
            @Override
            public void onMsgSent(int ret, String toUserName, String clientMsgID, int serverMsgID, int status) {
                if (clientMsgId.equals(clientMsgID)) {
                    answer.set(ret);
                }
            }
        };
        chat.getChatMsgSender().addModule(listener);
        chat.getChatMsgSender().sendTextMsg(chatFriend, content, 1, System.currentTimeMillis() / 1000, clientMsgId, null, 0);
        waitUntil(() -> answer.get() != null);
        chat.getChatMsgSender().removeModule(listener);
    }

    private List<ChatMsg> storedMessages(String chatFriend) {
        return chat.getChatDBHelper().loadMsgsBefore(chatFriend, 0L, 20);
    }

    @Test
    public void aSentMessageIsStoredHeadsTheRecentChatsAndReachesItsReceiverThroughTheSync() throws Exception {
        String bob = register("bob.receiver@example.com");
        logout();
        String ann = register("ann.sender@example.com");

        final AtomicReference<ArrayList<RecentMsg>> recent = new AtomicReference<>();
        chat.getChatRecentModule().addModule(new RecentMsgListener() {
            @Override
            public void onRecentMsgsLoaded(ArrayList<RecentMsg> listData, long key) {
                recent.set(listData);
            }

            @Override
            public void onRecentFlagChanged(int flag, boolean on) {
            }
        });

        sendText(bob, "hello bob", "ann-1");

        List<ChatMsg> stored = storedMessages(bob);
        assertEquals(1, stored.size());
        assertEquals("ann-1", stored.get(0).getClientMsgID());
        assertEquals("hello bob", stored.get(0).getContent());
        // the server's answer gives the stored message its server id
        waitUntil(() -> storedMessages(bob).get(0).getServerMsgID() != null && storedMessages(bob).get(0).getServerMsgID() > 0);

        waitUntil(() -> recent.get() != null && !recent.get().isEmpty());
        RecentMsg first = recent.get().get(0);
        assertEquals(bob, first.getUserName());
        assertEquals("hello bob", first.getContent());
        assertEquals(0, (int) first.getNewCount());

        // the receiver signs in and gets the message through the sync
        logout();
        screen = AppFlow.login(screen, "bob.receiver@example.com", PWD);
        assertEquals(bob, modules.getAccountService().getUserName());

        waitUntil(() -> !storedMessages(ann).isEmpty());
        ChatMsg received = storedMessages(ann).get(0);
        assertEquals("hello bob", received.getContent());
        assertEquals(1, (int) received.getMsgType());
        assertEquals("ann-1", received.getClientMsgID());
        assertNotNull(received.getSourceLanguage());
        // an incoming message counts as unread in the recent chats
        waitUntil(() -> chat.getChatRecentModule().getRecentMsg(ann, 1) != null);
        RecentMsg row = chat.getChatRecentModule().getRecentMsg(ann, 1);
        assertNotNull(row);
        assertEquals(1, (int) row.getNewCount());
    }
}
