/*
 * A bound service that hands the system a sync adapter; the adapter is static and built once,
 * under the class lock, across service instances. onCreate also initializes ServiceLocator and
 * statistics, so a start triggered by sync has both ready. On the first onPerformSync in the
 * process, the adapter scans the running processes and, if the SocketLive process is not among
 * them, saves a statistics event. The static syncEnabled flag is then cleared so later syncs skip
 * the check.
 */
package com.syvitia.android.gamelive.keeplive;

import android.accounts.Account;
import android.app.ActivityManager;
import android.app.Service;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.syvitia.android.gamelive.AppInitializer;
import com.syvitia.im.core.ServiceLocator;
import com.syvitia.libstatistics.StatisticsAgent;

import java.util.List;

public class SyncService extends Service {

    /**
     * Static, so once cleared it stays false for the rest of the process, even if the service is
     * recreated.
     */
    private static boolean syncEnabled = true;
    private static SyncAdapter syncAdapter;

    @Override
    public void onCreate() {
        Log.d("SyncService", "SyncService::onCreate()");
        // Locks on the class because syncAdapter is static and shared by every service instance.
        synchronized (SyncService.class) {
            if (syncAdapter == null) {
                syncAdapter = new SyncAdapter(getApplicationContext(), true);
            }
        }
        Context context = getApplicationContext();
        ServiceLocator.getInstance().init(context);
        AppInitializer.initStatistics(context);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Relies on onCreate having already set syncAdapter, which the service lifecycle
        // guarantees before onBind.
        return syncAdapter.getSyncAdapterBinder();
    }

    final class SyncAdapter extends AbstractThreadedSyncAdapter {

        SyncAdapter(Context context, boolean autoInitialize) {
            // The autoInitialize argument is ignored; true is always passed to the superclass.
            super(context, true);
        }

        @Override
        public final void onPerformSync(Account account, Bundle extras, String authority,
                                        ContentProviderClient provider, SyncResult syncResult) {
            Log.e("SyncService", "SyncService::onPerformSync()");
            if(syncEnabled) {
                // Only the first sync counts: report it when the socket process is not running
                boolean isActivete = false;
                try {
                    ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                    // Any exception in this block, including a null process list, leaves
                    // isActivete false, so the event is still saved.
                    List<ActivityManager.RunningAppProcessInfo> procInfos = mActivityManager.getRunningAppProcesses();
                    for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : procInfos) {
                        if (runningAppProcessInfo != null) {
                            // Matches the full process name exactly, including the package prefix
                            // and the colon.
                            if ("com.pocketsocial.streamcraft:SocketLive".equals(runningAppProcessInfo.processName)) {
                                isActivete = true;
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!isActivete) {
                    Log.d("SyncService", "onPerformSync: app is be activated");
                    StatisticsAgent.getInstance().onEventSave("07000054");
                }
            }
            // Cleared whether or not the check ran, so only the first sync in a process reaches
            // it.
            syncEnabled = false;
        }

    }
}
