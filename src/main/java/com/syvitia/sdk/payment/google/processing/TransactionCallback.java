/*
 * Declares the four callbacks the payment-processing classes use to report an error code and a
 * purchase's failure, abort or delivery.
 */
package com.syvitia.sdk.payment.google.processing;

import com.android.trivialdrives.util.c;
import com.syvitia.sdk.payment.IGGPaymentDeliveryState;

public interface TransactionCallback {

	void reportError(int error);

	void onPurchaseFailed(IGGPaymentTransactionHandleType type, c purchase);

	void onPurchaseDelivered(c purchase, String transId, IGGPaymentDeliveryState deliverState);

	void onPurchaseAborted(IGGPaymentTransactionHandleType type, c purchase);

}
