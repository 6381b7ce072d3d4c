/*
 * Runs each gift-tap check of `LiveBottomPresenter.showGiftEffect` with no server, on a room and
 * sender built by hand. Before every test the sender holds 120 coins and 120 silver in a
 * `ProfileAnchorInfo` owned by user 42 at level 10, in user 500's room. A proxy view records each
 * callback in order. Each test adjusts the balance, reservation, gift or sender, taps once, then
 * reads the recorded callbacks and the reserved `preUseCoin` or `preUseSilver`.
 */
package com.syvitia.app.live.ui.live.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.syvitia.app.live.core.model.Gifts;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.model.LiveRoomModel;
import com.syvitia.app.live.core.model.RoomAudienceModel;
import com.syvitia.app.live.ui.live.presenter.LiveRoomView;
import com.syvitia.im.core.ServiceLocator;
import com.syvitia.im.core.dao.model.ProfileAnchorInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * A gift tap in a live room is checked before anything is sent: the sender's coins (or silver),
 * less what earlier unconfirmed sends have reserved, must cover the gift times its group size.
 * A refused tap names the shortfall and reserves nothing; an accepted one reserves the cost.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GiftSendRulesTest {
    /**
     * Plain lists, filled in step by the proxy: calls at position i pairs with args at position i.
     */
    private final List<String> calls = new ArrayList<>();
    private final List<Object[]> args = new ArrayList<>();
    private LiveBottomPresenter presenter;
    private ProfileAnchorInfo me;

    @Before
    public void enterRoom() {
        Application app = RuntimeEnvironment.getApplication();
        // The plain Application set by `@Config` sets up nothing, so the locator and toast helper
        // get the context here.
        ServiceLocator.getInstance().init(app);
        ToastUtil.setContext(app);
        LiveRoomView.LiveRoomListener view = (LiveRoomView.LiveRoomListener) Proxy.newProxyInstance(
                LiveRoomView.LiveRoomListener.class.getClassLoader(), new Class[]{LiveRoomView.LiveRoomListener.class},
                (proxy, method, a) -> {
                    calls.add(method.getName());
                    args.add(a);
                    return method.getReturnType() == boolean.class ? false : null;
                });
        presenter = new LiveBottomPresenter(app, view);
        LiveRoomModel room = new LiveRoomModel();
        // The room's owner (500) differs from the sender (42); the last test sets them equal to
        // reach the own-room case.
        room.userid = 500L;
        room.studioid = 9001L;
        presenter.roomModel = room;
        me = new ProfileAnchorInfo();
        me.setFBalance(120.0);
        me.setDTotalSilver(120.0);
        presenter.anchorInfo = me;
        RoomAudienceModel audience = new RoomAudienceModel();
        audience.userid = 42L;
        audience.lv = 10;
        LiveModule.getInstance().getLiveRoomApi().anchorMember = audience;
    }

    /**
     * Every gift built here shares id 7 and type 1, and only its coin price varies.
     */
    private static Gifts coinGift(double coin) {
        Gifts gift = new Gifts();
        gift.id = 7L;
        gift.type = 1L;
        gift.coin = coin;
        return gift;
    }

    private Object[] argsOf(String name) {
        // `indexOf` takes the first call of that name, which is the only one in these single-tap
        // tests.
        int i = calls.indexOf(name);
        return i < 0 ? null : args.get(i);
    }

    @Test
    public void aGiftTheBalanceCannotCoverIsRefusedWithTheShortfall() {
        presenter.showGiftEffect(coinGift(50), 3, false);

        // 50 × 3 = 150 against 120 coins leaves a shortfall of 30.
        assertEquals(30.0, (Double) argsOf("showCoinShortage")[0], 0.001);
        // A refused tap reserves nothing, so `preUseCoin` stays at 0.
        assertEquals(0.0, me.preUseCoin, 0.001);
        assertFalse(calls.contains("updateBalance"));
    }

    @Test
    public void coinsReservedByUnconfirmedSendsDoNotCount() {
        me.setFBalance(200.0);
        me.preUseCoin = 100.0;

        presenter.showGiftEffect(coinGift(50), 3, false);

        // 200 held less 100 reserved leaves 100; 150 needed gives a shortfall of 50, and the 100
        // stays reserved.
        assertEquals(50.0, (Double) argsOf("showCoinShortage")[0], 0.001);
        assertEquals(100.0, me.preUseCoin, 0.001);
    }

    @Test
    public void anAcceptedGiftReservesItsCostAndShowsTheRest() {
        me.setFBalance(200.0);

        presenter.showGiftEffect(coinGift(50), 3, false);

        assertFalse(calls.contains("showCoinShortage"));
        // The accepted 150 is reserved, and the shown balance is 200 - 150 = 50.
        assertEquals(150.0, me.preUseCoin, 0.001);
        assertEquals("50", argsOf("updateBalance")[0]);
    }

    @Test
    public void aSilverGiftIsCheckedAgainstSilver() {
        Gifts gift = coinGift(0);
        // With flag 4 the price comes from silver, so 50 × 3 = 150 is checked against 120 silver,
        // short by 30.
        gift.signflag = 4L;
        gift.silver = 50L;

        presenter.showGiftEffect(gift, 3, false);

        assertEquals(30.0, (Double) argsOf("showSilverShortage")[0], 0.001);
        assertEquals(0.0, me.preUseSilver, 0.001);
    }

    @Test
    public void noGiftIsSentInOnesOwnRoomOrAboveOnesLevel() {
        me.setFBalance(1000.0);
        // The sender now matches the room owner (500), so even with 1000 coins nothing is
        // reserved.
        LiveModule.getInstance().getLiveRoomApi().anchorMember.userid = 500L;
        presenter.showGiftEffect(coinGift(10), 1, false);
        assertEquals(0.0, me.preUseCoin, 0.001);

        LiveModule.getInstance().getLiveRoomApi().anchorMember.userid = 42L;
        Gifts highLevel = coinGift(10);
        // Level 11 is above the sender's level 10, so this gift is refused.
        highLevel.lv = 11L;
        presenter.showGiftEffect(highLevel, 1, false);
        assertEquals(0.0, me.preUseCoin, 0.001);
        // Neither refusal calls the view, not even a shortage message.
        assertTrue(calls.isEmpty());
    }
}
