/*
 * Reacts to a VoIP sync answer for a LiveRoomPresenter. It decodes each command buffer into a
 * VoipStatusItem and takes as the peer the first item whose username is not the logged-in account.
 * It then branches on the peer's iStatus. Depending on the status it updates the play address,
 * closes the mic in the view, stops VoIP or shows a toast.
 */
package com.syvitia.app.live.ui.live.presenter.impl;

import com.syvitia.android.aidlbean.model.VoipStatusItem;
import com.syvitia.android.aidlbean.response.VoipSyncResp;
import com.syvitia.app.framework.util.LocalLogManager;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.im.core.api.NativeBridge;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.callback.CallbackRegistry;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;

final class VoipSyncCallback extends RequestCallback {
    final LiveRoomPresenter presenter;

    VoipSyncCallback(LiveRoomPresenter presenter, CallbackRegistry moduleManager) {
        super(moduleManager);
        this.presenter = presenter;
    }

    @Override
    public final void deliver(int ret, Object mode) {
        VoipSyncResp r = (VoipSyncResp)mode;
        if (ret != 0 || r == null) {
            return;
        }
        List<VoipStatusItem> peerList = new ArrayList();
        // Reads iCount entries from ptList, so the list must hold at least that many; entries with
        // a null buffer are skipped.
        for (int i = 0; i < r.tCmdList.iCount; i++) {
            if (r.tCmdList.ptList[i].tCmdBuf.pcBuff != null) {
                peerList.add(NativeBridge.BufferToObject(VoipStatusItem.class, r.tCmdList.ptList[i].tCmdBuf.pcBuff));
            }
        }
        String myName = ModuleManager.getInstance().getAccountInfo().getUserName();
        // If every decoded item belongs to the current account, or none were decoded, the switch
        // runs on this freshly built item.
        VoipStatusItem peer = new VoipStatusItem();
        for (VoipStatusItem item : peerList) {
            if (!item.pcUsername.equals(myName)) {
                peer = item;
                break;
            }
        }
        LocalLogManager.getInstance().d("LCPP", "getVoipSync:state:" + peer.iStatus);
        switch (peer.iStatus) {
            case 1:
            case 5:
                // Only a push address that differs from the stored one triggers work, so repeated
                // syncs with the same address cause no reload.
                if (this.presenter.micPushAddr == null || !this.presenter.micPushAddr.equals(r.pcCurPushAddr)) {
                    this.presenter.micPushAddr = r.pcCurPushAddr;
                    List<String> addrList = new ArrayList();
                    addrList.add(this.presenter.micPushAddr);
                    // The rtmp list is replaced by the single new address and streamInfo by one
                    // empty string, which leaves both lists one entry long.
                    this.presenter.roomModel.rtmp.clear();
                    this.presenter.roomModel.rtmp.addAll(addrList);
                    this.presenter.roomModel.streamInfo.clear();
                    this.presenter.roomModel.streamInfo.add("");
                    if (this.presenter.viewCallback != null) {
                        this.presenter.viewCallback.onPushAddressChanged();
                        return;
                    }
                    return;
                }
                return;
            case 2:
                // Same view call as the next case, preceded by the refuse toast.
                ToastUtil.showToastRes(R.string.chat_voicesim_txt_refusetips2);
                if (this.presenter.viewCallback != null) {
                    this.presenter.viewCallback.onMicClosed();
                    return;
                }
                return;
            case 4:
            case 7:
                if (this.presenter.viewCallback != null) {
                    this.presenter.viewCallback.onMicClosed();
                    return;
                }
                return;
            case 6:
                // Stops VoIP on the presenter before the busy toast and the mic close.
                this.presenter.stopVoip();
                ToastUtil.showToastRes(R.string.chat_voicesim_txt_busytips);
                if (this.presenter.viewCallback != null) {
                    this.presenter.viewCallback.onMicClosed();
                    return;
                }
                return;
            case 8:
                // Shows only a toast; the mic and the play address stay as they are.
                ToastUtil.showToastRes(R.string.chat_voicesim_txt_reconnecttips);
                return;
            case 11:
                // Stops VoIP with no toast and no view call.
                this.presenter.stopVoip();
                if (this.presenter.viewCallback != null) {
                    return;
                }
                return;
            // Any status not listed above leaves the presenter unchanged.
            default:
                return;
        }
    }
}
