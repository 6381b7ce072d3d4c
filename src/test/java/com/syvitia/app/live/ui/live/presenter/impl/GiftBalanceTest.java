/*
 * Plays a gift tap end to end against the app's server, first with an empty account and then with
 * granted coins. A second device goes live, this app signs in and loads the room's gift list, and
 * `LiveBottomPresenter` gets the room and the sender by hand. A proxy records every view callback
 * by name and arguments. Both taps go through `showGiftEffect`, and the assertions read the
 * recorded callbacks and the sender's `ProfileAnchorInfo`.
 */
package com.syvitia.app.live.ui.live.presenter.impl;

import static com.syvitia.env.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.request.SetStartLiveParamReq;
import com.syvitia.android.aidlbean.response.SetStartLiveParamResp;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.android.im.aidl.OtherDevice;
import com.syvitia.android.im.aidl.ShadowLibJavaCallC;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.LiveRoomApi;
import com.syvitia.app.live.core.model.Gifts;
import com.syvitia.app.live.core.model.LiveRoomModel;
import com.syvitia.app.live.core.model.RoomAudienceModel;
import com.syvitia.app.live.ui.live.presenter.LiveRoomView;
import com.syvitia.env.AppFlow;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/**
 * A viewer picks a gift from the room's gift list in another user's live room. With the coins a new
 * account has (none) the tap ends in the recharge prompt; once the account has coins (the test's own
 * grant, as billing answers unpaid), the gift is sent and the balance the server answers is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftBalanceTest {
    /**
     * Appended in step with args by the proxy, so position i in calls names the method whose
     * arguments sit at position i in args.
     */
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private final List<Object[]> args = Collections.synchronizedList(new ArrayList<>());

    /**
     * Returns the error code the request hands to its callback, blocking in `waitUntil` until
     * deliver has run; the null start value tells "not yet delivered" apart from a code of 0.
     */
    private static int codeOf(Consumer<RequestCallback> request) throws Exception {
        final AtomicReference<Integer> code = new AtomicReference<>();
        request.accept(new RequestCallback(null) {
            @Override
            public void deliver(int errCode, Object result) {
                code.set(errCode);
            }
        });
        waitUntil(() -> code.get() != null);
        return code.get();
    }

    private Object[] argsOf(String name) {
        // `lastIndexOf` picks the most recent call of that method; a method never called gives
        // null, so indexing the result then throws and fails the test.
        int i = calls.lastIndexOf(name);
        return i < 0 ? null : args.get(i);
    }

    @Test
    public void aGiftEndsAsTheSendersCoinsDecide() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ModuleManager modules = ModuleManager.getInstance();

        // another user is live on their phone
        OtherDevice anchor = OtherDevice.register("anchor@example.com", "Anchor", "pw");
        SetStartLiveParamReq live = new SetStartLiveParamReq();
        live.pcTitle = "Evening ranked games";
        live.iTagId = 12;
        SetStartLiveParamResp room = anchor.send(NetCmd.MM_SetStartLiveParam, live);

        String account = "fan@example.com";
        MainActivity main = AppFlow.register(AppFlow.start(), account, "secret1");
        // The configuration must answer 0 before `giftList` is read, as the gift list is read from
        // it.
        assertEquals(0, codeOf(cb -> LiveModule.getInstance().getStateModule().getLiveConfigure(true, cb)));
        Gifts cake = null;
        for (Gifts g : LiveModule.getInstance().getStateModule().giftList) {
            // Keeps the last 50-coin gift in list order; with no such gift cake stays null.
            if (g.coin == 50) {
                cake = g;
            }
        }

        LiveRoomView.LiveRoomListener view = (LiveRoomView.LiveRoomListener) Proxy.newProxyInstance(
                LiveRoomView.LiveRoomListener.class.getClassLoader(), new Class[]{LiveRoomView.LiveRoomListener.class},
                (proxy, method, a) -> {
                    calls.add(method.getName());
                    args.add(a);
                    // Boolean view queries answer false and every other method answers null.
                    return method.getReturnType() == boolean.class ? false : null;
                });
        LiveBottomPresenter presenter = new LiveBottomPresenter(app, view);
        LiveRoomModel roomModel = new LiveRoomModel();
        roomModel.studioid = room.iStudioId;
        roomModel.userid = anchor.uin;
        // The room's owner is the other device, so this account is sending in someone else's room.
        presenter.roomModel = roomModel;
        RoomAudienceModel me = new RoomAudienceModel();
        // The sender is the signed-in account; level 1 is the level the presenter's gift-level
        // check compares against.
        me.userid = modules.getAccountInfo().getAccountHelpInfo().getUserId();
        me.lv = 1;
        LiveModule.getInstance().getLiveRoomApi().anchorMember = me;

        // a new account has no coins: the tap asks to recharge
        presenter.anchorInfo = LiveRoomApi.getAnchorInfo();
        presenter.showGiftEffect(cake, 1, false);
        // With 0 coins, one 50-coin gift falls short by 50 - 0 = 50.
        assertEquals(50.0, (Double) argsOf("showCoinShortage")[0], 0.001);

        // coins given to the account reach the app with its next sign-in
        ShadowLibJavaCallC.addCoins(account, 80, 0);
        AppFlow.login(AppFlow.logout(main), account, "secret1");
        // Both are read again after the new sign-in so the presenter sees the 80 coins, not the 0
        // read before.
        presenter.anchorInfo = LiveRoomApi.getAnchorInfo();
        LiveModule.getInstance().getLiveRoomApi().anchorMember = me;
        // Cleared so the checks below see only the second tap's callbacks.
        calls.clear();
        args.clear();
        presenter.showGiftEffect(cake, 1, false);
        // 80 coins cover 50 × 1, so no shortage is reported.
        assertFalse(calls.contains("showCoinShortage"));
        // the sender batches taps for three seconds, then the server answers with what is left
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The reserved coins drop back to 0 once the server's answer has been applied, and only
        // then is the balance checked.
        waitUntil(() -> presenter.anchorInfo.preUseCoin == 0);
        // 80 granted less 50 spent leaves 30.
        assertEquals(30.0, presenter.anchorInfo.getFBalance(), 0.001);
        assertEquals("30", argsOf("updateBalance")[0]);
    }
}
