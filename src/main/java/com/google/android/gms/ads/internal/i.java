/*
 * Wraps a signal-generating abt delegate that is created in run(), either on the constructing
 * thread or after this instance is handed to bj.g, depending on b.AE(). cy and both a overloads
 * block on initLatch until creation has finished, replay any buffered events, and then call the
 * delegate with the application context. If the wait is interrupted or no delegate was created,
 * they return an empty string. j and w forward to the delegate once it exists; before that they
 * queue their arguments in pendingEvents, which flushPendingEvents replays in arrival order. cL is
 * simply dropped while there is no delegate.
 */
package com.google.android.gms.ads.internal;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.ads.internal.client.am;
import com.google.android.gms.ads.internal.util.bd;
import com.google.android.gms.ads.internal.util.bj;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.util.client.b;
import com.google.android.gms.internal.ads.abt;
import com.google.android.gms.internal.ads.abw;
import com.google.android.gms.internal.ads.aut;
import com.google.android.gms.internal.ads.da;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

@da
public final class i implements abt, Runnable {
    private Context context;
    private VersionInfoParcel versionParcel;
    /**
     * Its count of one is released in run's finally block, so waiters are freed even when creation
     * throws and signalGenerator stays null.
     */
    private CountDownLatch initLatch = new CountDownLatch(1);
    /**
     * Null until run stores the generator; callers read it without a lock and treat null as not
     * ready.
     */
    private final AtomicReference<abt> signalGenerator = new AtomicReference();
    // Events recorded before the delegate exists; replayed once it is available.
    private final List<Object[]> pendingEvents = new Vector();

    /**
     * Takes the context and version info from the manager's zzso and versionInfo fields.
     */
    public i(ar_2 adViewManager) {
        this(adViewManager.zzso, adViewManager.versionInfo);
    }

    public i(Context context, VersionInfoParcel versionParcel) {
        this.context = context;
        this.versionParcel = versionParcel;
        am.yH();
        // If b.AE() returns true, the constructor can return before the delegate exists; otherwise
        // run executes here, so creation has finished (or failed) by the time construction
        // completes.
        if (b.AE()) {
            bj.g(this);
        } else {
            this.run();
        }
    }

    /**
     * Waits with no timeout; an interrupt is logged and reported as false, which makes cy and a
     * return an empty string.
     */
    private final boolean waitForInit() {
        try {
            this.initLatch.await();
            return true;
        } catch (InterruptedException e) {
            bd.d("Interrupted during GADSignals creation.", e);
        }
        return false;
    }

    /**
     * Callers check first that the delegate is non-null. A one-element entry is replayed through
     * j, a three-element entry through w with its Integers unboxed, and any other length is
     * skipped before the list is cleared.
     */
    private final void flushPendingEvents() {
        if (!this.pendingEvents.isEmpty()) {
            for (Object[] event : this.pendingEvents) {
                if (event.length == 1) {
                    this.signalGenerator.get().j((MotionEvent)event[0]);
                    continue;
                }
                if (event.length != 3) continue;
                this.signalGenerator.get().w((Integer)event[0], (Integer)event[1], (Integer)event[2]);
            }
            this.pendingEvents.clear();
        }
    }

    /**
     * Falls back to the given context when getApplicationContext returns null.
     */
    private static Context applicationContextOf(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (applicationContext == null) {
            return context;
        }
        return applicationContext;
    }

    @Override
    public final String cy(Context context) {
        abt delegate;
        if (this.waitForInit() && (delegate = this.signalGenerator.get()) != null) {
            this.flushPendingEvents();
            return delegate.cy(i.applicationContextOf(context));
        }
        return "";
    }

    @Override
    public final String a(Context context, String text, View view) {
        // Same as the four-argument form with a null Activity.
        return this.a(context, text, view, null);
    }

    @Override
    public final String a(Context context, String text, View view, Activity activity) {
        abt delegate;
        if (this.waitForInit() && (delegate = this.signalGenerator.get()) != null) {
            this.flushPendingEvents();
            return delegate.a(i.applicationContextOf(context), text, view, activity);
        }
        return "";
    }

    @Override
    public final void cL(View view) {
        // Unlike j and w, a view arriving before the delegate exists is not buffered.
        abt delegate = this.signalGenerator.get();
        if (delegate != null) {
            delegate.cL(view);
        }
    }

    @Override
    public final void j(MotionEvent motionEvent) {
        // For example, two touches arriving before creation become two one-element entries; the
        // first touch after creation flushes both ahead of itself, so order is kept.
        abt delegate = this.signalGenerator.get();
        if (delegate != null) {
            this.flushPendingEvents();
            delegate.j(motionEvent);
        } else {
            this.pendingEvents.add(new Object[]{motionEvent});
        }
    }

    @Override
    public final void w(int first, int second, int third) {
        abt delegate = this.signalGenerator.get();
        if (delegate != null) {
            this.flushPendingEvents();
            delegate.w(first, second, third);
        } else {
            // The int values are boxed so that the three-element array can be told apart from a
            // buffered MotionEvent.
            this.pendingEvents.add(new Object[]{first, second, third});
        }
    }

    @Override
    public final void run() {
        try {
            boolean parcelFlag = this.versionParcel.cBg;
            // The flag is true only when the parcel's cBg is set and the am.yL() lookup for
            // aut.eop yields false.
            boolean flag = !am.yL().a(aut.eop).booleanValue() && parcelFlag;
            abw generator = abw.b(this.versionParcel.cBd, i.applicationContextOf(this.context), flag);
            this.signalGenerator.set(generator);
        } finally {
            // Runs whether or not creation succeeded, so waitForInit never waits for ever. The
            // context and parcel are needed only for this one creation, so they are cleared here.
            this.initLatch.countDown();
            this.context = null;
            this.versionParcel = null;
        }
    }
}
