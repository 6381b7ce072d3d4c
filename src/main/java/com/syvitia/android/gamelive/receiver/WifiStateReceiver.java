/*
 * Listens for Wi-Fi broadcasts. For a network state change it reads the NetworkInfo extra but
 * takes no action for either the connected or the disconnected state. For an on/off change it
 * shows a network error toast only when Wi-Fi is disabled.
 */
package com.syvitia.android.gamelive.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.syvitia.app.framework.util.ToastUtil;
import com.pocketsocial.streamcraft.R;

public class WifiStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if(WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction()))//wifi打開與否
        {
            // The extra is used without a null check, so a broadcast that lacks it throws on the
            // next line.
            NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if(NetworkInfo.State.DISCONNECTED.equals(networkInfo.getState()))  //wifi斷開
            {
            }
            else if(NetworkInfo.State.CONNECTED.equals(networkInfo.getState())) //wifi連接上與否
            {
            }
        }
        else if(WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) //wifi打開關閉
        {
            // If EXTRA_WIFI_STATE is absent, the default WIFI_STATE_DISABLED is used, so the toast
            // is still shown.
            switch (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED)) {
                case WifiManager.WIFI_STATE_DISABLED:
                    ToastUtil.showToastRes(R.string.chat_voicesim_txt_neterrortips);
                    break;
                // The disabling, enabling and enabled states do nothing, and any other value, such
                // as the unknown state, matches no case and is ignored.
                case WifiManager.WIFI_STATE_DISABLING:
                    break;
                case WifiManager.WIFI_STATE_ENABLING:
                    break;
                case WifiManager.WIFI_STATE_ENABLED:
                    break;
            }
        }
    }

}
