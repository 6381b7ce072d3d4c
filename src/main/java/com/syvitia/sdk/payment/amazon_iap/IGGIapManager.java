/*
 * Connects a game's payment catalogue to Amazon in-app purchasing. loadItems fetches the item list
 * and purchase limits from PaymentItemsService, and product data arriving through
 * getValidPurchaseForSkus is collected into productMap until the expected page count is used up.
 * The itemsLoadEnd flag is shared across these steps: loadItems clears it, and it is set again on
 * a failed load, when the last product page arrives, or when PurchasePrepare reports a preparing
 * failure. Purchases go out through pay. Each receipt that comes back through handleReceipt is
 * submitted to IGGPaymentGateway before the purchase is reported as fulfilled to Amazon and to the
 * IGGPurchaseListener set by initialize.
 */
package com.syvitia.sdk.payment.amazon_iap;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserData;
import com.syvitia.sdk.error.IGGException;
import com.syvitia.sdk.error.factory.IGGExceptionFactory;
import com.syvitia.sdk.payment.IGGPaymentGateway;
import com.syvitia.sdk.payment.bean.IGGGameItem;
import com.syvitia.sdk.service.PaymentItemsService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IGGIapManager {
    /**
     * The purchase limit flags are separate bits so that purchaseLimit can hold both at once; Both
     * is 1 | 2 = 3.
     */
    public static final int IGGPaymentPurchaseLimitationNone = 0;
    public static final int IGGPaymentPurchaseLimitationUser = 1 << 0;
    public static final int IGGPaymentPurchaseLimitationDevice = 1 << 1;
    public static final int IGGPaymentPurchaseLimitationBoth = IGGPaymentPurchaseLimitationUser | IGGPaymentPurchaseLimitationDevice;
    private static final String TAG = "IGGLapManager";

    /**
     * Number of items expected per product data page; loadItems divides the item count by this to
     * know how many getValidPurchaseForSkus calls complete a load.
     */
    public static final int SEARCHPRECOUNT = 20;

    public enum AmazonPreparingFailureType {
        GET_USER_DATA,
        GET_PRODUCT_DATA
    }

    public enum IGGPurchaseFailureType {
        IAB_SETUP,                  // IAB setup process failed
        IAB_PURCHASE,               // Purchase on IAB failed
        INVALID_PRODUCT_PURCHASE,   // INVALID_PRODUCT_PURCHASE failed
        IGG_GATEWAY                 // Gateway verification failed
    }

    /**
     * False while a load is in progress; it starts true so that the first loadItems call may run.
     */
    private AtomicBoolean itemsLoadEnd;
    private String gameId;
    private String iggId;

    private final Context context;
    private IGGPurchaseListener purchaseListener;
    private IGGUserIapData userIapData;
    /**
     * Products gathered from every product data page; a non-empty map makes loadItems report an
     * already-loaded error until dispose clears it, and pay only accepts skus found here.
     */
    private Map<String, Product> productMap;
    private int itemCount;// the number of all loaded items
    /**
     * Product pages still awaited; getValidPurchaseForSkus decrements it, and reaching zero ends
     * the load.
     */
    private int pageCount;// the total page
    private int purchaseLimit = IGGPaymentPurchaseLimitationNone;

    public IGGIapManager(Activity context, String gameId, String iggId ) {
        this.itemsLoadEnd = new AtomicBoolean(true);
        this.gameId = gameId;
        this.iggId = iggId;
        this.context = context;

        this.productMap = new HashMap<>();
    }

    /**
     * Listener that's called when we finish a purchase
     */
    public void initialize(IGGPurchaseListener purchaseListener) {
        // Call this before loading or purchasing, since getValidPurchaseForSkus, the purchase
        // handlers and PurchasePrepare all invoke purchaseListener directly.
        this.purchaseListener = purchaseListener;
    }

    public void loadItems(PaymentItemsListener listener) {
        // Uses the provider name amazonmobile for the catalogue request.
        loadItems("amazonmobile", listener);
    }

    public void loadItems(String providerName, final PaymentItemsListener listener) {

        // Items are fetched only once per manager: a filled productMap returns error 101 with no
        // items until dispose empties it.
        if (productMap != null && productMap.size()>0) {
            listener.onPaymentItemsLoadFinished(IGGExceptionFactory.create("120405", "10", 101), null);
            // Did load already
            return;
        }

        // A load whose product pages have not all arrived blocks a second load with error 102.
        if(!itemsLoadEnd.get()){
            Log.d(TAG,"上次请求未结束，请等待结束后重新获取商品信息");
            listener.onPaymentItemsLoadFinished(IGGExceptionFactory.create("120405", "10", 102), null);
            return;
        }
        // Cleared before the asynchronous request so that other calls see the load as running;
        // each failure exit below sets it back to true.
        itemsLoadEnd.set(false);

        PaymentItemsService paymentItemsService = new PaymentItemsService();
        paymentItemsService.requestPaymentItems(iggId, providerName, new PaymentItemsService.PaymentItemsCallback() {
            @Override
            public void onPaymentItemsLoadFinished(IGGException e, String responseString) {
                // A service failure is mapped to an SDK error code by convertToIggException.
                if (e.isFailure()) {
                    itemsLoadEnd.set(true);
                    listener.onPaymentItemsLoadFinished(convertToIggException(e), null);
                    return;
                }
                Log.e(TAG, "responseString:" + responseString);
                ArrayList<IGGGameItem> marketItems = new ArrayList<>();
                try {
                    JSONObject serviceResponse = new JSONObject(responseString);
                    JSONObject errorInfo = serviceResponse.getJSONObject("error");
                    int errorCode = errorInfo.getInt("code");
                    // Any nonzero code in the error object is reported as 103, whatever its value.
                    if (0 != errorCode) {
                        itemsLoadEnd.set(true);
                        listener.onPaymentItemsLoadFinished(IGGExceptionFactory.create("120404", "10", 103), null);
                        return;
                    }
                    JSONObject data = serviceResponse.getJSONObject("data");
                    Boolean ifLimit = data.getBoolean("user_limit");
                    Log.i(TAG, "ifLimit=>" + ifLimit);
                    // Limits accumulate by OR, so user_limit and device_limit both true give
                    // purchaseLimit 3.
                    if (ifLimit) {
                        purchaseLimit |= IGGPaymentPurchaseLimitationUser;
                    }
                    Boolean ifDeviceLimit = data.getBoolean("device_limit");
                    Log.i(TAG, "ifDeviceLimit=>" + ifDeviceLimit);
                    if (ifDeviceLimit) {
                        purchaseLimit |= IGGPaymentPurchaseLimitationDevice;
                    }
                    String cardData = data.getString("card_data");
                    // card_data holds the item array as a JSON string, so it is parsed a second
                    // time.
                    JSONArray itemsJSONArray = new JSONArray(cardData);
                    itemCount = itemsJSONArray.length();
                    // Rounds up to whole pages: 45 items give 45 / 20 = 2 with remainder 5, so
                    // pageCount becomes 3; an empty array gives 0.
                    pageCount = itemCount / SEARCHPRECOUNT;
                    if ((itemCount % SEARCHPRECOUNT) != 0) {
                        pageCount++;
                    }
                    for (int i = 0; i < itemsJSONArray.length(); i++) {
                        marketItems.add(IGGGameItem.createFromJSON(itemsJSONArray.getJSONObject(i)));
                    }
                    // Success here leaves itemsLoadEnd false, because the load only ends once
                    // getValidPurchaseForSkus has counted down every product page or
                    // PurchasePrepare reports a failure.
                    listener.onPaymentItemsLoadFinished(IGGException.success(), marketItems);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    itemsLoadEnd.set(true);
                    listener.onPaymentItemsLoadFinished(IGGExceptionFactory.create("120401", "10", 301), null);
                }
            }
        });
    }

    /**
     * Get the user purchase limit
     */
    public int getPurchaseLimit() {
        // A bitmask of the limitation constants; 0 when neither limit has been reported.
        return purchaseLimit;
    }

    /**
     * 保存Amazon Payment信息
     */
    public void setAmazonUserId(String userId, String marketplace){
        // A null id, as sent after a failed user data request, drops the stored Amazon data.
        if(userId == null){
            if(userIapData != null){
                userIapData = null;
            }
        }else {
            // The stored data is replaced only when the user id changes; a new marketplace with
            // the same id keeps the old object.
            if (userIapData == null || !userId.equals(userIapData.getAmazonUserId())) {
                userIapData = createUserIapData(userId, marketplace);
            }
        }
    }

    /**
     * 获取商品信息成功
     */
    public void getValidPurchaseForSkus(Map<String,Product>  map) {
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Log.e(TAG,"Key = " + ((Product) entry.getValue()).getSku() + " sku=" + ((Product) entry.getValue()).getPrice());
        }
        // Pages are merged, so a sku repeated in a later page overwrites the earlier Product.
        productMap.putAll(map);
        // This guard keeps the counter from going below zero when more pages arrive than were
        // expected.
        if (pageCount != 0) {
            Log.e(TAG, "searchTimes" + pageCount);
            pageCount--;
        }
        Log.e(TAG, "second searchTimes:" + pageCount);
        // With 3 pages, the third call brings pageCount to 0, marks the load as ended and hands
        // the whole accumulated map to purchaseListener.
        if (pageCount == 0) {
            //查询结束
            itemsLoadEnd.set(true);
            purchaseListener.onIGGGetPurchaseProuduct(productMap);
        }
    }

    /**
     * Returns true if {@link #loadItems(PaymentItemsListener)} was called and 'End'
     */
    public boolean isLoadItemsEnd() {
        return itemsLoadEnd.get();
    }

    /**
     * Executes a pay request based on the provided skuId.
     *
     * @return true if the sku is located in the item data map. Return false if
     *         the sku is not located in the item data map.
     */
    public boolean pay(String sku){
        // The outcome of the purchase arrives later through the purchasing listener's
        // onPurchaseResponse, not as this return value.
        if (productMap.containsKey(sku)) {
            //Forms call of purchase request
            PurchasingService.purchase(sku);
            // true if the sku is located in the item data map
            return true;
        }
        return false;
    }

    /**
     *
     * Makes an asynchronous call to retrieve the user data, including the user
     * unique id and the current marketplace in the current session. The result
     * will be returned in the PurchasingListener.
     */
    public void getUserData(){
        PurchasingService.getUserData();
    }

    /**
     * Makes an asynchronous call to retrieve purchase updates that have not
     * been fulfilled yet. The result will be returned in the PurchasingListener.
     */
    public void getPurchaseUpdates(boolean reset){
        // A reset of true asks for receipts from the beginning; the purchasing listener then
        // requests further batches with false while the response reports more.
        PurchasingService.getPurchaseUpdates(reset);
    }

    public void handleConsumablePurchase(final Receipt receipt, UserData userData) {

        try {

            // A canceled receipt is still submitted to the gateway by revokeConsumablePurchase,
            // but it leads to no fulfillment and no listener call.
            if (receipt.isCanceled()) {
                Log.e(TAG, "Canceled receiptId:" + receipt.getReceiptId());
                revokeConsumablePurchase(receipt, userData);
                return;
            }
            Log.i(TAG, "receiptId:" + receipt.getReceiptId());
            Log.i(TAG, "userId:" + userData.getUserId());
            Log.i(TAG, "iggId:" + iggId);
            Log.i(TAG, "sku:" + receipt.getSku());
            IGGPaymentGateway iggPayment = new IGGPaymentGateway();
            iggPayment.submit(receipt.getReceiptId(), userData.getUserId(), gameId, iggId, receipt.getSku(), null,
                    new IGGPaymentGateway.SubmittalAmazonOfPurchaseFinishedListener() {
                        @Override
                        public void onIGGPurchaseSubmittalFinished(boolean hasSubmit, boolean success, String receiptId) {
                            // Amazon is told the receipt is fulfilled only after the gateway
                            // accepts it; otherwise it stays unfulfilled and can be returned again
                            // by getPurchaseUpdates.
                            if (hasSubmit && success) {
                                Log.e(TAG, "------------PurchasingService.notifyFulfillment-----------------.");
                                PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.FULFILLED);
                                Log.i(TAG, "purchase success.");
                                purchaseListener.onIGGPurchaseFinished(receipt);
                            } else {
                                purchaseListener.onIGGPurchaseFailed(IGGPurchaseFailureType.IGG_GATEWAY, receipt.getSku());
                            }
                        }
                    });
        } catch (Throwable e) {
            // Any exception while starting the submission, such as from a null userData, is
            // reported as IAB_PURCHASE with the receipt's sku when one is available.
            Log.e(TAG, "Purchase cannot be completed, please retry");
            String sku = null;
            if (receipt != null) {
                if (receipt.getSku() != null) {
                    sku = receipt.getSku();
                }
            }
            purchaseFailed(sku);
        }
    }

    public void handleReceipt(Receipt receipt, UserData userData) {
        // Only consumable receipts are processed; other product types match no case and are
        // ignored.
        switch (receipt.getProductType()) {
            case CONSUMABLE:
                handleConsumablePurchase(receipt, userData);
                break;
        }
    }

    public void purchaseInvalidProductFailed(String sku){
        Log.e(TAG,"purchaseInvalidProductFailed sku:" + sku);
        // Reported as INVALID_PRODUCT_PURCHASE, unlike purchaseFailed, which uses IAB_PURCHASE.
        purchaseListener.onIGGPurchaseFailed(IGGPurchaseFailureType.INVALID_PRODUCT_PURCHASE, sku);
    }

    public void purchaseFailed(String sku) {
        Log.e(TAG, "purchaseFailed sku:" + sku);
        purchaseListener.onIGGPurchaseFailed(IGGPurchaseFailureType.IAB_PURCHASE, sku);
    }

    /**
     * Get user information for Amazon(amazonUserId ,amazonMarketplace)
     */
    public IGGUserIapData getUserIapData() {
        return userIapData;
    }

    public void PurchasePrepare(AmazonPreparingFailureType failureType, String message) {
        // Ending the load here lets a later loadItems call start again after a user data or
        // product data failure.
        itemsLoadEnd.set(true);
        purchaseListener.onIGGPurchasePreparingFailedFinished(failureType, message);
    }

    private void revokeConsumablePurchase(Receipt receipt, UserData userData) {
        IGGPaymentGateway iggPayment = new IGGPaymentGateway();
        // The result of this submission is only logged.
        iggPayment.submit(receipt.getReceiptId(), userData.getUserId(), gameId, iggId, receipt.getSku(), null,
                new IGGPaymentGateway.SubmittalAmazonOfPurchaseFinishedListener() {
                    @Override
                    public void onIGGPurchaseSubmittalFinished(boolean hasSubmit, boolean success, String receiptId) {
                        Log.e(TAG, "revokeConsumablePurchase  receiptId：" + receiptId + " submit ");
                    }
                });
    }

    private IGGUserIapData createUserIapData(String amazonUserId, String marketplace) {
        return new IGGUserIapData(amazonUserId, marketplace);
    }

    public void dispose() {
        // Emptying productMap is what allows loadItems to fetch the catalogue again.
        if(productMap!=null && productMap.size() >0)
        {
            productMap.clear();
        }
    }

    /**
     * Payment interface for getting items callback
     *
     */
    public interface PaymentItemsListener {
        void onPaymentItemsLoadFinished(IGGException e, List<IGGGameItem> gameItems);
    }

    /**
     * 支付接口回调
     */
    public interface IGGPurchaseListener {
        void onIGGGetPurchaseProuduct(final Map<String,Product>  productMap);
        void onIGGPurchaseFailed(IGGPurchaseFailureType failureType, String message);
        void onIGGPurchaseFinished(Receipt receipt);
        void onIGGPurchasePreparingFailedFinished(AmazonPreparingFailureType failureType, String message);
    }

    private IGGException convertToIggException( IGGException e) {
        // The original code is kept as underlyingException on whichever error is returned.
        IGGException underlyingException = IGGException.withCode(e.code);

        int errorCode = 0;
        try {
            // A code that is not a number leaves errorCode at 0, which falls to the default
            // mapping.
            errorCode = Integer.parseInt(e.code);
        }catch (Exception ex){
            ex.printStackTrace();
        }

        IGGException iggException;
        // For example, code 6000 becomes 120402 with situation 32, 5001 becomes 120403 with 20,
        // and anything unlisted becomes 120401 with 10.
        switch (errorCode) {
            case 4000:
            case 6000:
                iggException = IGGException.withCodeAndSituation("120402", "32");
                iggException.underlyingException = underlyingException;
                break;

            case 5000:
                iggException = IGGException.withCodeAndSituation("120403", "20");
                iggException.underlyingException = underlyingException;
                break;

            case 5001:
                iggException = IGGException.withCodeAndSituation("120403", "20");
                iggException.underlyingException = underlyingException;
                break;

            default:
                iggException = IGGException.withCodeAndSituation("120401", "10");
                iggException.underlyingException = underlyingException;
        }
        return iggException;
    }
}
