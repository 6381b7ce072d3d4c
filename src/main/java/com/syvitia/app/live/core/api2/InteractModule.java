/*
 * Sends MM_Interact requests for a video, turning its two flags into request codes and attaching
 * an InteractCallback that knows the chosen type and operation.
 */
package com.syvitia.app.live.core.api2;

import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.request.InteractRequest;
import com.syvitia.android.aidlbean.response.InteractResponse;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.listeners.RequestCallback;

public class InteractModule extends LiveModuleBase {

    /**
     * 发起请求
     * @param type 互动类型
     */
    public final void sendInteract(int type, long videoId, boolean isVideo, boolean enable, RequestCallback<InteractResponse> callback) {
        // Both flags map true to 2 and false to 1. For example, type 2 with enable false sends
        // iOperatType 1, the case in which InteractCallback may show its toast.
        int iVideoType = isVideo ? 2 : 1;
        int operateType = enable ? 2 : 1;
        InteractRequest req = new InteractRequest();
        req.iInteractType = type;
        req.iOperatType = operateType;
        req.iVideoId = videoId;
        req.iVideoType = iVideoType;
        ApiManager.getInstance().callApi(NetCmd.MM_Interact, req, new InteractCallback(this, callback, type, operateType));
    }
}
