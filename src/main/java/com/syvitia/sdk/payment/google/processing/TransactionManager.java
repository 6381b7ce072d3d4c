/*
 * Sits between one TransactionProcessor, one PurchaseQueue and an outside listener. start
 * registers this manager as the listener of both, so every callback they raise passes through here
 * and is forwarded to the outside listener. Failed or aborted purchases reported with type
 * Processor are then put on the queue. Until start runs, the processor has no listener, so results
 * of process are dropped.
 */
package com.syvitia.sdk.payment.google.processing;

import android.content.Context;

import com.android.trivialdrives.util.c;
import com.syvitia.sdk.IGGSDKConstant;
import com.syvitia.sdk.payment.IGGPaymentDeliveryState;

import java.util.List;

public class TransactionManager implements TransactionCallback {

    private static final String TAG = "TranscationsManager";

    private PurchaseQueue purchaseQueue;
    private TransactionProcessor processor;
    private TransactionCallback listener;

    public TransactionManager(Context context, IGGSDKConstant.PaymentType paymentType, String gameId, String IGGID) {
        processor = new TransactionProcessor(context, paymentType, gameId, IGGID);
        purchaseQueue = new PurchaseQueue(context, paymentType, gameId, IGGID);
    }

    /**
     * Both inner listeners are set before purchaseQueue.start(), so callbacks the queue raises
     * once started reach this manager.
     */
    public void start(TransactionCallback listener) {
        processor.setListener(this);
        purchaseQueue.setListener(this);
        this.listener = listener;
        purchaseQueue.start();
    }

    public void enqueue(c purchase) {
        purchaseQueue.enqueue(purchase);
    }

    public void enqueueAll(List<c> purchases) {
        purchaseQueue.enqueueAll(purchases);
    }

    /**
     * Goes straight to the processor without using the queue; its outcome comes back through the
     * callbacks below.
     */
    public void process(c purchase) {
        processor.process(purchase);
    }

    public List<c> getPendingPurchases() {
        return purchaseQueue.getPendingPurchases();
    }

    public void stop() {
        purchaseQueue.stop();
    }

    @Override
    public void reportError(int error) {
        // The field is read once into a local, so the null check and the call use the same
        // reference.
        TransactionCallback listener = this.listener;
        if (listener != null)
            listener.reportError(error);
    }

    // Purchases the processor could not finish are handed back to the queue.
    @Override
    public void onPurchaseFailed(IGGPaymentTransactionHandleType type, c purchase) {
        TransactionCallback listener = this.listener;
        if (listener != null)
            listener.onPurchaseFailed(type, purchase);
        // The outside listener is told first, then the purchase is enqueued; other handle types
        // are only forwarded.
        if (type == IGGPaymentTransactionHandleType.Processor)
            enqueue(purchase);
    }

    @Override
    public void onPurchaseAborted(IGGPaymentTransactionHandleType type, c purchase) {
        TransactionCallback listener = this.listener;
        if (listener != null)
            listener.onPurchaseAborted(type, purchase);
        // Aborts from the processor, such as a failed consume after delivery, are enqueued the
        // same way as failures.
        if (type == IGGPaymentTransactionHandleType.Processor)
            enqueue(purchase);
    }

    @Override
    public void onPurchaseDelivered(c purchase, String transId, IGGPaymentDeliveryState deliverState) {
        TransactionCallback listener = this.listener;
        if (listener != null)
            listener.onPurchaseDelivered(purchase, transId, deliverState);
    }
}
