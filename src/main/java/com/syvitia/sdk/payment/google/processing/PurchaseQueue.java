/*
 * Hands pending purchases to its own TransactionProcessor one at a time. processNext is the only
 * place work starts, and it runs only when the queue is started, nothing is in progress, no retry
 * timer is waiting and the list is not empty. The processor's results come back through the
 * TransactionCallback methods, and finished then frees the slot: it either removes the purchase
 * and moves on, or arms a one-shot retry timer. The queue's state is guarded by its own monitor,
 * which the timer thread also takes.
 */
package com.syvitia.sdk.payment.google.processing;

import android.content.Context;
import android.util.Log;

import com.android.trivialdrives.util.c;
import com.syvitia.sdk.IGGSDKConstant;
import com.syvitia.sdk.payment.IGGPaymentDeliveryState;
import com.syvitia.sdk.payment.utils.IGGPaymentStorage;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Purchases the store reports as owned but not yet delivered. They are submitted one at a time,
 * oldest first, through a processor of their own; a delivered purchase leaves the queue, and a
 * failed one stays and is tried again after the stored retry interval (30 seconds when none is
 * stored). Outcomes go to the listener with the type Queue.
 */
class PurchaseQueue implements TransactionCallback {

    private static final String TAG = "PurchaseQueue";

    /**
     * The purchase being processed stays at the front until it is delivered, so
     * getPendingPurchases includes it.
     */
    private final LinkedList<c> pending = new LinkedList<>();
    private final TransactionProcessor processor;
    private final IGGPaymentStorage paymentStorage;
    private TransactionCallback listener;
    private Timer retryTimer;
    /**
     * The purchase handed to the processor, or null when idle; at most one is in flight.
     */
    private c inProgress;
    private boolean started;

    public PurchaseQueue(Context context, IGGSDKConstant.PaymentType paymentType, String gameId, String IGGID) {
        processor = new TransactionProcessor(context, paymentType, gameId, IGGID);
        paymentStorage = new IGGPaymentStorage(context);
    }

    public void setListener(TransactionCallback listener) {
        this.listener = listener;
    }

    public synchronized void start() {
        // The queue becomes the processor's listener only here, so processor results reach
        // finished only after start.
        processor.setListener(this);
        started = true;
        processNext();
    }

    public synchronized void stop() {
        // A purchase already in flight is not cancelled: its result still reaches finished, which
        // removes it on delivery but, with started false, arms no retry. A later start resumes at
        // once, since the timer is cleared here.
        started = false;
        if (retryTimer != null) {
            retryTimer.cancel();
            retryTimer = null;
        }
    }

    /** A purchase already pending (same order id) is not added twice. */
    public synchronized void enqueue(c purchase) {
        if (purchase == null || isPending(purchase)) {
            return;
        }
        pending.add(purchase);
        processNext();
    }

    public synchronized void enqueueAll(List<c> purchases) {
        for (c purchase : purchases) {
            enqueue(purchase);
        }
    }

    public synchronized List<c> getPendingPurchases() {
        return new ArrayList<>(pending);
    }

    private boolean isPending(c purchase) {
        for (c each : pending) {
            // Duplicates are matched by identity or by an equal non-null aUm; when the stored aUm
            // is null, only the same object counts.
            if (each == purchase || (each.aUm != null && each.aUm.equals(purchase.aUm))) {
                return true;
            }
        }
        return false;
    }

    private void processNext() {
        // For example, a failed purchase leaves retryTimer set, so enqueue only appends until the
        // timer fires.
        if (!started || inProgress != null || retryTimer != null || pending.isEmpty()) {
            return;
        }
        // getFirst rather than removeFirst, so a failed purchase stays at the head and the retry
        // tries that same purchase again before any later one.
        inProgress = pending.getFirst();
        Log.d(TAG, "process pending purchase " + inProgress.aUn);
        processor.process(inProgress);
    }

    private synchronized void finished(c purchase, boolean delivered) {
        // A result for any other purchase is ignored, so it cannot free the slot of the one in
        // flight.
        if (purchase != inProgress) {
            return;
        }
        inProgress = null;
        if (delivered) {
            pending.remove(purchase);
            processNext();
        } else if (started) {
            int seconds = paymentStorage.currentRetryInterval();
            // The stored interval is in seconds, and 0 means none is stored. For example, a stored
            // 60 gives a 60000 ms delay, and 0 gives 30000 ms.
            seconds = (seconds == 0) ? 30 : seconds;
            retryTimer = new Timer();
            retryTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The timer runs on its own thread, so it takes the queue's lock before
                    // clearing retryTimer, which reopens the gate in processNext.
                    synchronized (PurchaseQueue.this) {
                        retryTimer = null;
                        processNext();
                    }
                }
            }, seconds * 1000L);
        }
    }

    @Override
    public void reportError(int error) {
        TransactionCallback listener = this.listener;
        if (listener != null)
            listener.reportError(error);
    }

    @Override
    public void onPurchaseFailed(IGGPaymentTransactionHandleType type, c purchase) {
        // finished runs before the listener is told, so on delivery the next purchase may already
        // be with the processor when onPurchaseDelivered is forwarded.
        finished(purchase, false);
        TransactionCallback listener = this.listener;
        if (listener != null)
            listener.onPurchaseFailed(IGGPaymentTransactionHandleType.Queue, purchase);
    }

    @Override
    public void onPurchaseDelivered(c purchase, String transId, IGGPaymentDeliveryState deliverState) {
        finished(purchase, true);
        TransactionCallback listener = this.listener;
        if (listener != null)
            listener.onPurchaseDelivered(purchase, transId, deliverState);
    }

    /** Delivered but not consumed: it leaves the queue, and the store reports it again later. */
    @Override
    public void onPurchaseAborted(IGGPaymentTransactionHandleType type, c purchase) {
        TransactionCallback listener = this.listener;
        if (listener != null)
            listener.onPurchaseAborted(IGGPaymentTransactionHandleType.Queue, purchase);
    }
}
