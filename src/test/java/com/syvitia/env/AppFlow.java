package com.syvitia.env;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.gamelive.AppInitializer;
import com.syvitia.android.gamelive.ui.login.LoginActivity;
import com.syvitia.android.gamelive.ui.login.PreLoginActivity;
import com.syvitia.android.gamelive.ui.login.PreLoginDlg;
import com.syvitia.android.gamelive.ui.login.RegisterActivity;
import com.syvitia.android.gamelive.ui.main.LoadingActivity;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.android.gamelive.ui.main.recent.MeTab;
import com.syvitia.app.live.LiveNavigator;
import com.syvitia.app.live.ui.golive.GoLiveGuideActivity;
import com.syvitia.app.live.ui.golive.GoLiveProfileActivity;
import com.syvitia.app.live.ui.golive.GoLiveSelectGameActivity;
import com.syvitia.app.live.ui.golive.GoLiveStartActivity;
import com.syvitia.app.live.ui.live.LiveCenterProfileActivity;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/**
 * The app's start and sign-in as a user goes through them, for tests that begin where a signed-in
 * user begins. Robolectric creates the manifest's MyApplication; start() launches LoadingActivity
 * and agrees to the consent; register and login go through RegisterActivity's and LoginActivity's
 * own controls and wait for the server's answer. The app starts once per test class (its static
 * state lives as long as the JVM), so a test class that uses this has one test method.
 */
public final class AppFlow {
    /** Long enough for the socket stand-in's answers and the app's background tasks. */
    private static final long TIMEOUT_MS = 20000;
    private static boolean started;

    private AppFlow() {
    }

    /** Runs the main looper and gives background work a moment. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A finger's tap at the middle of a view's laid-out bounds: the screen draws a frame first (which
     * ends a page's scroll), then the touch goes through the window's root to whatever is on top
     * there. A view that is not shown, has no size or lies off screen can't be tapped.
     */
    public static void tap(View v) {
        assertTrue("not shown: " + v, v.isShown());
        assertTrue("no size: " + v, v.getWidth() > 0 && v.getHeight() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = v.getRootView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        Rect seen = new Rect();
        assertTrue("off screen: " + v, v.getGlobalVisibleRect(seen) && seen.contains((int) x, (int) y));
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Whether the view lies across the screen's width in full, cut off at neither side. */
    public static boolean withinScreen(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[0] >= 0 && at[0] + v.getWidth() <= v.getRootView().getWidth();
    }

    /** Whether a shown text view under v (v itself or one inside it) reads the text. */
    public static boolean shows(View v, String text) {
        return shown(v, text) != null;
    }

    /** The shown text view under v (v itself or one inside it) that reads the text, or null. */
    public static View shown(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shown(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Enters a live room as the room lists do (LiveNavigator), through the not-on-Wi-Fi prompt. */
    public static LiveCenterProfileActivity enterRoom(MainActivity main, long roomId, String anchorName, long tagId) {
        LiveNavigator.openLiveCenterWithTag(main, roomId, "", anchorName, "", tagId);
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok).performClick();
        return next(LiveCenterProfileActivity.class);
    }

    /** The tab at index in a tab strip (its titles sit in the strip's first child). */
    public static View tab(View strip, int index) {
        return ((ViewGroup) ((ViewGroup) strip).getChildAt(0)).getChildAt(index);
    }

    /**
     * Goes live from the main screen through the go-live screens: guide, setup with the first game
     * and the title, Continue; the system's capture prompt answers OK and, past the float-assist
     * notice, the push starts. Returns the broadcast screen.
     */
    public static GoLiveProfileActivity goLive(MainActivity main, String title) throws Exception {
        GoLiveGuideActivity.start(main);
        tap(next(GoLiveGuideActivity.class).findViewById(R.id.tv_start));
        GoLiveStartActivity setup = next(GoLiveStartActivity.class);
        tap(setup.findViewById(R.id.ll_select_game));
        GoLiveSelectGameActivity games = next(GoLiveSelectGameActivity.class);
        RecyclerView gameList = games.findViewById(R.id.lv_searchlist);
        // until the games come, position 0 holds the list's load-more footer: wait for the first game's row
        waitUntil(() -> gameList.findViewHolderForAdapterPosition(0) != null
                && gameList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_container) != null);
        gameList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_container).performClick();
        shadowOf(setup).receiveResult(games.getIntent(), shadowOf(games).getResultCode(), shadowOf(games).getResultIntent());
        ((EditText) setup.findViewById(R.id.et_title)).setText(title);
        tap(setup.findViewById(R.id.tv_continue));
        GoLiveProfileActivity live = next(GoLiveProfileActivity.class);
        shadowOf(live).receiveResult(shadowOf(live).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return live;
    }

    /** Taps the Me tab in the main screen's bottom bar. */
    public static void openMeTab(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.ll_bottom)).getChildAt(MainActivity.getFragmentIndex(MeTab.class)).performClick();
        idle();
    }

    /** Runs the app's main looper until the condition holds (20 seconds at most), then asserts it. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; !condition.call() && System.currentTimeMillis() < end; ) {
            idle();
        }
        assertTrue(condition.call());
    }

    /** Makes a request through the app's own call and waits for what it delivers: {code, result}. */
    public static Object[] resultOf(Consumer<RequestCallback> request) throws Exception {
        final AtomicReference<Object[]> out = new AtomicReference<>();
        request.accept(new RequestCallback(null) {
            @Override
            public void deliver(int errCode, Object result) {
                out.set(new Object[]{errCode, result});
            }
        });
        waitUntil(() -> out.get() != null);
        return out.get();
    }

    /**
     * Starts the app from its launcher intent, agrees to the consent and returns the screen the
     * launcher opens next (PreLoginActivity when nobody is signed in).
     */
    public static Activity start() {
        // the app keeps its state in static singletons, which outlive a test method: like a process,
        // a JVM starts it once (pom: reuseForks=false gives each test class its own JVM)
        if (started) {
            throw new AssertionError("the app starts once per test class: group its cases in one test method");
        }
        started = true;
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Robolectric.buildActivity(LoadingActivity.class, launch).setup();
        Dialog consent = null;
        for (long end = System.currentTimeMillis() + TIMEOUT_MS; consent == null; ) {
            idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_agree) != null) {
                consent = dialog;
            } else if (System.currentTimeMillis() > end) {
                throw new AssertionError("no consent dialog");
            }
        }
        tap(consent.findViewById(R.id.tv_agree));
        return next(Activity.class);
    }

    /** Opens the email sheet of the pre-login screen and taps one of its buttons. */
    private static void emailSheet(Activity preLogin, int button) {
        tap(preLogin.findViewById(R.id.btn_email));
        Fragment sheet = ((FragmentActivity) preLogin).getSupportFragmentManager()
                .findFragmentByTag(PreLoginDlg.class.getSimpleName());
        tap(sheet.getView().findViewById(button));
    }

    /**
     * From the pre-login screen: registers the account through RegisterActivity (email, a
     * six-character code, name, password, Next) and returns the MainActivity it opens.
     */
    public static MainActivity register(Activity preLogin, String email, String pwd) {
        emailSheet(preLogin, R.id.btn_register);
        RegisterActivity screen = next(RegisterActivity.class);
        ((EditText) screen.findViewById(R.id.regist_email_edit)).setText(email);
        ((EditText) screen.findViewById(R.id.et_captcha)).setText("123456");
        ((EditText) screen.findViewById(R.id.regist_txt_name_edit)).setText(email.substring(0, email.indexOf('@')));
        ((EditText) screen.findViewById(R.id.regist_txt_passwd_edit)).setText(pwd);
        tap(screen.findViewById(R.id.regist_bt_next));
        return next(MainActivity.class);
    }

    /**
     * From the pre-login screen: opens LoginActivity, enters the account and taps login, then runs
     * until the answer is shown. Returns the login screen (a refusal shows there).
     */
    public static LoginActivity enterLogin(Activity preLogin, String email, String pwd) {
        emailSheet(preLogin, R.id.btn_login);
        LoginActivity screen = next(LoginActivity.class);
        ((EditText) screen.findViewById(R.id.txt_user_name)).setText(email);
        ((EditText) screen.findViewById(R.id.txt_user_pwd)).setText(pwd);
        View ok = screen.findViewById(R.id.btn_ok);
        tap(ok);
        // the login button stays disabled until the answer arrives
        for (long end = System.currentTimeMillis() + TIMEOUT_MS; !ok.isEnabled() && !screen.isFinishing(); ) {
            idle();
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer to the login");
            }
        }
        return screen;
    }

    /** From the pre-login screen: logs in through LoginActivity and returns the MainActivity it opens. */
    public static MainActivity login(Activity preLogin, String email, String pwd) {
        enterLogin(preLogin, email, pwd);
        return next(MainActivity.class);
    }

    /** Logs out as the settings screen does once the server confirms; returns the pre-login screen. */
    public static Activity logout(Activity screen) {
        ModuleManager.getInstance().getLoginModule().callLogout();
        idle();
        AppInitializer.logoutAndRestart(screen, true);
        return next(PreLoginActivity.class);
    }

    /** A fresh account registered and signed in from the start: the MainActivity login opens. */
    public static MainActivity signedIn() {
        String email = "u" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        String pwd = "secret1";
        MainActivity main = register(start(), email, pwd);
        return login(logout(main), email, pwd);
    }

    /**
     * Runs until the app starts an activity of this type and returns it created and resumed;
     * activities started on the way are passed over.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> type) {
        for (long end = System.currentTimeMillis() + TIMEOUT_MS; System.currentTimeMillis() < end; ) {
            idle();
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() == null) {
                    continue;
                }
                try {
                    Class<?> started = Class.forName(intent.getComponent().getClassName());
                    if (type.isAssignableFrom(started)) {
                        T activity = (T) Robolectric.buildActivity((Class<? extends Activity>) started, intent).setup().get();
                        idle();
                        return activity;
                    }
                } catch (ClassNotFoundException ignored) {
                    // an activity of a library the build leaves out
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " started");
    }
}
