/*
 * Builds the shared header that every request carries, and the socket config for the native layer.
 * fillRequest reads the logged-in account's user id and session key. It then builds a BaseRequest
 * with device, client version and a reserve string of channel, language and ad channel, and
 * attaches it to the request with the caller's scene.
 */
package com.syvitia.im.core.api;

import android.content.Context;
import android.text.TextUtils;

import com.syvitia.android.aidlbean.msg.SocketConfig;
import com.syvitia.android.aidlbean.request.BaseRequest;
import com.syvitia.android.aidlbean.request.Request;
import com.syvitia.app.common.AppUrls;
import com.syvitia.im.core.ServiceLocator;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.util.ActivityContextUtil;
import com.syvitia.util.DebugFlags;
import com.syvitia.util.NetworkUtil;

/**
 * api 接口通用请求参数构建<LBR/>
 */
public final class RequestHelper {

    //=======================================
    // STATIC

    // 创建包装类，填充RequestBase

    public static SocketConfig buildSocketConfig(Context context, long userId, byte[] sessionKey, boolean transrouteFlag) {
        final SocketConfig config = new SocketConfig();
        config.iUin = userId;
        boolean isTest = DebugFlags.isTest;
        config.cDeviceID = NetworkUtil.getDeviceIdCompat(context);
        // A null session key leaves the config's own default in place.
        if(sessionKey != null) {
            config.sSessionKey = sessionKey;
        }
        return config;
    }

    /**
     * 设置下层Socket配置
     */
    public static void setSocketConfig(Context context, long userId, byte[] sessionKey, boolean transrouteFlag) {
        NativeBridge.SetSocketConfig(buildSocketConfig(context,userId, sessionKey,transrouteFlag));
    }

    private static BaseRequest buildBaseRequest(Context context, long userId, byte[] sessionKey, boolean transrouteFlag) {
        final BaseRequest request = new BaseRequest();
        // Scene starts at 0; fillRequest replaces it afterwards.
        request.iScene = 0;
        request.iUin = userId;
        request.sDeviceType = AppUrls.osVersionTag.getBytes();
        request.iClientVersion = ActivityContextUtil.getVersionCode(context);
        boolean isTest = DebugFlags.isTest;
        request.cDeviceID = NetworkUtil.getDeviceIdCompat(context);
        if (sessionKey != null) {
            request.sSessionKey = sessionKey;
        }

        try {
            SystemConfig sysConfig = SystemConfig.getInstance();
            // Example: channel gp, language en and no stored af_channel give
            // down=gp;lang=en;adx_channel=;. If building the string throws, the reserve keeps its
            // previous value.
            request.tReserve.pcBuff = "down=" + SystemConfig.getChannel() + ";" +
                    "lang=" + SystemConfig.getLanguage() + ";"
                    + "adx_channel="+sysConfig.getString("af_channel","")+";";
        }catch (Exception e){
            e.printStackTrace();
        }
        return request;
    }

    /**
     * 为请求填充BaseRequest
     * @param scene 场景
     */
    public static boolean fillRequest(Request request,int scene){
        final AccountInfo info = ModuleManager.getInstance().getAccountService().getAccountInfo();
        long userId = 0;
        String session = null;
        // With no account, user id 0 and no session key are sent.
        if (info != null) {
            userId = info.getAccountHelpInfo().getUserId();
            session = info.getAccountHelpInfo().getSessionKey();
        }
        // The session string is turned into bytes with the platform default charset.
        byte[] sessionKey = session != null ? session.getBytes() : null;
        Context context = ServiceLocator.getInstance().getContext();
        BaseRequest baseRequest = buildBaseRequest(context,userId,sessionKey,false);
        baseRequest.iScene = scene;
        request.tBaseRequest = baseRequest;
        // Reports whether the header got a non-empty reserve string; the header is attached either
        // way.
        return !TextUtils.isEmpty(baseRequest.tReserve.pcBuff);

    }

    // STATIC
    //=======================================
}
