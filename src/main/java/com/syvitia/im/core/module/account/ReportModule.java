/*
 * Submits user reports as JSON to the plugins report endpoint with OkHttp and passes the outcome
 * to an ImCallback. The URL carries the current time in milliseconds and a token: the MD5 of the
 * report URL, that time and a salt. The body holds the target type, the target ids, the device IP,
 * the logged-in user id, the reason and optional text. The reply is parsed with the module's Gson
 * into a ReportResponse.
 */
package com.syvitia.im.core.module.account;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.syvitia.app.common.AppUrls;
import com.syvitia.app.common.util.HttpExecutor;
import com.syvitia.im.core.listeners.account.ImCallback;
import com.syvitia.im.core.module.ConfigModule;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.account.model.ReportResponse;
import com.syvitia.util.Logger;
import com.syvitia.util.Md5Utils;
import com.syvitia.util.NetworkUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ReportModule extends ConfigModule {
    /**
     * The same Gson instance builds the request body and parses the response.
     */
    public Gson gson;
    public final String TAG = ReportModule.class.getSimpleName();

    public ReportModule() {
        gson = new Gson();
    }

    /**
     * The same id fills both tUserId and targetId, and the target type is 0. The status goes
     * through unchanged as the reason; it is not passed through toReportReasonCode.
     */
    public final void reportUser(long targetUserId, int status, String reason, ImCallback listener) {
        String userId = String.valueOf(targetUserId);
        submitReport(userId, userId, status, reason, 0, listener);
    }

    public final void submitReport(final String tUserId, final String targetId, int reason,
                                   String otherReason, final int otherType, final ImCallback listener) {
        // The IP and the account lookup below run on the caller's thread, before the asynchronous
        // send.
        final NetworkUtil.NetworkInfo netWork = NetworkUtil.getNetworkInfo(getContext());
        Map<String, Object> map = new HashMap<>();
        map.put("targetType", otherType);
        map.put("tUserId", tUserId);
        map.put("targetId", targetId);
        map.put("ip", netWork.ip);
        map.put("userId", ModuleManager.getInstance().getAccountInfo().getAccountHelpInfo().getUserId());
        map.put("reason", reason);
        // The text field is included only when otherReason is non-empty.
        if (!TextUtils.isEmpty(otherReason))
            map.put("text", otherReason);
        String data = gson.toJson(map);
        // One timestamp feeds both the token and the t query parameter, so the two values always
        // match.
        long t = System.currentTimeMillis();
        String token = AppUrls.getPluginsUrl() + "/report" + t + "<report-token-salt>";
        token = Md5Utils.md5String(token);
        String serverUrl = AppUrls.getPluginsUrl() + "/report?t=" + t + "&token=" + token;
        Logger.d(TAG, "token:" + token);
        Logger.d(TAG, "serverUrl:" + serverUrl);
        Logger.d(TAG, "data:" + data);
        //{"targetType":0,"userId":"","tUserId":"","ip":"","reason":4,"targetId":0}
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        OkHttpClient client = HttpExecutor.getOkHttpClient();
        Request request = new Request.Builder().url(serverUrl).method("POST", RequestBody.create(mediaType, data)).build();
        // enqueue sends the request asynchronously. The listener is called on OkHttp's callback
        // thread, not the caller's.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.d(TAG, "onFailure:" + e.getMessage());
                // A network failure reports false with no message.
                listener.onResult(false, null);
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                // The body is read fully as a string. An unparsable or empty body leaves
                // reportResponse null, which reports false.
                String result = response.body().string();
                Logger.d(TAG, "onResponse:" + result);
                ReportResponse reportResponse;
                try {
                    reportResponse = gson.fromJson(result, ReportResponse.class);
                } catch (JsonParseException e) {
                    Logger.d(TAG, "onResponse parse error:" + e.getMessage());
                    reportResponse = null;
                }
                if (reportResponse == null) {
                    listener.onResult(false, null);
                } else {
                    // Otherwise both the success flag and the message come from the parsed
                    // response.
                    listener.onResult(reportResponse.isSuccess(), reportResponse.getMsg());
                }
            }

        });
    }

    /**
     * Maps statuses 0 through 5 to reason codes one higher; for example, 3 becomes 4. Any other
     * status returns -1.
     */
    public static int toReportReasonCode(int status) {
        switch (status) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            default:
                return -1;
        }
    }
}
