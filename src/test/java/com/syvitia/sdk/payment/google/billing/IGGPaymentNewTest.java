/*
 * Drives IGGPaymentNew through one Google Play purchase while recording each listener callback as
 * a short tag in events. setUp resets the owned purchases kept by IabHelper and builds a live
 * activity for the payment, and tearDown destroys the payment after each test. The flow must be
 * initialize, then pay, then draining the main looper. The recorded sequence must be a successful
 * preparation followed by one failure of type IAB_CANCELED, with no starting, delivered or
 * subscription event.
 */
package com.syvitia.sdk.payment.google.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Activity;
import android.os.Looper;

import com.android.trivialdrives.util.IabHelper;
import com.android.trivialdrives.util.c;
import com.syvitia.sdk.IGGSDK;
import com.syvitia.sdk.IGGSDKConstant;
import com.syvitia.sdk.error.IGGException;
import com.syvitia.sdk.payment.bean.IGGGameItem;
import com.syvitia.sdk.payment.bean.IGGPaymentGatewayResult;
import com.syvitia.sdk.payment.google.IGGPayment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The Google Play purchase flow through the billing stand-in, which answers unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IGGPaymentNewTest {
    /**
     * Tags in callback order; the test compares their toString to one exact string, so both order
     * and count matter.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Set only by onIGGPurchaseFailed.
     */
    private IGGPayment.IGGPurchaseFailureType failureType;
    private IGGPaymentNew payment;

    /**
     * Preparing records whether its error is a success, starting records its error code, and the
     * other three callbacks record a fixed tag.
     */
    private final IGGPayment.IGGPurchaseListener listener = new IGGPayment.IGGPurchaseListener() {
        @Override
        public void onIGGPurchasePreparingFinished(IGGException error) {
            events.add("preparing:" + error.isSuccess());
        }

        @Override
        public void onIGGPurchaseStartingFinished(IGGException error) {
            events.add("starting:" + error.code);
        }

        @Override
        public void onIGGPurchaseFinished(IGGException error, c purchase, IGGPaymentGatewayResult result) {
            events.add("delivered");
        }

        @Override
        public void onIGGPurchaseFailed(IGGException error, IGGPayment.IGGPurchaseFailureType type, c purchase) {
            events.add("failed");
            failureType = type;
        }

        @Override
        public void onIGGSubscriptionShouldMakeRecurringPaymentsInstead(IGGGameItem item) {
            events.add("subscribed");
        }
    };

    @Before
    public void setUp() {
        IGGSDK.getInstance().application = RuntimeEnvironment.getApplication();
        // Clears owned purchases so one left by an earlier test cannot change this test's flow.
        IabHelper.clearOwnedPurchases();
        // setup() takes the activity through creation, start and resume, so the payment gets a
        // running activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        payment = new IGGPaymentNew(activity, IGGSDKConstant.PaymentType.GOOGLE_PLAY, "1051029902", "1234");
    }

    @After
    public void tearDown() {
        payment.destroy();
    }

    @Test
    public void payEndsNotPaidAndDeliversNothing() {
        // initialize must come before pay. The preparing callback it triggers is the first
        // recorded event.
        payment.initialize(listener);
        assertTrue(payment.isAvailable());

        payment.pay("1001");
        // The purchase outcome is delivered through the main looper, so the events appear only
        // after it is drained.
        shadowOf(Looper.getMainLooper()).idle();

        // Preparation succeeded, no starting event was recorded, and the purchase failed without
        // reaching delivery.
        assertEquals("[preparing:true, failed]", events.toString());
        assertEquals(IGGPayment.IGGPurchaseFailureType.IAB_CANCELED, failureType);
        // The helper exists after the flow and its aTG field is false.
        assertTrue(payment.getIABHelper() != null && !payment.getIABHelper().aTG);
    }

}
