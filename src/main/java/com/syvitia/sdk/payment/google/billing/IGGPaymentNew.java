/*
 * Drives in-app and subscription purchases for one activity through an IabHelper and forwards
 * outcomes to a single IGGPurchaseListener. initialize stores the listener, builds the inventory
 * querier and payment gateway, then starts helper setup. onIabSetupFinished marks the processor
 * available, registers a receiver for purchase-update broadcasts, and starts the
 * TransactionManager and QueryPurchasesSchedule. pay, fraudPay and subscribeTo record the order
 * context and may consult the item cache, the gateway or the current inventory before reaching
 * startPurchaseFlow. That method either reprocesses a pending purchase or launches the helper's
 * purchase flow. Finished purchases and scheduled query results go to the TransactionManager,
 * whose delivery callback builds the result handed to the listener.
 */
package com.syvitia.sdk.payment.google.billing;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.android.trivialdrives.util.IabBroadcastReceiver;
import com.android.trivialdrives.util.IabHelper;
import com.android.trivialdrives.util.c;
import com.syvitia.sdk.IGGSDK;
import com.syvitia.sdk.IGGSDKConstant;
import com.syvitia.sdk.error.IGGException;
import com.syvitia.sdk.error.factory.IGGExceptionFactory;
import com.syvitia.sdk.payment.IGGNewPaymentGateway;
import com.syvitia.sdk.payment.IGGPaymentDeliveryState;
import com.syvitia.sdk.payment.IabHelperFactory;
import com.syvitia.sdk.payment.PaymentGatewayWrapper;
import com.syvitia.sdk.payment.bean.IGGGameItem;
import com.syvitia.sdk.payment.bean.IGGPaymentGatewayResult;
import com.syvitia.sdk.payment.bean.IGGPaymentPayload;
import com.syvitia.sdk.payment.google.GooglePlayErrorMapper;
import com.syvitia.sdk.payment.google.IGGPayment;
import com.syvitia.sdk.payment.google.IGGSubscriptionStateListener;
import com.syvitia.sdk.payment.google.InventoryQuerier;
import com.syvitia.sdk.payment.google.QueryPurchasesSchedule;
import com.syvitia.sdk.payment.google.cache.CacheLoadingManager;
import com.syvitia.sdk.payment.google.processing.TransactionCallback;
import com.syvitia.sdk.payment.google.processing.TransactionManager;
import com.syvitia.sdk.payment.google.processing.IGGPaymentTransactionHandleType;
import com.syvitia.util.RequestSigner;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class IGGPaymentNew implements IGGPayment.IGGPurchaseListener, PaymentProcessor,
        QueryPurchasesSchedule.QueryCallback, TransactionCallback {
    private static final String TAG = "IGGPaymentNew";
    public static final int REQUEST_CODE_PURCHASE = 53714;
    public static final String VALUE_ONE = "1";
    public static final String VALUE_FIVE = "5";
    private Activity activity = null;
    private IabHelper iabHelper = null;
    private IabBroadcastReceiver broadcastReceiver;
    /**
     * True only between a successful setup and destroy; it gates startPurchaseFlow,
     * onActivityResult and whether destroy stops the receiver, schedule and transaction manager.
     */
    private AtomicBoolean available = new AtomicBoolean(false);
    /**
     * Set by destroy and never reset, so a setup callback that arrives afterwards is ignored.
     */
    private boolean destroyed = false;
    private InventoryQuerier inventoryQuerier;
    private GooglePlayErrorMapper errorMapper = new GooglePlayErrorMapper();
    private PaymentGatewayWrapper gateway;
    private QueryPurchasesSchedule consumer;
    private TransactionManager transactionHandler;
    private IGGPayment.IGGPurchaseListener purchaseListener;
    private String gameId;
    private String IGGID;
    private IGGSDKConstant.PaymentType paymentType;
    /**
     * Written by pay and fraudPay and read when the in-app payload is built, so they always
     * describe the most recent of those two calls.
     */
    private IGGSDKConstant.OrderType orderType;
    private String orderExtra;

    public IGGPaymentNew(Activity activity, IGGSDKConstant.PaymentType paymentType, String gameId, String IGGID) {
        this.gameId = gameId;
        this.IGGID = IGGID;
        this.paymentType = paymentType;
        this.activity = activity;
    }

    @Override
    public void initialize(IGGPayment.IGGPurchaseListener listener) {
        purchaseListener = listener;
        inventoryQuerier = new InventoryQuerier(activity, paymentType);
        gateway = new PaymentGatewayWrapper(gameId, IGGSDK.getInstance().appSecret);
        // init payments
        initializeIabHelper();
    }

    private void initializeIabHelper() {
        // If creating or starting the helper throws, the listener gets a preparing failure with
        // code 120303 carrying the ordinal of IAB_SETUP.
        try {
            iabHelper = IabHelperFactory.create(activity, paymentType);
            iabHelper.a(this);
        } catch (Exception e) {
            e.printStackTrace();
            onIGGPurchasePreparingFinished(IGGExceptionFactory.create("120303", "10",
                    IGGPayment.IGGPurchaseFailureType.IAB_SETUP.ordinal()));
        }
    }

    @Override
    public void onIabSetupFinished(com.android.trivialdrives.util.a result) {
        // Setup can finish after destroy; returning here keeps a destroyed processor from
        // registering a receiver or starting workers.
        if (destroyed) {
            return;
        }
        if (!result.isSuccess()) {
            Log.e(TAG, "Problem setting up in-app billing(instance of QueryHelper): "
                    + result);
            onIGGPurchasePreparingFinished(errorMapper.fromIabResult(result));
            return;
        }
        try {
            Log.i(TAG, "QueryHelper startSetup Success");
            available.set(true);
            // The listener hears of success before the receiver, transaction manager and query
            // schedule below are created.
            onIGGPurchasePreparingFinished(IGGException.success());

            // Registered once, on the application rather than the activity;
            // unregisterBroadcastReceiver undoes it during destroy.
            if (broadcastReceiver == null) {
                Log.e(TAG, "iabBroadcastReceiver register");
                broadcastReceiver = new IabBroadcastReceiver(this);
                IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                IGGSDK.getInstance().application.registerReceiver(broadcastReceiver, broadcastFilter);
            }

            // Both workers get this object in start, as it implements TransactionCallback and
            // QueryCallback.
            transactionHandler = new TransactionManager(this.activity, paymentType, gameId, IGGID);
            transactionHandler.start(this);
            consumer = new QueryPurchasesSchedule(this.activity, paymentType);
            consumer.start(this);
            return;
        } catch (Exception e) {
            onIGGPurchasePreparingFinished(errorMapper.fromIabResult(result));
        }
    }

    @Override
    public void destroy() {
        Log.d(TAG, "destroy.");
        destroyed = true;
        purchaseListener = null;
        // The receiver, schedule and transaction manager only exist after a successful setup, the
        // same point where available turns true, so they are stopped only in that case.
        if (isAvailable()) {
            unregisterBroadcastReceiver();
            consumer.stop();
            transactionHandler.stop();
        }
        inventoryQuerier.destroy();
        releaseIabHelper();
        available.set(false);
    }

    private void unregisterBroadcastReceiver() {
        try {
            if (broadcastReceiver != null) {
                IGGSDK.getInstance().application.unregisterReceiver(broadcastReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void releaseIabHelper() {
        Log.d(TAG, "Destroying helper.");
        if (iabHelper != null) {
            iabHelper.mG();
            iabHelper = null;
        }
    }

    /**
     * Runs an inventory query and tells the listener whether any owned item of type subs shares
     * the first seven characters of its aUn with productId. A query error still reaches the
     * listener, with hasSubscribed false. If another inventory query is already in flight,
     * InventoryQuerier drops this one and the listener is never called.
     */
    private void querySubscriptionState(final String productId, final IGGSubscriptionStateListener listener) {
        inventoryQuerier.queryInventory(new InventoryQuerier.InventoryCallback() {
            @Override
            public void onInventoryQueried(IGGException exception, List<c> purchaseList) {
                boolean hasSubscribed = false;
                if (purchaseList != null && purchaseList.size() > 0) {
                    for (c item : purchaseList) {
                        //judgement type and productId,hasSubscribed default value is false
                        if (TextUtils.equals(item.aUl, "subs") && item.aUn.length() > 7 && productId.length() > 7) {
                            // Example: productId 12345670 and aUn 12345679 are both longer than
                            // seven characters and share the prefix 1234567, so this counts as
                            // subscribed; an id of exactly seven characters never matches.
                            if (TextUtils.equals(item.aUn.substring(0, 7), productId.substring(0, 7))) {
                                hasSubscribed = true;
                                break;
                            }
                        }
                    }
                }
                listener.onGetSubscriptionState(exception, hasSubscribed);
            }
        });
    }

    @Override
    public void fraudPay(String productId, String orderExtra) {
        // Always buys the plain in-app item, skipping the associated-subscription check that pay
        // makes; orderExtra travels in the in-app payload.
        orderType = IGGSDKConstant.OrderType.FRAUD_REPAY;
        this.orderExtra = orderExtra;
        startPurchaseFlow(productId, false);
    }

    @Override
    public void pay(String productId) {
        orderType = IGGSDKConstant.OrderType.NORMAL;
        orderExtra = "";
        // If the cached in-app item is tied to a subscription, the gateway is asked about the
        // associated subscription id first; otherwise the purchase flow starts at once.
        Pair<Boolean, String> hasSubs = findInAppItemWithSubscription(productId);
        // A matching item whose associated id is null yields (true, "") and falls through to a
        // plain purchase.
        if (hasSubs.first && !TextUtils.isEmpty(hasSubs.second)) {
            startGatewayPayment(productId, hasSubs.second, true);
        } else {
            startPurchaseFlow(productId, false);
        }
    }

    @Override
    public void subscribeTo(final String productId) {
        querySubscriptionState(productId, new IGGSubscriptionStateListener() {
            @Override
            public void onGetSubscriptionState(IGGException exception, boolean hasSubscribed) {
                Log.i(TAG, "hasSubscribed:" + hasSubscribed);
                // When already subscribed, the listener is told to make recurring payments with
                // the cached subscription item, which is null if productId is not in the
                // subscription cache. Otherwise the gateway is checked, using productId as the
                // goods id.
                if (hasSubscribed) {
                    IGGGameItem subsItem = findSubscriptionItem(productId);
                    onIGGSubscriptionShouldMakeRecurringPaymentsInstead(subsItem);
                } else {
                    startGatewayPayment(productId, productId, false);
                }
            }
        });
    }

    /**
     * Asks the gateway about goodsId; a valid answer is reported to the listener as a starting
     * failure with code 120305 and nothing is launched. Trace: from pay, ifAssociatedInAppItem is
     * true, so startPurchaseFlow gets isSubscription false; from subscribeTo it is false, so a
     * subscription purchase is launched.
     */
    private void startGatewayPayment(final String productId, String goodsId, final boolean ifAssociatedInAppItem) {
        gateway.submitSimple(IGGID, gameId, goodsId, new IGGNewPaymentGateway.IsAvailableCallback() {
            @Override
            public void onResult(IGGException exception, boolean valid, IGGNewPaymentGateway.RetryInfo retryInfo) {
                if (valid) {
                    onIGGPurchaseStartingFinished(IGGExceptionFactory.create("120305", "10", 101));
                } else {
                    // an associated in-app item buys the plain item, otherwise the subscription
                    startPurchaseFlow(productId, !ifAssociatedInAppItem);
                }
            }
        });
    }

    /**
     * For in-app items, a pending purchase held by the transaction manager whose aUn equals
     * productId is reprocessed instead of bought again; subscriptions skip that check. Refusals go
     * to onIGGPurchaseStartingFinished, while an exception from the launch goes to
     * onIGGPurchaseFailed as IAB_PURCHASE with code 120304.
     */
    private void startPurchaseFlow(String productId, boolean isSubscription) {
        // Before setup succeeds or after destroy, the call is refused with code 120303.
        if (!available.get()) {
            onIGGPurchaseStartingFinished(IGGExceptionFactory.create("120303", "10", 101));
            return;
        }

        boolean needToBuyProduct = true;
        c purchase = null;

        if (!isSubscription) {
            List<c> lastConsumedPurchases = transactionHandler.getPendingPurchases();
            if (lastConsumedPurchases != null) {
                for (c each : lastConsumedPurchases) {
                    Log.e(TAG, "The last  unconsumed product ID:" + each.aUn);
                    if (each.aUn.equals(productId)) {
                        needToBuyProduct = false;
                        purchase = each;
                        break;
                    }
                }
            }
        }

        if (!needToBuyProduct) {
            Log.d(TAG, "you have by the item just post to igg:" + productId);
            transactionHandler.process(purchase);
        } else {
            Log.d(TAG, "try to buy flow " + productId);
            if (iabHelper == null) {//Does not have a successful initialization
                Log.e(TAG, "There is reasons: Payment initialization failed");
                onIGGPurchaseStartingFinished(IGGExceptionFactory.create("120303", "10", 101));
            } else {
                // The request is refused with code 120304 rather than queued, so the caller has to
                // try again later.
                if (iabHelper.aTG) {// an async operation is still running
                    Log.e(TAG, "There is  reasons: Last orders are consuming,please wait retry");
                    onIGGPurchaseStartingFinished(IGGExceptionFactory.create("120304", "10", 101));
                    return;
                }
                try {
                    Bundle extraParams = new Bundle();
                    // The account id extra is the RequestSigner encoding of "IGGID:" followed by
                    // the current IGGID, so a setIggId before the purchase changes it.
                    extraParams.putString("accountId", new RequestSigner().encode("IGGID:" + IGGID));
                    if (isSubscription) {
                        iabHelper.a(activity, productId, "subs", null, REQUEST_CODE_PURCHASE,
                                this, IGGPaymentPayload.generateSubItemPayload(IGGID, gameId), extraParams);
                    } else {
                        iabHelper.a(activity, productId, "inapp", null, REQUEST_CODE_PURCHASE,
                                this, IGGPaymentPayload.generateInAppItemPayload(IGGID, orderType, orderExtra), extraParams);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "Error launching purchase flow. Another async operation in progress.");
                    onIGGPurchaseFailed(IGGExceptionFactory.create("120304", "10", 301),
                            IGGPayment.IGGPurchaseFailureType.IAB_PURCHASE, null);
                }
            }
        }
        Log.d(TAG, "out pay");
    }

    /**
     * Returns (true, associated id) for the first cached in-app item whose id string equals
     * productId and whose category is 99 and type is 1. An id match without that category and type
     * keeps searching. A null or empty cache, or no match, gives (false, "").
     */
    private Pair<Boolean, String> findInAppItemWithSubscription(String productId) {
        String associatedItemId = "";
        List<IGGGameItem> inAppItems = CacheLoadingManager.getInstance().getGameInAppItems();
        if (inAppItems != null && inAppItems.size() > 0) {
            for (IGGGameItem item : inAppItems) {
                if (TextUtils.equals(item.getId().toString(), productId)) {
                    if (item.getCategory() == 99 && item.getType() == 1) {
                        associatedItemId = item.getAssociatedSubscriptionItemId() != null ?
                                item.getAssociatedSubscriptionItemId().toString() : associatedItemId;
                        return new Pair<>(true, associatedItemId);
                    }
                }
            }
        }

        return new Pair<>(false, associatedItemId);
    }

    /**
     * Linear search of the cached subscription items by id string; returns null when the cache is
     * null or empty, or lacks productId.
     */
    private IGGGameItem findSubscriptionItem(String productId) {
        List<IGGGameItem> subsItems = CacheLoadingManager.getInstance().getGameSubsItems();
        if (subsItems != null && subsItems.size() > 0) {
            for (IGGGameItem item : subsItems) {
                if (TextUtils.equals(item.getId().toString(), productId)) {
                    return item;
                }
            }
        }

        return null;
    }

    @Override
    public void receivedBroadcast() {
        // Received a broadcast notification that the inventory of items has changed
        consumer.tryQuery();
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("PayActivity", "onActivityResult(" + requestCode + "," + resultCode + ","
                + (data != null ? data.getExtras() : null));
        // Returns false, leaving the result unhandled, when the helper has been released or setup
        // has not succeeded; otherwise returns what the helper's a call reports for these three
        // values.
        if (iabHelper == null) return false;
        if (!isAvailable()) {
            return false;
        }
        boolean result = iabHelper.a(requestCode, resultCode, data);
        return result;
    }


    @Override
    public void reportError(int errorCode) {
        // Before a successful setup there is no schedule, so the error code is dropped.
        if (consumer != null) {
            consumer.reset(errorCode);
        }
    }

    @Override
    public void onIabPurchaseFinished(com.android.trivialdrives.util.a result, c purchase) {
        Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);
        if (!result.isSuccess()) {
            Log.e(TAG, "Error purchasing: " + result);
            // A failure whose aUh is -1005 is reported as IAB_CANCELED and any other as
            // IAB_PURCHASE, both carrying the mapped exception and the purchase.
            if (result.aUh == -1005) {
                onIGGPurchaseFailed(errorMapper.fromIabResult(result),
                        IGGPayment.IGGPurchaseFailureType.IAB_CANCELED, purchase);
            } else {
                onIGGPurchaseFailed(errorMapper.fromIabResult(result),
                        IGGPayment.IGGPurchaseFailureType.IAB_PURCHASE, purchase);
            }
            return;
        }
        // here is purchase success
        Log.d(TAG, "Purchase successful try to post to igg");
        // Success is not reported to the listener here: onIGGPurchaseFinished is reached only
        // through onPurchaseDelivered, after the transaction manager has handled the purchase.
        transactionHandler.process(purchase);
        Log.d(TAG, "out OnIabPurchaseFinishedListener");
    }


    /**
     * Builds the result the listener receives, always holding the delivery state and IGG id, plus
     * the cached in-app item whose id equals aUn read as an integer. A null delivery state, an
     * empty in-app cache or no matching item still reports success, just without an item.
     */
    private void postPurchaseResult(c purchase, String iggId, IGGPaymentDeliveryState deliveryState) {
        IGGPaymentGatewayResult purchaseResult = new IGGPaymentGatewayResult();
        // Record results state
        purchaseResult.setDeliveryState(deliveryState);
        // Record IGGId
        purchaseResult.setIGGID(iggId);
        // Attach the matching in-app item, if any
        if (deliveryState != null) {
            Log.d(TAG, "item purchase state:" + deliveryState);
            List<IGGGameItem> gameItems = CacheLoadingManager.getInstance().getGameInAppItems();
            if (gameItems == null || gameItems.size() == 0) {
                onIGGPurchaseFinished(IGGException.success(), purchase, purchaseResult);
                return;
            }

            // If aUn is not an integer, goodId stays 0 and the loop looks for an item with id 0.
            int goodId = 0;
            try {
                goodId = Integer.parseInt(purchase.aUn);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d(TAG, "itemId:" + goodId);
            for (IGGGameItem gameItem : gameItems) {
                if (gameItem.getId() == goodId) {
                    Log.d(TAG, "item type:" + gameItem.getType());
                    purchaseResult.setItem(gameItem);
                    break;
                }
            }
        }
        onIGGPurchaseFinished(IGGException.success(), purchase, purchaseResult);
    }

    @Override
    public IGGSDKConstant.PaymentType getPaymentType() {
        return paymentType;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public String getGameId() {
        return gameId;
    }

    @Override
    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    @Override
    public String getIggId() {
        return IGGID;
    }

    @Override
    public void setIggId(String IGGID) {
        this.IGGID = IGGID;
    }

    @Override
    public boolean isAvailable() {
        return available.get();
    }

    @Override
    public void onQueryFinished(IGGException e, List<c> purchases) {
        // e is not examined: a null or empty list is ignored, and any other list is queued into
        // the transaction manager.
        if (purchases == null || purchases.size() <= 0) return;
        transactionHandler.enqueueAll(purchases);
    }

    @Override
    public IabHelper getIABHelper() {
        return iabHelper;
    }

    /**
     * These listener callbacks forward only while purchaseListener is set, so they do nothing
     * after destroy.
     */
    @Override
    public void onIGGPurchasePreparingFinished(IGGException exception) {
        if (purchaseListener != null) {
            purchaseListener.onIGGPurchasePreparingFinished(exception);
        }
    }

    @Override
    public void onIGGPurchaseStartingFinished(IGGException exception) {
        if (purchaseListener != null) {
            purchaseListener.onIGGPurchaseStartingFinished(exception);
        }
    }

    @Override
    public void onIGGSubscriptionShouldMakeRecurringPaymentsInstead(IGGGameItem subsItem) {
        if (purchaseListener != null) {
            purchaseListener.onIGGSubscriptionShouldMakeRecurringPaymentsInstead(subsItem);
        }
    }

    @Override
    public void onIGGPurchaseFinished(IGGException exception, c purchase, IGGPaymentGatewayResult purchaseResult) {
        if (purchaseListener != null) {
            purchaseListener.onIGGPurchaseFinished(exception, purchase, purchaseResult);
        }
    }

    @Override
    public void onIGGPurchaseFailed(IGGException exception, IGGPayment.IGGPurchaseFailureType type, c purchase) {
        if (purchaseListener != null) {
            purchaseListener.onIGGPurchaseFailed(exception, type, purchase);
        }
    }

    @Override
    public void onPurchaseDelivered(c purchase, String iggId, IGGPaymentDeliveryState deliveryState) {
        postPurchaseResult(purchase, iggId, deliveryState);
    }

    @Override
    public void onPurchaseAborted(IGGPaymentTransactionHandleType type, c purchase) {

    }

    @Override
    public void onPurchaseFailed(IGGPaymentTransactionHandleType type, c purchase) {
        // The exception code is the ordinal of IGG_GATEWAY as a string; the transaction handle
        // type is not passed on.
        onIGGPurchaseFailed(IGGException.withCode("" + IGGPayment.IGGPurchaseFailureType.IGG_GATEWAY.ordinal()),
                IGGPayment.IGGPurchaseFailureType.IGG_GATEWAY, purchase);
    }
}
