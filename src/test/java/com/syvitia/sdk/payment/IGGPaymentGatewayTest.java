/*
 * Runs IGGPaymentGateway.submit for a Google Play purchase against a LocalHttpServer that returns
 * a queued JSON reply. submit() waits, idling the main looper, until the delivery callback fills
 * result. A reply code of "2" must count as delivered and send the game id, user id and signature.
 * Any other code, such as "9", must come back as not delivered with no state after exactly one
 * request.
 */
package com.syvitia.sdk.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.trivialdrives.util.c;
import com.syvitia.sdk.IGGSDK;
import com.syvitia.sdk.IGGSDKConstant;
import com.syvitia.sdk.LocalHttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** Submitting a Google Play receipt to the payment service and reading its delivery code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IGGPaymentGatewayTest {
    /**
     * Holds delivered, state and purchase from the callback, in that order. It stays null until
     * the callback runs, which is what submit() polls for.
     */
    private Object[] result;

    @Before
    public void setUp() {
        // Before each test, fills the SDK singleton's application and device id.
        IGGSDK.getInstance().application = RuntimeEnvironment.getApplication();
        IGGSDK.DeviceIdInfo info = new IGGSDK.DeviceIdInfo();
        info.uuid = "device-1";
        IGGSDK.getInstance().deviceIdInfo = info;
    }

    /**
     * Built fresh for each test from the same order JSON and the signature "sig", which the
     * delivery test expects in the request body.
     */
    private c purchase() throws Exception {
        return new c("inapp", "{\"orderId\":\"GPA.1\",\"productId\":\"1001\",\"purchaseToken\":\"tok\"}", "sig");
    }

    private void submit(c purchase) throws Exception {
        // The game id reappears in the request path, and the user id "0042" is expected as
        // u_id=42, without its leading zeros.
        new IGGPaymentGateway().submit(IGGSDKConstant.PaymentType.GOOGLE_PLAY, purchase, "1051029902", "0042",
                new IGGPaymentGateway.DeliveryCallback() {
                    @Override
                    public void onDeliveryResult(boolean delivered, IGGPaymentDeliveryState state, c p, int retryInterval) {
                        result = new Object[]{delivered, state, p};
                    }
                });
        // The request and its callback do not finish inside submit, so the loop keeps idling the
        // main looper for posted work and sleeps briefly between rounds, for up to 10 seconds. If
        // nothing arrives, result stays null and the assertions that follow fail.
        long end = System.currentTimeMillis() + 10000;
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void codeTwoIsDeliveredAndTheReceiptIsSent() throws Exception {
        try (LocalHttpServer server = new LocalHttpServer("{\"code\":\"2\"}")) {
            c purchase = purchase();
            submit(purchase);

            assertEquals(true, result[0]);
            assertEquals(IGGPaymentDeliveryState.DELIVERED, result[1]);
            assertTrue(server.paths.get(0).startsWith("/android/callback.php?gameid=1051029902"));
            assertTrue(server.bodies.get(0).contains("u_id=42"));
            assertTrue(server.bodies.get(0).contains("signature=sig"));
        }
    }

    @Test
    public void otherCodeIsNotDelivered() throws Exception {
        // The only queued reply carries code "9", and any later request would get an empty reply.
        try (LocalHttpServer server = new LocalHttpServer("{\"code\":\"9\"}")) {
            submit(purchase());

            assertFalse((Boolean) result[0]);
            assertNull(result[1]);
            // Exactly one request reached the server within the wait.
            assertEquals(1, server.paths.size());
        }
    }
}
