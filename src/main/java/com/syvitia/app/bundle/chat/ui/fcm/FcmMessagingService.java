/*
 * Handles incoming FCM pushes and token refreshes. When the debug flag is on, each push is dumped;
 * it is then counted in statistics by its msgtype. When no activity is on top, the push marks
 * reset, notify and refresh work as pending. It then restores the saved locale and calls
 * startPushServices, which initialises the service locator, registers chat callbacks and runs a
 * HeartbeatTask in the background. A new token clears the stored registration id and notify flag
 * and asks InstanceIdHelper for a fresh token, but only when Play Services are available.
 */
package com.syvitia.app.bundle.chat.ui.fcm;

import android.content.Context;
import android.text.TextUtils;

import bolts.Task;

import com.syvitia.sdk.push.IGGFCMInstanceIDService;
import com.google.firebase.messaging.RemoteMessage;
import com.syvitia.app.bundle.chat.ui.ChatServiceHelper;
import com.syvitia.app.bundle.chat.core.config.ChatConfig;
import com.syvitia.app.framework.util.ActivityStack;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.im.core.ServiceLocator;
import com.syvitia.im.core.util.ConvertUtil;
import com.syvitia.im.core.util.LanguageUtil;
import com.syvitia.im.core.util.PendingFlags;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DebugFlags;
import com.syvitia.util.Logger;

import java.util.Map;

public class FcmMessagingService extends IGGFCMInstanceIDService {

    private static final String TAG = "FcmMessagingService";

    @SuppressWarnings("ConstantConditions")
    @Override
    public final void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        Map<String, String> data = message.getData();

        Logger.d(TAG, "Receive FCM Push");
        if (data != null) {
            if (DebugFlags.isDebug) {
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, String> entry : data.entrySet()) {
                    sb.append(entry.getKey()).append(" : ").append(entry.getValue()).append("\n");
                }
                if (!TextUtils.isEmpty(sb.toString())) {
                    Logger.d(TAG, "message:" + sb.toString());
                    ToastUtil.showToast("FCM Message :" + sb.toString());
                }
            }

            // 统计推送接收
            try {
                // msgtype 17 records two events, 18, 23 and 25 record one, and other values none.
                // Any failure while parsing or recording is caught, so the rest of the handler
                // still runs.
                String msgType = data.get("msgtype");
                if (!TextUtils.isEmpty(msgType)) {
                    int msgTypeInt = ConvertUtil.toInt(msgType);
                    switch (msgTypeInt) {
                        case 17:
                            StatisticsAgent.getInstance().onEvent("7000021");
                            StatisticsAgent.getInstance().onEvent("7000044");
                            break;
                        case 18:
                        case 23:
                        case 25:
                            StatisticsAgent.getInstance().onEvent("7000044");
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Recorded for every push, even when the data map is null.
        StatisticsAgent.getInstance().onEventSave("7000020");
        ActivityStack.getInstance();
        // With no top activity recorded, the reset, notify and refresh flags are set so the work
        // can be done later.
        if (ActivityStack.getTopActivity() == null) {
            PendingFlags.markResetPending();
            PendingFlags.markNotifyPending();
            PendingFlags.markRefreshPending();
            StatisticsAgent.getInstance().onEventSave("07000051");
            Logger.d(TAG, "fcm active success");
        }

        LanguageUtil.applySavedLocale(getApplicationContext());

        startPushServices(getApplicationContext(), TAG);
    }

    public static void startPushServices(Context context, String tag) {
        // The locator is initialised before callbacks are registered. The reauth and heartbeat
        // work then runs as a bolts background task, so this method returns without waiting for
        // it.
        ServiceLocator.getInstance().init(context);
        ChatServiceHelper.getInstance(context).registerCallbacks();

        Task.callInBackground(new HeartbeatTask(tag, context));
    }

    // token 刷新: 清除本地记录后重新获取
    @Override
    public final void onNewToken(String token) {
        // The token argument is only logged. The stored id and notify flag are cleared, and a new
        // token is requested, which TokenListener then binds. Without Play Services nothing is
        // cleared.
        super.onNewToken(token);
        InstanceIdHelper helper = InstanceIdHelper.getInstance(getApplicationContext());
        Logger.d("InstanceIdHelper", "onTokenRefresh token:" + token);
        if (InstanceIdHelper.isPlayServicesAvailable(helper.mContext)) {
            ChatConfig config = ChatConfig.getInstance();
            config.remove2("gcm_registration_id");
            config.remove2("gcm_need_notify");
            config.applyEdits();
            helper.requestToken();
            return;
        }
        Logger.d("InstanceIdHelper", "Play Services is disable!");
    }
}
