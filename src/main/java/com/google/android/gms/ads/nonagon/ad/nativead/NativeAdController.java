/*
 * Tracks whether a native ad's impression has been recorded, and clears the ad's data on destroy.
 * checkImpression and recordImpression share the impressionRecorded flag under the object lock.
 * Once either one gets true back from the ImpressionRecorder, later calls return early. destroy
 * and DB queue tasks on the injected executor before calling the superclass.
 */
package com.google.android.gms.ads.nonagon.ad.nativead;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.internal.client.am;
import com.google.android.gms.ads.internal.util.bd;
import com.google.android.gms.internal.ads.aut;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;

public final class NativeAdController extends com.google.android.gms.ads.nonagon.ad.c.a {
    /**
     * Set only from ImpressionRecorder.recordImpression's result, so a false return leaves later
     * calls free to try again.
     */
    private boolean impressionRecorded;
    /**
     * Package-private so that ClearDataTask can reach it.
     */
    NativeAdData data;
    private ImpressionRecorder impressionRecorder;
    private Executor executor;

    public NativeAdController(Executor executor, ImpressionRecorder impressionRecorder, NativeAdData data) {
        this.executor = executor;
        this.impressionRecorder = impressionRecorder;
        this.data = data;
    }

    public final synchronized void checkImpression(View imageView, Map<String, WeakReference<View>> overlays, Map<String, WeakReference<View>> clickableAssets, boolean shouldRecord) {
        // 1. Already recorded - skip
        if (this.impressionRecorded) {
            return;
        }

        // 2. Not forced - when the flag is on, record if any of the views is visible
        if (!shouldRecord) {
            // When the flag looked up under aut.epO is off, an unforced call records nothing; when
            // it is on, the visibility of the overlay views decides.
            if (!((Boolean) am.yL().a(aut.epO)).booleanValue()) {
                return;
            }
            if (overlays != null) {
                Iterator _iterator = overlays.entrySet().iterator();
                while (_iterator.hasNext()) {
                    // A view that has been garbage-collected leaves null in its WeakReference and
                    // is skipped; the first visible view ends the scan.
                    View v = (View) ((WeakReference) ((java.util.Map.Entry) _iterator.next()).getValue()).get();
                    if (v != null && isViewVisible(v)) {
                        shouldRecord = true;
                        break;
                    }
                }
            }
        }

        // 3. Mark the impression as recorded
        if (shouldRecord) {
            // Passes a new empty Bundle; a false result keeps the flag false, so a later call can
            // retry.
            this.impressionRecorded = this.impressionRecorder.recordImpression(new Bundle());
        }
    }

    public final synchronized void recordCustomClickGesture() {
        // Only passes a message to bd.cN; no gesture is recorded.
        bd.cN("Ad should be associated with an ad view before calling recordCustomClickGesture()");
    }

    @Override
    public final synchronized void destroy() {
        // The clear is queued before super.destroy(), and with an asynchronous executor data may
        // still be filled when destroy returns.
        this.executor.execute(new ClearDataTask(this));
        super.destroy();
    }

    @Override
    public final void DB() {
        this.executor.execute(new TemplateErrorTask(this));

        Executor executor = this.executor;
        ImpressionRecorder impressionRecorder = this.impressionRecorder;
        // getClass() throws NullPointerException here when impressionRecorder is null, before the
        // task is queued.
        impressionRecorder.getClass();
        executor.execute(ImpressionTask.create(impressionRecorder));

        super.DB();
    }

    /**
     * Unlike checkImpression, this ignores visibility and the aut.epO flag and passes the caller's
     * extras on; it returns true at once if an impression was already recorded.
     */
    public final synchronized boolean recordImpression(Bundle extras) {
        if (this.impressionRecorded) {
            return true;
        }
        return this.impressionRecorded = this.impressionRecorder.recordImpression(extras);
    }

    public static boolean isViewVisible(View view) {
        // isShown needs the view and every ancestor to be VISIBLE; getGlobalVisibleRect then
        // returns false when no part of the view is on screen, for example when it is scrolled
        // fully out of view.
        if (!view.isShown()) {
            return false;
        } else {
            return view.getGlobalVisibleRect(new Rect(), null);
        }
    }
}
