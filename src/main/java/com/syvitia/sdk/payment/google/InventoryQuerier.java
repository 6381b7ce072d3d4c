/*
 * Runs an inventory query through an IabHelper on demand, creating and setting up the helper on
 * first use and reusing it after a successful setup. queryInventory claims the querying flag. It
 * then goes through setupAndQuery until setupDone is true, and straight to doQueryInventory
 * afterwards. Each delivered result hands the InventoryCallback an IGGException and, on success, a
 * list built from the inventory's aUk values, then clears the flag, so at most one query runs at a
 * time. destroy calls mG on the helper if one was created.
 */
package com.syvitia.sdk.payment.google;

import android.content.Context;
import android.util.Log;

import com.android.trivialdrives.util.IabHelper;
import com.android.trivialdrives.util.b;
import com.android.trivialdrives.util.c;
import com.syvitia.sdk.IGGSDKConstant;
import com.syvitia.sdk.error.IGGException;
import com.syvitia.sdk.payment.IabHelperFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class InventoryQuerier {
    private static final String TAG = "InventoryQuerier";
    private Context context;
    private IGGSDKConstant.PaymentType paymentType;
    private IabHelper helper = null;
    /**
     * Becomes true only after a successful setup callback; a failed setup leaves it false, so the
     * next query creates a fresh helper and tries again.
     */
    private AtomicBoolean setupDone = new AtomicBoolean(false);
    private AtomicBoolean querying = new AtomicBoolean(false);
    private GooglePlayErrorMapper errorMapper = new GooglePlayErrorMapper();

    public InventoryQuerier(Context context, IGGSDKConstant.PaymentType paymentType) {
        this.context = context;
        this.paymentType = paymentType;
    }

    public void queryInventory(InventoryCallback callback) {
        // A call made while another query holds the flag returns at once and its callback is never
        // invoked.
        if (querying.compareAndSet(false, true)) {
            if (setupDone.get()) {
                doQueryInventory(callback);
            } else {
                setupAndQuery(callback);
            }
        }
    }

    private void doQueryInventory(final InventoryCallback callback) {
        try {
            helper.a(new IabHelper.e() {
                @Override
                public void onQueryInventoryFinished(com.android.trivialdrives.util.a result, b inv) {
                    // A null result is treated as a failure and passed to the error mapper as is.
                    if (result == null || !result.isSuccess()) {
                        Log.i(TAG, "consume fail. ");
                        callback.onInventoryQueried(errorMapper.fromIabResult(result), null);
                    } else {
                        // The map's values are copied into a new ArrayList, so the callback's list
                        // is separate from the inventory's map.
                        List<c> purchaseList = new ArrayList<c>(inv.aUk.values());
                        callback.onInventoryQueried(IGGException.success(), purchaseList);
                    }
                    querying.compareAndSet(true, false);
                }
            });
        } catch (Exception e) {
            // If the query call throws, no listener will clear the flag, so it is cleared here;
            // the caller's callback is not invoked in this case.
            querying.compareAndSet(true, false);
            Log.e(TAG, String.valueOf(e.getMessage()));
            e.printStackTrace();
        }
    }

    private void setupAndQuery(final InventoryCallback callback) {
        // Each setup attempt builds a new helper, replacing the one left by an earlier failed
        // setup.
        helper = IabHelperFactory.create(this.context, paymentType);
        helper.a(new IabHelper.d() {
            @Override
            public void onIabSetupFinished(com.android.trivialdrives.util.a result) {
                if (result == null || !result.isSuccess()) {
                    Log.i(TAG, "init IabHelper fail and retry for next request. ");
                    callback.onInventoryQueried(errorMapper.fromIabResult(result), null);
                    querying.compareAndSet(true, false);
                } else {
                    setupDone.set(true);
                    doQueryInventory(callback);
                }
            }
        });
    }

    public void destroy() {
        if (helper != null) {
            helper.mG();
        }
    }

    public interface InventoryCallback {
        void onInventoryQueried(IGGException exception, List<c> purchaseList);
    }
}
