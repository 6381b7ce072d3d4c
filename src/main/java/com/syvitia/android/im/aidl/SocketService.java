/*
 * Android Service whose binding hands out a LibJavaCallCHelper, the ISocketService stub.
 * startService builds an intent limited to the caller's own package with the given action,
 * attaches the path and log-level extras, and binds with auto-create, and the ServiceConnection
 * receives the binder.
 */
package com.syvitia.android.im.aidl;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

public class SocketService extends Service {

    private final static String PARAM_SOCKET_LOG_PATH = "socket.logPath";
    private final static String PARAM_SOCKET_CHAT_PATH = "socket.chatPath";
    private final static String PARAM_SOCKET_XML_PATH = "socket.xmlPath";
    private final static String PARAM_SOCKET_LOG_LEVEL = "socket.logLevel";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, should it have
        // been started.
        return START_STICKY;
    }

    public static void startService(Context context, String service, ServiceConnection connection, String logPath, String chatPath,
            String xmlPath, int logLevel) {
        Intent intent = new Intent();
        // Limiting the intent to this package lets the action resolve only to a service in this
        // app, which Android requires for bindService with an action-only intent.
        intent.setPackage(context.getPackageName());
        intent.setAction(service);

        intent.putExtra(PARAM_SOCKET_LOG_PATH, logPath);
        intent.putExtra(PARAM_SOCKET_CHAT_PATH, chatPath);
        intent.putExtra(PARAM_SOCKET_XML_PATH, xmlPath);
        intent.putExtra(PARAM_SOCKET_LOG_LEVEL, logLevel);

        // BIND_AUTO_CREATE creates the service if it is not running. The binder arrives later
        // through connection's onServiceConnected.
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);

    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d("SocketService", "onBind " + getClass().getName());
        // The application context is preferred so the helper does not hold the service itself. The
        // fallback covers a null return.
        Context context = getApplicationContext();
        if (context == null) {
            context = this;
        }
        // Each helper is a new object, but they all share LibJavaCallC's and LibCCallJava's static
        // state.
        return new LibJavaCallCHelper(context);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.d("SocketService", "onUnbind " + getClass().getName());
        return super.onUnbind(intent);
    }

    /**
     * Declares no members, so it behaves exactly like SocketService. Its log lines show its own
     * class name.
     */
    public static class SocketServiceLive extends SocketService {

    }

}
