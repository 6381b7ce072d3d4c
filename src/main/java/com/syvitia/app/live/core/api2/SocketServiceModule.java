/*
 * Binds to a socket service in the app's own package. Once connected, it registers a shared socket
 * callback, loads the native live library and dispatches a SocketTask. attach creates the callback
 * and starts the bind, so it must run before a connection can arrive. onServiceDisconnected drops
 * the service handle and tears down the player module, reset unbinds, and isServiceConnected
 * reports whether a handle is held.
 */
package com.syvitia.app.live.core.api2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.syvitia.android.aidlbean.ISocketCallBack;
import com.syvitia.android.aidlbean.ISocketService;
import com.syvitia.app.common.util.AppPaths;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api.LiveJavaCallC;
import com.syvitia.app.live.core.api.jni.LiveSocketCallback;
import com.syvitia.im.core.api.NativeBridge;
import com.syvitia.im.core.module.BaseManager;
import com.syvitia.util.DebugFlags;
import com.syvitia.util.FileUtil;
import com.syvitia.util.Logger;

import java.io.File;

public class SocketServiceModule extends LiveModuleBase {

    public static long lastSeenTime;
    public static int level;

    private ServiceConnection serviceConnection;
    /**
     * Static, so all instances share one callback, and each attach replaces it with a new
     * LiveSocketCallback.
     */
    private static ISocketCallBack socketCallback;
    public ISocketService socketService;

    public SocketServiceModule() {
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                socketService = ISocketService.Stub.asInterface(service);
                try {
                    // A RemoteException here skips the library load and the task dispatch, though
                    // the connection is still logged.
                    socketService.register(socketCallback);
                    String logPath = AppPaths.getNetLogDir() + "LiveLog/";
                    FileUtil.mkdirs(logPath);
                    File xmlFile = NativeBridge.getXmlFile(getContext());
                    // Log level is 1 when DebugFlags.isDebug is set and 3 otherwise.
                    LiveJavaCallC.loadLibrary(logPath, AppPaths.getSecretChatTempDir(),
                            xmlFile.getAbsolutePath(), DebugFlags.isDebug ? 1 : 3, null);
                    SocketTask socketTask = new SocketTask(SocketServiceModule.this);
                    dispatch(socketTask);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                Logger.e("LiveSocketServiceModule     onServiceConnected " + name);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                socketService = null;
                try {
                    LiveModule liveModule = LiveModule.getInstance();
                    // Failures here are caught so the disconnect handler finishes, including a
                    // null playerModule, for example after an earlier disconnect.
                    liveModule.playerModule.reset();
                    liveModule.playerModule = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Logger.e("LiveSocketServiceModule     onServiceDisconnected ");
            }
        };
    }

    @Override
    public final void attach(BaseManager manager, Context context) {
        // The manager must be a LiveModule; any other type fails the cast with ClassCastException.
        super.attach((LiveModule) manager, context);
        socketCallback = new LiveSocketCallback();
        Intent intent = new Intent();
        intent.setPackage(context.getPackageName());
        intent.setAction("com.syvitia.android.welive.SocketServiceLive");
        // BIND_AUTO_CREATE starts the service if needed, and onServiceConnected then fires
        // asynchronously.
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        Logger.e("LiveSocketServiceModule onCreate ");
    }

    @Override
    public final void reset() {
        super.reset();
        try {
            // Wrapped because unbindService throws when this connection is not registered, for
            // example on a second reset.
            getContext().unbindService(this.serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.e("LiveSocketServiceModule reset");
    }

    public final boolean isServiceConnected() {
        return socketService != null;
    }
}
