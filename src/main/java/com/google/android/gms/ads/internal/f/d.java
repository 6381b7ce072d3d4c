package com.google.android.gms.ads.internal.f;

import android.os.Bundle;

import com.google.android.gms.ads.internal.aq;
import com.google.android.gms.ads.internal.client.AdRequestParcel;
import com.google.android.gms.ads.internal.client.am;
import com.google.android.gms.internal.ads.auh;
import com.google.android.gms.internal.ads.aut;
import com.google.android.gms.internal.ads.da;

import java.util.ArrayList;
import java.util.LinkedList;

import javax.annotation.concurrent.GuardedBy;

/**
 * Tracks the timing of an ad request: request, response, load, impression and clicks.
 */
@da
public final class d {


  /**
   * Lock order is this mLock, then the reporter's lock, then its state's mLock. Keep that order in
   * every method to avoid deadlock.
   */
  public final Object mLock = new Object();

  public final o cAg;

  /** Sequence number, reported as seq_num. */
  public final String cAi;

  /** Ad slot id, reported as slotid. */
  private final String cAj;

  /** Whether or not this request is via mediation. */
  @GuardedBy("mLock")
  public boolean cAm;

  /** Time at which the request is first sent. -1 when no ad request has happened. */
  @GuardedBy("mLock")
  private long cAp;

  /** Time at which the ad response was received. -1 until then. */
  @GuardedBy("mLock")
  public long cAq;

  /** Time at which the ad is first fetched. -1 until set. */
  @GuardedBy("mLock")
  public long cAk;

  /**
   * Impression time, reported as timp. It stays -1 until Aa, or aY(false), sets it after a
   * response.
   */
  @GuardedBy("mLock")
  private long cAl;

  /**
   * Load time, reported as tload. It stays -1 until aY runs after a response.
   */
  @GuardedBy("mLock")
  private long cAn;

  /**
   * Click events in arrival order; only the last one can be closed by Ac.
   */
  @GuardedBy("mLock")
  private final LinkedList<e> cAh;

  /**
   * Click count, reported as pcc. It starts at 0 and counts only clicks after a response.
   */
  @GuardedBy("mLock")
  private long cAo;

  /** Source of all time. */
  final com.google.android.gms.common.util.Clock cAf;

  d(
      com.google.android.gms.common.util.Clock clock,
      o tracker,
      String sequenceNumber,
      String slotId) {
    this.cAk = -1L;
    this.cAl = -1L;
    this.cAm = false;
    this.cAn = -1L;
    this.cAo = 0L;
    this.cAp = -1L;
    this.cAq = -1L;
    this.cAf = clock;
    this.cAg = tracker;
    this.cAi = sequenceNumber;
    this.cAj = slotId;
    this.cAh = new LinkedList<>();
  }

  /** Call this when an ad request has been made. */
  public final void a(AdRequestParcel request) {
    synchronized (mLock) {
      // Tracker times come from elapsedRealtime, while the stored values in the state use
      // currentTimeMillis. Don't mix the two.
      cAp = cAf.elapsedRealtime();
      o reporter = this.cAg;
      long requestTime = this.cAp;
      synchronized (reporter.lock) {
        k state = reporter.cBa;
        synchronized (state.mLock) {
          long storedMillis = state.cAR.Aw();
          long currentTimeMillis = aq.CM().currentTimeMillis();
          // On the state's first request, cAO resumes from the stored count. If the stored time is
          // older than the eom setting, it restarts at -1 so that the increment below makes it 0.
          if (state.cAM == -1L) {
            auh<Long> adSetting = aut.eom;
            if (currentTimeMillis - storedMillis > am.yL().a(adSetting).longValue()) {
              state.cAO = -1;
            } else {
              state.cAO = state.cAR.Ax();
            }
            state.cAM = requestTime;
            state.cAL = state.cAM;
          } else {
            state.cAL = requestTime;
          }
          // Requests whose extras carry gw=1 are not counted.
          if (request == null || request.extras == null || request.extras.getInt("gw", 2) != 1) {
            // A null request or null extras is counted, and a missing gw defaults to 2.
            state.cAN++;
            state.cAO++;
            // A count of 0 marks a fresh start: the current time is stored and cAP is reset.
            // Otherwise cAP is the time elapsed since the stored Ay value.
            if (state.cAO == 0) {
              state.cAP = 0L;
              state.cAR.ag(currentTimeMillis);
            } else {
              state.cAP = currentTimeMillis - state.cAR.Ay();
            }
          }
        }
      }
    }
  }

  /** Call this when an ad response has been received. */
  public final void ae(long responseTimeMillis) {
    synchronized (mLock) {
      this.cAq = responseTimeMillis;
      // Passing -1 keeps the no-response state and reports nothing.
      if (this.cAq != -1L) {
        cAg.a(this);
      }
    }
  }

  /** Call this to note the impression time. */
  public final void Aa() {
    synchronized (mLock) {
      // The impression is recorded only once and only after a response, but cAT below increments
      // on every call.
      if (this.cAq != -1L && this.cAl == -1L) {
        cAl = cAf.elapsedRealtime();
        cAg.a(this);
      }
      o reporter = this.cAg;
      synchronized (reporter.lock) {
        k state = reporter.cBa;
        synchronized (state.mLock) {
          state.cAT++;
        }
      }
    }
  }

  /** Call this to record a click once a response has been received. */
  public final void Ab() {
    synchronized (mLock) {
      // Clicks before a response are ignored entirely, including all counters.
      if (cAq != -1L) {
        e clickEvent = new e(this);
        clickEvent.cAr = clickEvent.cAt.cAf.elapsedRealtime();
        cAh.add(clickEvent);
        cAo++;
        o reporter = this.cAg;
        synchronized (reporter.lock) {
          k state = reporter.cBa;
          synchronized (state.mLock) {
            state.cAS++;
          }
        }
        cAg.a(this);
      }
    }
  }

  /** Call this to trigger the close state on the latest click event. */
  public final void Ac() {
    synchronized (mLock) {
      if (cAq != -1L && !cAh.isEmpty()) {
        e clickEvent = cAh.getLast();
        // Only the latest click is closed, and only once; earlier clicks keep tclose at -1.
        if (clickEvent.cAs == -1L) {
          clickEvent.cAs = clickEvent.cAt.cAf.elapsedRealtime();
          cAg.a(this);
        }
      }
    }
  }

  /**
   * Call this when an ad has been loaded. When {@code isReady} is false, the load time is also
   * taken as the impression time.
   */
  public final void aY(boolean isReady) {
    synchronized (mLock) {
      if (cAq != -1L) {
        cAn = cAf.elapsedRealtime();
        if (!isReady) {
          cAl = cAn;
          cAg.a(this);
        }
      }
    }
  }

  /** Gets a bundle encapsulating the state of this tracker. */
  public final Bundle toBundle() {
    synchronized (mLock) {
      Bundle bundle = new Bundle();
      bundle.putString("seq_num", this.cAi);
      bundle.putString("slotid", this.cAj);
      bundle.putBoolean("ismediation", this.cAm);
      bundle.putLong("treq", this.cAp);
      bundle.putLong("tresponse", this.cAq);
      bundle.putLong("timp", this.cAl);
      bundle.putLong("tload", this.cAn);
      bundle.putLong("pcc", this.cAo);
      bundle.putLong("tfetch", this.cAk);

      ArrayList<Bundle> clickEventsBundle = new ArrayList<>();
      for (e clickEvent : this.cAh) {
        Bundle clickBundle = new Bundle();
        clickBundle.putLong("topen", clickEvent.cAr);
        clickBundle.putLong("tclose", clickEvent.cAs);
        clickEventsBundle.add(clickBundle);
      }
      bundle.putParcelableArrayList("tclick", clickEventsBundle);

      return bundle;
    }
  }
}
