package com.syvitia.sdk.payment;

import android.text.TextUtils;
import android.util.Log;

import com.syvitia.sdk.IGGSDK;
import com.syvitia.sdk.IGGSDKConstant;
import com.syvitia.sdk.Urls;
import com.syvitia.sdk.error.IGGException;
import com.syvitia.sdk.payment.utils.IGGPaymentStorage;
import com.syvitia.sdk.service.request.HttpRequestClient;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Delegate of the directly access to payment API in IGG service.
 */
public class IGGPaymentGateway extends HttpRequestClient {

	private static final String TAG = "IGGPaymentGateway";

	public final static int RETRY_INTERVAL = 30;

	private long startTime = 0;

	public interface DeliveryCallback {
		/**
		 * Callback function for IGG payment delivery result
		 * 
		 * @param googleDelivered
		 *            Indicates the payment submission finished with IGG
		 *            payment.
		 * @param deliveryState
		 *            The delivery status when the payment request has been
		 *            generated. See {@link IGGPaymentDeliveryState} for details.
		 * @param purchase
		 * 			  The purchase item of Google Play
		 * @param retryInterval
		 * 			  The retry interval reported by the service
		 */
		public void onDeliveryResult(boolean googleDelivered, IGGPaymentDeliveryState deliveryState, com.android.trivialdrives.util.c purchase, int retryInterval);
	}

	public interface SubmittalAmazonOfPurchaseFinishedListener {
		public void onIGGPurchaseSubmittalFinished(boolean submitted, boolean paymentSuccessful, String receiptId);
	}

	public interface SubmittalPurchaseFinishedListener {
        /**
         * IGG payment delivery result.
         *
         * @param submitted Whether or not the submit event was successful.
         * @param paymentSuccessful Whether or not the payment has been performed
         *            by the billing service.
         * @param s Transactional ID of the user's order.
         */
        public void onIGGPurchaseSubmittalFinished(boolean submitted, boolean paymentSuccessful, String s);
    }

	private int retryCount = 0;

	/**
	 * Sending receipt data and user's IGG ID to IGG service.
	 *
	 * @param type
	 * 			  The payment type
	 * @param purchase
	 * 			  The purchase item of Google Play
	 * @param gameId
	 * 			  Game ID used to access service provided by IGG 
	 * @param uIggId
	 * 			  User's IGG ID 
	 * @param Callback
	 * 			  Callback function for IGG payment delivery result
	 */
	public void submit(IGGSDKConstant.PaymentType type, com.android.trivialdrives.util.c purchase, String gameId, String uIggId, DeliveryCallback Callback) {
		// This counter is shared by all three submit paths on this instance. Each submission
		// resets it, so it gets exactly one fallback attempt on the PAY_APP_IGG host.
		retryCount = 0;
		String data = purchase.aUs;
		String signature = purchase.aUt;
		String url ;
		if(type == IGGSDKConstant.PaymentType.BAZAAR)
			url = Urls.payUrl(IGGSDKConstant.PayDNS.PAY_SKYUNION, "cafebazaar/callback.php") + "?gameid=" + gameId;			
		else
			url = Urls.payUrl(IGGSDKConstant.PayDNS.PAY_SKYUNION, "android/callback.php") + "?gameid=" + gameId;
		HashMap<String, String> params = new HashMap<String, String>();
		Log.e(TAG,"signed_data: " + data);
		Log.e(TAG,"signature: " + signature);
		Log.e(TAG,"u_id: " + uIggId);
		Log.e(TAG,"orderId: " + purchase.aUm);
		Log.e(TAG,"mSku: " + purchase.aUn);
		Log.e(TAG,"mDeveloperPayload: " + purchase.mDeveloperPayload);

		params.put("signed_data", data);
		params.put("signature", signature);
		// Integer.valueOf normalises the ID, so "007" is sent as "7". A non-numeric or
		// out-of-range ID throws before any request is made.
		params.put("u_id", Integer.valueOf(uIggId).toString());
		// reportProfile measures from this value, so it is reset before every attempt, including
		// the fallback.
		startTime = System.currentTimeMillis();
		postPayGooglePlay(type,gameId,url, params, purchase, Callback);
	}

	public void postPayGooglePlay(final IGGSDKConstant.PaymentType paymentType, final String gameId, final String url, final HashMap<String, String> params, final com.android.trivialdrives.util.c purchase, final DeliveryCallback Callback) {
		// Request timeout in milliseconds (15 s).
		super.postRequest(url, params, 15 * 1000, new IGGDeviceInfoHeaderDelegate(IGGSDK.getInstance().application), new HttpRequestClient.HeadersResponseListener() {
			@Override
			public void onHeadersRequestFinished(IGGException error, Map<String, List<String>> headers, String responseBody) {
				// A transport error, a null body or an empty body triggers the single fallback. A
				// second failure reports false with the default 30-second interval.
				if(error.isFailure()||responseBody==null||responseBody.equals("")){
					if (retryCount <= 0) {
						retryCount++;
						// On this path the directives are applied with the failed URL, so a
						// profile report uses that host. The returned interval is discarded.
						applyDirectives(url,headers);
						String url2 ;
						if(paymentType == IGGSDKConstant.PaymentType.BAZAAR)
							url2 = Urls.payUrl(IGGSDKConstant.PayDNS.PAY_APP_IGG, "cafebazaar/callback.php") + "?gameid=" + gameId;
						else
							url2 = Urls.payUrl(IGGSDKConstant.PayDNS.PAY_APP_IGG, "android/callback.php") + "?gameid=" + gameId;
						startTime = System.currentTimeMillis();
						postPayGooglePlay(paymentType,gameId,url2, params, purchase, Callback);
					} else {
						Callback.onDeliveryResult(false, null, purchase, RETRY_INTERVAL);
					}
				}else{
					try {
						// This is the interval the service sent, or 30 when no usable directive
						// arrived. It is passed to the callback on both outcomes.
						int retryInterval = applyDirectives(url,headers);
						JSONObject json = new JSONObject(responseBody);
						String code = json.getString("code");
						Log.i(TAG, "code in result"+code);
						// Only codes 0, 1 and 2 count as delivered. They map to REQUEST_ACK,
						// PROCESSING and DELIVERED; any other code gives false with a null state.
						if(code.equals("0")||code.equals("1")||code.equals("2")){
							IGGPaymentDeliveryState state = IGGPaymentDeliveryState.REQUEST_ACK;
							if(code.equals("0"))
								state = IGGPaymentDeliveryState.REQUEST_ACK;
							if(code.equals("1"))
								state = IGGPaymentDeliveryState.PROCESSING;
							if(code.equals("2"))
								state = IGGPaymentDeliveryState.DELIVERED;
							Callback.onDeliveryResult(true, state, purchase, retryInterval);
						}else{
							Callback.onDeliveryResult(false, null, purchase, retryInterval);
						}
					} catch (Exception e) {
						Log.d(TAG, "IOException");
						e.printStackTrace();
						// Reached when the body isn't JSON or has no "code". It is handled like a
						// transport failure.
						if (retryCount <= 0) {
							retryCount++;
							String url2;
							if(paymentType == IGGSDKConstant.PaymentType.BAZAAR)
								url2 = Urls.payUrl(IGGSDKConstant.PayDNS.PAY_APP_IGG, "cafebazaar/callback.php") + "?gameid=" + gameId;
							else
								url2 = Urls.payUrl(IGGSDKConstant.PayDNS.PAY_APP_IGG, "android/callback.php") + "?gameid=" + gameId;
							startTime = System.currentTimeMillis();
							postPayGooglePlay(paymentType,gameId,url2, params, purchase, Callback);
						} else {
							Callback.onDeliveryResult(false, null, purchase, RETRY_INTERVAL);
						}
					}
				}
			}
		});
	}

	/**
	 * Sending receipt data and user's IGG ID to IGG service.
	 * 
	 * @param mPurchaseToken
	 *            Transactional ID of a purchase of Amazon
	 * @param mAmazonUserId
	 *            Amazon user ID
	 * @param mGameId
	 *            Game ID used to access service provided by IGG
	 * @param mIggId
	 *            User's IGG ID
	 * @param mSku
	 *            Identifer of a specific purchasable item in Amazon
	 * @param mServerId
	 *            User's server ID
	 * @param listener
	 *            The listener that indicates a payment item or package that has
	 *            finished processed with IGG payment
	 */
	public void submit(String mPurchaseToken, String mAmazonUserId, String mGameId, String mIggId,String mSku, String mServerId, final SubmittalAmazonOfPurchaseFinishedListener listener) {
		retryCount = 0;
		String url = Urls.payUrl(IGGSDKConstant.PayDNS.PAY_SKYUNION, "amazon_mobile/callback.php") + "?gameid=" + mGameId;
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("purchase_token", mPurchaseToken);
		// The token is sent under both keys. "receipt_id" is the value handed back to the
		// listener.
		params.put("receipt_id", mPurchaseToken);
		params.put("amazon_user_id", mAmazonUserId);
		params.put("v", "2");
		// Null optional fields are left out of the request entirely, unlike the T-Store path,
		// which sends them as empty strings.
		if (mServerId != null) {
			params.put("server_id", mServerId);
		}
		if (mSku != null) {
			params.put("sku", mSku);
			params.put("product_id", mSku);
		}
		params.put("u_id", Integer.valueOf(mIggId).toString());
		startTime = System.currentTimeMillis();
		postPayAmazon(mGameId, url, params, listener);
	}

	public void postPayAmazon(final String mGameId, final String url, final HashMap<String, String> params, final SubmittalAmazonOfPurchaseFinishedListener listener) {
		super.postRequest(url, params, 15 * 1000, new IGGDeviceInfoHeaderDelegate(IGGSDK.getInstance().application), new HttpRequestClient.HeadersResponseListener() {
			@Override
			public void onHeadersRequestFinished(IGGException error, Map<String, List<String>> headers, String responseBody) {
				// Directives are applied on every response, failures included, before the retry
				// decision.
				applyDirectives(url, headers);
				if (error.isFailure() || responseBody == null || responseBody.equals("")) {
					if (retryCount <= 0) {
						retryCount++;
						String url2 = Urls.payUrl(IGGSDKConstant.PayDNS.PAY_APP_IGG, "amazon_mobile/callback.php") + "?gameid=" + mGameId;
						startTime = System.currentTimeMillis();
						postPayAmazon(mGameId, url2, params, listener);
					} else {
						listener.onIGGPurchaseSubmittalFinished(false, false, params.get("receipt_id"));
					}
				}
				else {
					try {
						applyDirectives(url,headers);
						JSONObject json = new JSONObject(responseBody);
						String code = json.getString("code");
						Log.i(TAG, "code in result"+code);
						// Only code "0" is success. On success both flags are true; on every other
						// outcome both are false.
						if(code.equals("0")){
							listener.onIGGPurchaseSubmittalFinished(true, true, params.get("receipt_id"));
						}else{
							listener.onIGGPurchaseSubmittalFinished(false, false, params.get("receipt_id"));
						}
					} catch (Exception e) {
						Log.d(TAG, "IOException");
						e.printStackTrace();
						if (retryCount <= 0) {
							retryCount++;
							String url2 = Urls.payUrl(IGGSDKConstant.PayDNS.PAY_APP_IGG, "amazon_mobile/callback.php") + "?gameid=" + mGameId;
							startTime = System.currentTimeMillis();
							postPayAmazon(mGameId, url2, params, listener);
						} else {
							listener.onIGGPurchaseSubmittalFinished(false, false, params.get("receipt_id"));
						}
					}
				}
			}
		});
	}

	/**
	 * Sending T-Store receipt data and user's IGG ID to IGG service.
	 *
	 * @param tGameId
	 *            Game ID used to access service provided by IGG
	 * @param txId
	 *            Transactional ID of a purchase of T-Store
	 * @param Signdata
	 *            Signature data of the purchase
	 * @param IggId
	 *            User's IGG ID
	 * @param ClientVer
	 *            Client version; sent empty when null.
	 * @param DeviceId
	 *            Device ID; sent empty when null.
	 * @param ServerId
	 *            Game’s Server ID; sent empty when null.
	 * @param listener
	 *            The listener that indicates a payment item or package that has
	 *            finished processed with IGG payment
	 */
	public void submit(String tGameId, String txId, String Signdata, String IggId, String ClientVer, String DeviceId,String ServerId, final SubmittalPurchaseFinishedListener listener) {
		retryCount = 0;
		final String url = Urls.payUrl(IGGSDKConstant.PayDNS.PAY_SKYUNION, "tstore/callback.php") + "?gameid=" + tGameId;
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("txid", txId);
		params.put("signdata", Signdata);
		// Sent as given; unlike the other paths, it is not parsed as an integer.
		params.put("u_id", IggId);
		Log.e(TAG, "iggId:" + IggId);
		Log.e(TAG, "txId:" + txId);
		Log.e(TAG, "gameid:" + tGameId);
		// The encoding affects only this log line; params keeps the raw value.
		Log.e(TAG, "receiptId:" + URLEncoder.encode(Signdata));
		// Null optional values are sent as empty strings, so these keys are always present.
		if (ClientVer == null) {
			params.put("client_ver", "");
		} else {
			params.put("client_ver", ClientVer);
		}
		if (DeviceId == null) {
			params.put("device_id", "");
		} else {
			params.put("device_id", DeviceId);
		}
		if (ServerId == null) {
			params.put("server_id", "");
		} else {
			params.put("server_id", ServerId);
		}
		startTime = System.currentTimeMillis();
		postPayTstore(tGameId, url, params, listener);
	}

	public void postPayTstore(final String tGameId, final String url, final HashMap<String, String> params, final SubmittalPurchaseFinishedListener listener) {
		super.postRequest(url, params, 15 * 1000, new IGGDeviceInfoHeaderDelegate(IGGSDK.getInstance().application), new HttpRequestClient.HeadersResponseListener() {
			@Override
			public void onHeadersRequestFinished(IGGException error, Map<String, List<String>> headers, String responseBody) {
				// The try covers the whole handler, so a parse error and an exception raised while
				// starting the fallback both end in the catch below.
				try {
					if (error.isFailure() || responseBody == null || responseBody.equals("")) {
						if (retryCount <= 0) {
							retryCount++;
							applyDirectives(url, headers);
							String url2 = Urls.payUrl(IGGSDKConstant.PayDNS.PAY_APP_IGG, "tstore/callback.php") + "?gameid=" + tGameId;
							// startTime is not reset here, so a profile report counts time since
							// submit.
							postPayTstore(tGameId, url2, params, listener);
						} else {
							// On this path "submitted" is always true, and only paymentSuccessful
							// tells the outcomes apart. No "receipt_id" key is ever put here, so
							// the listener receives null.
							listener.onIGGPurchaseSubmittalFinished(true, false, params.get("receipt_id"));
						}
					}
					else {
						applyDirectives(url,headers);
						JSONObject json = new JSONObject(responseBody);
						String code = json.getString("code");
						Log.e(TAG, "code in result:" + code);
						if(code.equals("0")){
							listener.onIGGPurchaseSubmittalFinished(true, true, params.get("receipt_id"));
						}else{
							listener.onIGGPurchaseSubmittalFinished(true, false, params.get("receipt_id"));
						}
					}
				} catch (Exception e) {
					Log.d(TAG, "IOException");
					e.printStackTrace();
					if (retryCount <= 0) {
						retryCount++;
						String url2 = Urls.payUrl(IGGSDKConstant.PayDNS.PAY_APP_IGG, "tstore/callback.php") + "?gameid=" + tGameId;
						postPayTstore(tGameId, url2, params, listener);
					} else {
						listener.onIGGPurchaseSubmittalFinished(true, false, params.get("receipt_id"));
					}
				}
			}
		});
	}

	/**
	 * Reads the first X-IGG-DIRECTIVES value as JSON holding "report_profile" and
	 * "retry_interval". Any exception, including null headers, is swallowed. The result is then
	 * the interval parsed before the exception, or RETRY_INTERVAL (30) when the header is absent
	 * or unparsable.
	 */
	private int applyDirectives(final String url, Map<String, List<String>> headers) {
		int retry_interval =RETRY_INTERVAL;
		try {
			List<String> directives =  headers.get( "X-IGG-DIRECTIVES" );
			if(directives!=null) {
				String directivesValue = directives.get(0);
				if(directivesValue !=null) {
					// Both keys must be present: getBoolean throws when "report_profile" is
					// missing, so "retry_interval" is then never read and 30 is returned.
					boolean flag = new JSONObject(directivesValue).getBoolean("report_profile");
					Log.i(TAG, "X-IGG-DIRECTIVES report_profile:" + flag);
					String retryInterval = new JSONObject(directivesValue).getString("retry_interval");
					Log.i(TAG, "X-IGG-DIRECTIVES retry_interval:" + retryInterval);
					if(retryInterval !=null)
						retry_interval = Integer.parseInt(retryInterval);
					// The interval is persisted only after it parses. For example,
					// "retry_interval":"60" is both stored and returned as 60.
					new IGGPaymentStorage(IGGSDK.getInstance().application).setRetryInterval(retry_interval);
					if(flag){
						reportProfile(url);
					}
				}else
					Log.e(TAG, "X-IGG-DIRECTIVES value is null");
			}
		} catch (Exception e) {
            e.printStackTrace();
        }
		Log.i(TAG, "retryInterval:"+retry_interval);
		return retry_interval;
	}

	private void reportProfile(final String url) {
		long endTime = System.currentTimeMillis();
		// The difference is in milliseconds and becomes seconds below. For example, 2350 ms is
		// reported as "2.35".
		long secondsCost = endTime - startTime;
		String prefix = Urls.getHttpPrefix();
		String reportUrl = "";
		// Finds the first run of non-slash characters ending in one of the listed top-level
		// domains, which is the host with the scheme dropped. If nothing matches, group() throws
		// IllegalStateException. That exception is caught by applyDirectives' handler and no
		// report is sent.
		Matcher matcher = Pattern.compile("[^//]*?\\.(com|cn|net|org|biz|info|cc|tv)", Pattern.CASE_INSENSITIVE).matcher(url);// get domain of url
		matcher.find();
		reportUrl = prefix + matcher.group() + "/api/report.php?id=profile";
		Log.e(TAG, "reportUrl:"+reportUrl);
		JSONObject jsonObject = null;
		try{
			jsonObject = new JSONObject();
			JSONObject transaction_completion = new JSONObject();
			double seconds_cost = secondsCost;
			seconds_cost = seconds_cost/1000.0;
			transaction_completion.put("seconds_cost", String.valueOf(seconds_cost));
			jsonObject.put("transaction_completion", transaction_completion);
			Log.i(TAG, "jsonData:"+jsonObject.toString());			
			postJSONRequest(reportUrl, jsonObject.toString(), new HttpRequestClient.GeneralResponseListener() {
				@Override
				public void onGeneralRequestFinished(IGGException error, Integer httpStatus, String responseBody) {
					if (error.isFailure()) {
						return;
					}

					if (TextUtils.isEmpty(responseBody)) {
						return;
					}

					try {
						JSONObject jobj = new JSONObject(responseBody);

						// A response without "data" is ignored. Otherwise the outcome is read from
						// error.code.
						if (jobj.isNull("data")) {
							return;
						}

						JSONObject errorObject = jobj.getJSONObject("error");
						String code = errorObject.getString("code");

						if (code != null && code.equals("0")) {
							Log.i(TAG, "report success");
						} else {
							Log.e(TAG, "report fail");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
