/*
 * Builds and holds the object graph for one rewarded ad. The constructor wires dozens of provider
 * fields from the parent e (and its cVe), an ad module and a rewarded module, and each new
 * provider takes earlier ones as inputs. The accessors hand out values from those fields. Most
 * return the get() of a single field, while DY and Ec assemble a new object on every call. Several
 * providers, such as cXZ, cNc and cOd, feed later providers and are also returned directly, so one
 * provider's output reaches callers both on its own and inside other objects.
 */
package com.google.android.gms.ads.nonagon;

import android.content.Context;

import com.google.android.gms.ads.internal.visibility.a;
import com.google.android.gms.ads.nonagon.ad.activeview.b;
import com.google.android.gms.ads.nonagon.ad.factories.ad;
import com.google.android.gms.ads.nonagon.ad.factories.ar_2;
import com.google.android.gms.ads.nonagon.ad.d.ay;
import com.google.android.gms.ads.nonagon.ad.d.bu;
import com.google.android.gms.ads.nonagon.ad.d.bx;
import com.google.android.gms.ads.nonagon.ad.d.ca;
import com.google.android.gms.ads.nonagon.ad.d.cc;
import com.google.android.gms.ads.nonagon.ad.d.cd;
import com.google.android.gms.ads.nonagon.ad.d.ce;
import com.google.android.gms.ads.nonagon.ad.d.cf;
import com.google.android.gms.ads.nonagon.ad.d.cj;
import com.google.android.gms.ads.nonagon.ad.d.co;
import com.google.android.gms.ads.nonagon.ad.d.cr;
import com.google.android.gms.ads.nonagon.ad.d.cs;
import com.google.android.gms.ads.nonagon.ad.d.cu;
import com.google.android.gms.ads.nonagon.ad.d.cv;
import com.google.android.gms.ads.nonagon.ad.d.da;
import com.google.android.gms.ads.nonagon.ad.d.dh;
import com.google.android.gms.ads.nonagon.ad.factory.l;
import com.google.android.gms.ads.nonagon.render.RewardedThirdPartyMediationAdapterListener;
import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.ix;
import com.google.android.gms.internal.ads.iy;
import com.google.android.gms.internal.ads.mp;
import com.google.android.gms.internal.ads.mq;
import com.google.android.gms.internal.ads.zp;
import com.google.android.gms.internal.ads.zw;
import com.google.android.gms.internal.ads.zy;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

import org.json.JSONObject;

final class f extends com.google.android.gms.ads.nonagon.ad.f.c {
    /**
     * Parent component, read throughout the constructor and again by DY and the accessors for the
     * context provider cVp.
     */
    private final e cYW;
    /**
     * Each aab field is assigned exactly once in the constructor, from a zp.g call or a zy builder
     * chain; fields of other types are plain instances used only as inputs to later providers.
     */
    private aab<com.google.android.gms.ads.internal.js.function.c> cXR;
    /**
     * Kept because DY passes it to the static helpers ae.c, ac.a and ad.b on every call, not just
     * during construction.
     */
    private com.google.android.gms.ads.nonagon.ad.c.c cXM;
    private com.google.android.gms.ads.nonagon.ad.c.ac cXS;
    private aab<JSONObject> cXT;
    private aab<a> cXU;
    private aab<b> cXV;
    private aab<com.google.android.gms.ads.nonagon.ad.a.a> cXW;
    private aab<com.google.android.gms.ads.nonagon.ad.a.c> cPc;
    private aab<Set<com.google.android.gms.ads.nonagon.ad.d.u<cv>>> cXX;
    private aab<Set<com.google.android.gms.ads.nonagon.ad.d.u<cv>>> cXY;
    private aab<com.google.android.gms.ads.nonagon.ad.d.g> cXZ;
    private com.google.android.gms.ads.nonagon.ad.c.ae cYa;
    private aab<ix> cYb;
    private com.google.android.gms.ads.nonagon.ad.c.f cYc;
    /**
     * Kept for DY, which reads its cNQ field each time an ad is built; the constructor uses the
     * rewardedModule parameter directly instead.
     */
    private com.google.android.gms.ads.nonagon.ad.f.d cXN;
    private com.google.android.gms.ads.nonagon.ad.c.g cYd;
    private aab<Set<com.google.android.gms.ads.nonagon.ad.d.u<com.google.android.gms.ads.nonagon.ad.d.f>>> cYe;
    private aab<Set<com.google.android.gms.ads.nonagon.ad.d.u<com.google.android.gms.ads.nonagon.ad.d.f>>> cYf;
    private aab<com.google.android.gms.ads.nonagon.ad.d.e> cQP;
    private aab<com.google.android.gms.ads.nonagon.ad.e.e> cYg;
    private l cYh;
    private com.google.android.gms.ads.nonagon.ad.e.p cYi;
    private com.google.android.gms.ads.nonagon.ad.e.j cYj;
    private aab<com.google.android.gms.ads.nonagon.ad.e.g> cYk;
    private com.google.android.gms.ads.nonagon.ad.e.q cYl;
    private aab<Set<com.google.android.gms.ads.nonagon.ad.d.u<com.google.android.gms.ads.nonagon.ad.d.b>>> cYm;
    private aab<com.google.android.gms.ads.nonagon.ad.d.h> cNc;
    private ar_2 cYn;
    private aab<Set<com.google.android.gms.ads.nonagon.ad.d.u<com.google.android.gms.ads.internal.client.a>>> cYo;
    private aab<com.google.android.gms.ads.nonagon.ad.d.a> cOY;
    private aab<ce> cYp;
    private com.google.android.gms.ads.nonagon.ad.c.aq cYq;
    private aab<Set<com.google.android.gms.ads.nonagon.ad.d.u<cd>>> cYr;
    private aab<com.google.android.gms.ads.nonagon.ad.d.w> cYs;
    private com.google.android.gms.ads.nonagon.ad.c.h cYt;
    private com.google.android.gms.ads.nonagon.ad.e.t cYu;
    private aab<com.google.android.gms.ads.nonagon.ad.e.d> cYv;
    private com.google.android.gms.ads.nonagon.ad.e.m cYw;
    private com.google.android.gms.ads.nonagon.ad.e.k cYx;
    private aab<Set<com.google.android.gms.ads.nonagon.ad.d.u<com.google.android.gms.ads.nonagon.ad.d.j>>> cYy;
    private aab<com.google.android.gms.ads.nonagon.ad.d.i> cQQ;
    private com.google.android.gms.ads.nonagon.ad.c.l cXO;
    private aab<com.google.android.gms.ads.nonagon.ad.c.af> cYz;
    private com.google.android.gms.ads.nonagon.ad.c.m cYA;
    private aab<Set<com.google.android.gms.ads.nonagon.ad.d.u<com.google.android.gms.ads.internal.overlay.a>>> cYB;
    private com.google.android.gms.ads.nonagon.ad.e.n cYC;
    private aab<Set<com.google.android.gms.ads.nonagon.ad.d.u<com.google.android.gms.ads.internal.overlay.a>>> cYD;
    private aab<com.google.android.gms.ads.nonagon.ad.d.l> cOd;
    private aab<Set<com.google.android.gms.ads.nonagon.ad.d.u<com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks>>> cYE;
    private aab<com.google.android.gms.ads.nonagon.ad.d.z> cQS;
    private aab<Set<com.google.android.gms.ads.nonagon.ad.d.u<cs>>> cYF;
    private aab<com.google.android.gms.ads.nonagon.ad.d.d> cQR;
    private aab<com.google.android.gms.ads.nonagon.ad.e.f> cYG;
    private com.google.android.gms.ads.nonagon.ad.e.r cYH;
    private aab<Set<com.google.android.gms.ads.nonagon.ad.d.u<bu>>> cYI;
    private aab<com.google.android.gms.ads.nonagon.ad.d.t> cOe;
    private aab<com.google.android.gms.ads.nonagon.ad.e.b> cYJ;
    private aab<com.google.android.gms.ads.nonagon.ad.f.a> cYK;
    private com.google.android.gms.ads.nonagon.ad.e.o cYL;
    private aab<Set<com.google.android.gms.ads.nonagon.ad.d.u<com.google.android.gms.ads.internal.gmsg.e.a>>> cYM;
    private aab<com.google.android.gms.ads.nonagon.ad.d.x> cYN;
    private aab<Set<com.google.android.gms.ads.nonagon.ad.d.u<com.google.android.gms.ads.internal.a.b.b_2>>> cYO;
    private aab<Set<com.google.android.gms.ads.nonagon.ad.d.u<com.google.android.gms.ads.internal.a.b.b_2>>> cYP;
    private aab<com.google.android.gms.ads.nonagon.ad.d.v> cPb;
    private com.google.android.gms.ads.nonagon.ad.c.j cXP;
    private com.google.android.gms.ads.nonagon.ad.c.z cXQ;
    private aab<com.google.android.gms.ads.internal.safebrowsing.a> cYQ;
    private aab<com.google.android.gms.ads.internal.b_2> cYR;
    private com.google.android.gms.ads.nonagon.ad.e.s cYS;
    private aab<Set<com.google.android.gms.ads.nonagon.ad.d.u<com.google.android.gms.ads.nonagon.ad.d.o>>> cYT;
    private aab<com.google.android.gms.ads.nonagon.ad.d.n> cPg;
    private aab<com.google.android.gms.ads.nonagon.ad.g.a.a_2> cYU;
    private aab<RewardedThirdPartyMediationAdapterListener> cYV;

    // Wires every provider of this component from the parent component and the two modules.
    f(e parent, com.google.android.gms.ads.nonagon.ad.c.c adModule, com.google.android.gms.ads.nonagon.ad.f.d rewardedModule) {
        // Each statement reads only the parameters, parent fields or fields assigned above it, so
        // moving a line above the lines that assign its inputs would pass a null field into that
        // provider.
        super();
        cYW = parent;
        // Source for cXR, which later feeds cXW and cPc.
        aab functionSourceProvider = cYW.cVe.cZV;
        cXR = zp.g(new com.google.android.gms.ads.nonagon.ad.a.l(functionSourceProvider));
        cXM = zw.checkNotNull(adModule);
        cXS = new com.google.android.gms.ads.nonagon.ad.c.ac(adModule);
        cXT = zp.g(new com.google.android.gms.ads.nonagon.ad.a.q(cXS));
        // The shared ai value from the parent's cVe is also passed to cYv, cYx and cYQ further
        // down.
        ai sharedAi = cYW.cVe.cZA;
        com.google.android.gms.ads.nonagon.ad.f.l responseFactory = com.google.android.gms.ads.nonagon.ad.f.l.Ek();
        cXU = zp.g(new com.google.android.gms.ads.nonagon.ad.a.k(cXS, sharedAi, cXT, responseFactory));
        mp sharedModule = cYW.cVh;
        cXV = zp.g(new com.google.android.gms.ads.nonagon.ad.a.f(sharedModule, cXU));
        cXW = zp.g(new com.google.android.gms.ads.nonagon.ad.a.i(cXU, cXR));
        aab commonProvider = cYW.cVe.cZv;
        aab extraProvider = cYW.cVe.cZy;
        cPc = zp.g(new com.google.android.gms.ads.nonagon.ad.a.h(cXR, cXV, commonProvider, cXW, extraProvider));
        com.google.android.gms.ads.nonagon.b.a.d executorForJsListeners = com.google.android.gms.ads.nonagon.b.a.d.EA();
        cXX = zp.g(new com.google.android.gms.ads.nonagon.ad.a.m(cPc, (aab) executorForJsListeners, cXT));
        // Each zy chain's two arguments equal the number of i calls and of j calls chained after
        // it: here 0 and 3, for the parent's cXi and cXj plus the local cXX.
        cXY = zy.bA(0, 3).j(cYW.cXi).j(cYW.cXj).j(cXX).Nj();
        // cXZ is returned by DF, passed twice into each ad built by DY, and also feeds cYG and
        // cYU.
        cXZ = zp.g(new da(cXY));
        cYa = new com.google.android.gms.ads.nonagon.ad.c.ae(adModule);
        aab<com.google.android.gms.ads.nonagon.b.b.a> sharedStateProvider = cYW.cVv;
        // cYb is shared by four wrappers, cYc, cYd, cYn and cYt, and each of them is paired with
        // its own d.EA() result.
        cYb = zp.g(new iy(cYa, cXS, sharedStateProvider));
        com.google.android.gms.ads.nonagon.b.a.d executorForAdListeners = com.google.android.gms.ads.nonagon.b.a.d.EA();
        cYc = new com.google.android.gms.ads.nonagon.ad.c.f(cYb, (aab) executorForAdListeners);
        // Assigned here, although nothing before DY reads the field; the code below keeps using
        // the rewardedModule parameter.
        cXN = zw.checkNotNull(rewardedModule);
        com.google.android.gms.ads.nonagon.b.a.d executorForEventListeners = com.google.android.gms.ads.nonagon.b.a.d.EA();
        cYd = new com.google.android.gms.ads.nonagon.ad.c.g(cYb, (aab) executorForEventListeners);
        com.google.android.gms.ads.nonagon.b.a.d executorForJsEvents = com.google.android.gms.ads.nonagon.b.a.d.EA();
        cYe = zp.g(new com.google.android.gms.ads.nonagon.ad.a.j(cPc, (aab) executorForJsEvents, cXT));
        // Counts 3 and 3 match the three i calls (cXp, cXq, cYd) and the three j calls (cXr, cXs,
        // cYe).
        cYf = zy.bA(3, 3).i(cYW.cXp).i(cYW.cXq).j(cYW.cXr).j(cYW.cXs).i(cYd).j(cYe).Nj();
        // cQP is returned by DI and also feeds cYg and the mediation listener cYV.
        cQP = zp.g(new cu(cYf));
        cYg = zp.g(new com.google.android.gms.ads.nonagon.ad.e.w(cQP));
        // cYh joins the cYm set below as one of its j entries.
        cYh = new l(rewardedModule, cYg);
        mp sharedModuleForParams = cYW.cVh;
        com.google.android.gms.ads.nonagon.ad.c.x sharedAdModule = cYW.cVs;
        cYi = new com.google.android.gms.ads.nonagon.ad.e.p(rewardedModule, sharedModuleForParams, sharedAdModule);
        cYj = new com.google.android.gms.ads.nonagon.ad.e.j(rewardedModule);
        mp sharedModuleForMonitor = cYW.cVh;
        aab configProvider = cYW.cVe.cZM;
        com.google.android.gms.ads.nonagon.ad.f.k monitorFactory = com.google.android.gms.ads.nonagon.ad.f.k.Ej();
        // cYk is read here through cYl and also on every call to Ec, which wraps its value
        // directly.
        cYk = zp.g(new com.google.android.gms.ads.nonagon.ad.e.y(cYi, sharedModuleForMonitor, configProvider, cYj, monitorFactory));
        com.google.android.gms.ads.nonagon.b.a.d executorForLoadListeners = com.google.android.gms.ads.nonagon.b.a.d.EA();
        cYl = new com.google.android.gms.ads.nonagon.ad.e.q(rewardedModule, cYk, (aab) executorForLoadListeners);
        // Seven contributions, four by i (cXk, cXo, cYc, cYl) and three by j (cXl, cXm, cYh), give
        // the counts 4 and 3.
        cYm = zy.bA(4, 3).i(cYW.cXk).j(cYW.cXl).j(cYW.cXm).i(cYW.cXo).i(cYc).j(cYh).i(cYl).Nj();
        // cNc is returned by DG and feeds cYz, cYK, cYU and cYV.
        cNc = zp.g(new dh(cYm));
        com.google.android.gms.ads.nonagon.b.a.d executorForClickListeners = com.google.android.gms.ads.nonagon.b.a.d.EA();
        cYn = new ar_2(cYb, (aab) executorForClickListeners);
        // Three i entries (cXt, cXu, cYn) and two j entries (cXv, cXw).
        cYo = zy.bA(3, 2).i(cYW.cXt).i(cYW.cXu).j(cYW.cXv).j(cYW.cXw).i(cYn).Nj();
        cOY = zp.g(new ay(cYo));
        aab<com.google.android.gms.ads.nonagon.b.b.a> sharedStateProviderForSignals = cYW.cVv;
        cYp = zp.g(new cf(cXS, sharedStateProviderForSignals));
        com.google.android.gms.ads.nonagon.b.a.d executorForSignalListeners = com.google.android.gms.ads.nonagon.b.a.d.EA();
        cYq = new com.google.android.gms.ads.nonagon.ad.c.aq(cYp, (aab) executorForSignalListeners);
        // One j entry from the parent and one i entry, the local cYq.
        cYr = zy.bA(1, 1).j(cYW.cXx).i(cYq).Nj();
        // Read only by DY, which hands cYs.get() to the built ad.
        cYs = zp.g(new cc(cYr));
        com.google.android.gms.ads.nonagon.b.a.d executorForVisibilityListeners = com.google.android.gms.ads.nonagon.b.a.d.EA();
        cYt = new com.google.android.gms.ads.nonagon.ad.c.h(cYb, (aab) executorForVisibilityListeners);
        cYu = new com.google.android.gms.ads.nonagon.ad.e.t(rewardedModule);
        mp sharedModuleForOverlay = cYW.cVh;
        ai sharedAiForOverlay = cYW.cVe.cZA;
        com.google.android.gms.ads.nonagon.ad.f.k monitorFactoryForOverlay = com.google.android.gms.ads.nonagon.ad.f.k.Ej();
        // cYv is shared by cYw and cYC, so both read one overlay provider.
        cYv = zp.g(new com.google.android.gms.ads.nonagon.ad.e.v(sharedModuleForOverlay, cYu, cXS, sharedAiForOverlay, monitorFactoryForOverlay));
        cYw = new com.google.android.gms.ads.nonagon.ad.e.m(rewardedModule, cYv);
        aab<Context> contextProvider = cYW.cVp;
        ai sharedAiForClicks = cYW.cVe.cZA;
        com.google.android.gms.ads.nonagon.ad.c.x sharedAdModuleForClicks = cYW.cVs;
        cYx = new com.google.android.gms.ads.nonagon.ad.e.k(rewardedModule, contextProvider, sharedAiForClicks, cXS, sharedAdModuleForClicks);
        // Nine contributions: six by i (cXy, cXz, cXA, cYt, cYw, cYx) and three by j (cXB, cXC,
        // cXD).
        cYy = zy.bA(6, 3).i(cYW.cXy).i(cYW.cXz).i(cYW.cXA).j(cYW.cXB).j(cYW.cXC).j(cYW.cXD).i(cYt).i(cYw).i(cYx).Nj();
        // cQQ reaches callers through DY and as an input to cYV.
        cQQ = zp.g(new com.google.android.gms.ads.nonagon.ad.d.ab(cYy));
        // Built with no arguments and read only by cYA.
        cXO = new com.google.android.gms.ads.nonagon.ad.c.l();
        cYz = zp.g(new com.google.android.gms.ads.nonagon.ad.c.ag(cNc));
        cYA = new com.google.android.gms.ads.nonagon.ad.c.m(cXO, cYz);
        com.google.android.gms.ads.nonagon.b.a.d executorForJsOverlays = com.google.android.gms.ads.nonagon.b.a.d.EA();
        cYB = zp.g(new com.google.android.gms.ads.nonagon.ad.a.o(cPc, (aab) executorForJsOverlays, cXT));
        cYC = new com.google.android.gms.ads.nonagon.ad.e.n(rewardedModule, cYv);
        // Two j entries (cXH, cYB) and two i entries (cYA, cYC).
        cYD = zy.bA(2, 2).j(cYW.cXH).i(cYA).j(cYB).i(cYC).Nj();
        cOd = zp.g(new com.google.android.gms.ads.nonagon.ad.d.ai(cYD));
        cYE = zy.bA(0, 1).j(cYW.cXI).Nj();
        cQS = zp.g(new co(cYE));
        cYF = zy.bA(0, 1).j(cYW.cXJ).Nj();
        cQR = zp.g(new cr(cYF));
        // cYG, cYH and the one-entry set cYI form a chain from cXZ to cOe; cYJ then joins cOe with
        // cOd and is returned by Ea.
        cYG = zp.g(new com.google.android.gms.ads.nonagon.ad.e.x(cXZ));
        cYH = new com.google.android.gms.ads.nonagon.ad.e.r(cYG);
        cYI = zy.bA(0, 1).j(cYH).Nj();
        cOe = zp.g(new bx(cYI));
        cYJ = zp.g(new com.google.android.gms.ads.nonagon.ad.e.u(cOd, cOe));
        aab<String> stringProvider = cYW.cVl;
        cYK = zp.g(new com.google.android.gms.ads.nonagon.ad.f.g(cNc, cXS, stringProvider));
        cYL = new com.google.android.gms.ads.nonagon.ad.e.o(rewardedModule, cYK);
        // Counts 1 and 0, because cYL is the only entry and it is added by i.
        cYM = zy.bA(1, 0).i(cYL).Nj();
        cYN = zp.g(new cj(cYM));
        com.google.android.gms.ads.nonagon.b.a.d executorForJsMessages = com.google.android.gms.ads.nonagon.b.a.d.EA();
        cYO = zp.g(new com.google.android.gms.ads.nonagon.ad.a.n(cPc, (aab) executorForJsMessages, cXT));
        // Two j entries, the parent's cXK and the local cYO.
        cYP = zy.bA(0, 2).j(cYW.cXK).j(cYO).Nj();
        aab<Context> contextProviderForAdapter = cYW.cVp;
        cPb = zp.g(new ca(contextProviderForAdapter, cYP));
        // cXP and cXQ are argument-free instances; cXQ feeds cYQ, which feeds cYR, and cYQ is also
        // passed on its own to cYU.
        cXP = new com.google.android.gms.ads.nonagon.ad.c.j();
        cXQ = new com.google.android.gms.ads.nonagon.ad.c.z();
        aab<Context> contextProviderForSafeBrowsing = cYW.cVp;
        ai sharedAiForSafeBrowsing = cYW.cVe.cZA;
        j safeBrowsingDependency = cYW.cVe.cZW;
        cYQ = zp.g(new com.google.android.gms.ads.nonagon.ad.c.aa(cXQ, contextProviderForSafeBrowsing, sharedAiForSafeBrowsing, cXS, safeBrowsingDependency));
        aab<Context> contextProviderForInternal = cYW.cVp;
        cYR = zp.g(new com.google.android.gms.ads.nonagon.ad.c.k(cXP, contextProviderForInternal, cYQ));
        aab commonProviderForOverlay = cYW.cVe.cZv;
        cYS = new com.google.android.gms.ads.nonagon.ad.e.s(rewardedModule, commonProviderForOverlay);
        // One j entry from the parent and one i entry, the local cYS.
        cYT = zy.bA(1, 1).j(cYW.cXL).i(cYS).Nj();
        cPg = zp.g(new com.google.android.gms.ads.nonagon.ad.d.ar_2(cYT));
        aab<com.google.android.gms.ads.nonagon.ad.d.k> parentListenerProvider = cYW.cOZ;
        aab<com.google.android.gms.ads.nonagon.ad.d.p> parentEventProvider = cYW.cPa;
        aab commonProviderForRenderer = cYW.cVe.cZv;
        mq renderModule = cYW.cWq;
        // Thirteen inputs, matched by position, so their order must stay aligned with the
        // parameter order of g.m's constructor.
        cYU = zp.g(new com.google.android.gms.ads.nonagon.ad.g.m(cOY, cNc, parentListenerProvider, cOd, parentEventProvider, commonProviderForRenderer, cPb, cPc, cYR, cXZ, cYQ,
                renderModule, cPg));
        aab<com.google.android.gms.ads.nonagon.ad.d.p> parentEventProviderForMediation = cYW.cPa;
        // Nine positional inputs, mostly dispatchers built above (cOY, cQP, cNc, cQQ, cQR, cQS,
        // cOd, cYN) plus the parent's cPa.
        cYV = zp.g(new com.google.android.gms.ads.nonagon.render.w(cOY, cQP, cNc, cQQ, cQR, parentEventProviderForMediation, cQS, cOd, cYN));
    }

    /**
     * These accessors only call get() on a field the constructor assigned, so they rely on
     * construction having completed.
     */
    @Override
    public final com.google.android.gms.ads.nonagon.ad.d.g DF() {
        return cXZ.get();
    }

    @Override
    public final com.google.android.gms.ads.nonagon.ad.d.h DG() {
        return cNc.get();
    }

    @Override
    public final com.google.android.gms.ads.nonagon.ad.d.a DH() {
        return cOY.get();
    }

    @Override
    public final com.google.android.gms.ads.nonagon.ad.d.e DI() {
        return cQP.get();
    }

    @Override
    public final com.google.android.gms.ads.nonagon.ad.f.b DY() {
        // A fresh read of the parent's context provider on each call.
        Context context = cYW.cVp.get();
        // cNQ is read straight from the module on every call and passed through zw.f with a
        // message that forbids a null result.
        com.google.android.gms.ads.nonagon.ad.e.c presentationConfig = zw.f(cXN.cNQ,
                "Cannot return null from a non-@Nullable @Provides method");
        // Calls Ec, so each ad gets its own r holding a newly built one-element listener set.
        com.google.android.gms.ads.nonagon.ad.d.r rewardDispatcher = Ec();
        com.google.android.gms.ads.nonagon.ad.d.d failureDispatcher = cQR.get();
        com.google.android.gms.ads.nonagon.ad.d.g jsDispatcher = cXZ.get();
        com.google.android.gms.ads.nonagon.ad.c.af monitor = cYz.get();
        com.google.android.gms.ads.nonagon.ad.f.b rewardedAd = new com.google.android.gms.ads.nonagon.ad.f.b(context, presentationConfig, rewardDispatcher,
                failureDispatcher, jsDispatcher, monitor);
        // After construction the ad goes through ad.c.i.a six times, each with a different value.
        // Two come from static helpers on cXM, then cXZ, cQQ and cYs, and last ad.b(cXM). It is
        // returned only after all six calls.
        com.google.android.gms.ads.nonagon.ad.c.i.a(rewardedAd, com.google.android.gms.ads.nonagon.ad.c.ae.c(cXM));
        com.google.android.gms.ads.nonagon.ad.c.i.a(rewardedAd, com.google.android.gms.ads.nonagon.ad.c.ac.a(cXM));
        // cXZ.get() was already passed to the constructor as jsDispatcher and is passed again
        // here.
        com.google.android.gms.ads.nonagon.ad.c.i.a(rewardedAd, cXZ.get());
        com.google.android.gms.ads.nonagon.ad.c.i.a(rewardedAd, cQQ.get());
        com.google.android.gms.ads.nonagon.ad.c.i.a(rewardedAd, cYs.get());
        com.google.android.gms.ads.nonagon.ad.c.i.a(rewardedAd, ad.b(cXM));
        return rewardedAd;
    }

    @Override
    public final com.google.android.gms.ads.nonagon.ad.d.l DZ() {
        return cOd.get();
    }

    @Override
    public final com.google.android.gms.ads.nonagon.ad.e.b Ea() {
        return cYJ.get();
    }

    @Override
    public final com.google.android.gms.ads.nonagon.ad.d.x Eb() {
        return cYN.get();
    }

    @Override
    public final com.google.android.gms.ads.nonagon.ad.d.r Ec() {
        // Builds a new r on every call rather than caching one.
        com.google.android.gms.ads.nonagon.ad.e.g loadMonitor = cYk.get();
        Executor executor = com.google.android.gms.ads.internal.util.a.ae.cCb;
        // The singleton set holds exactly one u, pairing the cYk monitor with the static executor
        // ae.cCb.
        Set listeners = Collections.singleton(zw.f(new com.google.android.gms.ads.nonagon.ad.d.u<>(loadMonitor, executor),
                "Cannot return null from a non-@Nullable @Provides method"));
        return new com.google.android.gms.ads.nonagon.ad.d.r(listeners);
    }

    @Override
    public final com.google.android.gms.ads.nonagon.ad.g.a.a_2 Ed() {
        return cYU.get();
    }

    @Override
    public final RewardedThirdPartyMediationAdapterListener Ee() {
        return cYV.get();
    }
}
