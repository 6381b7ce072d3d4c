/*
 * Polls for owned purchases on a java.util.Timer and passes each result to the QueryCallback given
 * to start. start runs the first query at once, then repeats at the stored retry interval. reset
 * replaces the timer with one whose first run waits a full interval. tryQuery runs a single query
 * on the calling thread. stop cancels the timer and destroys the querier.
 */
package com.syvitia.sdk.payment.google;

import android.content.Context;
import android.util.Log;

import com.android.trivialdrives.util.c;
import com.syvitia.sdk.IGGSDKConstant;
import com.syvitia.sdk.error.IGGException;
import com.syvitia.sdk.payment.utils.IGGPaymentStorage;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class QueryPurchasesSchedule implements InventoryQuerier.InventoryCallback {
    private static final String TAG = "QueryPurchasesSchedule";
    private Timer timer;
    private TimerTask queryTask;
    private InventoryQuerier inventoryQuery;
    private Context context;
    private QueryCallback listener;

    public QueryPurchasesSchedule(Context context , IGGSDKConstant.PaymentType paymentType ) {
        this.context = context;
        this.inventoryQuery = new InventoryQuerier(context , paymentType);
    }

    public void start( QueryCallback cb ){
        // A stored value of 0 is replaced by 30 seconds. A stored 60 gives runs at 0s, 60s, 120s
        // and so on.
        int seconds = new IGGPaymentStorage(context).currentRetryInterval();
        seconds = (seconds == 0) ? 30 : seconds;
        listener = cb;

        queryTask = new QueryTask();
        timer = new Timer();
        // Timer.schedule with a period uses a fixed delay, so a slow query pushes back the later
        // runs instead of bunching them up.
        timer.schedule(queryTask, 0, seconds * 1000);
    }

    public void reset( int retryInterval ) {
        // Does nothing unless start has already run. A cancelled Timer cannot be reused, so both
        // the task and the timer are rebuilt.
        if ( queryTask != null && timer != null ) {
            queryTask.cancel();
            timer.cancel();

            Log.i(TAG, "retryInterval:" + retryInterval);
            queryTask = new QueryTask();
            timer = new Timer();
            timer.schedule(queryTask, retryInterval * 1000, retryInterval * 1000);
        }
    }

    public void tryQuery()
    {
        try {
            Log.d(TAG, "tryQuery");
            inventoryQuery.queryInventory(this);
        }
        catch(Exception ex)
        {
            Log.d(TAG, "occur exception when tryQuery!");
            ex.printStackTrace();
        }
    }

    public void stop()
    {
        if ( queryTask != null ){
            queryTask.cancel();
        }
        if ( timer !=null ) {
            timer.cancel();
        }
        queryTask = null;
        timer = null;
        // Also destroys the querier that the constructor created.
        inventoryQuery.destroy();
    }

    @Override
    public void onInventoryQueried(IGGException error, List<c> purchases) {
        if(listener != null) {
            listener.onQueryFinished(error,purchases);
        }
    }

    public interface QueryCallback{
        void onQueryFinished(IGGException error, List<c> purchases);
    }

    /**
     * run catches every Exception because an uncaught one would end the Timer thread and stop all
     * later queries.
     */
    class QueryTask extends TimerTask {
        private QueryTask() {
        }

        @Override
        public void run() {
            try {
                Log.d(TAG, "QueryInventory");
                inventoryQuery.queryInventory(QueryPurchasesSchedule.this);
            }
            catch(Exception ex)
            {
                Log.d(TAG, "occur exception when QueryInventory!");
                ex.printStackTrace();
            }
        }
    }
}
