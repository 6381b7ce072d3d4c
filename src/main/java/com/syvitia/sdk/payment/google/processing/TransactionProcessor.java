/*
 * Submits one purchase to a server gateway and reports the outcome through its own
 * TransactionCallback methods, which forward to a single listener. process sends purchases whose
 * aUl equals "subs" to the subscription gateway, which also records a storage flag keyed by aUm.
 * Other purchases go to the payment gateway; on success they are reported delivered and then
 * consumed. Gateway rejections, synchronous exceptions and null purchases are reported as failed,
 * and consume failures as aborted, all with type Processor.
 */
package com.syvitia.sdk.payment.google.processing;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.trivialdrives.util.c;
import com.syvitia.sdk.IGGSDK;
import com.syvitia.sdk.IGGSDKConstant;
import com.syvitia.sdk.error.IGGException;
import com.syvitia.sdk.payment.IGGNewPaymentGateway;
import com.syvitia.sdk.payment.IGGPaymentDeliveryState;
import com.syvitia.sdk.payment.IGGPaymentGateway;
import com.syvitia.sdk.payment.PaymentGatewayWrapper;
import com.syvitia.sdk.payment.bean.IGGPaymentPayload;
import com.syvitia.sdk.payment.google.PurchaseConsumer;
import com.syvitia.sdk.payment.utils.IGGPaymentStorage;

class TransactionProcessor implements TransactionCallback {

	private static final String TAG = "TransactionProcessor";

	private TransactionCallback listener;
	private PurchaseConsumer consumer;
	private IGGPaymentStorage paymentStorage;
	private IGGPaymentGateway paymentGateway;
	private PaymentGatewayWrapper subscriptionGateway;

	private IGGSDKConstant.PaymentType paymentType;
	private String gameId;
	private String IGGID;

	public TransactionProcessor(Context context, IGGSDKConstant.PaymentType paymentType, String gameId, String IGGID) {
		this.paymentType = paymentType;
		this.gameId = gameId;
		this.IGGID = IGGID;

		consumer = new PurchaseConsumer(context, paymentType);
		paymentGateway = new IGGPaymentGateway();
		// The app secret is read from the IGGSDK singleton once, at construction, so later changes
		// to it are not seen here.
		subscriptionGateway = new PaymentGatewayWrapper(this.gameId, IGGSDK.getInstance().appSecret);
		paymentStorage = new IGGPaymentStorage(context);
	}

	public void setListener(TransactionCallback listener) {
		this.listener = listener;
	}

	public void process(c purchase) {
		routePurchase(purchase);
	}

	// Subscriptions go to the subscription gateway, everything else is submitted and then consumed.
	private void routePurchase(c purchase) {
		// Each branch returns after starting its submission, because that submission's callback
		// reports the outcome. Only a null purchase or an exception thrown while starting falls
		// through to the failure report below. A null purchase is reported with null as the
		// purchase.
		try {
			if (purchase != null) {
				// TextUtils.equals tolerates a null aUl, which then takes the non-subscription
				// path.
				if(TextUtils.equals(purchase.aUl, "subs")){
					commitSubscription(purchase);
					return;
				}else{
					submitPurchase(purchase);
					return;
				}
			} else {
				Log.d(TAG, "commit gateway purchase is null!");
			}
		} catch (Exception e) {
			Log.e(TAG, String.valueOf(e.getMessage()));
			e.printStackTrace();
		}
		onPurchaseFailed(IGGPaymentTransactionHandleType.Processor, purchase);
	}

	private void commitSubscription(final c purchase){
		subscriptionGateway.submitDetailed(IGGID, "", gameId,
				purchase.aUs,
				purchase.aUt,
				purchase.aUm,
				IGGPaymentPayload.generateSubItemPayload(IGGID, gameId),
				new IGGNewPaymentGateway.NotifyCallback() {
					@Override
					public void onResult(IGGException e, IGGNewPaymentGateway.NotifyResult result, IGGNewPaymentGateway.RetryInfo retryInfo) {
						// Success needs both a successful exception object and a non-null
						// successful result. The delivered report carries result.IGGID as its
						// transaction id, where the regular path passes null.
						if(e.isSuccess() && result != null && result.isSuccess()){
							// Subscriptions are never consumed; instead the aUm flag is set to
							// true here and to false on failure.
							paymentStorage.setFlag(purchase.aUm, true);
							Log.d(TAG, purchase.aUn + " commit gateway successfully!");
							onPurchaseDelivered(purchase, result.IGGID, IGGPaymentDeliveryState.DELIVERED);
						}else{
							paymentStorage.setFlag(purchase.aUm, false);
							Log.d(TAG, "onIGGPurchaseSubmittalFinished success:false isLockedfalse");
							onPurchaseFailed(IGGPaymentTransactionHandleType.Processor, purchase);
						}
					}
				});
	}

	private void submitPurchase(final c purchase){
		paymentGateway.submit(
			paymentType,
			purchase,
			gameId,
			IGGID,
			new IGGPaymentGateway.DeliveryCallback() {

				@Override
				public void onDeliveryResult(boolean commitSuccess, IGGPaymentDeliveryState deliverState, final c purchase,
											 int iggErrorCode) {
					// A nonzero error code is reported before the outcome, even when commitSuccess
					// is true.
					if (iggErrorCode != 0)
						reportError(iggErrorCode);

					// Delivery is reported before consuming, so a consume failure afterwards
					// produces a second report, an abort, for the same purchase. The purchase
					// passed to this callback shadows the outer one and is the one used.
					if (commitSuccess) {
						Log.d(TAG, "IABHandler.sendMessage PURCHASE_START_CONSUME");
						onPurchaseDelivered(purchase, null, deliverState);
						consumePurchase(purchase);
					} else {
						Log.d(TAG, "onIGGPurchaseSubmittalFinished success:false isLockedfalse");
						onPurchaseFailed(IGGPaymentTransactionHandleType.Processor, purchase);
					}
				}
			}
		);
	}

	private void consumePurchase(final c purchase){
		try {
			// A false result in the callback and an exception thrown by consume both end in
			// onPurchaseAborted. The callback path reports the purchase it was given; the catch
			// reports the outer purchase.
			consumer.consume(purchase, new PurchaseConsumer.ConsumeCallback() {

				@Override
				public void onConsumed(c purchase, boolean success) {
					if (success) {
						Log.d(TAG, "Consume successful.");
					} else {
						Log.d(TAG, "Consume failed");
						onPurchaseAborted(IGGPaymentTransactionHandleType.Processor, purchase);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			Log.d(TAG, "Consume failed(Exception)");
			onPurchaseAborted(IGGPaymentTransactionHandleType.Processor, purchase);
		}
	}

	/**
	 * The four callback methods only forward to the listener. When none is set, reports are
	 * dropped silently.
	 */
	@Override
	public void reportError(int error) {
		TransactionCallback listener = this.listener;
		if (listener != null)
			listener.reportError(error);
	}

	@Override
	public void onPurchaseFailed(IGGPaymentTransactionHandleType type, c purchase) {
		TransactionCallback listener = this.listener;
		if (listener != null)
			listener.onPurchaseFailed(type, purchase);
	}

	@Override
	public void onPurchaseAborted(IGGPaymentTransactionHandleType type, c purchase) {
		TransactionCallback listener = this.listener;
		if (listener != null)
			listener.onPurchaseAborted(type, purchase);
	}

	@Override
	public void onPurchaseDelivered(c purchase, String transId, IGGPaymentDeliveryState deliverState) {
		TransactionCallback listener = this.listener;
		if (listener != null)
			listener.onPurchaseDelivered(purchase, transId, deliverState);
	}
}
