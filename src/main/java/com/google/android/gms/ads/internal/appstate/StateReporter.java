/*
 * Collects ad records and slot objects and packs them with app info into a Bundle. Ads added
 * through addAd or addAds wait in pendingAds under lock. buildBundle drains them, so each ad goes
 * into one bundle only. aT saves a value to prefs or restores it from them.
 */
package com.google.android.gms.ads.internal.appstate;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.internal.aq;
import com.google.android.gms.ads.internal.client.am;
import com.google.android.gms.ads.internal.util.a_2;
import com.google.android.gms.internal.ads.aut;
import com.google.android.gms.internal.ads.da;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

@da
public final class StateReporter implements com.google.android.gms.ads.internal.b.g {
    public final Object lock = new Object();
    /**
     * Guarded by lock; emptied by each buildBundle.
     */
    private final HashSet<d> pendingAds = new HashSet();
    public final HashSet<n> slots = new HashSet();
    final k appInfo;
    private final a_2 prefs;
    private final IdGenerator idGenerator;

    public StateReporter(String str, a_2 prefs) {
        this.appInfo = new k(str, prefs);
        this.prefs = prefs;
        this.idGenerator = new IdGenerator();
    }

    public final void addAd(d ad) {
        synchronized (this.lock) {
            this.pendingAds.add(ad);
        }
    }

    public final void addAds(HashSet<d> hashSet) {
        synchronized (this.lock) {
            this.pendingAds.addAll(hashSet);
        }
    }

    public final Bundle buildBundle(Context context, ReportListener reportListener) {
        HashSet hashSet = new HashSet();
        // Copying and clearing under the lock means ads added concurrently land either in this
        // bundle or in the next one, never in both. The bundle itself is built outside the lock.
        synchronized (this.lock) {
            hashSet.addAll(this.pendingAds);
            this.pendingAds.clear();
        }
        Bundle bundle = new Bundle();
        // The app section is tagged with the id of the most recently created ad, or "0" if no ad
        // has been created yet.
        bundle.putBundle("app", this.appInfo.C(context, this.idGenerator.getLastId()));
        Bundle bundle2 = new Bundle();
        Iterator it = this.slots.iterator();
        while (it.hasNext()) {
            n slot = (n) it.next();
            // Each slot is keyed by its cAj value, so two slots with equal keys keep only the
            // later one.
            bundle2.putBundle(slot.cAj, slot.toBundle());
        }
        bundle.putBundle("slots", bundle2);
        ArrayList arrayList = new ArrayList();
        Iterator it2 = hashSet.iterator();
        while (it2.hasNext()) {
            arrayList.add(((d) it2.next()).toBundle());
        }
        bundle.putParcelableArrayList("ads", arrayList);
        reportListener.onAdsReady(hashSet);
        return bundle;
    }

    @Override
    public final void aT(boolean z) {
        long currentTimeMillis = aq.CM().currentTimeMillis();
        if (z) {
            // On true, cAO is restored from prefs unless the saved timestamp is older than the eom
            // setting. Example: saved at 1000, now 5000, setting 3000: 4000 > 3000, so cAO becomes
            // -1.
            if (currentTimeMillis - this.prefs.Aw() > am.yL().a(aut.eom).longValue()) {
                this.appInfo.cAO = -1;
            } else {
                this.appInfo.cAO = this.prefs.Ax();
            }
            return;
        }
        // On false, the current time and cAO are saved for the next true call.
        this.prefs.af(currentTimeMillis);
        this.prefs.fl(this.appInfo.cAO);
    }

    public final d createAd(com.google.android.gms.common.util.Clock clock, String str) {
        // Uses the shared generator, so buildBundle reports this ad's id as the last one.
        return new d(clock, this, this.idGenerator.nextId(), str);
    }
}
