/*
 * Wraps a payment gateway so that subscription checks and subscription notifications are retried
 * after a failure before the caller's callback sees the result. Each submit call builds a new
 * retry callback that holds the request arguments and passes it to the gateway in place of the
 * caller's callback. That callback either forwards the result or sends the same request again on
 * the main thread after the service's retry interval. Retry state lives in each callback, so
 * separate submits never share attempt counts.
 */
package com.syvitia.sdk.payment;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.syvitia.sdk.error.IGGException;

public class PaymentGatewayWrapper {
    private static final String TAG = "PaymentGatewayWrapper";

    /**
     * One gateway per wrapper, shared by every retry callback this wrapper creates, so a retry
     * goes through the same gateway as the first request.
     */
    private IGGNewPaymentGateway gateway;

    public PaymentGatewayWrapper(String serviceID, String serviceProvider) {
        gateway = new IGGNewPaymentGateway(serviceID, serviceProvider);
    }

    public void submitDetailed(String payType, String sku, String gameID, String purchaseToken, String sandbox, String bundleID, String packageID, IGGNewPaymentGateway.NotifyCallback callback) {
        // The arguments are kept by position and replayed to notifySubscription in the same order,
        // so the constructor's parameter order must match that call.
        RetryDetailCallback retry = new RetryDetailCallback(payType, sku, gameID, purchaseToken, sandbox, bundleID, packageID, this.gateway, callback);
        this.gateway.notifySubscription(payType, sku, gameID, purchaseToken, sandbox, bundleID, packageID, retry);
    }

    public void submitSimple(String payType, String gameID, String jsonStr, IGGNewPaymentGateway.IsAvailableCallback availableCallback) {
        RetryCallback retry = new RetryCallback(payType, gameID, jsonStr, this.gateway, availableCallback);
        this.gateway.isSubscriptionAvailable(payType, gameID, jsonStr, retry);
    }

    /**
     * Decorates an availability callback, retrying the isSubscriptionAvailable request with the
     * same type, game ID and payload until attempts run out.
     */
    static class RetryCallback implements IGGNewPaymentGateway.IsAvailableCallback {
        private IGGNewPaymentGateway gateway;
        private IGGNewPaymentGateway.IsAvailableCallback delegate;
        private String gameId;
        private String payType;
        private String payload;
        /**
         * Retry info from the first failed response; its interval is reused for every later retry,
         * even if later responses carry different info.
         */
        private IGGNewPaymentGateway.RetryInfo result;
        /**
         * Attempts left; starts equal to retryTimes, because field initializers run before the
         * constructor body sets it.
         */
        private int retryCount;
        private Handler uiHandler;

        public RetryCallback(String type, String gameID, String jsonStr, IGGNewPaymentGateway gateway, IGGNewPaymentGateway.IsAvailableCallback callback) {
            this.retryCount = this.retryTimes;
            this.payType = type;
            this.gameId = gameID;
            this.payload = jsonStr;
            this.gateway = gateway;
            this.delegate = callback;
            // Bound to the main looper, so delayed retries run on the UI thread whatever thread
            // delivered the result.
            this.uiHandler = new Handler(Looper.getMainLooper());
        }

        /**
         * Resets the remaining attempts; if called after a result, the next failure is treated as
         * a first one again and needs the retryable flag.
         */
        public void setRetryTimes(int retryTimes) {
            this.retryTimes = retryTimes;
            this.retryCount = this.retryTimes;
        }

        private int retryTimes = 1;

        @Override
        public void onResult(IGGException error, boolean isAvailable, IGGNewPaymentGateway.RetryInfo resp) {
            // Retry only failed requests: the first one when the service marks it retryable, later ones while attempts remain
            if (!error.isSuccess() && ((resp != null && resp.retryable) || this.retryCount != this.retryTimes)) {
                // Only the first failure captures retry info, because only then does the count
                // still equal retryTimes.
                if (this.retryCount == this.retryTimes) {
                    this.result = resp;
                }
                this.retryCount--;
                // With retryTimes 1, a first retryable failure drops the count from 1 to 0 and
                // schedules a retry. If that retry also fails, the count goes to -1 and the error
                // reaches the delegate, so there is at most one extra request.
                if (this.retryCount < 0) {
                    this.delegate.onResult(error, isAvailable, resp);
                    return;
                }
                this.uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RetryCallback.this.gateway.isSubscriptionAvailable(RetryCallback.this.payType, RetryCallback.this.gameId, RetryCallback.this.payload, RetryCallback.this);
                    }
                }, this.result.retryInterval * 1000);
                return;
            }
            // Success, or a first failure not marked retryable, is passed to the delegate
            // unchanged.
            this.delegate.onResult(error, isAvailable, resp);
        }
    }

    /**
     * Same retry rule as RetryCallback, but it replays notifySubscription with all seven stored
     * arguments.
     */
    static class RetryDetailCallback implements IGGNewPaymentGateway.NotifyCallback {
        private IGGNewPaymentGateway gateway;
        private IGGNewPaymentGateway.NotifyCallback delegate;
        private String gameId;
        private String gameKey;
        private String name;
        private String purchaseToken;
        private IGGNewPaymentGateway.RetryInfo result;
        private int retryCount;
        private String serverId;
        private String clientVersion;
        private String deviceId;
        private Handler uiHandler;

        public RetryDetailCallback(String gameKey, String name, String gameId, String purchaseToken, String serverId, String clientVersion, String deviceId, IGGNewPaymentGateway gateway, IGGNewPaymentGateway.NotifyCallback callback) {
            this.retryCount = this.retryTimes;
            this.gameKey = gameKey;
            this.name = name;
            this.gameId = gameId;
            this.purchaseToken = purchaseToken;
            this.serverId = serverId;
            this.clientVersion = clientVersion;
            this.deviceId = deviceId;
            this.gateway = gateway;
            this.delegate = callback;
            this.uiHandler = new Handler(Looper.getMainLooper());
        }

        public void setRetryTimes(int retryTimes) {
            this.retryTimes = retryTimes;
            this.retryCount = this.retryTimes;
        }

        private int retryTimes = 1;

        @Override
        public void onResult(IGGException error, IGGNewPaymentGateway.NotifyResult resp, IGGNewPaymentGateway.RetryInfo retryInfo) {
            // Retry only failed requests: the first one when the service marks it retryable, later ones while attempts remain
            if (!error.isSuccess() && ((retryInfo != null && retryInfo.retryable) || this.retryCount != this.retryTimes)) {
                if (this.retryCount == this.retryTimes) {
                    this.result = retryInfo;
                }
                this.retryCount--;
                if (this.retryCount < 0) {
                    this.delegate.onResult(error, resp, retryInfo);
                    return;
                }
                // The interval is in seconds and is multiplied by 1000 for postDelayed, so 5
                // becomes a 5000 ms delay.
                Log.i(PaymentGatewayWrapper.TAG, "retryInterval:" + this.result.retryInterval);
                this.uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RetryDetailCallback.this.gateway.notifySubscription(RetryDetailCallback.this.gameKey, RetryDetailCallback.this.name, RetryDetailCallback.this.gameId, RetryDetailCallback.this.purchaseToken, RetryDetailCallback.this.serverId, RetryDetailCallback.this.clientVersion, RetryDetailCallback.this.deviceId, RetryDetailCallback.this);
                    }
                }, this.result.retryInterval * 1000);
                return;
            }
            this.delegate.onResult(error, resp, retryInfo);
        }
    }
}
