// Stand-in for the Google Play billing helper (details of a product in the store): product id,
// price text and price currency code. The stand-in store lists no products, so none is made by it.
package com.android.trivialdrives.util;

public class SkuDetails {
    public String aUn;
    public String aUv;
    public String aUB;

    public SkuDetails(String sku, String price, String currencyCode) {
        this.aUn = sku;
        this.aUv = price;
        this.aUB = currencyCode;
    }

    @Override
    public String toString() {
        return "SkuDetails:" + aUn + " " + aUv + " " + aUB;
    }
}
