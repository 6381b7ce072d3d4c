// Stand-in for the Google Play billing helper (worker of the product details query): the stand-in
// store lists no products, so the query succeeds with an empty list. See IabHelper.
package com.android.trivialdrives.util;

import java.util.ArrayList;
import java.util.List;

public class IabHelper$3 implements Runnable {
    private final IabHelper helper;
    private final List<String> inAppSkus;
    private final List<String> subscriptionSkus;
    private final IabHelper.f listener;

    public IabHelper$3(IabHelper helper, List<String> inAppSkus, List<String> subscriptionSkus, IabHelper.f listener) {
        this.helper = helper;
        this.inAppSkus = inAppSkus;
        this.subscriptionSkus = subscriptionSkus;
        this.listener = listener;
    }

    @Override
    public void run() {
        List<SkuDetails> details = new ArrayList<SkuDetails>();
        helper.flagEndAsync();
        if (listener != null) {
            listener.onQuerySkuDetailsFinished(new a(0, "Sku details query: " + inAppSkus.size() + " in-app, "
                    + subscriptionSkus.size() + " subscription skus, none listed."), details);
        }
    }
}
