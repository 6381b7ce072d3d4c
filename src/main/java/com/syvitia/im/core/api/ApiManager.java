/*
 * Sends every server request through one path and routes each reply back to its caller's callback.
 * A callApi call tags the request with a fresh UUID key and stores the callback under that key in
 * a shared concurrent map. It then fills the common request header and hands the packet to the
 * native bridge. Replies and local send failures come back through N2A_SendDataPacket, which
 * removes the callback by key and runs handleResponse on a background task, where the final code
 * and message are worked out for onResult. init must run first so the native layer can accept
 * packets.
 */
package com.syvitia.im.core.api;

import android.content.Context;
import android.text.TextUtils;

import bolts.Task;

import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.msg.DataPacket;
import com.syvitia.android.aidlbean.request.Request;
import com.syvitia.android.aidlbean.response.Response;
import com.syvitia.android.im.aidl.LibJavaCallC;
import com.syvitia.app.common.model.CatchedException;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.account.AccountModule;
import com.syvitia.im.core.report.ServerErrorReport;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DebugFlags;
import com.syvitia.util.Logger;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.acra.ACRA;

/**
 *
 * 封装服务器请求接口<LBR/>
 *
 */
public final class ApiManager {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static volatile ApiManager instance = new ApiManager();

    public static ApiManager getInstance() {
        return instance;
    }

    public static void init(Context context) {
        NativeBridge.loadLibrary(context);
    }


    // callbacks --------------------

    public Map<String, ResponseCallback> pendingCallbacks = new ConcurrentHashMap<>();


    //-------------------------
    //  内部方法-数据处理
    //-------------------------
    //-------------------------
    //  发起的所有请求全走这个方法
    //
    //  传入NetCmd , Request , ResponseCallback
    //  protoRequest是Request子类，为具体的请求对象
    //-------------------------
    public final int callApi(final NetCmd protoReq, final Request protoRequest,
                      final ResponseCallback<?> callback) {
        return sendPacket(protoReq, protoRequest, 0, null, callback);
    }


    /**
     * 做场景区分
     */
    public final int callApi(final NetCmd protoReq, final Request protoRequest,
                              int scene, final ResponseCallback<?> callback) {
        return sendPacket(protoReq, protoRequest, scene, null, callback);
    }

    /**
     * Same as the default overload, but also appends the generated request key to callbackKey, so
     * the caller can later pass it to removeCallback.
     */
    public final int callApi(final NetCmd protoReq, final Request protoRequest,
                              StringBuilder callbackKey, final ResponseCallback<?> callback) {
        return sendPacket(protoReq, protoRequest, 0, callbackKey, callback);
    }


    private int sendPacket(NetCmd protoReq, Request protoRequest, int scene,
                           StringBuilder callbackKey, final ResponseCallback<?> callback) {
        String key = UUID.randomUUID().toString();
        if (callbackKey != null) {
            callbackKey.append(key);
        }

        // Registered before sending so that a reply arriving straight away still finds its
        // callback; with a null callback the reply is dropped.
        if (callback != null) {
            pendingCallbacks.put(key, callback);
        }

        //PROTO请求数据
        DataPacket reqPack = new DataPacket();
        reqPack.iMMFuncID = protoReq.iMMFuncID;
        reqPack.iRequestCmdID = protoReq.iRequestCmdID;
        reqPack.strRequestStructName = protoReq.strRequestStructName;
        reqPack.iResponseCmdID = protoReq.iResponseCmdID;
        reqPack.strResponseStructName = protoReq.strResponseStructName;

        // Replaces protoRequest.tBaseRequest with a fresh header holding the current account,
        // device and scene; its boolean result is not used here.
        RequestHelper.fillRequest(protoRequest, scene);
        reqPack.objTemp = protoRequest;

        //发送协议
        int iRet = NativeBridge.SendDataPacket(key, reqPack);
        // Both local failure codes complete the callback at once through the normal reply path.
        // For -65530 the request packet is non-null, so handleResponse turns the code into -65535
        // with the message jni Init TimeOut.
        if (iRet == -1) {
            N2A_SendDataPacket(iRet, "", key, reqPack);
            Logger.e("ApiManager callApi Error iRet = " + iRet);
        } else if (iRet == -65530) {
            N2A_SendDataPacket(iRet, "jni Init TimeOut", key, reqPack);
            try {
                // The event id depends on whether native init is still in progress at this moment.
                StatisticsAgent.getInstance().onEvent(LibJavaCallC.isIniting()
                        ? "07000006": "07000005");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return iRet;
    }


    //-------------------------
    //  收到的所有响应全走这个方法
    //
    //  iRet为0 代表成功，其他代表失败
    //-------------------------
    public final void N2A_SendDataPacket(final int iRet, final String errMsg, final String key, final DataPacket pack) {
        try {
            if(TextUtils.isEmpty(key)) {
                return;
            }
            // Removing rather than reading means each key fires its callback at most once.
            final ResponseCallback callback = pendingCallbacks.remove(key);
            if(callback != null) {
                Task.callInBackground(new PacketCallTask(iRet, errMsg, pack, callback));
            }
        } catch (Throwable e) {
            ACRA.getErrorReporter().handleException(e, DebugFlags.isDebug);
        }
    }

    /**
     * Example: iRet 0 with a base response iRet of -40 gives code -40 and the server's message;
     * iRet 5 with a packet gives -65535 and the transport message; a null packet gives code iRet,
     * cmdId 0 and a null response.
     */
    static Void handleResponse(int iRet, String transportErrMsg, DataPacket pack, ResponseCallback callback) throws Exception{
        Response response = null;
        int code = iRet;
        String errMsg = transportErrMsg;
        if(pack != null) {
            response =  pack.objRespTemp;
            if(iRet == -1) {
                //-1服务器异常
                reportServerError((int)pack.iResponseCmdID);
            }
            if(iRet == 0) {
                if (response != null && response.tBaseResponse != null) {
                    code = response.tBaseResponse.iRet;
                    errMsg = response.tBaseResponse.tErrMsg.pcBuff;

                    ModuleManager.getInstance().getAccountService();
                    // The account module hears of each reply that carries a base response before
                    // the caller does.
                    AccountModule.postRespNotify(code, errMsg);

                }
            } else {
                code = -65535;
            }
        }
        try {
            // Callback exceptions are caught and reported here, so one failing handler does not
            // fail the background task.
            callback.onResult(code, errMsg, pack != null ? (int) pack.iResponseCmdID : 0, response);
        } catch (Exception e) {
            ACRA.getErrorReporter().handleException(new CatchedException(e), DebugFlags.isDebug);
            e.printStackTrace();
        }
        return null;
    }



    /**
     * Returns the removed callback, or null for an empty id or unknown key; a reply arriving
     * afterwards for that id finds nothing and is ignored.
     */
    public final ResponseCallback removeCallback(String sReqID) {
        if (!TextUtils.isEmpty(sReqID)) {
            return pendingCallbacks.remove(sReqID);
        }
        return null;
    }

    public static void reportServerError(int iResponseCmdID) {
        ServerErrorReport report = new ServerErrorReport();
        report.location = String.valueOf(iResponseCmdID);
        StatisticsAgent.getInstance().onEvent(report);
    }
}
