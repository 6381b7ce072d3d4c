/*
 * Starts and stops services in a way that depends on the Android version. Before Oreo it calls
 * startService and stopService directly. From Oreo on it binds to the service and passes each
 * intent over the IIntentService binder, whose onNewIntent runs the service's onStartCommand. One
 * IntentConnection per target class name is kept in a shared static map; startCompat creates it
 * and stopCompat removes it after unbinding.
 */
package com.syvitia.app.framework.compat;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.syvitia.util.Logger;
import com.syvitia.app.framework.service.IIntentService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceCompat extends Service {
    /**
     * Keyed by the intent component's class name, so repeated starts of one service reuse a single
     * connection.
     */
    private static final Map<String, IntentConnection> connections = new ConcurrentHashMap<>();

    @Override
    public IBinder onBind(Intent intent) {
        if (OreoCompat.isOreoOrLater()) {
            return new IIntentService.Stub() {
                @Override
                public void onNewIntent(Intent intent) throws RemoteException {
                    // Flags and start id are passed as 0 because the intent arrives through the
                    // binder rather than from the system.
                    onStartCommand(intent, 0, 0);
                }
            };
        } else {
            return null;
        }
    }

    public static void stopCompat(Context context, Intent intent) {
        if (OreoCompat.isOreoOrLater()) {
            context = context.getApplicationContext();

            do {
                if (context == null) break;
                // On Oreo and later, intents without an explicit component do nothing, since the
                // map key comes from the component.
                if (intent.getComponent() == null) break;

                String key = intent.getComponent().getClassName();
                if (TextUtils.isEmpty(key)) break;

                IntentConnection connection = connections.get(key);
                if (connection == null) break;

                try {
                    context.unbindService(connection);
                    // The entry is removed only if unbindService returns without throwing.
                    connections.remove(key);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (false);
        } else {
            context.stopService(intent);
        }
    }

    public static void startCompat(Context context, Intent intent) {
        if (OreoCompat.isOreoOrLater()) {
            context = context.getApplicationContext();

            do {
                if (context == null) break;
                if (intent.getComponent() == null) break;

                String key = intent.getComponent().getClassName();
                if (TextUtils.isEmpty(key)) break;

                IntentConnection connection = connections.get(key);
                if (connection == null) {
                    connection = new IntentConnection();
                    connections.put(key, connection);
                }
                connection.startIntent(context, intent);
            } while (false);
        } else {
            context.startService(intent);
        }
    }

    public static final class IntentConnection implements ServiceConnection {
        private IIntentService service;
        Intent mIntent;

        public final void startIntent(Context context, Intent intent) {
            // Only the latest intent is kept; if several starts arrive before the connection
            // completes, onServiceConnected delivers just the last one.
            mIntent = intent;

            do {
                if (mIntent == null) break;

                if (isConnected()) {
                    deliverIntent();
                } else {
                    try {
                        context.bindService(mIntent, this, Context.BIND_AUTO_CREATE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } while (false);
        }

        private void deliverIntent() {
            if (mIntent != null && service != null) {
                try {
                    service.onNewIntent(mIntent);
                } catch (Exception e) {
                    Logger.e(e.getMessage());
                }
            }
        }

        private boolean isConnected() {
            // A held stub counts as connected only while its binder answers pingBinder, so a dead
            // service leads to a new bind.
            return service != null && service.asBinder().pingBinder();
        }

        @Override
        public final void onServiceConnected(ComponentName componentname, IBinder ibinder) {
            service = IIntentService.Stub.asInterface(ibinder);
            deliverIntent();
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentname) {
            // Clearing the stub makes the next startIntent bind again instead of delivering.
            service = null;
        }
    }
}
