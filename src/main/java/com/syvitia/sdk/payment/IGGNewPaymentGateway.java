/*
 * Calls the payment gateway's subscription endpoints through BaseRestApi's get and post. Each
 * public method queues a task on the shared AsyncTaskExecutor, builds its parameters and the
 * device header there, and maps each ResponseCallback outcome (success, business error or
 * transport failure) to the caller's callback with an IGGException, a result and optional
 * RetryInfo. Success is marked by IGGException.success(); errors use codes from
 * IGGExceptionFactory, with the server's code or a fixed 5001 nested inside.
 */
package com.syvitia.sdk.payment;

import com.syvitia.sdk.IGGSDK;
import com.syvitia.sdk.Urls;
import com.syvitia.sdk.error.IGGException;
import com.syvitia.sdk.error.factory.IGGExceptionFactory;
import com.syvitia.sdk.service.request.AsyncTaskExecutor;
import com.syvitia.sdk.service.request.BaseRestApi;
import com.syvitia.sdk.service.request.HttpRequestClient;

import java.util.HashMap;

import org.json.JSONObject;

public class IGGNewPaymentGateway extends BaseRestApi {
    private HttpRequestClient.HeaderProvider headerDelegate;

    public IGGNewPaymentGateway(final String gameId, final String secretKey) {
        super(gameId, secretKey);
        // The header provider needs the SDK application, so IGGSDK must hold it before a gateway
        // is built.
        this.headerDelegate = new IGGDeviceInfoHeaderDelegate(IGGSDK.getInstance().application);
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public String getBaseUrl() {
        return Urls.getPayGatewayUrl();
    }

    public void isSubscriptionAvailable(final String userId, final String gameId, final String productId, final IsAvailableCallback isAvailableCallback) {
        // The work runs off the caller's thread, where the header's blocking advertising ID lookup
        // is allowed.
        AsyncTaskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("u_id", userId);
                hashMap.put("game_id", gameId);
                hashMap.put("product_id", productId);
                IGGNewPaymentGateway.this.get("Trade/App/isSubscriptionAvailable", hashMap, IGGNewPaymentGateway.this.headerDelegate.getHeader(), new ResponseCallback() {
                    @Override
                    public void onSuccess(final JSONObject jsonObject) {
                        try {
                            // The availability flag comes from data.is_available; a missing field
                            // or data object throws and is reported as 120603.
                            isAvailableCallback.onResult(IGGException.success(), jsonObject.getJSONObject("data").getBoolean("is_available"), null);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            this.reportFailure();
                        }
                    }

                    @Override
                    public void onBusinessError(final int errorCode, final JSONObject jsonObject) {
                        try {
                            final RetryInfo retryInfo = new RetryInfo();
                            // Retry hints come from the error object; the outer code is 120604
                            // with situation "10" and the server's code nested, so a business
                            // error 120001 gives underlying code "120001".
                            retryInfo.retryable = jsonObject.getJSONObject("error").getBoolean("retryable");
                            retryInfo.retryInterval = jsonObject.getJSONObject("error").getInt("retry_interval");
                            isAvailableCallback.onResult(IGGExceptionFactory.create("120604", "10", errorCode), false, retryInfo);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            this.reportFailure();
                        }
                    }

                    @Override
                    public void onFail(final int errorCode) {
                        // The transport error code is dropped here; the nested code is always 5001
                        // and no retry info is given.
                        isAvailableCallback.onResult(IGGExceptionFactory.create("120602", "20", 5001), false, null);
                    }

                    private void reportFailure() {
                        isAvailableCallback.onResult(IGGExceptionFactory.create("120603", "20", 5001), false, null);
                    }
                });
            }
        });
    }

    public void notifySubscription(final String userId, final String userName, final String gameId, final String signedData, final String signature, final String transactionId, final String payload, final NotifyCallback notifyCallback) {
        AsyncTaskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("u_name", userName);
                hashMap.put("signed_data", signedData);
                hashMap.put("signature", signature);
                hashMap.put("payload", payload);
                // User, game and transaction ids go in the query string by plain concatenation,
                // while the user name, signed purchase data, signature and payload go in the post
                // body.
                IGGNewPaymentGateway.this.post("Android/Sub/notify?u_id=" + userId + "&game_id=" + gameId + "&transaction_id=" + transactionId, hashMap, IGGNewPaymentGateway.this.headerDelegate.getHeader(), new ResponseCallback() {
                    @Override
                    public void onSuccess(final JSONObject jsonObject) {
                        try {
                            final NotifyResult notifyResult = new NotifyResult();
                            notifyResult.result = IGGNotifySubscriptionResultState.SUCCESS;
                            // The account ID is read from data.u_id; if it is missing, the catch
                            // reports 120503 instead.
                            notifyResult.IGGID = jsonObject.getJSONObject("data").getString("u_id");
                            notifyCallback.onResult(IGGException.success(), notifyResult, null);
                        } catch (Exception exception) {
                            this.failWith("120503", 5001);
                        }
                    }

                    @Override
                    public void onBusinessError(final int errorCode, final JSONObject jsonObject) {
                        try {
                            final NotifyResult notifyResult = new NotifyResult();
                            // Server code 120413 is reported as success, but the result carries no
                            // IGGID, so IGGID stays null.
                            if (errorCode == 120413) {
                                notifyResult.result = IGGNotifySubscriptionResultState.SUCCESS;
                                notifyCallback.onResult(IGGException.success(), notifyResult, null);
                            } else {
                                notifyResult.result = IGGNotifySubscriptionResultState.FAIL;
                                final RetryInfo retryInfo = new RetryInfo();
                                retryInfo.retryable = jsonObject.getJSONObject("error").getBoolean("retryable");
                                retryInfo.retryInterval = jsonObject.getJSONObject("error").getInt("retry_interval");
                                // Any other business error yields FAIL with code 120504, situation
                                // "20", the server code nested, and retry hints from the error
                                // object.
                                notifyCallback.onResult(IGGExceptionFactory.create("120504", "20", errorCode), notifyResult, retryInfo);
                            }
                        } catch (Exception error) {
                            error.printStackTrace();
                            this.failWith("120503", 5001);
                        }
                    }

                    @Override
                    public void onFail(final int errorCode) {
                        // Unlike the availability check, the transport error code is passed
                        // through as the nested code.
                        this.failWith("120502", errorCode);
                    }

                    // Shared failure path: always a FAIL result and no retry info, with the given
                    // outer and nested codes.
                    private void failWith(final String code, final int underlyingCode) {
                        final NotifyResult notifyResult = new NotifyResult();
                        notifyResult.result = IGGNotifySubscriptionResultState.FAIL;
                        notifyCallback.onResult(IGGExceptionFactory.create(code, "20", underlyingCode), notifyResult, null);
                    }
                });
            }
        });
    }

    public static class NotifyResult {
        public IGGNotifySubscriptionResultState result;
        public String IGGID;

        /**
         * False for FAIL and also while result is unset.
         */
        public boolean isSuccess() {
            return this.result == IGGNotifySubscriptionResultState.SUCCESS;
        }
    }

    public static class RetryInfo {
        public boolean retryable;
        /**
         * Copied from the server's retry_interval as sent, without conversion.
         */
        public int retryInterval;
    }

    public enum IGGNotifySubscriptionResultState {
        SUCCESS,
        FAIL
    }

    public interface NotifyCallback {
        /**
         * p0 is success() or the error, p1 the result, and p2 the retry hints, set only for
         * business errors other than 120413.
         */
        void onResult(final IGGException p0, final NotifyResult p1, final RetryInfo p2);
    }

    public interface IsAvailableCallback {
        /**
         * p1 is the availability flag, false on every error path; p2 is set only for business
         * errors.
         */
        void onResult(final IGGException p0, final boolean p1, final RetryInfo p2);
    }
}
