package com.syvitia.app.live.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvitia.app.live.ui.golive.presenter.GoLivePresenter;

/**
 * Registered by the go-live screen for "android.intent.action.HEADSET_PLUG": plugging or
 * unplugging a wired headset reconfigures the audio of an active mic link, which depends on
 * whether a headset is on.
 */
public class HeadsetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !"android.intent.action.HEADSET_PLUG".equals(intent.getAction())) {
            return;
        }
        GoLivePresenter presenter = GoLivePresenter.getInstance();
        if (presenter != null) {
            presenter.refreshSdkState();
        }
    }
}
