/*
 * Wraps each mediation adapter in a task, registers it under mLock, then waits on the tasks in
 * order against one shared time budget and keeps the response with the highest CPM. Every returned
 * response is kept for zx, and once a winner is picked the other tasks' adapters are cancelled.
 * cancel() sets a shared flag that stops tasks not yet at their adapter and makes selection return
 * a -1 response.
 */
package com.google.android.gms.ads.internal.mediation;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.aq;
import com.google.android.gms.ads.internal.client.AdSizeParcel;
import com.google.android.gms.ads.internal.mediation.client.IAdapterCreator;
import com.google.android.gms.ads.internal.request.AdRequestInfoParcel;
import com.google.android.gms.ads.internal.util.bd;
import com.google.android.gms.ads.internal.util.bj;
import com.google.android.gms.ads.internal.util.bl;
import com.google.android.gms.internal.ads.da;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

@da
public final class MediationController implements c {
    /**
     * Guards cancelled and adapterTasks; MediationAdapterCallable takes it too.
     */
    final Object mLock = new Object();
    /**
     * Task to adapter; cancel() and CancelOthersRunnable use it to reach the adapters.
     */
    final Map<com.google.android.gms.ads.internal.util.a.c<h>, e> adapterTasks = new HashMap();
    boolean cancelled = false;
    /**
     * Responses in task order, null results included; tasks that threw add nothing.
     */
    private List<h> adapterResponses = new ArrayList();
    private final AdRequestInfoParcel adRequestInfo;
    private final IAdapterCreator adapterCreator;
    private final int mode = 2;
    private final b mediationConfig;
    private final String adUnitId;
    final long mStartTime;
    final long requestTimeout;
    private final boolean testMode;
    private final boolean verboseLogging;
    private final boolean shouldNotify;
    private final Context mContext;

    public MediationController(Context context, AdRequestInfoParcel adRequestInfoParcel, IAdapterCreator adapterCreator, b config, boolean testMode, boolean verboseLogging, String adUnitId, long mStartTime, long requestTimeout, int i, boolean shouldNotify) {
        this.mContext = context;
        this.adRequestInfo = adRequestInfoParcel;
        this.adapterCreator = adapterCreator;
        this.mediationConfig = config;
        this.testMode = testMode;
        this.verboseLogging = verboseLogging;
        this.adUnitId = adUnitId;
        this.mStartTime = mStartTime;
        this.requestTimeout = requestTimeout;
        this.shouldNotify = shouldNotify;
    }

    @Override
    public final h u(List<a> configs) {
        bd.cN("Starting mediation.");
        List tasks = new ArrayList();
        AdSizeParcel adSizeParcel = this.adRequestInfo.cwa;
        int[] dimensions = new int[2];
        // If the request lists alternative sizes and j.b fills dimensions, the first alternative
        // matching both width and height is used; otherwise the original size stays.
        if (adSizeParcel.coa != null) {
            aq.CZ();
            if (j.b(this.adUnitId, dimensions)) {
                int i = dimensions[0];
                int i2 = dimensions[1];
                for (AdSizeParcel candidate : adSizeParcel.coa) {
                    if (i == candidate.width && i2 == candidate.height) {
                        adSizeParcel = candidate;
                        break;
                    }
                }
            }
        }

        for (a config : configs) {
            String networkName = String.valueOf(config.csT);
            bd.da(networkName.length() != 0 ? "Trying mediation network: ".concat(networkName) : new String("Trying mediation network: "));
            // One adapter and task per class name, so a config with three class names yields three
            // competing tasks.
            for (String className : config.csU) {
                e mediationAdapter = new e(this.mContext, className, this.adapterCreator, this.mediationConfig, config, this.adRequestInfo.cvZ, adSizeParcel, this.adRequestInfo.versionInfo, this.testMode, this.verboseLogging, this.adRequestInfo.cwp, this.adRequestInfo.cwg, this.adRequestInfo.cwq, this.adRequestInfo.cwN, this.shouldNotify);
                com.google.android.gms.ads.internal.util.a.c task = bj.c(new MediationAdapterCallable(this, mediationAdapter));
                // Locked because cancel() iterates the same map.
                synchronized (this.mLock) {
                    this.adapterTasks.put(task, mediationAdapter);
                }
                tasks.add(task);
            }
        }
        return selectBestResponse(tasks);
    }

    private final h selectBestResponse(List<com.google.android.gms.ads.internal.util.a.c<h>> tasks) {
        synchronized (this.mLock) {
            if (this.cancelled) {
                return new h(-1);
            }
        }
        // One budget for all waits: ctz milliseconds, or 10000 when ctz is -1.
        long millis = this.mediationConfig.ctz != -1 ? this.mediationConfig.ctz : 10000;
        // Best CPM so far; starting at -1 lets any CPM of 0 or more win, and the strict comparison
        // keeps the earlier task on a tie.
        int i = -1;
        com.google.android.gms.ads.internal.util.a.c bestTask = null;
        h mediationResponse = null;

        // The timeout is shared by all adapters: each wait uses up part of it.
        for (com.google.android.gms.ads.internal.util.a.c<h> task : tasks) {
            long currentTimeMillis = aq.CM().currentTimeMillis();

            try {
                // With 10000 ms, a first task answering after 4000 ms leaves 6000 for the second;
                // if that one uses it all, the budget is 0 and later finished tasks are read
                // without a timeout.
                h response = millis == 0 && task.isDone()
                        ? task.get()
                        : task.get(millis, TimeUnit.MILLISECONDS);

                this.adapterResponses.add(response);
                // Only a response with cup 0 and a non-null cuu can win; others stay in
                // adapterResponses.
                if (response != null && response.cup == 0 && response.cuu != null && response.cuu.getCpmValueInUsdCents() > i) {
                    bestTask = task;
                    mediationResponse = response;
                    i = response.cuu.getCpmValueInUsdCents();
                }

                // Elapsed time is deducted on every path, clamped at 0.
                millis = Math.max(millis - (aq.CM().currentTimeMillis() - currentTimeMillis), 0);
            } catch (InterruptedException | ExecutionException | RemoteException | TimeoutException e) {
                // A failed or timed-out adapter is skipped so the remaining ones are still
                // checked.
                bd.d("Exception while processing an adapter; continuing with other adapters", e);
                millis = Math.max(millis - (aq.CM().currentTimeMillis() - currentTimeMillis), 0);
            } catch (Throwable th) {
                millis = Math.max(millis - (aq.CM().currentTimeMillis() - currentTimeMillis), 0);
                throw th;
            }
        }

        com.google.android.gms.ads.internal.util.a.c selectedAdapter = bestTask;
        bl.cEd.post(new CancelOthersRunnable(this, selectedAdapter));
        // 1 means no qualifying response; -1 above means cancelled before selection.
        return mediationResponse == null
                ? new h(1)
                : mediationResponse;
    }

    @Override
    public final void cancel() {
        synchronized (this.mLock) {
            // Any MediationAdapterCallable checking the flag afterwards returns null without
            // calling its adapter.
            this.cancelled = true;
            for (e adapter : this.adapterTasks.values()) {
                adapter.cancel();
            }
        }
    }

    @Override
    public final List<h> zx() {
        // The live list, not a copy, so it reflects later additions.
        return this.adapterResponses;
    }
}
