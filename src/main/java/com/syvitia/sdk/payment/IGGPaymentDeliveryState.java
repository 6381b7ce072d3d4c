package com.syvitia.sdk.payment;

/**
 * How far the payment service has got with delivering a submitted purchase: the request was
 * acknowledged (code 0), is being processed (1) or the item was delivered (2).
 */
public enum IGGPaymentDeliveryState {
    REQUEST_ACK,
    PROCESSING,
    DELIVERED
}
