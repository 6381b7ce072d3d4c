package com.syvitia.app.live.core.api2;

import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.request.GetAnchorAdvListRequest;
import com.syvitia.android.aidlbean.response.GetAnchorAdvListResponse;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.api.callback.SimpleApiCallback;
import com.syvitia.im.core.listeners.RequestCallback;

/**
 * Requests of the audience side: the ads shown in a room and in the home lists.
 */
public class AudienceModule extends LiveModuleBase {

    /**
     * Fetches the ads an anchor shows in the room.
     *
     * @param advType 广告类型
     */
    public final int fetchAdvList(long anchorUin, long advType, RequestCallback<GetAnchorAdvListResponse> callback) {
        GetAnchorAdvListRequest request = new GetAnchorAdvListRequest();
        request.iAnchorUin = anchorUin;
        request.iAdvType = advType;
        return ApiManager.getInstance().callApi(NetCmd.MM_GetAnchorAdvList, request, new BaseResultListener(callback));
    }

    /**
     * Passes the reply of an ad request on to the request callback unchanged.
     */
    public class BaseResultListener extends SimpleApiCallback {
        public BaseResultListener(RequestCallback callback) {
            super(callback);
        }
    }
}
