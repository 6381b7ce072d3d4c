/*
 * Dialog button handler that plays the clip at the stored position in SearchClipLiveFragment, then
 * stores true under key_un_wifi_always_play in SystemConfig and closes the dialog.
 */
package com.syvitia.app.live.ui.search.tab;

import android.content.DialogInterface;

import com.syvitia.im.core.module.system.SystemConfig;

final class UnWifiAlwaysPlayListener implements DialogInterface.OnClickListener {
    private final SearchClipLiveFragment fragment;
    private final int position;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int position = this.position;
        fragment.playClipAt(position);
        // The value is written first and then committed.
        SystemConfig.getInstance().putBoolean("key_un_wifi_always_play", true);
        SystemConfig.getInstance().commit();
        dialog.dismiss();
    }

    public UnWifiAlwaysPlayListener(SearchClipLiveFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }
}
