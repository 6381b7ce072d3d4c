package com.syvitia.app.live.ui.profile.balance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syvitia.android.aidlbean.response.NewRegResponse;
import com.syvitia.app.common.util.AppPaths;
import com.syvitia.app.framework.util.ToastUtil;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/** Coin recharge: the products come from the recharge service and a purchase ends unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PurchaseActivityTest {

    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    private static void signIn(Application app) throws Exception {
        AppPaths.setContext(app);
        new File(SystemHelper.getDbDir(app)).mkdirs();
        ServiceLocator.getInstance().initAndStart(app);
        waitUntil(NativeBridge::isInited);
        ModuleManager modules = ModuleManager.getInstance();
        modules.getSystemService().connectServer();
        waitUntil(() -> modules.getSystemService().isSocketConnected());
        AtomicReference<Integer> code = new AtomicReference<>();
        modules.getSessionService().registerAccount("rae.coins@example.com", "Rae", LoginModule.md5Lower("secret"), "+00:00",
                "en", null, "", "", 3, null, new RequestCallback<NewRegResponse>(null) {
                    @Override
                    public void deliver(int errCode, NewRegResponse result) {
                        code.set(errCode);
                    }
                });
        waitUntil(() -> code.get() != null);
        assertEquals(0, (int) code.get());
    }

    @Test
    public void productsAreListedAndAPurchaseEndsUnpaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        bolts.Task.setUnobservedExceptionHandler((t, e) -> e.printStackTrace());
        signIn(app);
        // what MyApplication (AppInitializer) and MainActivity set up for these screens
        ToastUtil.setContext(app);
        IGGSDK.getInstance().application = app;
        IGGSDK.getInstance().gameId = "1051029902";
        IGGSDK.DeviceIdInfo device = new IGGSDK.DeviceIdInfo();
        device.uuid = "device-1";
        IGGSDK.getInstance().deviceIdInfo = device;
        // Android grants the manifest's billing permission at install; Robolectric only on request
        shadowOf(app).grantPermissions("com.android.vending.BILLING");

        PurchaseActivity activity = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.contentView);
        waitUntil(() -> activity.purchaseAdapter.getItemCount() == 3);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // sorted by coins: the 60, 300 and 980 coin packs of the service's list
        View first = list.getChildAt(0);
        assertEquals("60 " + app.getString(R.string.live_scene_button_coins),
                ((TextView) first.findViewById(R.id.tv_coins)).getText().toString());
        assertEquals("+30", ((TextView) list.getChildAt(1).findViewById(R.id.tv_freecoin_count)).getText().toString());

        org.robolectric.shadows.ShadowLog.stream = System.out;
        System.out.println("LOGINED " + PurchaseActivity.isLogined2());
        first.findViewById(R.id.ll_item).performClick();
        for (int i = 0; i < 300; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10); }
        System.out.println("SEL " + activity.selectedItem + " finished " + activity.finished);
        for (org.robolectric.shadows.ShadowLog.LogItem l : org.robolectric.shadows.ShadowLog.getLogs()) System.out.println("LOG " + l.tag + " " + l.msg + " " + l.throwable);
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.live_recharge_cancels), ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.purchaseSucceeded);
    }
}
