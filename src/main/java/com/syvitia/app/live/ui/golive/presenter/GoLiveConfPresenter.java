/*
 * Changes the live chat type by syncing one setting through the settings sync module and reports
 * the result code to a ChatConfListener. It also reads the current ChatConf straight from the live
 * state module. The listener can be swapped after construction.
 */
package com.syvitia.app.live.ui.golive.presenter;

import com.syvitia.android.aidlbean.model.ChatConf;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.ui.golive.model.ChatConfView;
import com.syvitia.app.live.ui.golive.model.ChatConfView.ChatConfListener;
import com.syvitia.im.core.account.Bootstrap;
import com.syvitia.im.core.listeners.RequestCallback;

/**
 * GoLive conf presenter
 */

public final class GoLiveConfPresenter extends BaseLifecycleHandler implements ChatConfView {

    ChatConfListener view;

    public GoLiveConfPresenter(ChatConfListener view) {
        this.view = view;
    }

    @Override
    public final void addChild(ChatConfListener view) {
        // Replaces the current listener rather than adding a second one. Later results go only to
        // the new view.
        this.view = view;
    }

    @Override
    public final void setChatConfType(int chatType) {
        // The keys and values arrays are matched by index, so this sync carries exactly one
        // setting.
        int[] keys = {29};
        int[] values = {chatType};
        Bootstrap.getInstance().getSettingsSyncModule().syncSettings(keys, values, 29, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int errorCode, Object data) {
                // Any result code, including failures, is forwarded. The listener decides how to
                // react.
                if (GoLiveConfPresenter.this.view != null) {
                    GoLiveConfPresenter.this.view.onChatTypeChanged(errorCode);
                }
            }
        });
    }

    @Override
    public final ChatConf getChatConf() {
        return LiveModule.getInstance().getStateModule().chatConf;
    }
}
