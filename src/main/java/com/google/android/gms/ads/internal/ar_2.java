/*
 * Per-ad state holder that also listens to layout and scroll changes of the ad's container view.
 * Construction records CSI entries, gives the ad a random id, and builds an invisible container
 * cKm sized to the ad unless cnZ or cob is set. Layout and scroll callbacks feed bi, which reports
 * the container's on-screen position to the loaded web view and notes whether the container's top
 * or bottom edge differs from the content view's. Teardown is split: bj stops work and can drop
 * cKp, while Dg and Dh destroy the web view and mediation adapter it holds.
 */
package com.google.android.gms.ads.internal;

import android.content.Context;
import android.graphics.Rect;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.gms.ads.internal.c.e;
import com.google.android.gms.ads.internal.client.AdSizeParcel;
import com.google.android.gms.ads.internal.client.IAdClickListener;
import com.google.android.gms.ads.internal.client.IAdListener;
import com.google.android.gms.ads.internal.client.IAdMetadataListener;
import com.google.android.gms.ads.internal.client.IAppEventListener;
import com.google.android.gms.ads.internal.client.ICorrelationIdProvider;
import com.google.android.gms.ads.internal.client.IconAdOptionsParcel;
import com.google.android.gms.ads.internal.client.VideoOptionsParcel;
import com.google.android.gms.ads.internal.customrenderedad.client.IOnCustomRenderedAdLoadedListener;
import com.google.android.gms.ads.internal.appstate.c;
import com.google.android.gms.ads.internal.appstate.d;
import com.google.android.gms.ads.internal.formats.NativeAdOptionsParcel;
import com.google.android.gms.ads.internal.formats.client.IOnAppInstallAdLoadedListener;
import com.google.android.gms.ads.internal.formats.client.IOnContentAdLoadedListener;
import com.google.android.gms.ads.internal.formats.client.IOnCustomClickListener;
import com.google.android.gms.ads.internal.formats.client.IOnCustomTemplateAdLoadedListener;
import com.google.android.gms.ads.internal.formats.client.IOnPublisherAdViewLoadedListener;
import com.google.android.gms.ads.internal.formats.client.IOnUnifiedNativeAdLoadedListener;
import com.google.android.gms.ads.internal.instream.InstreamAdConfigurationParcel;
import com.google.android.gms.ads.internal.instream.client.IInstreamAdLoadCallback;
import com.google.android.gms.ads.internal.reward.client.IRewardedVideoAdListener;
import com.google.android.gms.ads.internal.reward.client.zzb;
import com.google.android.gms.ads.internal.util.b;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.ads.abt;
import com.google.android.gms.internal.ads.abx;
import com.google.android.gms.internal.ads.aut;
import com.google.android.gms.internal.ads.da;

import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import javax.annotation.ParametersAreNonnullByDefault;

@da
@ParametersAreNonnullByDefault
public final class ar_2 implements ViewTreeObserver.OnGlobalLayoutListener, ViewTreeObserver.OnScrollChangedListener {
    public final Context zzso;
    public c cKq;
    public String cKI;
    public b cKn;
    public String cKJ;
    public com.google.android.gms.ads.internal.util.i cKo;
    public com.google.android.gms.ads.internal.f.b cKp;
    public com.google.android.gms.ads.internal.f.n cKK = null;
    View cKL = null;
    public d cKr;
    public AdSizeParcel cwa;
    boolean cIR = false;
    /**
     * Random UUID string assigned once per instance in the constructor.
     */
    final String cwo;
    as cKm;
    final abx cKl;
    /**
     * Compared against 0 and 1 by Di and Dj; bj stops the web view's loading only while it is 0.
     */
    public int cKM = 0;
    HashSet<d> cKN = null;
    /**
     * Gates scroll-triggered updates in bi through tryAcquire; built with 200 in the constructor.
     */
    private com.google.android.gms.ads.internal.util.ar_2 cjE;
    /**
     * Last position sent to the web view client; starting at -1 means the first computed position
     * is reported unless both values also equal -1.
     */
    private int cKO = -1;
    private int cKP = -1;
    /**
     * Both start true and are only ever cleared, by bi; nothing in this class sets them back.
     */
    boolean cKQ = true;
    boolean cKR = true;
    boolean cKS = false;
    IAdListener cKt;
    zzb cKH;
    IAdMetadataListener cKv;
    IAppEventListener cKu;
    IOnCustomRenderedAdLoadedListener cKF;
    ICorrelationIdProvider cKw;
    IOnPublisherAdViewLoadedListener cKE;
    IAdClickListener cKs;
    IOnAppInstallAdLoadedListener cKx;
    IOnContentAdLoadedListener cKy;
    IOnUnifiedNativeAdLoadedListener cKz;
    android.support.v4.util.SimpleArrayMap<String, IOnCustomClickListener> cKB;
    android.support.v4.util.SimpleArrayMap<String, IOnCustomTemplateAdLoadedListener> cKC;
    NativeAdOptionsParcel cwp;
    VideoOptionsParcel cKD;
    List<String> cwg;
    List<Integer> cwL;
    public final VersionInfoParcel versionInfo;
    InstreamAdConfigurationParcel cwU;
    IInstreamAdLoadCallback cKA;
    IconAdOptionsParcel cwE;
    IRewardedVideoAdListener cKG;
    public String adUnitId;

    public ar_2(Context context, AdSizeParcel adSize, String adUnitId, VersionInfoParcel versionInfo) {
        this(context, adSize, adUnitId, versionInfo, null);
    }

    private ar_2(Context context, AdSizeParcel adSize, String adUnitId, VersionInfoParcel versionInfo, abx webViewHost) {
        aut.bo(context);
        // CSI entries are recorded only when the client store's Ad() returns a reporter; a nonzero
        // cBe is appended and the list is comma-joined under key "e", so entries x and y with cBe
        // 12 give "x,y,12".
        if (aq.CJ().Ad() != null) {
            List<String> entries = aut.QH();
            if (versionInfo.cBe != 0) {
                entries.add(Integer.toString(versionInfo.cBe));
            }
            e csiReporter = aq.CJ().Ad();
            if (!(entries == null || entries.isEmpty())) {
                csiReporter.cpQ.put("e", TextUtils.join(",", entries));
            }
        }
        this.cwo = UUID.randomUUID().toString();
        // No container is built when cnZ or cob is set, so cKm stays null and bi does nothing for
        // such ads.
        if (adSize.cnZ || adSize.cob) {
            this.cKm = null;
        } else {
            this.cKm = new as(context, adUnitId, versionInfo.cBd, this, this);
            this.cKm.setMinimumWidth(adSize.widthPixels);
            this.cKm.setMinimumHeight(adSize.heightPixels);
            // 4 is View.INVISIBLE, so the container takes layout space at its minimum size but is
            // not drawn.
            this.cKm.setVisibility(4);
        }
        this.cwa = adSize;
        this.adUnitId = adUnitId;
        this.zzso = context;
        this.versionInfo = versionInfo;
        this.cKl = new abx(new i(this));
        this.cjE = new com.google.android.gms.ads.internal.util.ar_2(200L);
        this.cKC = new android.support.v4.util.SimpleArrayMap<>();
    }

    /**
     * Hands the view to cKl's dMg only when config flag aut.epk is on and dMg has been set;
     * otherwise the call does nothing.
     */
    final void cw(View view) {
        if (((Boolean) com.google.android.gms.ads.internal.client.am.yL().a(aut.epk)).booleanValue()) {
            abt adTouchTracker = this.cKl.dMg;
            if (adTouchTracker != null) {
                adTouchTracker.cL(view);
            }
        }
    }

    /**
     * Destroys the web view held by cKp, if any, but keeps the cKp reference; only bj(true) clears
     * it.
     */
    public final void Dg() {
        if (this.cKp != null && this.cKp.cvF != null) {
            this.cKp.cvF.destroy();
        }
    }

    /**
     * A RemoteException from the adapter's destroy is logged and swallowed, so teardown continues.
     */
    public final void Dh() {
        if (this.cKp != null && this.cKp.cur != null) {
            try {
                this.cKp.cur.destroy();
            } catch (RemoteException e) {
                com.google.android.gms.ads.internal.util.bd.db("Could not destroy mediation adapter.");
            }
        }
    }

    /**
     * Any cKM other than 0 or 1 makes both Di and Dj false.
     */
    public final boolean Di() {
        return this.cKM == 0;
    }

    public final boolean Dj() {
        return this.cKM == 1;
    }

    @Override
    public final void onGlobalLayout() {
        bi(false);
    }

    /**
     * Unlike layout, scrolling goes through the rate limiter in bi, and cKS records that a scroll
     * has happened at least once; it is never reset here.
     */
    @Override
    public final void onScrollChanged() {
        bi(true);
        this.cKS = true;
    }

    /**
     * Does nothing unless the container, cKp, its web view and that view's client all exist;
     * layout calls always proceed, scroll calls only when cjE grants a permit.
     */
    private final void bi(boolean scrolling) {
        if (this.cKm != null && this.cKp != null && this.cKp.cvF != null && this.cKp.cvF.getAdWebViewClient() != null) {
            // Updates triggered by scrolling are rate-limited
            if (!scrolling || this.cjE.tryAcquire()) {
                int x;
                int y;
                // The position is computed only when the client's zZ() is true; each screen
                // coordinate goes through b.s with the context before comparison.
                if (this.cKp.cvF.getAdWebViewClient().zZ()) {
                    int[] location = new int[2];
                    this.cKm.getLocationOnScreen(location);
                    com.google.android.gms.ads.internal.client.am.yH();
                    x = com.google.android.gms.ads.internal.util.client.b.s(this.zzso, location[0]);
                    com.google.android.gms.ads.internal.client.am.yH();
                    y = com.google.android.gms.ads.internal.util.client.b.s(this.zzso, location[1]);
                    // Sends only on change, with the third argument true for layout and false for
                    // scroll: after (10, 40) was sent, a scroll giving (10, 40) sends nothing,
                    // while (10, 55) sends with false.
                    if (!(x == this.cKO && y == this.cKP)) {
                        this.cKO = x;
                        this.cKP = y;
                        this.cKp.cvF.getAdWebViewClient().g(this.cKO, this.cKP, !scrolling);
                    }
                }
                // The edge checks run whether or not a position was sent.
                View view = this.cKm;
                if (view != null) {
                    View contentView = view.getRootView().findViewById(android.R.id.content);
                    if (contentView != null) {
                        Rect rect = new Rect();
                        Rect rect2 = new Rect();
                        this.cKm.getGlobalVisibleRect(rect);
                        contentView.getGlobalVisibleRect(rect2);
                        // A container top or bottom that differs from the content view's visible
                        // rect clears cKQ or cKR respectively.
                        if (rect.top != rect2.top) {
                            this.cKQ = false;
                        }
                        if (rect.bottom != rect2.bottom) {
                            this.cKR = false;
                        }
                    }
                }
            }
        }
    }

    /**
     * Stops loading only when cKM is 0 and cancels cKn and cKo if set; with clear true it also
     * drops cKp, after which bi, Dg and Dh do nothing.
     */
    public final void bj(boolean clear) {
        if (this.cKM == 0 && this.cKp != null && this.cKp.cvF != null) {
            this.cKp.cvF.stopLoading();
        }
        if (this.cKn != null) {
            this.cKn.cancel();
        }
        if (this.cKo != null) {
            this.cKo.cancel();
        }
        if (clear) {
            this.cKp = null;
        }
    }
}
