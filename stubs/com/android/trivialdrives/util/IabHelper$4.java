// Stand-in for the Google Play billing helper (worker of a consume): consumes each purchase in the
// stand-in store and posts the results through the handler. See IabHelper.
package com.android.trivialdrives.util;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class IabHelper$4 implements Runnable {
    private final IabHelper helper;
    private final List<c> purchases;
    private final IabHelper.a singleListener;
    private final Handler handler;
    private final IabHelper.b multiListener;

    public IabHelper$4(IabHelper helper, List<c> purchases, IabHelper.a singleListener, Handler handler,
                       IabHelper.b multiListener) {
        this.helper = helper;
        this.purchases = purchases;
        this.singleListener = singleListener;
        this.handler = handler;
        this.multiListener = multiListener;
    }

    @Override
    public void run() {
        final List<a> results = new ArrayList<a>();
        for (c purchase : purchases) {
            results.add(helper.consume(purchase));
        }
        helper.flagEndAsync();
        // Unlike the sample billing helper, which skips both listeners once the helper is
        // disposed, this stub posts to them even after mG.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (singleListener != null) {
                    singleListener.onConsumeFinished(purchases.get(0), results.get(0));
                }
                if (multiListener != null) {
                    multiListener.onConsumeMultiFinished(purchases, results);
                }
            }
        });
    }
}
