package com.syvitia.sdk.payment;

/**
 * Purchase limits the payment service reports for the items, as bits: no limit is 0, a limit per
 * user 1 and a limit per device 2.
 */
public enum IGGPaymentPurchaseLimitation {
    IGGPaymentPurchaseLimitationNone(0),
    IGGPaymentPurchaseLimitationUser(1),
    IGGPaymentPurchaseLimitationDevice(2);

    private final int value;

    IGGPaymentPurchaseLimitation(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
