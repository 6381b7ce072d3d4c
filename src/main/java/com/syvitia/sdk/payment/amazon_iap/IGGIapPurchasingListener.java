/*
 * Receives Amazon PurchasingService callbacks and forwards each outcome to the IGGIapManager given
 * to the constructor. User data responses store or clear the Amazon user, and each product data
 * response passes one product page to the manager. Purchase responses and purchase update
 * responses hand their receipts to handleReceipt. Failed or unsupported requests become the
 * manager's preparing-failure or purchase-failure calls, while ALREADY_PURCHASED purchase
 * responses are only logged.
 */
package com.syvitia.sdk.payment.amazon_iap;

import android.util.Log;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserDataResponse;

import java.util.Iterator;
import java.util.Map;

public class IGGIapPurchasingListener implements PurchasingListener {
    private static final String TAG = "PurchasingListener";
    private final IGGIapManager iapManager;

    public IGGIapPurchasingListener(IGGIapManager iapMgr) {
        this.iapManager = iapMgr;
    }

    @Override
    public void onUserDataResponse(UserDataResponse response) {
        final UserDataResponse.RequestStatus status = response.getRequestStatus();
        Log.d(TAG,"onGetUserDataResponse: requestId (" + response.getRequestId() + ")" +
                " userIdRequestStatus: " + status + ")");

        switch (status) {
            case SUCCESSFUL:
                Log.d(TAG,"onUserDataResponse: get user id ("
                        + response.getUserData().getUserId()
                        + ", marketplace ("
                        + response.getUserData().getMarketplace() + ") ");
                // Storing the id here lets getUserIapData return it; the manager keeps its
                // existing data if the id is unchanged.
                iapManager.setAmazonUserId(response.getUserData().getUserId(), response.getUserData().getMarketplace());
                break;
            case FAILED:
            case NOT_SUPPORTED:
                Log.d(TAG,"onUserDataResponse failed, status code is " + status);
                // A failure first clears any stored user, then ends the pending item load and
                // reports GET_USER_DATA.
                iapManager.setAmazonUserId(null,null);
                iapManager.PurchasePrepare(IGGIapManager.AmazonPreparingFailureType.GET_USER_DATA, "Get user data failed");
                break;
        }
    }

    @Override
    public void onProductDataResponse(ProductDataResponse response) {
        final ProductDataResponse.RequestStatus status = response.getRequestStatus();
        Log.d(TAG,"onProductDataResponse: RequestStatus (" + status + ")");
        switch (status) {

            case SUCCESSFUL:
                Log.d(TAG,"onProductDataResponse: successful.  The item data map in this response includes the valid SKUs");
                Log.d(TAG,"onProductDataResponse: " + response.getUnavailableSkus().size() + " unavailable skus");
                Log.d(TAG,"onProductDataResponse: " + response.getProductData().size() + " available skus");

                Iterator it = response.getProductData().entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    Log.e(TAG," sku="+((Product)entry.getValue()).getSku()+ " price="+((Product)entry.getValue()).getPrice());
                }

                // Each successful response counts as one page toward the manager's pageCount;
                // unavailable skus are only logged and are not passed on.
                iapManager.getValidPurchaseForSkus(response.getProductData());
                break;

            case FAILED:
            case NOT_SUPPORTED:
                Log.d(TAG,"onProductDataResponse: failed, should retry request");
                // Ends the item load so that it can be retried, reporting GET_PRODUCT_DATA.
                iapManager.PurchasePrepare(IGGIapManager.AmazonPreparingFailureType.GET_PRODUCT_DATA, "Get product data failed, should retry request");
                break;
        }
    }

    @Override
    public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response) {
        Log.e(TAG,"onPurchaseUpdatesResponse: requestId (" + response.getRequestId()
                + ") purchaseUpdatesResponseStatus ("
                + response.getRequestStatus()
                + ") userId ("
                + response.getUserData().getUserId() + ")");
        final PurchaseUpdatesResponse.RequestStatus status = response.getRequestStatus();
        switch (status) {
            case SUCCESSFUL:
                // User data is refreshed before the receipts are handled, since each receipt is
                // then submitted with this response's user id.
                iapManager.setAmazonUserId(response.getUserData().getUserId(), response.getUserData().getMarketplace());
                for (final Receipt receipt : response.getReceipts()) {
                    iapManager.handleReceipt(receipt, response.getUserData());
                }
                // if getPurchaseUpdates has more data to be sent.
                if (response.hasMore()) {
                    // Receipts arrive in batches; false continues from where the previous batch
                    // ended, and each further batch comes back through this method.
                    PurchasingService.getPurchaseUpdates(false);
                }
                break;
            case FAILED:
            case NOT_SUPPORTED:
                Log.d(TAG, "onPurchaseUpdatesResponse: failed, should retry request");
                // A failed update request is reported with the same GET_PRODUCT_DATA type and
                // message as a product data failure, and it also ends any pending item load.
                iapManager.PurchasePrepare(IGGIapManager.AmazonPreparingFailureType.GET_PRODUCT_DATA, "Get product data failed, should retry request");
                break;
        }
    }

    @Override
    public void onPurchaseResponse(PurchaseResponse purchaseResponse) {
        final String requestId = purchaseResponse.getRequestId().toString();
        final String userId = purchaseResponse.getUserData().getUserId();
        final PurchaseResponse.RequestStatus status = purchaseResponse.getRequestStatus();
        Log.d(TAG, "onPurchaseResponse: requestId (" + requestId + ") userId (" + userId + ") purchaseRequestStatus (" + status + ")");
        switch (status) {
            case SUCCESSFUL:
                final Receipt receipt = purchaseResponse.getReceipt();
                iapManager.setAmazonUserId(purchaseResponse.getUserData().getUserId(), purchaseResponse.getUserData().getMarketplace());
                Log.d(TAG,"onPurchaseResponse: receipt json:" + receipt.toJSON());
                // Handle a successful purchase
                iapManager.handleReceipt(receipt, purchaseResponse.getUserData());
                break;
            case ALREADY_PURCHASED:
                Log.d(TAG,"onPurchaseResponse: already purchased, should never get here for a consumable.");
                // No listener call is made, so the caller receives no result for this purchase.
                break;
            case INVALID_SKU:
                Log.d(TAG,"onPurchaseResponse: invalid SKU!  onProductDataResponse should have disabled buy button already.");
                // The sku is read from the receipt when one is present; otherwise null is
                // reported.
                String invalidSku = null;
                if(purchaseResponse!=null) {
                    if (purchaseResponse.getReceipt() != null) {
                        invalidSku = purchaseResponse.getReceipt().getSku();
                    }
                }
                // Reported to the purchase listener as INVALID_PRODUCT_PURCHASE.
                iapManager.purchaseInvalidProductFailed(invalidSku);
                break;
            case FAILED:
                Log.d(TAG, "onPurchaseResponse status :" + status);
                String failedSku = null;
                if(purchaseResponse!=null) {
                    if (purchaseResponse.getReceipt() != null) {
                        failedSku = purchaseResponse.getReceipt().getSku();
                    }
                }
                // FAILED and NOT_SUPPORTED both end as IAB_PURCHASE failures through
                // purchaseFailed.
                iapManager.purchaseFailed(failedSku);
                break;
            case NOT_SUPPORTED:
                Log.d(TAG, "onPurchaseResponse status :" + status);
                String unsupportedSku = null;
                if(purchaseResponse!=null) {
                    if (purchaseResponse.getReceipt() != null) {
                        unsupportedSku = purchaseResponse.getReceipt().getSku();
                    }
                }
                iapManager.purchaseFailed(unsupportedSku);
                break;
        }
    }
}
