package com.syvitia.app.bundle.chat.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.syvitia.android.aidlbean.response.AuthResponse;
import com.syvitia.android.aidlbean.response.NewRegResponse;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.core.dao.model.RecentMsg;
import com.syvitia.app.bundle.chat.core.listener.MessageEventAdapter;
import com.syvitia.app.bundle.chat.core.listener.RecentMsgListener;
import com.syvitia.app.common.util.AppPaths;
import com.syvitia.im.core.ServiceLocator;
import com.syvitia.im.core.api.NativeBridge;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.account.LoginModule;
import com.syvitia.im.core.module.system.SystemHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/**
 * One-to-one chat through the chat core against the backend's stand-in (stubs/, LinkSocket): what
 * one account sends is stored in its chat database and heads its recent chats, and reaches the
 * other account through the sync.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatMessageFlowTest {

    private ModuleManager modules;
    private ChatCoreService chat;

    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    private static <T> int resultOf(Consumer<RequestCallback<T>> request) throws Exception {
        final AtomicReference<Integer> code = new AtomicReference<>();
        request.accept(new RequestCallback<T>(null) {
            @Override
            public void deliver(int errCode, T result) {
                code.set(errCode);
            }
        });
        waitUntil(() -> code.get() != null);
        return code.get();
    }

    @Before
    public void connect() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppPaths.setContext(app);
        // The core keeps its modules (and the context they were made with) from earlier tests of the
        // run, so the databases directory the first database of this app would have made may be missing.
        new File(SystemHelper.getDbDir(app)).mkdirs();
        ServiceLocator.getInstance().initAndStart(app);
        waitUntil(NativeBridge::isInited);
        modules = ModuleManager.getInstance();
        chat = ChatCoreService.getInstance();
        modules.getSystemService().connectServer();
        waitUntil(() -> modules.getSystemService().isSocketConnected());
    }

    /** Registers (and so logs in) a new account; returns its user name. */
    private String register(String account, String nickName) throws Exception {
        assertEquals(0, ChatMessageFlowTest.<NewRegResponse>resultOf(cb -> modules.getSessionService().registerAccount(
                account, nickName, LoginModule.md5Lower("secret"), "+00:00", "en", null, "", "", 3, null, cb)));
        return modules.getAccountService().getUserName();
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
        chat.getChatSyncTask().addModule(listener);
        chat.getChatSyncTask().sendTextMsg(chatFriend, content, 1, System.currentTimeMillis() / 1000, clientMsgId, null, 0);
        waitUntil(() -> answer.get() != null);
        chat.getChatSyncTask().removeModule(listener);
    }

    private List<ChatMsg> storedMessages(String chatFriend) {
        return chat.getChatDatabase().loadMsgsBefore(chatFriend, 0L, 20);
    }

    @Test
    public void aSentMessageIsStoredAndHeadsTheRecentChats() throws Exception {
        String bob = register("bob.sender@example.com", "Bob");
        LoginModule.logoutServer();
        register("ann.sender@example.com", "Ann");

        final AtomicReference<ArrayList<RecentMsg>> recent = new AtomicReference<>();
        chat.getChatMessageSender().addModule(new RecentMsgListener() {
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
    }

    @Test
    public void aMessageReachesItsReceiverThroughTheSync() throws Exception {
        String carl = register("carl.receiver@example.com", "Carl");
        LoginModule.logoutServer();
        String dora = register("dora.sender@example.com", "Dora");
        sendText(carl, "hi carl", "dora-1");
        waitUntil(() -> storedMessages(carl).get(0).getServerMsgID() != null && storedMessages(carl).get(0).getServerMsgID() > 0);

        LoginModule.logoutServer();
        assertEquals(0, ChatMessageFlowTest.<AuthResponse>resultOf(cb ->
                modules.getLoginService().login("carl.receiver@example.com", LoginModule.md5Lower("secret"), 0, cb)));
        assertEquals(carl, modules.getAccountService().getUserName());

        waitUntil(() -> !storedMessages(dora).isEmpty());
        ChatMsg received = storedMessages(dora).get(0);
        assertEquals("hi carl", received.getContent());
        assertEquals(1, (int) received.getMsgType());
        assertEquals("dora-1", received.getClientMsgID());
        assertNotNull(received.getSourceLanguage());
        // an incoming message counts as unread in the recent chats
        waitUntil(() -> chat.getChatMessageSender().getRecentMsg(dora, 1) != null);
        RecentMsg row = chat.getChatMessageSender().getRecentMsg(dora, 1);
        assertNotNull(row);
        assertEquals(1, (int) row.getNewCount());
    }
}
