/*
 * Sends a playback-problem feedback report to the feedback URL as JSON over OkHttp and passes the
 * outcome to the listener through setRoomOpen. The listener gets true only when the reply's JSON
 * has a code of 1. A missing user id (no request is sent), a network failure, an empty body or
 * JSON that cannot be read all give false. The report carries user, anchor, event, device, app and
 * player versions, IP, reason and timestamp.
 */
package com.syvitia.app.live.ui.live.presenter.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvitia.app.common.AppUrls;
import com.syvitia.app.common.util.HttpExecutor;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.ui.live.presenter.LiveStatusView;
import com.syvitia.im.core.dao.model.AccountHelpInfo;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.util.ActivityContextUtil;
import com.syvitia.util.NetworkUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public final class ReportPresenter extends BaseLifecycleHandler
        implements LiveStatusView {
    LiveStatusListener listener;

    public ReportPresenter(LiveStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPlayResult(long anchorId, long eventId, int eventType, String desc) {
        // The user id comes from the account's help info. If either is missing, false is reported
        // and no request is sent.
        String userId = null;
        AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
        if (accountInfo != null) {
            AccountHelpInfo accountHelpInfo = accountInfo.getAccountHelpInfo();
            if (accountHelpInfo != null) {
                userId = String.valueOf(accountHelpInfo.getUserId());
            }
        }
        if (TextUtils.isEmpty(userId)) {
            listener.setRoomOpen(false);
            return;
        }

        Map<Object, Object> paramsMap = new HashMap<>();
        long time = System.currentTimeMillis();
        // The report id joins the user id and the current millisecond time; user 42 at time 1000
        // gives "42_1000".
        paramsMap.put("id", String.format(Locale.US, "%s_%d", userId, time));
        paramsMap.put("feedbackUin", userId);
        paramsMap.put("anchorUin", String.valueOf(anchorId));
        paramsMap.put("eventId", String.valueOf(eventId));
        paramsMap.put("deviceId", NetworkUtil.getDeviceId(getAppContext()));
        paramsMap.put("device", NetworkUtil.getDeviceModel());
        // Unlike the other values, os is an Integer, so Gson writes it as a JSON number rather
        // than a string.
        paramsMap.put("os", 1);
        paramsMap.put("appVersion", ActivityContextUtil.getAppVersion(getAppContext()));
        paramsMap.put("playerVersion", IjkMediaPlayer.getVersion());
        paramsMap.put("ip", NetworkUtil.getNetworkInfo(getAppContext()).ip);
        paramsMap.put("reasonType", String.valueOf(eventType));
        paramsMap.put("time", String.valueOf(time));
        // A null description is sent as an empty string.
        paramsMap.put("reason", desc == null ? "" : desc);
        String paramsJson = new Gson().toJson(paramsMap);

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        OkHttpClient client = HttpExecutor.getOkHttpClient();
        RequestBody body = RequestBody.create(JSON, paramsJson);
        Request request = new Request.Builder()
                .url(AppUrls.getLiveCatonFeedbackUrl())
                .method("POST", body)
                .build();
        // The call is asynchronous, and OkHttp runs these callbacks on its own worker thread
        // rather than the caller's.
        client.newCall(request).enqueue(
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        listener.setRoomOpen(false);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        int feedBackResult = 0;
                        String jsonData = "";
                        if (null != response && response.body() != null) {
                            // The body is read as a string only once, and only when both response
                            // and body are present.
                            jsonData = response.body().string();
                        }
                        if (!TextUtils.isEmpty(jsonData)) {
                            try {
                                JsonParser parser = new JsonParser();
                                JsonObject object = (JsonObject) parser.parse(jsonData);
                                if (object != null) {
                                    // A missing or non-numeric code throws and is caught here,
                                    // leaving the result at 0, so the listener receives false.
                                    feedBackResult = object.getAsJsonPrimitive("code").getAsInt();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        listener.setRoomOpen(feedBackResult == 1);
                    }
                }
        );
    }
}
