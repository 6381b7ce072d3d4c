/*
 * Reacts to a VoIP sync response by decoding each command buffer into a VoipStatusItem. It then
 * picks the first item whose username differs from the current account's. Status 4 and status 8
 * show toasts, status 11 notifies the live view through onBeautyChanged, and any other value is
 * ignored.
 */
package com.syvitia.app.live.ui.golive.presenter;

import android.util.Log;

import com.syvitia.android.aidlbean.model.VoipStatusItem;
import com.syvitia.android.aidlbean.response.VoipSyncResp;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.im.core.api.NativeBridge;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.callback.CallbackRegistry;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;

final class VoipSyncCallback extends RequestCallback {
    final GoLivePresenter presenter;

    VoipSyncCallback(GoLivePresenter p, CallbackRegistry c) {
        super(c);
        presenter = p;
    }

    @Override
    public final void deliver(int code, Object response) {
        VoipSyncResp resp = (VoipSyncResp) response;
        if (code != 0 || resp == null) {
            return;
        }
        List<VoipStatusItem> items = new ArrayList<>();
        // Only the first iCount entries of ptList are read, and entries with a null pcBuff are
        // skipped rather than decoded.
        for (int i = 0; i < resp.tCmdList.iCount; i++) {
            if (resp.tCmdList.ptList[i].tCmdBuf.pcBuff != null) {
                items.add(NativeBridge.BufferToObject(VoipStatusItem.class,
                        resp.tCmdList.ptList[i].tCmdBuf.pcBuff));
            }
        }
        String userName = ModuleManager.getInstance().getAccountService().getUserName();
        // This new item is the fallback when the list is empty or every entry has the current
        // account's name; the switch then sees its default iStatus.
        VoipStatusItem item = new VoipStatusItem();
        for (VoipStatusItem statusItem : items) {
            // equals() is called on the item's pcUsername, so the match against the account name
            // is exact and case-sensitive.
            if (!statusItem.pcUsername.equals(userName)) {
                Log.d("GLPP", "GLPP getVoipSync:state:" + statusItem.iStatus);
                item = statusItem;
                break;
            }
        }
        switch (item.iStatus) {
            case 4:
                ToastUtil.showToastRes(R.string.gamelive_conmic_txt_cmovertips);
                return;
            case 8:
                ToastUtil.showToastRes(R.string.chat_voicesim_txt_reconnecttips);
                return;
            case 11:
                if (presenter.liveView != null) {
                    presenter.liveView.onBeautyChanged();
                }
                return;
            default:
                return;
        }
    }
}
