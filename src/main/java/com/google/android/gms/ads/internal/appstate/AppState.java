/*
 * Holds process-wide ad state: the application context, version info, a StateReporter that shares
 * this object's state source, a StateTracker for background, foreground and paused states, an
 * optional CSI reporter, a resource manager and a cached future of granted permissions. initialize
 * must run first; it fills mContext and versionInfo, which getResources, the throwable reporters
 * and getPermissions then read. Calls to initialize after the first change nothing. Its last step
 * starts the permission lookup, and later callers receive that same future.
 */
package com.google.android.gms.ads.internal.appstate;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.google.android.gms.ads.internal.aq;
import com.google.android.gms.ads.internal.client.am;
import com.google.android.gms.ads.internal.util.a_2;
import com.google.android.gms.ads.internal.util.bd;
import com.google.android.gms.ads.internal.util.bf;
import com.google.android.gms.ads.internal.util.bj;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.util.client.zzn;
import com.google.android.gms.internal.ads.auh;
import com.google.android.gms.internal.ads.aut;
import com.google.android.gms.internal.ads.cu;
import com.google.android.gms.internal.ads.cy;
import com.google.android.gms.internal.ads.da;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@da
@ParametersAreNonnullByDefault
public final class AppState {
    /**
     * Set only by initialize, to the application context; while it is null, getPermissions falls
     * back to an empty list.
     */
    public Context mContext;
    final Object mLock = new Object();
    private final bf stateSource = new bf();
    /**
     * The reporter gets the same stateSource instance, so what initialize loads into it is what
     * the reporter reads and writes.
     */
    public final StateReporter appStateReporter = new StateReporter(am.yM(), this.stateSource);
    /**
     * Guarded by mLock; it makes initialize run its body only once.
     */
    private boolean initialized = false;
    @Nullable
    com.google.android.gms.ads.internal.c.e csiReporter = null;
    @Nullable
    private Boolean csiEnabled = null;
    public com.google.android.gms.ads.internal.a.m resourceManager;
    /**
     * Adjusted without mLock; the atomic type alone keeps concurrent increments and decrements
     * from being lost.
     */
    public final AtomicInteger pendingRequests = new AtomicInteger(0);
    private String userAgent;
    public final StateTracker stateTracker = new StateTracker();
    /**
     * Guarded by permissionsLock, not mLock; it stays null until the first getPermissions call
     * that gets past the checks.
     */
    private com.google.android.gms.ads.internal.util.a.c<ArrayList<String>> permissionsFuture;
    VersionInfoParcel versionInfo;
    private final Object permissionsLock = new Object();

    @Nullable
    public final com.google.android.gms.ads.internal.c.e getCsiReporter() {
        synchronized (this.mLock) {
            return this.csiReporter;
        }
    }

    public final void setCsiEnabled(Boolean bool) {
        synchronized (this.mLock) {
            this.csiEnabled = bool;
        }
    }

    public final Boolean getCsiEnabled() {
        synchronized (this.mLock) {
            return this.csiEnabled;
        }
    }

    public final void setForeground(boolean z) {
        this.stateTracker.setForeground(z);
    }

    public final boolean isForeground() {
        StateTracker stateTracker = this.stateTracker;
        // A pause that has outlived its timeout is first turned back into background, so a stale
        // pause reads as neither paused nor foreground.
        stateTracker.expirePausedState();
        return stateTracker.state == 2;
    }

    public final boolean isPaused() {
        StateTracker stateTracker = this.stateTracker;
        stateTracker.expirePausedState();
        return stateTracker.state == 3;
    }

    @TargetApi(23)
    public final void initialize(Context context, VersionInfoParcel versionInfoParcel) {
        synchronized (this.mLock) {
            if (!this.initialized) {
                // The application context is kept instead of the caller's, so a short-lived
                // context passed in is not held by this long-lived object.
                this.mContext = context.getApplicationContext();
                this.versionInfo = versionInfoParcel;
                aq.CI().a(this.appStateReporter);
                this.stateSource.b(this.mContext, null, true);
                cu.c(this.mContext, this.versionInfo);
                this.userAgent = aq.CF().E(context, versionInfoParcel.cBd);
                this.resourceManager = new com.google.android.gms.ads.internal.a.m(context.getApplicationContext(), this.versionInfo);
                aq.CO();
                auh<Boolean> adSetting = aut.enu;
                // When the boolean setting is false, csiReporter stays null and getCsiReporter
                // returns null.
                if (!am.yL().a(adSetting).booleanValue()) {
                    bd.df("CsiReporterFactory: CSI is not enabled. No CSI reporter created.");
                    this.csiReporter = null;
                } else {
                    this.csiReporter = new com.google.android.gms.ads.internal.c.e();
                }
                // Registration runs only when a reporter was created.
                if (this.csiReporter != null) {
                    com.google.android.gms.ads.internal.util.a.k.a((com.google.android.gms.ads.internal.util.a.c) new h(this).zQ(), "AppState.registerCsiReporter");
                }
                // mContext is already set at this point, so getPermissions gets past its null
                // check and starts the lookup. It takes permissionsLock while mLock is still held
                // here.
                this.initialized = true;
                getPermissions();
            }
        }
    }

    @Nullable
    public final Resources getResources() {
        // This branch yields the app's own Resources. A failed module load returns null.
        if (this.versionInfo.cBg) {
            return this.mContext.getResources();
        }
        try {
            // Otherwise resources come from the module loaded for this context; zzn signals that
            // the load failed.
            return com.google.android.gms.ads.internal.util.client.m.bU(this.mContext).dnY.getResources();
        } catch (zzn e) {
            bd.d("Cannot load resource from dynamite apk or local jar", e);
            return null;
        }
    }

    public final void reportThrowable(Throwable th, String str) {
        // Needs initialize to have run, because the reporter is looked up with mContext and
        // versionInfo.
        cu.c(this.mContext, this.versionInfo).b(th, str);
    }

    public final void reportThrowableSampled(Throwable th, String str) {
        cy c = cu.c(this.mContext, this.versionInfo);
        auh<Float> adSetting = aut.emF;
        // The float from the emF setting is passed as the third argument, alongside the throwable
        // and its tag.
        c.a(th, str, am.yL().a(adSetting).floatValue());
    }

    public final void incrementPending() {
        this.pendingRequests.incrementAndGet();
    }

    public final void decrementPending() {
        this.pendingRequests.decrementAndGet();
    }

    /**
     * Returns the same stateSource instance that StateReporter was built with.
     */
    @Deprecated
    public final a_2 getStateSource() {
        a_2 source;
        synchronized (this.mLock) {
            source = this.stateSource;
        }
        return source;
    }

    public final com.google.android.gms.ads.internal.util.a.c<ArrayList<String>> getPermissions() {
        // Three cases return an already completed empty list instead of starting a lookup: a
        // platform older than Jelly Bean, a null mContext before initialize, or the epm setting
        // being true.
        if (com.google.android.gms.common.util.PlatformVersion.isAtLeastJellyBean() && this.mContext != null) {
            auh<Boolean> adSetting = aut.epm;
            if (!am.yL().a(adSetting).booleanValue()) {
                // The lock ensures only one future is ever created. Every later caller gets that
                // cached future, whether or not it has finished.
                synchronized (this.permissionsLock) {
                    if (this.permissionsFuture != null) {
                        com.google.android.gms.ads.internal.util.a.c<ArrayList<String>> listenableFuture = this.permissionsFuture;
                        return listenableFuture;
                    }
                    com.google.android.gms.ads.internal.util.a.c<ArrayList<String>> future = bj.c(new PermissionsCallable(this));
                    this.permissionsFuture = future;
                    return future;
                }
            }
        }
        return com.google.android.gms.ads.internal.util.a.n.ak(new ArrayList<>());
    }

    // Collects the permissions requested by the app that are currently granted.
    @TargetApi(16)
    static ArrayList<String> getGrantedPermissions(Context context) {
        ArrayList<String> arrayList = new ArrayList<>();
        try {
            PackageInfo packageInfo = com.google.android.gms.common.wrappers.Wrappers.packageManager(context).getPackageInfo(context.getApplicationInfo().packageName, 4096);
            // Either array may be null; the method then returns an empty list.
            if (!(packageInfo.requestedPermissions == null || packageInfo.requestedPermissionsFlags == null)) {
                // The two arrays are parallel, so flag i describes permission i, and only entries
                // whose flag has the bit with value 2 set are kept. Example: permissions [A, B]
                // with flags [3, 1] yield [A].
                for (int i = 0; i < packageInfo.requestedPermissions.length; i++) {
                    if ((packageInfo.requestedPermissionsFlags[i] & 2) != 0) {
                        arrayList.add(packageInfo.requestedPermissions[i]);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException unused) {
        }
        return arrayList;
    }
}
