package com.syvitia.im.core.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.syvitia.android.aidlbean.response.AuthResponse;
import com.syvitia.android.aidlbean.response.NewRegResponse;
import com.syvitia.app.common.util.AppPaths;
import com.syvitia.im.core.ServiceLocator;
import com.syvitia.im.core.api.NativeBridge;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/** Logs in through the app's login module against the backend's stand-in (stubs/, LinkSocket). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginModuleTest {

    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    /** The result code the request delivers to its callback. */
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

    private static boolean authing(LoginModule login) throws Exception {
        Field field = LoginModule.class.getDeclaredField("authing");
        field.setAccessible(true);
        return field.getBoolean(login);
    }

    @Test
    public void loginIsAcceptedAfterRegisterAndRefusedWithAWrongPassword() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppPaths.setContext(app);
        ServiceLocator.getInstance().initAndStart(app);
        waitUntil(NativeBridge::isInited);
        ModuleManager modules = ModuleManager.getInstance();
        modules.getSystemService().connectServer();
        waitUntil(() -> modules.getSystemService().isSocketConnected());

        String account = "ann@example.com";
        String pwd = LoginModule.md5Lower("secret");
        assertEquals(0, LoginModuleTest.<NewRegResponse>resultOf(cb ->
                modules.getSessionService().registerAccount(account, "Ann", pwd, "+00:00", "en", null, "", "", 3, null, cb)));
        LoginModule login = modules.getLoginService();
        assertTrue(login.isLogined());

        LoginModule.logoutServer();
        assertFalse(login.isLogined());
        assertEquals(-10, LoginModuleTest.<AuthResponse>resultOf(cb ->
                login.login(account, LoginModule.md5Lower("wrong"), 0, cb)));
        waitUntil(() -> !authing(login));
        assertFalse(login.isLogined());

        assertEquals(0, LoginModuleTest.<AuthResponse>resultOf(cb ->
                login.login(account, pwd, 0, cb)));
        assertTrue(login.isLogined());
    }
}
