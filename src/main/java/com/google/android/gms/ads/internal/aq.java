/*
 * Process-wide registry of shared ad helpers. One instance is created when the class is
 * initialized and holds one object of each helper type. Every static getter returns a field of
 * that instance, so callers elsewhere in the package, such as ar_2's constructor, reach the same
 * helper objects on every call. The no-argument constructor builds all defaults, choosing the bt
 * implementation from the running SDK level, and passes them positionally to the private
 * constructor, which only stores them.
 */
package com.google.android.gms.ads.internal;

import android.os.Build;

import com.google.android.gms.ads.internal.b.d;
import com.google.android.gms.ads.internal.c.g;
import com.google.android.gms.ads.internal.appstate.f;
import com.google.android.gms.ads.internal.overlay.c;
import com.google.android.gms.ads.internal.request.b;
import com.google.android.gms.ads.internal.util.bt;
import com.google.android.gms.ads.internal.util.by;
import com.google.android.gms.ads.internal.webview.AdWebViewFactory;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.internal.ads.atk;
import com.google.android.gms.internal.ads.atl;
import com.google.android.gms.internal.ads.auc;
import com.google.android.gms.internal.ads.awm;
import com.google.android.gms.internal.ads.axd;
import com.google.android.gms.internal.ads.da;
import com.google.android.gms.internal.ads.dn;
import com.google.android.gms.internal.ads.ew;
import com.google.android.gms.internal.ads.fd;

@da
public final class aq {
    /**
     * Created eagerly during class initialization, so the first call to any getter builds all
     * thirty-two helpers at once; nothing else in this class assigns it.
     */
    private static aq cJF = new aq();
    private final AdWebViewFactory cJL;
    private final com.google.android.gms.internal.ads.ar_2 cKf;
    private final d cJN;
    private final com.google.android.gms.ads.internal.util.bl cJK;
    private final g cJT;
    private final f_2 cJS;
    private final awm cJY;
    private final auc cKg;
    private final com.google.android.gms.ads.internal.util.ax cKi;
    private final Clock cBs;
    private final com.google.android.gms.ads.internal.overlay.h cJI;
    private final dn cJV;
    private final ew cJX;
    private final com.google.android.gms.ads.internal.util.q cJU;
    private final com.google.android.gms.ads.internal.g.a.k cKj;
    private final com.google.android.gms.ads.internal.overlay.l cKb;
    private final bt cJM;
    private final fd cKk;
    private final com.google.android.gms.ads.internal.mediation.j cKd;
    private final atk cJQ;
    private final b cJH;
    private final com.google.android.gms.ads.internal.util.ao cKa;
    private final c cJG;
    private final com.google.android.gms.internal.ads.bb cJJ;
    private final com.google.android.gms.ads.internal.e.b cKh;
    private final f cJO;
    private final com.google.android.gms.ads.internal.util.h cJP;
    private final atl cJR;
    private final com.google.android.gms.ads.internal.util.ap cKe;
    private final com.google.android.gms.ads.internal.js.function.f cJZ;
    private final com.google.android.gms.ads.internal.overlay.m cKc;
    private final axd cJW;

    /**
     * Builds every default helper. The bt argument depends on the API level: SDK 20 fails the >=
     * 21 test and takes util.f, SDK 16 takes util.e, and anything below 16 falls through to by.
     * The clock is the shared DefaultClock.getInstance() rather than a new object.
     */
    protected aq() {
        // The thirty-one arguments map one-to-one, in order, onto the private constructor's
        // parameters, so a new helper must be added at the same position in both lists; awm is not
        // among them because that constructor creates it itself.
        this(new c(), new b(), new com.google.android.gms.ads.internal.overlay.h(), new com.google.android.gms.internal.ads.bb(), new com.google.android.gms.ads.internal.util.bl(), new AdWebViewFactory(), Build.VERSION.SDK_INT >= 21 ? new com.google.android.gms.ads.internal.util.g() : Build.VERSION.SDK_INT >= 19 ? new com.google.android.gms.ads.internal.util.f() : Build.VERSION.SDK_INT >= 18 ? new com.google.android.gms.ads.internal.util.d() : Build.VERSION.SDK_INT >= 17 ? new com.google.android.gms.ads.internal.util.c() : Build.VERSION.SDK_INT >= 16 ? new com.google.android.gms.ads.internal.util.e() : new by(), new d(), new f(), new com.google.android.gms.ads.internal.util.h(), new atk(), new atl(), com.google.android.gms.common.util.DefaultClock.getInstance(), new f_2(), new g(), new com.google.android.gms.ads.internal.util.q(), new dn(), new axd(), new ew(), new com.google.android.gms.ads.internal.js.function.f(), new com.google.android.gms.ads.internal.util.ao(), new com.google.android.gms.ads.internal.overlay.l(), new com.google.android.gms.ads.internal.overlay.m(), new com.google.android.gms.ads.internal.mediation.j(), new com.google.android.gms.ads.internal.util.ap(), new com.google.android.gms.internal.ads.ar_2(), new auc(), new com.google.android.gms.ads.internal.e.b(), new com.google.android.gms.ads.internal.util.ax(), new com.google.android.gms.ads.internal.g.a.k(), new fd());
    }

    /**
     * Stores each argument unchanged in its field, with no checks, so whatever is passed here is
     * exactly what the matching getter hands out.
     */
    private aq(c overlayFactory, b requestFactory, com.google.android.gms.ads.internal.overlay.h overlayHelper, com.google.android.gms.internal.ads.bb adSystemHelper, com.google.android.gms.ads.internal.util.bl utilHelper, AdWebViewFactory webViewFactory, bt appInfo, d eventHelper, f clientStore, com.google.android.gms.ads.internal.util.h networkHelper, atk signalCollector, atl clickTracker, Clock clock, f_2 idGenerator, g pingSender, com.google.android.gms.ads.internal.util.q timeHelper, dn fingerprinter, axd jsBridge, ew storage, com.google.android.gms.ads.internal.js.function.f jsFunctions, com.google.android.gms.ads.internal.util.ao scheduler, com.google.android.gms.ads.internal.overlay.l overlayLauncher, com.google.android.gms.ads.internal.overlay.m overlayCloser, com.google.android.gms.ads.internal.mediation.j mediationHelper, com.google.android.gms.ads.internal.util.ap threadHelper, com.google.android.gms.internal.ads.ar_2 adReporter, auc adLoader, com.google.android.gms.ads.internal.e.b adEventBridge, com.google.android.gms.ads.internal.util.ax viewHelper, com.google.android.gms.ads.internal.g.a.k gmsBridge, fd logger) {
        this.cJG = overlayFactory;
        this.cJH = requestFactory;
        this.cJI = overlayHelper;
        this.cJJ = adSystemHelper;
        this.cJK = utilHelper;
        this.cJL = webViewFactory;
        this.cJM = appInfo;
        this.cJN = eventHelper;
        this.cJO = clientStore;
        this.cJP = networkHelper;
        this.cJQ = signalCollector;
        this.cJR = clickTracker;
        this.cBs = clock;
        this.cJS = idGenerator;
        this.cJT = pingSender;
        this.cJU = timeHelper;
        this.cJV = fingerprinter;
        this.cJW = jsBridge;
        this.cJX = storage;
        // cJY is the one helper created here instead of taken as an argument, so no caller can
        // supply its own awm.
        this.cJY = new awm();
        this.cJZ = jsFunctions;
        this.cKa = scheduler;
        this.cKb = overlayLauncher;
        this.cKc = overlayCloser;
        this.cKd = mediationHelper;
        this.cKe = threadHelper;
        this.cKf = adReporter;
        this.cKg = adLoader;
        this.cKh = adEventBridge;
        this.cKi = viewHelper;
        this.cKj = gmsBridge;
        this.cKk = logger;
    }

    /**
     * Each static getter reads a field of cJF, so repeated calls return the same object rather
     * than a new one.
     */
    public static b CB() {
        return cJF.cJH;
    }

    public static c CC() {
        return cJF.cJG;
    }

    public static com.google.android.gms.ads.internal.overlay.h CD() {
        return cJF.cJI;
    }

    public static com.google.android.gms.internal.ads.bb CE() {
        return cJF.cJJ;
    }

    public static com.google.android.gms.ads.internal.util.bl CF() {
        return cJF.cJK;
    }

    public static AdWebViewFactory CG() {
        return cJF.cJL;
    }

    public static bt CH() {
        return cJF.cJM;
    }

    public static d CI() {
        return cJF.cJN;
    }

    public static f CJ() {
        return cJF.cJO;
    }

    public static com.google.android.gms.ads.internal.util.h CK() {
        return cJF.cJP;
    }

    public static atl CL() {
        return cJF.cJR;
    }

    /**
     * Returns the clock captured when the registry was built, DefaultClock.getInstance() for the
     * default instance.
     */
    public static Clock CM() {
        return cJF.cBs;
    }

    public static f_2 CN() {
        return cJF.cJS;
    }

    public static g CO() {
        return cJF.cJT;
    }

    public static com.google.android.gms.ads.internal.util.q CP() {
        return cJF.cJU;
    }

    public static dn CQ() {
        return cJF.cJV;
    }

    public static axd CR() {
        return cJF.cJW;
    }

    public static ew CS() {
        return cJF.cJX;
    }

    /**
     * This awm is the one the private constructor creates for itself.
     */
    public static awm CT() {
        return cJF.cJY;
    }

    public static com.google.android.gms.ads.internal.js.function.f CU() {
        return cJF.cJZ;
    }

    public static com.google.android.gms.ads.internal.util.ao CV() {
        return cJF.cKa;
    }

    public static com.google.android.gms.internal.ads.ar_2 CW() {
        return cJF.cKf;
    }

    public static com.google.android.gms.ads.internal.overlay.l CX() {
        return cJF.cKb;
    }

    public static com.google.android.gms.ads.internal.overlay.m CY() {
        return cJF.cKc;
    }

    public static com.google.android.gms.ads.internal.mediation.j CZ() {
        return cJF.cKd;
    }

    public static com.google.android.gms.ads.internal.util.ap Da() {
        return cJF.cKe;
    }

    public static auc Db() {
        return cJF.cKg;
    }

    public static com.google.android.gms.ads.internal.util.ax Dc() {
        return cJF.cKi;
    }

    public static com.google.android.gms.ads.internal.g.a.k Dd() {
        return cJF.cKj;
    }

    public static fd De() {
        return cJF.cKk;
    }

    public static com.google.android.gms.ads.internal.e.b Df() {
        return cJF.cKh;
    }
}
