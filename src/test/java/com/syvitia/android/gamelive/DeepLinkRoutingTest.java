package com.syvitia.android.gamelive;

import static com.syvitia.env.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.syvitia.android.aidlbean.response.NewRegResponse;
import com.syvitia.android.gamelive.ui.login.PreLoginActivity;
import com.syvitia.android.gamelive.ui.main.DeepLinkDistributeActivity;
import com.syvitia.android.gamelive.ui.main.LoadingActivity;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.account.LoginModule;
import com.syvitia.im.core.module.system.SystemConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/** A shared linkmsg:// link, from the manifest through DeepLinkDistributeActivity to the screen it names. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkRoutingTest {

    /**
     * The roomId of 7 is the value the final assertion expects in the union_to_unionid extra.
     */
    private static final Uri ROOM_LINK = Uri.parse("linkmsg://igg.android.streamcraft/openImApp?roomId=7");

    private static Intent openLink() {
        // setup runs create, start and resume; idling the main looper then runs whatever the
        // activity posted, so its forwarding intent has been started before it is read.
        Robolectric.buildActivity(DeepLinkDistributeActivity.class, new Intent(Intent.ACTION_VIEW, ROOM_LINK)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each openLink call sees the
        // next recorded start rather than an earlier one again.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theManifestSendsASharedLinkToTheDistributeScreen() {
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(new Intent(Intent.ACTION_VIEW, ROOM_LINK).addCategory(Intent.CATEGORY_BROWSABLE), 0);
        assertEquals(DeepLinkDistributeActivity.class.getName(), target.activityInfo.name);
    }

    @Test
    public void theLinkPassesTheConsentAndAccountGatesThenOpensTheRoom() throws Exception {
        // before the privacy consent the launcher gets the link, to ask for consent first
        Intent next = openLink();
        assertEquals(LoadingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ROOM_LINK, next.getData());

        // consent given, no account yet: sign-in first
        SystemConfig.getInstance().putBoolean("key_has_agree_privacy", true);
        SystemConfig.getInstance().commit();
        assertEquals(PreLoginActivity.class.getName(), openLink().getComponent().getClassName());

        // an account made through the backend's stand-in: the main screen opens the room
        ModuleManager modules = ModuleManager.getInstance();
        modules.getSystemService().connectServer();
        // Registration starts only after the socket reports connected.
        waitUntil(() -> modules.getSystemService().isSocketConnected());
        // Holds the callback's error code; it stays null until deliver runs, and the wait below
        // checks exactly that.
        AtomicReference<Integer> code = new AtomicReference<>();
        modules.getAccountRegisterModule().registerAccount("ann@example.com", "Ann", LoginModule.md5Lower("secret"),
                "+00:00", "en", null, "", "", 3, null, new RequestCallback<NewRegResponse>(null) {
                    @Override
                    public void deliver(int errCode, NewRegResponse result) {
                        code.set(errCode);
                    }
                });
        waitUntil(() -> code.get() != null);
        // The registration must succeed with code 0 before the link is opened again, since that
        // account is what lets the last launch reach MainActivity.
        assertEquals(0, (int) code.get());
        next = openLink();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("union_to_unionid"));
    }
}
