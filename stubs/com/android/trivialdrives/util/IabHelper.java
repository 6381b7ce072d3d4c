// Stand-in for the Google Play billing helper (com.android.trivialdrives.util, not served): there is
// no store on this machine. Setup succeeds; the store answers unpaid: nothing is owned, no product is
// listed, and a purchase flow ends not completed (result -1005, no purchase). Only a test's own call
// to addOwnedPurchase may make the store report an owned purchase; consuming it removes it again.
package com.android.trivialdrives.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class IabHelper {
    private static final String TAG = "IabHelper";
    /** The purchase flow ended without a payment. */
    public static final int RESULT_NOT_COMPLETED = -1005;
    public static final int RESULT_ITEM_NOT_OWNED = 8;

    private static final List<com.android.trivialdrives.util.c> OWNED = new ArrayList<com.android.trivialdrives.util.c>();

    /** Test hook: the store reports this purchase as owned until it is consumed. */
    public static void addOwnedPurchase(com.android.trivialdrives.util.c purchase) {
        synchronized (OWNED) {
            OWNED.add(purchase);
        }
    }

    /** Test hook: the store owns nothing again. */
    public static void clearOwnedPurchases() {
        synchronized (OWNED) {
            OWNED.clear();
        }
    }

    /** Consume finished (one purchase). */
    public interface a {
        void onConsumeFinished(com.android.trivialdrives.util.c purchase, com.android.trivialdrives.util.a result);
    }

    /** Consume finished (several purchases). */
    public interface b {
        void onConsumeMultiFinished(List<com.android.trivialdrives.util.c> purchases, List<com.android.trivialdrives.util.a> results);
    }

    /** Purchase flow finished. */
    public interface c {
        void onIabPurchaseFinished(com.android.trivialdrives.util.a result, com.android.trivialdrives.util.c purchase);
    }

    /** Setup finished. */
    public interface d {
        void onIabSetupFinished(com.android.trivialdrives.util.a result);
    }

    /** Inventory query finished. */
    public interface e {
        void onQueryInventoryFinished(com.android.trivialdrives.util.a result, com.android.trivialdrives.util.b inventory);
    }

    /** Product details query finished. */
    public interface f {
        void onQuerySkuDetailsFinished(com.android.trivialdrives.util.a result, List<SkuDetails> details);
    }

    /** An asynchronous operation is in progress. */
    public boolean aTG;
    private String asyncOperation = "";
    private boolean setupDone;
    private boolean disposed;
    private final Context context;
    private final String storePackage;

    public IabHelper(Context context, String storePackage) {
        this.context = context == null ? null : context.getApplicationContext();
        this.storePackage = storePackage;
    }

    /** Starts setup; the stand-in store is always there, so the listener hears success at once. */
    public void a(d listener) {
        mH();
        if (setupDone) {
            throw new IllegalStateException("IAB helper is already set up.");
        }
        setupDone = true;
        Log.d(TAG, "Billing stand-in set up for " + storePackage);
        if (listener != null) {
            listener.onIabSetupFinished(new com.android.trivialdrives.util.a(0, "Setup successful."));
        }
    }

    /** Queries the owned purchases; the listener is called on the calling thread. */
    public void a(e listener) {
        mH();
        aC("queryInventory");
        aD("refresh inventory");
        com.android.trivialdrives.util.b inventory = new com.android.trivialdrives.util.b();
        for (com.android.trivialdrives.util.c purchase : ownedPurchases()) {
            inventory.aUk.put(purchase.aUn, purchase);
        }
        flagEndAsync();
        if (listener != null) {
            listener.onQueryInventoryFinished(new com.android.trivialdrives.util.a(0, "Inventory refresh successful."), inventory);
        }
    }

    /** Launches a purchase flow; with no store to pay in, it ends not completed. */
    public void a(Activity activity, String sku, String itemType, List<String> oldSkus, int requestCode,
                  c listener, String extraData, Bundle extraParams) {
        mH();
        aC("launchPurchaseFlow");
        aD("launchPurchaseFlow");
        Log.d(TAG, "Purchase of " + sku + " (" + itemType + ") not completed: no store to pay in.");
        flagEndAsync();
        if (listener != null) {
            listener.onIabPurchaseFinished(new com.android.trivialdrives.util.a(RESULT_NOT_COMPLETED, "Purchase not completed."), null);
        }
    }

    /** No store activity was ever started, so no result is the helper's. */
    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Disposes the helper. */
    public void mG() {
        setupDone = false;
        disposed = true;
    }

    /** Throws once the helper is disposed. */
    public void mH() {
        if (disposed) {
            throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
        }
    }

    /** Throws unless setup is done. */
    public void aC(String operation) {
        if (!setupDone) {
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    /** Marks an asynchronous operation started; throws if another one is running. */
    public synchronized void aD(String operation) {
        if (aTG) {
            throw new IllegalStateException("Can't start async operation (" + operation
                    + ") because another async operation (" + asyncOperation + ") is in progress.");
        }
        asyncOperation = operation;
        aTG = true;
    }

    public synchronized void flagEndAsync() {
        asyncOperation = "";
        aTG = false;
    }

    List<com.android.trivialdrives.util.c> ownedPurchases() {
        synchronized (OWNED) {
            return new ArrayList<com.android.trivialdrives.util.c>(OWNED);
        }
    }

    /** Consumes one owned purchase; a purchase the store does not own fails with code 8. */
    com.android.trivialdrives.util.a consume(com.android.trivialdrives.util.c purchase) {
        synchronized (OWNED) {
            if (purchase != null && OWNED.remove(purchase)) {
                return new com.android.trivialdrives.util.a(0, "Successful consume of sku " + purchase.aUn);
            }
        }
        return new com.android.trivialdrives.util.a(RESULT_ITEM_NOT_OWNED, "Item not owned: " + (purchase == null ? null : purchase.aUn));
    }
}
