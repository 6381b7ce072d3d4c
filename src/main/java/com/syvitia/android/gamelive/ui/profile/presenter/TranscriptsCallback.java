/*
 * Turns the transcript request started by loadTranscripts into exactly one view call. Status 0
 * with a response reports the video item's fields, falling back to the presenter's anchor and user
 * info when the item is absent. Status -412 reports the anchor room through onLiveInfoLoaded, and
 * any other status through onProfileChanged with false. presenter.userInfo and its
 * profileAnchorInfo are read when the answer arrives, so both must still be non-null then.
 */
package com.syvitia.android.gamelive.ui.profile.presenter;

import com.syvitia.android.aidlbean.model.HistoryVideoItem;
import com.syvitia.android.aidlbean.response.GetLiveTranscriptsResponse;
import com.syvitia.im.core.dao.model.ProfileAnchorInfo;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.callback.CallbackRegistry;

final class TranscriptsCallback extends RequestCallback {
    final ProfilePresenter presenter;

    TranscriptsCallback(ProfilePresenter responder, CallbackRegistry callbackRegistry) {
        super(callbackRegistry);
        this.presenter = responder;
    }

    @Override
    public final void deliver(int status, Object result) {
        GetLiveTranscriptsResponse response = (GetLiveTranscriptsResponse) result;
        // Read at delivery, so a profile reload in between supplies the newer anchor info.
        ProfileAnchorInfo profileAnchorInfo = presenter.userInfo.profileAnchorInfo;
        if (status == 0 && response != null) {
            HistoryVideoItem historyVideoInfo = response.tVideoInfo;
            if (historyVideoInfo != null) {
                presenter.view.onTranscriptsResult(response, historyVideoInfo.iViewCount, historyVideoInfo.pcVideoCover, historyVideoInfo.pcAdminHeadImg, historyVideoInfo.pcAdminNickName, historyVideoInfo.pcVideoTitle);
            } else {
                // The anchor's room id is not passed here; only the viewer count and room details
                // are.
                presenter.view.onTranscriptsResult(response, profileAnchorInfo.getIViewer(), profileAnchorInfo.getPcRoomCover(), presenter.userInfo.getPcSmallHeadImgUrl(), presenter.userInfo.getNickName(), profileAnchorInfo.getPcRoomName());
            }
            return;
        }
        if (status == -412) {
            presenter.view.onLiveInfoLoaded(profileAnchorInfo.getIRoomId(), profileAnchorInfo.getIRoomId(), profileAnchorInfo.getPcRoomCover(), presenter.userInfo.getPcSmallHeadImgUrl(), presenter.userInfo.getNickName(), profileAnchorInfo.getPcRoomName());
        } else {
            presenter.view.onProfileChanged(false, profileAnchorInfo.getIRoomId(), profileAnchorInfo.getIRoomId(), profileAnchorInfo.getIViewer(), profileAnchorInfo.getPcRoomCover(), presenter.userInfo.getPcSmallHeadImgUrl(), presenter.userInfo.getNickName(), profileAnchorInfo.getPcRoomName());
        }
    }
}
