/*
 * Picks the mic partner out of a VoIP member list: the first entry with a non-empty username that
 * differs from the room's wgusername. That entry's name, nickname and small avatar URL are stored
 * on the room model, and the avatar is shown through the view.
 */
package com.syvitia.app.live.ui.live.presenter.impl;

import android.text.TextUtils;

import com.syvitia.android.aidlbean.model.VoipMemberItem;
import com.syvitia.android.aidlbean.response.GetVoipMemberListResp;
import com.syvitia.app.framework.util.LocalLogManager;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.callback.CallbackRegistry;

final class VoipMemberCallback extends RequestCallback {
    final LiveRoomPresenter presenter;

    VoipMemberCallback(LiveRoomPresenter presenter, CallbackRegistry moduleManager) {
        super(moduleManager);
        this.presenter = presenter;
    }

    @Override
    public final void deliver(int ret, Object mode) {
        GetVoipMemberListResp r = (GetVoipMemberListResp)mode;
        LocalLogManager.getInstance().d("LCPP", "getVoipMemberList:ret:" + ret);
        // Returns silently on an error, on an empty or missing list, or when the room has no
        // wgusername to compare against.
        if (ret != 0 || r == null || r.ptUserList == null || r.ptUserList.length <= 0 || TextUtils.isEmpty(this.presenter.roomModel.wgusername)) {
            return;
        }
        for (VoipMemberItem item : r.ptUserList) {
            // Null items, blank usernames and the room's own user are skipped; only the first
            // remaining item is used.
            if (!(item == null || TextUtils.isEmpty(item.pcUsername) || this.presenter.roomModel.wgusername.equals(item.pcUsername))) {
                this.presenter.roomModel.micUserName = item.pcUsername;
                this.presenter.roomModel.micUserNick = item.pcNickName;
                this.presenter.roomModel.micUserHead = item.pcSmallImgUrl;
                if (this.presenter.viewCallback != null) {
                    this.presenter.viewCallback.showMicUser(item.pcSmallImgUrl);
                    return;
                }
                return;
            }
        }
    }
}
