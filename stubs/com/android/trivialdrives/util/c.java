// Stand-in for the Google Play billing helper (a purchase): read from the purchase's JSON and its
// signature. Part of the billing stand-in, see IabHelper.
package com.android.trivialdrives.util;

import org.json.JSONException;
import org.json.JSONObject;

public class c {
    /** Item type: "inapp" or "subs". */
    public String aUl;
    /** Order id. */
    public String aUm;
    /** Product id (sku). */
    public String aUn;
    /** The signed purchase data (the JSON itself). */
    public String aUs;
    /** Signature of the signed data. */
    public String aUt;
    public String mDeveloperPayload;
    String token;

    public c(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        aUl = itemType;
        aUm = o.optString("orderId");
        aUn = o.optString("productId");
        mDeveloperPayload = o.optString("developerPayload");
        token = o.optString("token", o.optString("purchaseToken"));
        aUs = jsonPurchaseInfo;
        aUt = signature;
    }

    @Override
    public String toString() {
        return "PurchaseInfo(type:" + aUl + "):" + aUs;
    }
}
