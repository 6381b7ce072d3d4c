package com.syvitia.android.gamelive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.gamelive.ui.login.PreLoginActivity;
import com.syvitia.android.gamelive.ui.main.LoadingActivity;
import com.syvitia.android.gamelive.ui.widget.PreLoginMainBtn;
import com.syvitia.app.framework.wl.ui.widget.ImageViewCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: Robolectric creates MyApplication from the manifest as Android does, then the launcher
 * activity; what each screen shows (its views and texts) is printed, following the screens the
 * launcher opens. `mvn -B test -Dtest=AppStartTest` is the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void theStartReachesTheLauncherScreen() {
        assertEquals(MyApplication.class, RuntimeEnvironment.getApplication().getClass());
        // the launcher activity as the manifest declares it (MAIN / LAUNCHER)
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(LoadingActivity.class.getName(), launch.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(LoadingActivity.class, launch).setup().get();
        StringBuilder out = new StringBuilder();
        // the first run asks for the privacy consent once the core is up
        Dialog consent = awaitDialog();
        print(screen, out);
        assertTrue(out.toString(), screen.findViewById(R.id.iv_startpage) instanceof ImageViewCrop);
        assertNotNull(out.toString(), consent);
        out.append("== dialog\n");
        print(consent.getWindow().getDecorView(), 1, out);
        // the user agrees; with no account stored the launcher opens the pre-login screen
        consent.findViewById(R.id.tv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());

        // the screens the launcher goes on to open
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(out.toString(), next);
        assertEquals(PreLoginActivity.class.getName(), next.getComponent().getClassName());
        screen = Robolectric.buildActivity(PreLoginActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        print(screen, out);
        System.out.println(out);
        assertTrue(out.toString(), screen.findViewById(R.id.btn_email) instanceof PreLoginMainBtn);
        assertTrue(out.toString(), screen.findViewById(R.id.btn_google) instanceof PreLoginMainBtn);
    }

    /** Runs the main looper until a dialog shows (background start tasks may still be running), 10 s at most. */
    private static Dialog awaitDialog() {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                return dialog;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return null;
    }

    private static void print(Activity screen, StringBuilder out) {
        out.append("== ").append(screen.getClass().getName()).append('\n');
        print(screen.findViewById(android.R.id.content), 1, out);
    }

    private static void print(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        for (int i = 0; i < depth; i++) {
            out.append("  ");
        }
        out.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException ignored) {
                // an id made at run time
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1, out);
            }
        }
    }
}
