/*
 * Declares the contract of a billing processor: initialize and destroy, the purchase entry points,
 * game and account accessors, and activity-result handling. It extends IabBroadcastReceiver.a,
 * IabHelper.c and IabHelper.d, so an implementation also supplies the callbacks those types
 * declare.
 */
package com.syvitia.sdk.payment.google.billing;

import android.app.Activity;
import android.content.Intent;

import com.android.trivialdrives.util.IabBroadcastReceiver;
import com.android.trivialdrives.util.IabHelper;
import com.syvitia.sdk.IGGSDKConstant;
import com.syvitia.sdk.payment.google.IGGPayment;

public interface PaymentProcessor extends IabBroadcastReceiver.a,
        IabHelper.c, IabHelper.d {
    /**
     * Must be called first; IGGPaymentNew creates here the objects that pay and destroy rely on.
     */
    void initialize(IGGPayment.IGGPurchaseListener listener);

    IabHelper getIABHelper();

    void destroy();

    IGGSDKConstant.PaymentType getPaymentType();

    Activity getActivity();

    String getGameId();

    void setGameId(String gameId);

    String getIggId();

    void setIggId(String iggId);

    boolean isAvailable();

    void pay(String productId);

    void fraudPay(String productId, String orderExtra);

    void subscribeTo(String productId);

    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
