package com.syvitia.sdk.payment.google;

import com.syvitia.sdk.error.IGGException;

/**
 * Receives whether the user already holds a subscription; hasSubscribed is false when the query
 * failed, and exception then carries the error.
 */
public interface IGGSubscriptionStateListener {
    void onGetSubscriptionState(IGGException exception, boolean hasSubscribed);
}
