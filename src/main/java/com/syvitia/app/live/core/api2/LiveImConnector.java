/*
 * Reference-counts users of the live IM connection and sets it up through the native layer.
 * connect raises the count and reuses an existing connection by logging the socket in with the
 * stored account's user id and session key; without a connection it reads a saved host:port
 * address and asks the native side to connect. release lowers the count and logs out natively once
 * the count reaches zero. The listeners are held on the shared LiveImManager singleton, where the
 * static helpers register or clear them by identity. Native calls catch UnsatisfiedLinkError, so a
 * missing native library only prints a stack trace.
 */
package com.syvitia.app.live.core.api2;

import android.content.Context;

import com.syvitia.app.live.core.api.LiveJavaCallC;
import com.syvitia.app.live.core.im.BroadcastListener;
import com.syvitia.app.live.core.im.ConnectListener;
import com.syvitia.app.live.core.im.ImSocketLogin;
import com.syvitia.app.live.core.im.LiveImManager;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.util.LivePrefs;
import com.syvitia.app.framework.util.LocalLogManager;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.BaseManager;
import com.syvitia.im.core.module.MultiModule;

public class LiveImConnector extends MultiModule {
    private static final String TAG = "k";
    /**
     * Number of outstanding connect calls; each connect adds one even when it fails, so each
     * should be paired with a release.
     */
    public int connectCount;
    /**
     * Set in attach; sendMessage needs it, so attach must run before any connect.
     */
    private Context mContext;

    private boolean bInit = false;

    @Override
    public final void attach(BaseManager baseManager, Context context) {
        super.attach((LiveModule) baseManager, context);
        mContext = context;
        connectCount = 0;
    }

    public final void sendMessage(long userId, byte[] sessionKey) {
        ImSocketLogin.loginSocket(mContext, userId, sessionKey, false);
    }

    /**
     * Decrements and clamps at zero, so an extra release never drives the count negative; native
     * logout runs on every call that leaves the count at zero.
     */
    public final void release(boolean flag) {
        connectCount--;
        if (connectCount <= 0) {
            connectCount = 0;
            LiveImManager.getInstance();
            try {
                LiveJavaCallC.logout(true);
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Drops the pending connect listener and tells a different registered broadcast listener that
     * its session ended; that registered listener is left in place.
     */
    public static void dispatch(BroadcastListener broadcastListener) {
        LiveImManager instance = LiveImManager.getInstance();
        instance.connectListener = null;
        if (instance.broadcastListener != null && !broadcastListener.equals(instance.broadcastListener)) {
            instance.broadcastListener.onSessionEnd();
        }
    }

    public final void connect(ConnectListener connectListener) {
        AccountInfo accountInfo;
        connectCount++;
        LiveImManager.getInstance();
        if (LiveImManager.isConnected()) {
            LocalLogManager.getInstance().d("LCPP", "Im already connected");
            accountInfo = ModuleManager.getInstance().getAccountInfo();
            LiveImManager instance = LiveImManager.getInstance();
            // The caller's listener replaces any earlier one even on the already-connected path.
            if (instance.connectListener != connectListener) {
                instance.connectListener = connectListener;
            }
            if (accountInfo != null && accountInfo.getAccountHelpInfo() != null) {
                // The connector is fetched from the module again; the session key string becomes
                // bytes in the platform default charset.
                LiveModule.getInstance().getImConnector().sendMessage(accountInfo.getAccountHelpInfo().getUserId().longValue(), accountInfo.getAccountHelpInfo().getSessionKey().getBytes());
                connectListener.onConnected();
                return;
            }
            // Already connected but no account or help info: the caller gets failure code 102 and
            // no login is sent.
            connectListener.onConnectFailed(102, "no accountinfo");
            return;
        }
        LocalLogManager.getInstance().d("LCPP", "Im not connected");
        String liveSvrUrl = LivePrefs.getStringPref(LiveModule.getInstance().getLiveRoomApi().getContext(), "key_live_svrurl", null);
        if (liveSvrUrl == null) {
            connectListener.onConnectFailed(102, "no liveSvrUrl");
            return;
        }
        // the stored address has the form host:port
        int lastIndexOf = liveSvrUrl.lastIndexOf(":");
        String host = liveSvrUrl.substring(0, lastIndexOf);
        // Example: "host:9000" gives host "host" and port 9000; lastIndexOf leaves any earlier
        // colons inside the host part.
        String portText = liveSvrUrl.substring(lastIndexOf + 1, liveSvrUrl.length());
        int port = Integer.valueOf(portText).intValue();
        // Registered before the native calls, so it is already set when they run.
        LiveImManager.getInstance().connectListener = connectListener;
        try {
            LiveJavaCallC.SetSrvInfo(new String[]{host}, new int[]{port});
            LiveJavaCallC.AutoConnectSrv();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    public static void setAuthCallback(BroadcastListener broadcastListener) {
        LiveImManager.getInstance().broadcastListener = broadcastListener;
    }

    public static void clearAuthCallback(BroadcastListener broadcastListener) {
        LiveImManager instance = LiveImManager.getInstance();
        // Compared by identity, so only the listener that is currently registered gets cleared.
        if (broadcastListener == instance.broadcastListener) {
            instance.broadcastListener = null;
        }
    }

    public static void clearConnectCallback(ConnectListener connectListener) {
        LiveImManager instance = LiveImManager.getInstance();
        if (instance.connectListener == connectListener) {
            instance.connectListener = null;
        }
    }
}
