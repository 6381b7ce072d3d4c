/*
 * Sends mission requests to the server and, once attached, holds a private SharedPreferences store
 * named "mission". Each static method builds its request, passes it through ApiManager and wraps
 * the caller's callback in a SimpleApiCallback. None of these methods reads or writes the
 * preferences.
 */
package com.syvitia.im.core.module.mission;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.request.GetMyMissionListRequest;
import com.syvitia.android.aidlbean.request.MissionRewardRequest;
import com.syvitia.android.aidlbean.request.ReportAppDataRequest;
import com.syvitia.android.aidlbean.response.GetMyMissionListResponse;
import com.syvitia.android.aidlbean.response.MissionRewardResponse;
import com.syvitia.android.aidlbean.response.ReportAppDataResponse;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.api.callback.SimpleApiCallback;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.BaseManager;
import com.syvitia.im.core.module.ManagerModule;

public class MissionModule extends ManagerModule {

    /**
     * Null until attach has run, so it is only usable after the module is attached to its manager.
     */
    public SharedPreferences preferences;

    @Override
    public final void attach(BaseManager manager, Context context) {
        // The parent attach runs first, and the preferences are opened afterwards from the same
        // context.
        super.attach(manager, context);
        preferences = context.getSharedPreferences("mission", Context.MODE_PRIVATE);
    }

    public static void getMissionList(long iSkip, long iFetchType,
                                      final RequestCallback<GetMyMissionListResponse> callback) {
        GetMyMissionListRequest request = new GetMyMissionListRequest();
        // The paging and fetch-type values go to the server unchanged.
        request.iSkip = iSkip;
        request.iFetchType = iFetchType;
        ApiManager.getInstance().callApi(NetCmd.MM_GetMyMissionList,
                request, new SimpleApiCallback<GetMyMissionListResponse>(callback));
    }

    public static void claimMissionReward(long iMissionId,
                                          final RequestCallback<MissionRewardResponse> callback) {
        MissionRewardRequest request = new MissionRewardRequest();
        // Only the mission id is sent; the server's reply reaches the caller through the wrapped
        // callback.
        request.iMissionId = iMissionId;
        ApiManager.getInstance().callApi(NetCmd.MM_MissionReward,
                request, new SimpleApiCallback<MissionRewardResponse>(callback));
    }

    /**
     * For example, reportAppData(42, 2, cb) sends report type 2 with the anchor field never
     * assigned. With type 1, the anchor 42 would be sent as well.
     */
    public static void reportAppData(long iAnchorUin, long iReportType,
                                     final RequestCallback<ReportAppDataResponse> callback) {
        ReportAppDataRequest request = new ReportAppDataRequest();
        // the anchor is only sent for report type 1
        if (iReportType == 1L) {
            request.iAnchorUin = iAnchorUin;
        }
        request.iReportType = iReportType;
        ApiManager.getInstance().callApi(NetCmd.MM_ReportAppData,
                request, new SimpleApiCallback<ReportAppDataResponse>(callback));
    }

}
