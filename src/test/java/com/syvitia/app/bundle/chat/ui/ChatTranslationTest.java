package com.syvitia.app.bundle.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.syvitia.android.aidlbean.response.AuthResponse;
import com.syvitia.android.aidlbean.response.NewRegResponse;
import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.ui.model.ParamBean;
import com.syvitia.app.common.util.AppPaths;
import com.syvitia.app.tracking.LanguageCodes;
import com.syvitia.im.core.ServiceLocator;
import com.syvitia.im.core.api.NativeBridge;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.account.LoginModule;
import com.syvitia.im.core.module.system.SystemHelper;
import com.syvitia.sdk.IGGSDK;
import com.pocketsocial.streamcraft.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/** A received chat line translated through the translation service shows its translation under it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatTranslationTest {

    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    private static <T> int resultOf(Consumer<RequestCallback<T>> request) throws Exception {
        AtomicReference<Integer> code = new AtomicReference<>();
        request.accept(new RequestCallback<T>(null) {
            @Override
            public void deliver(int errCode, T result) {
                code.set(errCode);
            }
        });
        waitUntil(() -> code.get() != null);
        return code.get();
    }

    private static String register(ModuleManager modules, String account, String nickName) throws Exception {
        assertEquals(0, ChatTranslationTest.<NewRegResponse>resultOf(cb -> modules.getSessionService().registerAccount(
                account, nickName, LoginModule.md5Lower("secret"), "+00:00", "en", null, "", "", 3, null, cb)));
        return modules.getAccountService().getUserName();
    }

    @Test
    public void aTranslatedLineShowsItsTranslation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppPaths.setContext(app);
        new File(SystemHelper.getDbDir(app)).mkdirs();
        ServiceLocator.getInstance().initAndStart(app);
        waitUntil(NativeBridge::isInited);
        ModuleManager modules = ModuleManager.getInstance();
        ChatCoreService chat = ChatCoreService.getInstance();
        modules.getSystemService().connectServer();
        waitUntil(() -> modules.getSystemService().isSocketConnected());
        // Uma writes to Tia; Tia signs in and has the line
        String tia = register(modules, "tia.words@example.com", "Tia");
        LoginModule.logoutServer();
        String uma = register(modules, "uma.words@example.com", "Uma");
        chat.getChatSyncTask().sendTextMsg(tia, "see you at the match", 1, System.currentTimeMillis() / 1000, "uma-1", null, 0);
        waitUntil(() -> {
            List<ChatMsg> sent = chat.getChatDatabase().loadMsgsBefore(tia, 0L, 1);
            return !sent.isEmpty() && sent.get(0).getServerMsgID() != null && sent.get(0).getServerMsgID() > 0;
        });
        LoginModule.logoutServer();
        assertEquals(0, ChatTranslationTest.<AuthResponse>resultOf(cb ->
                modules.getLoginService().login("tia.words@example.com", LoginModule.md5Lower("secret"), 0, cb)));
        waitUntil(() -> !chat.getChatDatabase().loadMsgsBefore(uma, 0L, 1).isEmpty());
        // what MainActivity sets up for the translation service
        IGGSDK.getInstance().application = app;
        IGGSDK.getInstance().gameId = LanguageCodes.getIggLanguageId(app);
        IGGSDK.getInstance().appSecret = LanguageCodes.getTranslateSecretKey(app);

        ParamBean param = new ParamBean();
        param.chatFriendName = uma;
        param.nickName = "Uma";
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class,
                new Intent(app, ChatActivity.class).putExtra("chat_msg_param", param)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ChatFragment screen = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatFragment) {
                screen = (ChatFragment) f;
            }
        }
        ChatMsg line = screen.getAdapter().items.get(screen.getAdapter().items.size() - 1);
        assertEquals("see you at the match", line.getContent());

        // the message menu's "translate" (BaseMessageMenu, FLAG_TRANSLATE; its list dialog does not open here)
        screen.getMsgManager().onTranslate(line);
        TextView translation = activity.findViewById(R.id.tv_translation);
        // the stand-in gives each text back as it was sent
        waitUntil(() -> translation.getVisibility() == View.VISIBLE
                && "see you at the match".equals(translation.getText().toString()));
    }
}
