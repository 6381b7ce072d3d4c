/*
 * Loads pages of an anchor's guard list. onGuardToggled sends a history-guard-list request at the
 * current offset through ApiManager, wrapped in a GuardListCallback. On success the callback reads
 * the list from the live room API's guardList field, stores its size as the next offset and shows
 * it. openShareDialog just delegates to LiveBridge.openProfile.
 */
package com.syvitia.app.live.ui.live.presenter.impl;

import android.app.Activity;

import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.model.GuardInfo;
import com.syvitia.android.aidlbean.request.GetHistoryGuardListReq;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.LiveBridge;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.GuardListCallback;
import com.syvitia.app.live.core.api2.LiveRoomApi;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.live.ui.live.presenter.GuardView;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.listeners.RequestCallback;

import java.util.List;

public final class GuardListPresenter extends BaseLifecycleHandler
        implements GuardView {

    GuardListener view;
    /**
     * Paging offset, set to 0 on reset and afterwards to the size of the list last shown. For
     * example, after 20 entries the next request asks for offset 20.
     */
    int offset;

    public GuardListPresenter(GuardListener view) {
        this.view = view;
    }

    @Override
    public void onGuardToggled(long anchorId, final boolean isReset) {
        if (isReset) offset = 0;

        final RequestCallback callback = new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int code, Object result) {
                // The result delivered through GuardListCallback is read as a Boolean flag and
                // passed to the view alongside the list.
                Boolean isGuard = (Boolean) result;
                if (code == 0) {
                    List<GuardInfo> list = LiveModule.getInstance().getLiveRoomApi().guardList;
                    offset = list.size();
                    if (view != null) {
                        view.showGuardList(list, isReset, isGuard);
                    }
                } else {
                    ErrorMessages.showErrorToast(code);
                }

            }
        };

        LiveRoomApi api = LiveModule.getInstance().getLiveRoomApi();

        // 获取守护列表
        GetHistoryGuardListReq req = new GetHistoryGuardListReq();
        req.iStudioId = anchorId;
        req.iOffset = offset;
        // The offset is also handed to GuardListCallback together with the API and the callback.
        ApiManager.getInstance().callApi(NetCmd.MM_GetHistoryGuardList, req, new GuardListCallback(api, callback, offset));
    }

    @Override
    public void openShareDialog(Activity activity, String url) {
        LiveBridge.openProfile(activity, url);
    }
}
