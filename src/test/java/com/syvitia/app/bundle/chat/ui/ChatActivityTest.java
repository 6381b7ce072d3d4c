package com.syvitia.app.bundle.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.syvitia.android.aidlbean.response.NewRegResponse;
import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.ui.model.ParamBean;
import com.syvitia.app.common.util.AppPaths;
import com.syvitia.im.core.ServiceLocator;
import com.syvitia.im.core.api.NativeBridge;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.account.LoginModule;
import com.syvitia.im.core.module.system.SystemHelper;
import com.pocketsocial.streamcraft.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/** The chat screen opened for a friend lists the messages stored for that chat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatActivityTest {

    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    @Test
    public void theOpenedChatListsItsMessages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppPaths.setContext(app);
        // The core keeps its modules (and the context they were made with) from earlier tests of the
        // run, so the databases directory the first database of this app would have made may be missing.
        new File(SystemHelper.getDbDir(app)).mkdirs();
        ServiceLocator.getInstance().initAndStart(app);
        waitUntil(NativeBridge::isInited);
        ModuleManager modules = ModuleManager.getInstance();
        ChatCoreService chat = ChatCoreService.getInstance();
        modules.getSystemService().connectServer();
        waitUntil(() -> modules.getSystemService().isSocketConnected());
        AtomicReference<Integer> code = new AtomicReference<>();
        modules.getSessionService().registerAccount("eve.screen@example.com", "Eve", LoginModule.md5Lower("secret"), "+00:00",
                "en", null, "", "", 3, null, new RequestCallback<NewRegResponse>(null) {
                    @Override
                    public void deliver(int errCode, NewRegResponse result) {
                        code.set(errCode);
                    }
                });
        waitUntil(() -> code.get() != null);
        String me = modules.getAccountService().getUserName();
        chat.getChatSyncTask().sendTextMsg(me, "note to self", 1, System.currentTimeMillis() / 1000, "eve-1", null, 0);

        ParamBean param = new ParamBean();
        param.chatFriendName = me;
        param.nickName = "Eve";
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class,
                new Intent(app, ChatActivity.class).putExtra("chat_msg_param", param)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Eve", ((TextView) activity.findViewById(R.id.tv_title_name)).getText().toString());
        assertEquals("note to self", ((TextView) activity.findViewById(R.id.tv_content)).getText().toString());
    }
}
