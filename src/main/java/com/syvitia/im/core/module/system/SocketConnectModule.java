/*
 * Manages the socket link to the server through NativeBridge and forwards socket events to
 * SyncCallback listeners. connectServer builds the server list from the address saved on an
 * earlier successful status and the built-in default, then starts an automatic connect unless a
 * connection exists or one is already in progress. onSocketStatus notifies listeners; for status
 * 101 it first saves the reported address through SocketStatusTask, which calls saveServerAddress.
 * notifyServerEvent and the static timer helpers relay timer calls to and from the native side.
 */
package com.syvitia.im.core.module.system;

import android.text.TextUtils;

import com.syvitia.app.common.AppUrls;
import com.syvitia.im.core.api.NativeBridge;
import com.syvitia.im.core.listeners.ContactDelegate;
import com.syvitia.im.core.listeners.sync.SyncCallback;
import com.syvitia.im.core.module.ManagerModule;
import com.syvitia.im.core.task.EntityContinuation;
import com.syvitia.im.core.task.EntityTask;
import com.syvitia.im.core.util.ConvertUtil;
import com.syvitia.util.Logger;
import com.syvitia.util.NetworkUtil;

public class SocketConnectModule extends ManagerModule<SyncCallback> {
    public static boolean isDoConnecting() {
        return NativeBridge.IsDoConnecting();
    }

    /**
     * Without a network it returns false before asking the native layer.
     */
    public final boolean isSocketConnected() {
        //没网 直接返回false
        if (!NetworkUtil.isNetworkOnline(mContext)) {
            Logger.e("SocketConnectModule isNetworkOnline false");
            return false;
        }
        return NativeBridge.IsConnect();
    }

    /**
     * Synchronized so concurrent callers cannot interleave setting server info and starting a
     * connect.
     */
    public final synchronized void connectServer() {
        String addrCurr = SystemConfig.getInstance().getString("server_addr_curr", "");

        String defPortAndroid = AppUrls.getHostPort();

        String[] addrArr = null;
        int[] portArr = null;

        // A saved address needs a colon to be used; otherwise only the default server is passed.
        if (!TextUtils.isEmpty(addrCurr) && addrCurr.contains(":")) {
            addrArr = new String[2];
            portArr = new int[2];

            // Splits at the last colon, so "a:b:9000" gives the address "a:b" and port 9000.
            int lastIndex = addrCurr.lastIndexOf(":");
            String addr = addrCurr.substring(0, lastIndex);
            String port = addrCurr.substring(lastIndex + 1);

            // The default server sits at index 0 and the saved one at index 1.
            addrArr[1] = addr;
            portArr[1] = ConvertUtil.toInt(port);

            // Expects the default value in host:port form, host before the first colon and port
            // after it.
            String[] defpots = defPortAndroid.split(":");
            addrArr[0] = defpots[0];
            portArr[0] = ConvertUtil.toInt(defpots[1]);
        } else {
            addrArr = new String[1];
            portArr = new int[1];

            String[] defpots = defPortAndroid.split(":");
            addrArr[0] = defpots[0];
            portArr[0] = ConvertUtil.toInt(defpots[1]);
        }

        NativeBridge.setSrvInfo(addrArr, portArr);

        Logger.d("SocketConnectModule", "LibJavaCallC.AutoConnectSrv()");

        // Skips the connect when one is in progress or already established, so repeated calls do
        // not start parallel attempts.
        if (!NativeBridge.IsDoConnecting() && !isSocketConnected()) {
            NativeBridge.AutoConnectSrv();
        }
    }

    public final void onSocketStatus(final int statusCode, final String message) {
        Logger.d("N2A", "n2a_socketStatus_nCode:" + statusCode + ",msg:" + message);

        // Statuses other than 101 go straight to listeners; for 101 the address is saved first and
        // listeners are notified in the continuation afterwards.
        if (101 != statusCode) {
            dispatch(new EntityTask() {

                @Override
                public final void handleItem(ContactDelegate listener) throws Exception {
                    ((SyncCallback) listener).onStatus(statusCode, message);
                }
            });
        } else {
            // The message is passed on as the server address that saveServerAddress stores.
            executeAsync(new SocketStatusTask(this, statusCode, message), new EntityContinuation() {

                @Override
                public final void handleItem(Object result, ContactDelegate listener) throws Exception {
                    ((SyncCallback) listener).onStatus(statusCode, message);
                }
            });
        }
    }

    /**
     * Tells every SyncCallback listener that the native timer fired.
     */
    public final void notifyServerEvent() {
        dispatch(new EntityTask() {

            @Override
            public final void handleItem(ContactDelegate listener) throws Exception {
                ((SyncCallback) listener).onTimer();
            }
        });
    }

    /**
     * Arguments 1 and 10 are handed unchanged to the native timer; stopConnectTimer removes timer
     * 1.
     */
    public static void startConnectTimer() {
        Logger.e("SocketConnectModule: startConnectTimer");
        NativeBridge.SetTimer(1, 10);
    }

    public static void stopConnectTimer() {
        Logger.e("SocketConnectModule: stopConnectTimer");
        NativeBridge.RemoveTimer(1);
    }

    // 注册成功时保存当前服务器地址
    Boolean saveServerAddress(int statusCode, String serverAddr) {
        // Only status 101 saves the address, commits it and asks the login module to
        // re-authenticate; connectServer reads the saved value on its next call.
        if (101 == statusCode) {
            SystemConfig.getInstance().putString2("server_addr_curr", serverAddr);
            SystemConfig.getInstance().commit();
            getModuleManager().getLoginModule().callServiceReauth();
        }
        // The null result is not used by the continuation in onSocketStatus.
        return null;
    }
}
