/*
 * Fetches the payment item list from the server through PaymentItemsService for the stored ID and
 * access token, and turns the response into a Result. The raw response must be a JSON object: when
 * its "error.code" is 0, the "data" object yields a purchase-limit bit flag and two item lists,
 * the "sub_card" array and the "card_data" array. A failed request is first mapped by status code
 * in toPaymentError. A non-zero server code and any parsing exception each become an IGGException
 * instead. The listener is called once per load, with either an error and a null result or a
 * success value and a Result.
 */
package com.syvitia.sdk.payment.google.composing;

import android.util.Log;

import com.syvitia.sdk.error.IGGException;
import com.syvitia.sdk.error.factory.IGGExceptionFactory;
import com.syvitia.sdk.payment.IGGPaymentPurchaseLimitation;
import com.syvitia.sdk.payment.bean.IGGGameItem;
import com.syvitia.sdk.service.PaymentItemsService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责从网络请求物品列表，解析之后为物品列表封装各项属性后生成为列表
 */
public class IGGPaymentCardsLoader {
    private static final int maxItems = 100;
    private static final String TAG = "PaymentCardsLoader";
    private String IGGID;
    private String accessToken;
    private PaymentItemsService requester;

    public IGGPaymentCardsLoader(String IGGID, String accessToken) {
        this.requester = new PaymentItemsService();
        this.IGGID = IGGID;
        this.accessToken = accessToken;
    }

    /**
     * Begin Load cards
     * @param listener The observer to pose the result event, not null
     */
    public void loadItems(final IGGPaymentCardsLoadedListener listener) {

        requester.requestPaymentItems(this.IGGID, this.accessToken, new PaymentItemsService.PaymentItemsCallback() {
            @Override
            public void onPaymentItemsLoadFinished(IGGException error, String item) {
                // A request-level failure is reported before any parsing, so the body string is
                // never touched in that case.
                if(error.isFailure()) {
                    listener.onPaymentCardsLoaded(toPaymentError(error), null);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(item);
                    // A missing "error" object or "code" key throws JSONException, which ends up
                    // in the catch below rather than being treated as success.
                    JSONObject errorObject = jsonObject.getJSONObject("error");
                    int returnCode = errorObject.getInt("code");
                    if (returnCode != 0) {
                        // The non-zero server code is passed to the factory as its third argument,
                        // so the listener can see which code the server returned.
                        IGGException paymentException = IGGExceptionFactory.create("120101", "10", returnCode);
                        listener.onPaymentCardsLoaded(paymentException, null);
                        return;
                    }
                    // The limit and both lists are parsed before the listener is called, so one
                    // bad field fails the whole load and no partial lists are delivered.
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    int purchaseLimit = parsePurchaseLimit(dataObject);
                    ArrayList<IGGGameItem> subItems = parseSubCards(dataObject);
                    ArrayList<IGGGameItem> items = parseCardItems(dataObject);
                    Result result = new Result(subItems, items, purchaseLimit);
                    listener.onPaymentCardsLoaded(IGGException.success(), result);
                } catch (Exception e) {
                    e.printStackTrace();
                    IGGException paymentException = IGGExceptionFactory.create("120103", "20", 302);
                    listener.onPaymentCardsLoaded(paymentException, null);
                }
            }
        });

    }

    private ArrayList<IGGGameItem> parseSubCards(JSONObject cards) throws JSONException {
        // The value is read as text and parsed again, so its text must form a JSON array. An empty
        // array gives an empty list, not null.
        String subItemString = cards.getString("sub_card");
        JSONArray subsArray = new JSONArray(subItemString);
        ArrayList<IGGGameItem> subItems = new ArrayList<>();
        for (int i = 0; i < subsArray.length(); i++) {
            subItems.add(IGGGameItem.createFromJSON(subsArray.getJSONObject(i)));
        }
        return subItems;
    }

    private ArrayList<IGGGameItem> parseCardItems(JSONObject cards) throws JSONException {

        String itemString = cards.getString("card_data");
        JSONArray itemsArray = new JSONArray(itemString);
        ArrayList<IGGGameItem> items = new ArrayList<>();
        for (int i = 0; i < itemsArray.length(); i++) {
            items.add(IGGGameItem.createFromJSON(itemsArray.getJSONObject(i)));
        }
        return items;
    }

    /**
     * Both boolean keys are required; a missing one throws. The flags start from None and each
     * true key ORs in its bit, so user_limit true and device_limit true returns None | User |
     * Device.
     */
    private int parsePurchaseLimit(JSONObject date) throws JSONException {
        boolean ifUserLimit = date.getBoolean("user_limit");
        int purchaseLimitFlag = IGGPaymentPurchaseLimitation.IGGPaymentPurchaseLimitationNone.getValue();
        if (ifUserLimit) {
            purchaseLimitFlag |= IGGPaymentPurchaseLimitation.IGGPaymentPurchaseLimitationUser.getValue();
        }
        Log.i(TAG, "user_limit=>" + ifUserLimit);
        boolean ifDeviceLimit = date.getBoolean("device_limit");
        if (ifDeviceLimit) {
            purchaseLimitFlag |= IGGPaymentPurchaseLimitation.IGGPaymentPurchaseLimitationDevice.getValue();
        }
        Log.i(TAG, "ifDeviceLimit=>" + ifDeviceLimit);
        return purchaseLimitFlag;
    }

    /**
     * map a request error to a payment items loading error
     * @param error The error to be mapped
     * @return mapped {@see IGGException}
     */
    private IGGException toPaymentError(IGGException error) {

        // The original code is kept as the underlying exception of whichever mapped error is
        // returned.
        IGGException cause = IGGException.withCode(String.valueOf(error.code));

        int statusCode = 0;
        try {
            // A non-numeric code leaves statusCode at 0, which falls to the default branch.
            statusCode = Integer.parseInt(error.code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Codes 4000 and 6000 share one mapping and 5000 and 5001 share another; for example
        // "5001" parses to 5001 and becomes ("120103", "20"). Any other value takes the default
        // pair.
        switch (statusCode) {
            case 4000:
            case 6000:
                error = IGGException.withCodeAndSituation("120102", "32");
                error.underlyingException = cause;
                break;
            case 5000:
            case 5001:
                error = IGGException.withCodeAndSituation("120103", "20");
                error.underlyingException = cause;
                break;
            default:
                error = IGGException.withCodeAndSituation("120101", "10");
                error.underlyingException = cause;
                break;
        }
        return error;
    }

    /**
     * the call back to notify request finished
     */
    public interface IGGPaymentCardsLoadedListener {
        /**
         * the method call back to pose result
         * @param error the exception if failure, {@see IGGException}
         * @param result the result data encapsulated in {@see Result}, null if failure
         */
        void onPaymentCardsLoaded(IGGException error, Result result);
    }

    /**
     * Result is a non-static inner class, so each instance is tied to the loader that created it.
     * Its getters return the stored lists themselves, so changes a caller makes to them show
     * through every later getter call.
     */
    public class Result {
        private ArrayList<IGGGameItem> subItems;
        private ArrayList<IGGGameItem> items;
        private int purchaseLimit;

        public Result(ArrayList<IGGGameItem> subItems, ArrayList<IGGGameItem> items, int purchaseLimit) {
            this.subItems = subItems;
            this.items = items;
            this.purchaseLimit = purchaseLimit;
        }

        public ArrayList<IGGGameItem> getIGGGameSubItems() {
            return subItems;
        }

        public ArrayList<IGGGameItem> getIGGGameItems() {
            return items;
        }

        public int getPurchaseLimit() {
            return purchaseLimit;
        }
    }

}
