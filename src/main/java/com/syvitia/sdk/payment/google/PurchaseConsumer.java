/*
 * Consumes one purchase at a time through a billing helper that is set up lazily, then reports
 * success or failure to a ConsumeCallback. consume claims the consuming flag with compare-and-set.
 * The first call sets up the helper and consumes once setup succeeds; later calls go straight to
 * doConsume. The success, failure, null-purchase and exception paths all clear the flag so that
 * the next request can proceed.
 */
package com.syvitia.sdk.payment.google;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.android.trivialdrives.util.IabHelper;
import com.android.trivialdrives.util.IabHelper$4;
import com.android.trivialdrives.util.a;
import com.android.trivialdrives.util.c;
import com.syvitia.sdk.IGGSDKConstant;
import com.syvitia.sdk.payment.IabHelperFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class PurchaseConsumer {
    private static final String TAG = "PurchaseConsumer";
    private Context context;
    private IabHelper iabHelper = null;
    /**
     * Set once setup succeeds and never cleared afterwards. After a failed setup it stays false,
     * so the next consume retries setup.
     */
    private AtomicBoolean helperReady = new AtomicBoolean(false);
    /**
     * True while a consume is in progress; it keeps two consumes from overlapping.
     */
    private AtomicBoolean consuming = new AtomicBoolean(false);
    private IGGSDKConstant.PaymentType paymentType;

    public PurchaseConsumer(Context context, IGGSDKConstant.PaymentType paymentType) {
        this.context = context;
        this.paymentType = paymentType;
    }

    public void consume(final c purchase ,final ConsumeCallback callback) {
        // A call made while another consume is running returns at once, and its callback never
        // fires.
        if(consuming.compareAndSet(false, true)) {
            if (helperReady.get())
            {
                doConsume(purchase, callback);
            }
            else
            {
                initHelperThenConsume(purchase, callback);
            }
        }
    }

    private void doConsume(final c purchase , final ConsumeCallback callback)
    {
        try{
            // A null purchase only releases the flag; no callback is made.
            if(purchase != null) {
                IabHelper.a consumeListener = new IabHelper.a() {

                    @Override
                    public void onConsumeFinished(c purchase,
                                                  a result) {

                        if (result != null
                                && result.isSuccess()) {
                            callback.onConsumed(purchase,true);
                        } else {
                            Log.i(TAG, "consume fail. ");
                            callback.onConsumed(purchase,false);
                        }
                        // The flag is cleared after the callback returns, so a consume started
                        // from inside the callback is ignored.
                        consuming.compareAndSet(true,false);
                    }
                };
                iabHelper.mH();
                iabHelper.aC("consume");
                List<c> purchases = new ArrayList<>();
                purchases.add(purchase);
                // new Handler() binds to the calling thread's Looper and throws if that thread has
                // none.
                Handler handler = new Handler();
                iabHelper.aD("consume");
                // consume on a worker thread; the listener is posted back through the handler
                new Thread(new IabHelper$4(iabHelper, purchases, consumeListener, handler, null)).start();
            }else{
                consuming.compareAndSet(true,false);
            }
        }catch (Exception ex){
            // An exception releases the flag but does not call the callback.
            consuming.compareAndSet(true,false);
            Log.e(TAG, String.valueOf(ex.getMessage()));
            ex.printStackTrace();
        }
    }

    private void initHelperThenConsume(final c purchase , final ConsumeCallback callback) {
        // Each setup attempt creates a fresh helper, replacing any earlier one.
        iabHelper = IabHelperFactory.create(context, paymentType);

        iabHelper.a(new IabHelper.d(){
            @Override
            public void onIabSetupFinished(a result) {
                if (result != null && result.isSuccess())
                {
                    helperReady.set(true);
                    doConsume(purchase,callback);
                }
                else
                {
                    Log.i(TAG, "init IabHelper fail and retry for next request. ");
                    // Reports failure for this purchase before releasing the flag.
                    callback.onConsumed(purchase,false);
                    consuming.compareAndSet(true,false);
                }
            }
        });
    }

    /**
     * Releases the helper if one was created; the consuming flag is left as it is.
     */
    public void destroy() {
        if(iabHelper != null){
            iabHelper.mG();
        }
    }

    public interface ConsumeCallback {
        void onConsumed(c purchase , boolean isSuccess);
    }
}
