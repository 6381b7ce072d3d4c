package com.syvitia.sdk.payment.google.composing;

import android.content.Context;
import android.util.Log;

import com.android.trivialdrives.util.IabHelper;
import com.android.trivialdrives.util.IabHelper$3;
import com.android.trivialdrives.util.a;
import com.android.trivialdrives.util.SkuDetails;
import com.syvitia.sdk.IGGSDKConstant;
import com.syvitia.sdk.error.IGGException;
import com.syvitia.sdk.payment.IabHelperFactory;
import com.syvitia.sdk.payment.bean.IGGGameItem;
import com.syvitia.sdk.payment.google.GooglePlayErrorMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 负责从Google Play请求物品列表，回复结果更新物品列表封装的各项属性后
 */
public class IGGPaymentItemsComposer {
    private static final String TAG = "IGGPaymentItemsComposer";
    private IabHelper iabHelper = null;
    private AtomicBoolean iabReady = new AtomicBoolean(false);
    private AtomicBoolean composing = new AtomicBoolean(false);
    private Context context;
    private IGGSDKConstant.PaymentType paymentType;
    private GooglePlayErrorMapper errorMapper = new GooglePlayErrorMapper();

    public IGGPaymentItemsComposer(Context context, IGGSDKConstant.PaymentType type) {
        this.context = context;
        this.paymentType = type;
    }
    /**
     * query Google Play to compose the items given by parameters with card information
     *
     * @param subItems a list of sub items to be composed
     * @param items a list of items to be composed
     * @param callback called after the composing finished
     */
    public void compose(final ArrayList<IGGGameItem> subItems, final ArrayList<IGGGameItem> items, final ComposeCallback callback) {
        // Only one compose runs at a time. A call made while one is running returns at once, and
        // its callback is never invoked.
        if (!composing.compareAndSet(false, true)) {
            return;
        }
        // After the first successful setup, later calls reuse the helper and go straight to the
        // price query.
        if (iabReady.get()) {
            querySkuDetails(subItems, items, callback);
            return;
        }
        setupIabHelper(subItems, items, callback);

    }
    /**
     * setup the IabHelper to retrieve data from Google Play to request prices
     *
     * @param subItems a list of sub items to be composed
     * @param items a list of items to be composed
     * @param callback called after the composing finished
     */
    private void setupIabHelper(final ArrayList<IGGGameItem> subItems, final ArrayList<IGGGameItem> items, final ComposeCallback callback) {
        iabHelper = IabHelperFactory.create(context, paymentType);
        iabHelper.a(new IabHelper.d() {
            @Override
            public void onIabSetupFinished(a result) {
                // A failed setup leaves iabReady false, so the next compose creates and sets up a
                // new helper.
                if (result == null || !result.isSuccess()) {
                    Log.i(TAG, "init IabHelper fail and retry for next request. ");
                    finishCompose(callback, errorMapper.fromIabResult(result), subItems, items);
                } else {
                    iabReady.set(true);
                    querySkuDetails(subItems, items, callback);
                }
            }
        });
    }
    /**
     * query prices for the items recorded in the article lists from Google Play
     *
     * @param subItems a list of sub items to be queried price information
     * @param items a list of items to be queried price information
     * @param callback called after the queryDetails finished
     */
    private void querySkuDetails(final ArrayList<IGGGameItem> subItems, final ArrayList<IGGGameItem> items, final ComposeCallback callback) {
        List<String> moreSkus = new ArrayList<>();
        List<String> moreSubscriptionSkus = new ArrayList<>();
        // Sub items are queried as subscription SKUs and items as in-app SKUs. Both use the item
        // id converted to a string.
        if (subItems != null) {
            for (int i = 0; i < subItems.size(); i++) {
                IGGGameItem subItem = subItems.get(i);
                Log.i(TAG, "Sub item ID:" + subItem.getId());
                moreSubscriptionSkus.add(String.valueOf(subItem.getId()));
            }
        }

        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                IGGGameItem item = items.get(i);
                Log.i(TAG, "InApp item ID:" + item.getId());
                moreSkus.add(String.valueOf(item.getId()));
            }
        }
        IabHelper.f listener = new IabHelper.f() {

            @Override
            public void onQuerySkuDetailsFinished(a result, List<SkuDetails> inventory) {
                // A null inventory always ends the compose with an error mapped from the result.
                // This path is also used for the local exception below.
                if (inventory == null) {
                    finishCompose(callback, errorMapper.fromIabResult(result), subItems, items);
                    return;
                }
                for (SkuDetails sku : inventory) {
                    Log.i(TAG, "SkuDetails ID： " + sku.aUn);
                    Log.i(TAG, "SkuDetails Price： " + sku.aUv);
                    Log.i(TAG, "SkuDetails Price： " + sku.toString());
                    // Each SKU is matched against both lists, because its type is not checked
                    // here. Items with no matching SKU keep the prices they already had.
                    applySkuPrice(sku, items);
                    applySkuPrice(sku, subItems);
                }
                finishCompose(callback, IGGException.success(), subItems, items);
            }

        };
        // If any of these calls throws, the listener is fed a -1000 result with no inventory. That
        // still reaches finishCompose and releases the composing flag.
        try {
            iabHelper.mH();
            iabHelper.aC("GetSkuDetails");
            iabHelper.aD("GetSkuDetails");
        } catch (Exception e) {
            Log.e("GetSkuDetails", "checks or flag start error!!!");
            e.printStackTrace();
            listener.onQuerySkuDetailsFinished(new a(-1000, e.getMessage()), null);
            return;
        }
        // the query itself runs on a worker thread
        new Thread(new IabHelper$3(iabHelper, moreSkus, moreSubscriptionSkus, listener)).start();

    }
    /**
     * apply all details retrieved from Google Play to the items
     *
     * @param sku the details object got from Google Play
     * @param items a list of items to be composed
     */
    private void applySkuPrice(final SkuDetails sku, final ArrayList<IGGGameItem> items) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                IGGGameItem item = items.get(i);
                // Matching is by exact string equality between the item id and the SKU id.
                if (String.valueOf(item.getId()).equals(sku.aUn)) {
                    item.getPurchase().setGooglePlayCurrencyPrice(sku.aUv);
                    item.getPurchase().setGooglePlayPriceCurrencyCode(sku.aUB);
                } else {
                    Log.i(TAG, "item id:" + item.getId() + " ?== Sku:" + sku.aUn);
                }
            }
        }
    }
    /**
     * leave compose call back and do some finish work
     *
     * @param callback finished
     * @param error specify the error, a success instance if succeeded
     * @param subItems a list of sub items to be composed
     * @param items a list of items to be composed
     */
    private void finishCompose(ComposeCallback callback, IGGException error, List<IGGGameItem> subItems, List<IGGGameItem> items) {
        // The callback runs before the flag is cleared. A compose started from inside the callback
        // is therefore dropped.
        callback.onComposeFinished(error, subItems, items);
        composing.compareAndSet(true, false);
    }
    /**
     * destroy the composer release internal resources, never using any methods after that
     */
    public void destroy() {
        // This does nothing if no helper was ever created.
        if (iabHelper != null) {
            iabHelper.mG();
        }
    }
    /**
     * the call back to notify the compose finished
     */
    public interface ComposeCallback {
        /**
         * invoked to notify retrieve price details finished
         *
         * @param error indicates if succeed
         * @param subItems the out parameter to map the sub items composed
         * @param items the out parameter to map the items composed
         */
        void onComposeFinished(IGGException error, List<IGGGameItem> subItems, List<IGGGameItem> items);
    }
}
